/*
 * Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database), which is
 * not available to this build. Only the member the app calls is present: getValue(Class) gives the
 * value that DatabaseReference.get() read from the local JSON document (null when there was none),
 * as the class asked for.
 */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as type, or null when there is none; a value of another type is an error. */
    public <T> T getValue(Class<T> type) {
        if (value != null && !type.isInstance(value)) {
            throw new ClassCastException("Failed to convert value of type " + value.getClass().getName()
                    + " to " + type.getName());
        }
        return type.cast(value);
    }
}
