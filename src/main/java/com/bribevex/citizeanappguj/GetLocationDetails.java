/*
 * Holds lat, lang and address in static fields, so every instance and any code reading
 * GetLocationDetails.lat directly share one copy; the instance getters and setters only read and
 * write those statics.
 */
package com.bribevex.citizeanappguj;

import android.app.Application;

public class GetLocationDetails extends Application {

    public static String lat, lang ,address ;

    public String getLat(){
        return lat;
    }

    public void setLat(String lat){
        this.lat=lat;

    }

    public String getLang(){
        return lang;
    }

    public void setLang(String lang){
        this.lang=lang;
    }

    public String getAddress(){
        return address;
    }

    public void setAddress(String address){
        this.address=address;
    }

}
