// Stand-in for Firebase Realtime Database's error (see FirebaseDatabase). The in-process store
// never fails, so it hands none out; the app's listeners still take one.
package com.google.firebase.database;

/**
 * No error code or details, unlike Firebase's DatabaseError.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
