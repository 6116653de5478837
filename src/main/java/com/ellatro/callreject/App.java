/*
 * Runs once per process start, before any activity: it initialises the FileDownloader library,
 * starts Fabric with the Answers and Crashlytics kits, and subscribes this device to the Firebase
 * messaging topic named in Constants.
 */
package com.ellatro.callreject;

import android.app.Application;

import com.ellatro.callreject.helper.Constants;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.firebase.messaging.FirebaseMessaging;
import com.liulishuo.filedownloader.FileDownloader;

import io.fabric.sdk.android.Fabric;

public class App extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
        Fabric.with(this, new Answers(), new Crashlytics());
        FirebaseMessaging.getInstance().subscribeToTopic(Constants.CALL_REJECT);
    }
}
