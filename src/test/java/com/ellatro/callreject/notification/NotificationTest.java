/*
 * Hands data messages to the app's FirebaseMessage service and checks the notifications it posts
 * through Robolectric's NotificationManager shadow, along with its Answers, FirebaseCrash and
 * pushlog2 logs. The type key picks the kind: UPDATE opens the store page and can carry a picture
 * URL, WEB_VIEW needs a link, and an unknown type posts nothing. Robolectric clears logs and
 * notifications between tests, so index 0 is this test's first entry.
 */
package com.ellatro.callreject.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ellatro.callreject.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static void receive(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key then value; an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        // Each call builds a new, created service and handles the message synchronously on the
        // test thread.
        Robolectric.setupService(FirebaseMessage.class).onMessageReceived(new RemoteMessage(data));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String opens(Notification notification) {
        // The shadow keeps the Intent the PendingIntent wraps; its data string is where a tap
        // leads.
        return shadowOf(notification.contentIntent).getSavedIntent().getDataString();
    }

    @Test
    public void updateMessageNotifiesWithStorePageAndPicture() throws Exception {
        byte[] png;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.drawable.ic_notification_ad)) {
            png = in.readAllBytes();
        }
        // Port 0 lets the system choose a free port, which is read back below to build the image
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            receive("type", "UPDATE", "title", "Update", "desc", "New version",
                    "image", "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png");
        } finally {
            // The server stops once receive returns, so the picture must be fetched inside
            // onMessageReceived for the asserts below to pass.
            server.stop(0);
        }
        Notification notification = notifications().get(0);
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New version", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("market://details?id=com.ellatro.callreject", opens(notification));
        assertNotNull(notification.getLargeIcon());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The Answers tag logs the event name together with its attributes, so UPDATE may appear
        // in either.
        assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("UPDATE"));
    }

    @Test
    public void webViewMessageNotifiesWithLink() {
        receive("type", "WEB_VIEW", "title", "News", "desc", "Read it", "link", "https://example.com/news");
        Notification notification = notifications().get(0);
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://example.com/news", opens(notification));
    }

    @Test
    public void badMessagesNotifyNothing() {
        // A message without a type and a WEB_VIEW without a link each report one throwable to
        // FirebaseCrash.
        receive("title", "No type", "desc", "x");
        receive("type", "WEB_VIEW", "title", "No link", "desc", "x");
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseCrash").size());
        // An unknown type is dropped without a crash report, so the count stays at 2.
        receive("type", "PURCHASE", "title", "Unknown", "desc", "x");
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseCrash").size());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void tokenRefreshLogsWithoutToken() {
        Robolectric.setupService(FirebaseInstanceIdInit.class).onTokenRefresh();
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("pushlog2").get(0).msg);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is a random value fixed per process, so no log line of any tag may contain it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg.contains(token));
    }
}
