// Stand-in for Fabric's Answers kit (not served; an analytics service): logs each custom event.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

public class Answers {
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        // Only logs, whereas Answers sends the event.
        Log.i("Answers", event.toString());
    }
}
