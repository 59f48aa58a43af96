// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served by any registry here), which talks to the database over its REST API. See FirebaseDatabase.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A location, or a location filtered by orderByKey().equalTo(key). Reads are one GET of the
 * location; the filter is applied here, since the server stand-in ignores query parameters.
 * Results arrive on the main thread.
 */
public class Query {
    /** Child listeners whose read has not been delivered yet; removeEventListener drops one. */
    private static final Set<ChildEventListener> attached = new HashSet<>();
    final String path;
    private final boolean filtered;
    private final String equalToKey;

    Query(String path, boolean filtered, String equalToKey) {
        this.path = path;
        this.filtered = filtered;
        this.equalToKey = equalToKey;
    }

    /** Children are always given in key order here, so this only allows equalTo(key) to follow. */
    public Query orderByKey() {
        return new Query(path, false, null);
    }

    /** Keeps only the child whose key is {@code key} (key ordering is the only one supported). */
    public Query equalTo(String key) {
        return new Query(path, true, key);
    }

    /** Reads the value once and gives it to the listener. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        FirebaseDatabase.send("GET", path, null, new FirebaseDatabase.Callback() {
            @Override
            public void onResult(Object value) {
                listener.onDataChange(new DataSnapshot(key(), filter(value)));
            }

            @Override
            public void onError(DatabaseError error) {
                listener.onCancelled(error);
            }
        });
    }

    /** Reads once and calls onChildAdded for each child, in key order. */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        attached.add(listener);
        // Only the children present at this one read are reported; the real listener goes on
        // reporting additions, changes and removals until removed.
        FirebaseDatabase.send("GET", path, null, new FirebaseDatabase.Callback() {
            @Override
            public void onResult(Object value) {
                if (!attached.remove(listener)) return;
                String previous = null;
                for (DataSnapshot child : new DataSnapshot(key(), filter(value)).getChildren()) {
                    listener.onChildAdded(child, previous);
                    previous = child.getKey();
                }
            }

            @Override
            public void onError(DatabaseError error) {
                if (attached.remove(listener)) listener.onCancelled(error);
            }
        });
        return listener;
    }

    /** The listener gets no more calls (here: not the read still under way). */
    public void removeEventListener(ChildEventListener listener) {
        attached.remove(listener);
    }

    /** The last part of the path, null for the root. */
    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private Object filter(Object value) {
        if (!filtered) return value;
        Object child = equalToKey == null ? null : DataSnapshot.childValue(value, equalToKey);
        if (child == null) return null;
        HashMap<String, Object> only = new HashMap<>();
        only.put(equalToKey, child);
        return only;
    }
}
