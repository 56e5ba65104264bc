// Stand-in for Firebase Instance ID (the served one is built on AndroidX): a token made once and
// kept for as long as the app's process lives.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // Never null in this stub, unlike Firebase Instance ID before a token exists.
        return token;
    }
}
