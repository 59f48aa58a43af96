// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served by any registry here), which talks to the database over its REST API. See FirebaseDatabase.
package com.google.firebase.database;

/**
 * Receives the children of a location, on the main thread. This stand-in reads once: it calls
 * onChildAdded for each child present then, in key order, and nothing later (the app's child
 * listeners only read what they are given). The other methods are part of the interface the app
 * implements, and are not called.
 */
public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
