// Stand-in for Firebase Realtime Database's snapshot of one child (see FirebaseDatabase).
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // A plain cast: no conversion of maps into objects, so a mismatched type throws.
        return valueType.cast(value);
    }
}
