// Stand-in for Firebase Cloud Messaging's RemoteMessage. Extras named gcm.notification.title and
// gcm.notification.body make the notification part; every other extra is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (!key.startsWith(NOTIFICATION_PREFIX)) {
                data.put(key, String.valueOf(extras.get(key)));
            } else if (notification == null) {
                notification = new Notification(extras.getString(NOTIFICATION_PREFIX + "title"),
                        extras.getString(NOTIFICATION_PREFIX + "body"));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * null when the message has no notification part.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
