// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served by any registry here), which talks to the database over its REST API. See FirebaseDatabase.
package com.google.firebase.database;

/**
 * Why a read or write failed. Codes: -24 the database could not be reached, -3 it refused
 * (HTTP 401/403), -999 anything else (another HTTP error, an unreadable answer, no database URL).
 */
public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /** Says what happened, e.g. which request failed and how. */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
