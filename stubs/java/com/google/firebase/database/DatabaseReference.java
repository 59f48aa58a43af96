// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served by any registry here), which talks to the database over its REST API. See FirebaseDatabase.
package com.google.firebase.database;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

/** A location in the database, such as "Views" or "Views/&lt;key&gt;". */
public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, false, null);
    }

    /** The location at a relative path ("a" or "a/b") below this one. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(FirebaseDatabase.join(path, pathString));
    }

    /**
     * Writes each entry of the map under this location (a key may be a relative path; a null value
     * deletes), leaving other children alone: a PATCH of this location. The task completes, on the
     * main thread, once the database has answered.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        final TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        FirebaseDatabase.send("PATCH", path, FirebaseDatabase.toJson(update), new FirebaseDatabase.Callback() {
            @Override
            public void onResult(Object value) {
                done.setResult(null);
            }

            @Override
            public void onError(DatabaseError error) {
                Log.w("FirebaseDatabase", "updateChildren failed: " + error.getMessage());
                // The task fails with an IllegalStateException here; the real client's task fails
                // with a DatabaseException.
                done.setException(new IllegalStateException(error.getMessage()));
            }
        });
        return done.getTask();
    }
}
