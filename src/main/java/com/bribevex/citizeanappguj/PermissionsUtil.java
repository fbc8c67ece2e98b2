package com.bribevex.citizeanappguj;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    /**
     * Asks, with request code 1, for the permissions that the manifest declares and that the app
     * does not hold (on a device, the dangerous ones: the others are granted when it installs);
     * the answer comes to the activity's onRequestPermissionsResult.
     */
    public static void askPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        try {
            String[] declared = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // Every declared permission is checked. Those already granted are left out of the
            // request.
            for (String permission : declared) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When everything is held, no request is made and no result callback follows.
        if (!missing.isEmpty()) {
            // Request code 1 is the code MainActivity's result handler receives.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
