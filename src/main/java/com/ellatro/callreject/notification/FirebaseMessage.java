/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads title,
 * image, desc and type from the payload, downloads the image through getBitmapfromUrl and logs an
 * analytics event carrying the type. It then picks a builder by type: UPDATE opens this app's
 * store page and WEB_VIEW opens the payload's link. Both builders post with notification id 0, so
 * a new message replaces the one still shown. Failures after the image download are caught in
 * onMessageReceived and reported to Firebase Crash.
 */
package com.ellatro.callreject.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ellatro.callreject.R;
import com.androidhautil.AAHelper;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FirebaseMessage extends FirebaseMessagingService {

    final String TAG="pushlog2";
    final String UPDATE="UPDATE";
    final String PURCHASE="PURCHASE";
    final String WEB_VIEW="WEB_VIEW";

    /**
     * Holds the most recently downloaded image; every message overwrites it before passing it on.
     */
    Bitmap bitmap;
    public FirebaseMessage() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            String title = remoteMessage.getData().get("title");
            String image = remoteMessage.getData().get("image");
            String msg = remoteMessage.getData().get("msg");
            String desc = remoteMessage.getData().get("desc");

            // The download runs on the thread that delivered the message and blocks until it
            // finishes; a null or failed image yields a null bitmap, and the notification is then
            // posted without a picture.
            bitmap = getBitmapfromUrl(image);

            Answers.getInstance().logCustom(
                    new CustomEvent("نوتیفیکیشن").putCustomAttribute("نوع", remoteMessage.getData().get("type")));
            // A payload with no type makes this switch on a null String throw
            // NullPointerException, which the catch below reports; any type other than the two
            // cases posts nothing.
            switch (remoteMessage.getData().get("type")) {
                case UPDATE:
                    // The payload's desc value, not its msg value, becomes the notification body
                    // text.
                    sendNotificationUpdate(title, desc, bitmap);
                    break;
                case WEB_VIEW:
                    String link = remoteMessage.getData().get("link");
                    senNotificationWebview(title, desc,link, bitmap);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(new Exception(" <== خطای دریافت نوتیفیکیشن" + e));


        }



    }




    public void sendNotificationUpdate(String title, String msg, Bitmap bitmap) {


        Uri uri = Uri.parse("market://details?id=" + AAHelper.get_package_name(this));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so older versions get the same flags
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so a second tap on the same
        // notification does nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_ad)

                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // Without a bitmap the notification keeps only the small icon and the plain text layout.
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }


        if (msg != null) {
            notificationBuilder.setContentText(msg);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 0 is also used by senNotificationWebview, so either kind of notification replaces the
        // other.
        notificationManager.notify(0, notificationBuilder.build());
    }
    public void senNotificationWebview(String title, String msg,String link, Bitmap bitmap) {
        // A tap hands the payload's link to whichever app handles ACTION_VIEW for that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"test")
                .setSmallIcon(R.drawable.ic_notification_ad)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                ;


        if (msg != null) {
            notificationBuilder.setContentText(msg);
        }
        if (bitmap!=null){
            notificationBuilder.setLargeIcon(bitmap).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * Returns null when the URL is null, when BitmapFactory cannot decode the data, or when any
     * step of connecting, reading or decoding throws; the stack trace is printed and the exception
     * is not rethrown.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap = null;
        if (imageUrl != null) {
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
