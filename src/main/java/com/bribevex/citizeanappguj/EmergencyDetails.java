/*
 * Plain mutable holder for the details of one emergency case: vehicle assignment and feedback
 * state, the incident, the assigned vehicle and EMT contact, and the receiving hospital. Every
 * field is paired with a getter and a setter that store and return the value unchanged, without
 * validation.
 */
package com.bribevex.citizeanappguj;

public class EmergencyDetails {
    /**
     * String fields stay null until their setters run, and setters take null or empty strings as
     * given.
     */
    private String VehicleAssignedTime;
    private String FeedbackStatus;
    /**
     * Numeric, unlike the other fields, and 0 until set. Feedback receives its case id as a String
     * extra, so moving a value between the two needs a conversion.
     */
    private long CaseId;
    private String Incidentlocation;
    private String EmergencyType;
    private String AmbyNumber;
    private String EMTNumber;
    private String HospitalName;
    private String HospitalLocation;
    public String getVehicleAssignedTime() {
        return VehicleAssignedTime;
    }

    public void setVehicleAssignedTime(String vehicleAssignedTime) {
        VehicleAssignedTime = vehicleAssignedTime;
    }

    public String getFeedbackStatus() {
        return FeedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        FeedbackStatus = feedbackStatus;
    }

    public long getCaseId() {
        return CaseId;
    }

    public void setCaseId(long caseId) {
        CaseId = caseId;
    }

    public String getIncidentlocation() {
        return Incidentlocation;
    }

    public void setIncidentlocation(String incidentlocation) {
        Incidentlocation = incidentlocation;
    }

    public String getEmergencyType() {
        return EmergencyType;
    }

    public void setEmergencyType(String emergencyType) {
        EmergencyType = emergencyType;
    }

    public String getAmbyNumber() {
        return AmbyNumber;
    }

    public void setAmbyNumber(String ambyNumber) {
        AmbyNumber = ambyNumber;
    }

    public String getEMTNumber() {
        return EMTNumber;
    }

    /**
     * The parameter has the same name as the field, hence the this. qualifier. The other setters
     * use differently cased parameter names and need none.
     */
    public void setEMTNumber(String EMTNumber) {
        this.EMTNumber = EMTNumber;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getHospitalLocation() {
        return HospitalLocation;
    }

    public void setHospitalLocation(String hospitalLocation) {
        HospitalLocation = hospitalLocation;
    }



}
