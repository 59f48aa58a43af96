// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served by any registry here), which talks to the database over its REST API. See FirebaseDatabase.
package com.google.firebase.database;

/**
 * Names the type wanted from {@link DataSnapshot#getValue(GenericTypeIndicator)} through a
 * subclass, as in {@code new GenericTypeIndicator<HashMap<String, Object>>() {}}. This stand-in
 * does not convert: the value comes back as read (maps, lists, Long, Double, String, Boolean).
 */
public abstract class GenericTypeIndicator<T> {
}
