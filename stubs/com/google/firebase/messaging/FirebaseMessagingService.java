// Stand-in for Firebase's FirebaseMessagingService (a push service, not served at this API): the
// service that the push host hands each data message to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    /**
     * Abstract here; Firebase gives it an empty body.
     */
    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
