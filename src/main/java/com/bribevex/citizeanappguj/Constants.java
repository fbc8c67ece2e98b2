/*
 * Holds shared string constants: intent and preference key names, user profile field keys, case
 * detail keys, and external-storage paths for a case image and video. Only the String values
 * matter at runtime, and some differ from their field names. For example, user_fname holds
 * "nameKey".
 */
package com.bribevex.citizeanappguj;

import android.os.Environment;

public class Constants {
    public static final String USER = "USER";
    public static final  String Language="LANGUAGE";
    public static final String REG_FLAG = "REG_FLAG";

    public static final String user_fname = "nameKey";
    public static final String user_lname = "user_lname";
    public static final String user_age = "user_age";
    public static final String user_mob = "user_mob";
    public static final String user_email = "user_email";
    public static final String user_bloodgrp = "user_bloodgrp";
    public static final String user_state = "user_state";
    public static final String user_password = "user_password";
    public static final String user_gender = "user_gender";
    public static final String user_ano = "user_ano";
    public static final String i_Latitude = "i_Latitude";
    public static final String i_Longitude = "i_Longitude";

    public static final String f_reg_id="f_reg_id";
    /**
     * Evaluated once, when the class is first loaded, from the external storage root. The image
     * and video file paths below are built by plain concatenation onto these folder strings, so
     * any change here carries into them.
     */
    public static final String PROFILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/CitizenGuj/images/ ";
    public static final String PROFILE_PATHV =Environment.getExternalStorageDirectory().getPath() +"/CitizenGuj/videos/ ";
    public static final String integrating_org = "BribeVex";
    public static final String PROFILE_IMAGE_PATH = PROFILE_PATH+"caseimage.jpeg";
    public static final String PROFILE_VIDEO_PATH = PROFILE_PATHV+"casevideo.mp4";
    public static final String current_case = "case";
    public static final String current_case_ID = "case_id";
    public static final String current_case_mob = "case_mob";
    public static final String current_case_veh = "case_veh";
    public static final String current_case_hos = "case_hos";
    public static final String current_case_inc= "case_inc";

    /**
     * Name of the preferences file that Feedback opens with MODE_PRIVATE before reading its
     * "Mobile" entry.
     */
    public static final String MYPREFERENCES = "MyPrefs";

}
