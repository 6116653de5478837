// Stand-in for com.androidhautil's AdService, an ad service: it shows no ad and only logs the
// request.
package com.androidhautil.Avazegar;

import android.content.Context;
import android.util.Log;

public class AdService {
    public void start(Context context, String package_name, String kind) {
        Log.i("AdService", "ad requested: " + kind + " for " + package_name);
    }
}
