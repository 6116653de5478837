// Stand-in for Firebase Cloud Messaging (a push service, not served at this API): keeps and logs
// the subscribed topics.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Only records and logs, whereas Firebase registers the topic with its servers.
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
