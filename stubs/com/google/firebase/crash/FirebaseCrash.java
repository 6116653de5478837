// Stand-in for Firebase Crash Reporting (a crash reporting service, not served): logs the report.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void report(Throwable throwable) {
        // Only logs, whereas Firebase uploads the report.
        Log.e("FirebaseCrash", "report", throwable);
    }
}
