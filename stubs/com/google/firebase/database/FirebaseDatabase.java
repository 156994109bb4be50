/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database), which
 * is not available to this build (and no Firebase project can be reached here). Only the members
 * the app calls are present. The database is a local JSON document: the system property
 * DOCUMENT_PROPERTY ("firebase.database.document") names its file. With no property set, or no
 * such file, the database is empty and every value is null. The file is read each time a
 * reference's get() runs, so it can be changed between reads.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    /** System property naming the JSON file that holds the database. */
    public static final String DOCUMENT_PROPERTY = "firebase.database.document";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to the node at path; slashes separate nested keys ("a/b" is key b inside a). */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
