// Stand-in for Firebase Realtime Database's reference to a path (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.Locale;

public class DatabaseReference {

    private static long lastPushId;

    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** A child with a new key; keys sort in the order they were made. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
            // Keys here are "-" plus 19 digits, not Firebase's timestamp-and-random push IDs,
            // though they still sort by creation.
            return child(String.format(Locale.US, "-%019d", lastPushId));
        }
    }

    public void setValue(Object value) {
        database.setValue(this, value);
    }

    public void setValue(Object value, final CompletionListener listener) {
        database.setValue(this, value);
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                // Always reports success with a null error.
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildEventListener(path, listener);
        return listener;
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
