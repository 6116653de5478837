// Stand-in for Firebase's FirebaseInstanceIdService (a push service, not served at this API): the
// service that the push host tells of a new token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {
    /**
     * Abstract here; Firebase gives it an empty body.
     */
    public abstract void onTokenRefresh();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
