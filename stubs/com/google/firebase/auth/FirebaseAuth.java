// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: one local user is
// always signed in. Only the members the app calls.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final FirebaseUser currentUser = new FirebaseUser("local_user", "Local user");

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Never null in this stub, unlike Firebase Auth when nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
