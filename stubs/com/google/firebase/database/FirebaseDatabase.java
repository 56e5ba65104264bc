// Stand-in for Firebase Realtime Database (not served): a small in-process store. Values are kept
// by path; child listeners get the children a node holds and those added under it later, always
// posted to the main looper, never inside the call. Only the members the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> values = new TreeMap<>();
    private final Map<String, List<ChildEventListener>> childListeners = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void setValue(final DatabaseReference reference, Object value) {
        // Only a path that is not yet stored fires onChildAdded. Overwriting a path fires nothing,
        // where Firebase would call onChildChanged.
        boolean added = !values.containsKey(reference.path);
        values.put(reference.path, value);
        // Only listeners on the direct parent hear the write. Firebase also reports a new child
        // when a deeper descendant is first written.
        List<ChildEventListener> listeners = childListeners.get(parentOf(reference.path));
        if (added && listeners != null) {
            final DataSnapshot snapshot = new DataSnapshot(value);
            for (final ChildEventListener listener : listeners) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // previousChildName is always null here, unlike Firebase, which passes the
                        // key of the preceding child.
                        listener.onChildAdded(snapshot, null);
                    }
                });
            }
        }
    }

    synchronized void addChildEventListener(String path, final ChildEventListener listener) {
        List<ChildEventListener> listeners = childListeners.get(path);
        if (listeners == null) {
            listeners = new ArrayList<>();
            childListeners.put(path, listeners);
        }
        listeners.add(listener);
        String previousKey = null;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (path.equals(parentOf(entry.getKey()))) {
                final DataSnapshot snapshot = new DataSnapshot(entry.getValue());
                final String previous = previousKey;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(snapshot, previous);
                    }
                });
                previousKey = keyOf(entry.getKey());
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String keyOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }
}
