/*
 * Receives Firebase instance ID token refreshes: onTokenRefresh reads the current token, logs
 * under the pushlog2 tag that a token arrived without printing its value, and hands it to
 * sendRegistrationToServer.
 */
package com.ellatro.callreject.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIdInit extends FirebaseInstanceIdService {

    private static final String TAG = "pushlog2";

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token received");

        sendRegistrationToServer(refreshedToken);

    }

    private void sendRegistrationToServer(String token) {
    }

}
