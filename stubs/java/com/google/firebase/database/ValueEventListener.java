// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served by any registry here), which talks to the database over its REST API. See FirebaseDatabase.
package com.google.firebase.database;

/** Receives the value at a location (or query), on the main thread. */
public interface ValueEventListener {
    /** The value read; a missing location gives a snapshot whose exists() is false. */
    void onDataChange(DataSnapshot snapshot);

    /** The read failed: the database could not be reached or answered with an error. */
    void onCancelled(DatabaseError error);
}
