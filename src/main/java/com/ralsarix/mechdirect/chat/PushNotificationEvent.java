/*
 * Holds one uid, fixed at construction and only read back through getUid.
 */
package com.ralsarix.mechdirect.chat;

/**
 * A push received while the chat is shown; uid is the other party's firebaseuid.
 */
public class PushNotificationEvent {
    private final String uid;

    public PushNotificationEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
