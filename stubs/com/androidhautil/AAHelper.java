// Stand-in for com.androidhautil's AAHelper (that library is not served): the permission and
// package helpers the app calls.
package com.androidhautil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class AAHelper {
    public static boolean has_permission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void request_permission(Activity activity, String permission, int request_code) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, request_code);
    }

    public static String get_package_name(Context context) {
        return context.getPackageName();
    }
}
