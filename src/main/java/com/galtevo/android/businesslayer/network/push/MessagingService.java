/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived reads the data payload to choose between opening a link and opening
 * HomeActivity with an item type. It then hands the notification part's title and body to
 * sendNotification, which builds the notification and posts it. A process-wide counter supplies a
 * fresh number for each notification, used both as the notification id and as the PendingIntent
 * request code.
 */
package com.galtevo.android.businesslayer.network.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.galtevo.android.R;
import com.galtevo.android.businesslayer.app.activities.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.atomic.AtomicInteger;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Starts at 0 and is only read through getID, so the first number handed out is 1. It lives in
     * memory, so numbering begins again at 1 in a new process.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    public MessagingService() {}

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Defaults used when the data payload is empty: type "1" and no link. If the payload has
        // keys but no "type", itemType becomes null.
        String itemType = "1";
        String linkUrl = "";
        boolean link = false;
        if (remoteMessage.getData().size() > 0) {
            // The presence of the isLink key alone selects link mode; its value is never read.
            if (remoteMessage.getData().containsKey("isLink")) {
                link = true;
                linkUrl = remoteMessage.getData().get("link");
            }
            else {
                itemType = remoteMessage.getData().get("type");
            }
        }
        // A data-only message has no notification part; it is shown without a title or text.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        sendNotification(notification == null ? null : notification.getBody(), notification == null ? null : notification.getTitle(), itemType, link, linkUrl);
    }

    private void sendNotification(String messageBody, String title, String type, boolean links, String linkUrl) {

        Intent intent;
        if (links) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
        }
        else {
            intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", type);
        }
        // The same number serves as the PendingIntent request code and the notification id. Each
        // call therefore gets its own pending intent with its own extras, and posts a separate
        // notification rather than replacing the previous one.
        int id = getID();

        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_push)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(id, notificationBuilder.build());
    }

    public static int getID() {
        return idCounter.incrementAndGet();
    }
}
