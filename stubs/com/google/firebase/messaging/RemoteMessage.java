// Stand-in for Firebase Messaging's RemoteMessage (the served one is built on AndroidX): a push
// read from the extras "from" and, when it has a notification part, "notification_body".
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Notification getNotification() {
        // Only the body is kept; Firebase's Notification also carries title, icon and more.
        return bundle.containsKey("notification_body") ? new Notification(bundle.getString("notification_body")) : null;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
