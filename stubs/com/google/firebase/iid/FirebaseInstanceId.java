// Stand-in for Firebase's FirebaseInstanceId (a push service, not served at this API): a random
// token made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // Never null here; Firebase returns null before a token exists.
        return token;
    }
}
