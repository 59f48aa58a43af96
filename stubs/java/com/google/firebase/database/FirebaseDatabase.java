// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served by any registry here). It talks to the database over its documented REST API,
// GET/PUT/PATCH/DELETE <url>/<path>.json, where <url> is the app's string resource
// firebase_database_url (as read into FirebaseApp's options). Only the members the app calls exist.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point: {@code FirebaseDatabase.getInstance().getReference("Views")}. Requests run one at a
 * time, in the order made, on a background thread; their results are delivered on the main thread.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-database-rest");
        t.setDaemon(true);
        return t;
    });

    private FirebaseDatabase() {
    }

    /** Needs no URL yet: the URL is looked up when a request is made. */
    public static synchronized FirebaseDatabase getInstance() {
        // This never throws, unlike the real getInstance, which throws IllegalStateException when
        // the default FirebaseApp is not initialized.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(join("", path));
    }

    /** Result of a request, called on the main thread. */
    interface Callback {
        void onResult(Object value);

        void onError(DatabaseError error);
    }

    /** Sends one request (body: JSON or null); the parsed answer goes to callback on the main thread. */
    static void send(String method, String path, String body, Callback callback) {
        String base = databaseUrl();
        if (base != null) {
            IO.execute(() -> exchangeAndDeliver(base, method, path, body, callback));
            return;
        }
        // The app's screens attach listeners before calling FirebaseApp.initializeApp in the same
        // main-thread task, so look again once that task is over.
        new Handler(Looper.getMainLooper()).post(() -> {
            String later = databaseUrl();
            if (later != null) {
                IO.execute(() -> exchangeAndDeliver(later, method, path, body, callback));
            } else {
                callback.onError(new DatabaseError(-999, method + " /" + path + ": no database URL"
                        + " (FirebaseApp is not initialized, or firebase_database_url is not set)"));
            }
        });
    }

    private static String databaseUrl() {
        String url;
        try {
            url = FirebaseApp.getInstance().getOptions().getDatabaseUrl();
        } catch (IllegalStateException notInitialized) {
            return null;
        }
        if (url == null || url.trim().isEmpty()) return null;
        url = url.trim();
        while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
        return url;
    }

    private static void exchangeAndDeliver(String base, String method, String path, String body, Callback callback) {
        Object value = null;
        DatabaseError error = null;
        try {
            value = exchange(base, method, path, body);
        } catch (HttpError e) {
            error = new DatabaseError(e.code, e.getMessage());
        } catch (IOException e) {
            // A request that cannot reach the database ends with -24 here; the real client keeps
            // it pending and sends it once the connection returns.
            error = new DatabaseError(-24, method + " " + base + "/" + path + ".json failed: " + e);
        } catch (RuntimeException e) { // e.g. an answer that is not JSON
            error = new DatabaseError(-999, method + " " + base + "/" + path + ".json failed: " + e);
        }
        final Object result = value;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) callback.onError(failure);
            else callback.onResult(result);
        });
    }

    private static final class HttpError extends IOException {
        private static final long serialVersionUID = 1L;
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One HTTP exchange; returns the answer converted (null for JSON null). */
    private static Object exchange(String base, String method, String path, String body) throws IOException {
        // No auth token goes with the request, so rules that need a signed-in user answer 401/403
        // (-3); the real client sends the user's token.
        URL url = new URL(base + "/" + encodePath(path) + ".json");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try {
            try {
                c.setRequestMethod(method);
            } catch (ProtocolException e) {
                // A plain JVM's HttpURLConnection (as under Robolectric) refuses PATCH, Android's
                // accepts it. Same effect, the documented other way: one PUT per updated child.
                if (!"PATCH".equals(method)) throw e;
                for (Map.Entry<String, JsonElement> child : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    exchange(base, "PUT", join(path, child.getKey()), child.getValue().toString());
                }
                return null;
            }
            c.setConnectTimeout(10_000);
            c.setReadTimeout(30_000);
            c.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                c.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = c.getResponseCode();
            String text = read(status >= 400 ? c.getErrorStream() : c.getInputStream()).trim();
            if (status >= 400) {
                throw new HttpError(status == 401 || status == 403 ? -3 : -999, method + " " + url
                        + " answered HTTP " + status + (text.isEmpty() ? "" : ": " + text));
            }
            return text.isEmpty() ? null : toValue(JsonParser.parseString(text));
        } finally {
            c.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** JSON to values: HashMap, ArrayList, Long (whole numbers), Double, String, Boolean, null. */
    static Object toValue(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                Object v = toValue(e.getValue());
                if (v != null) map.put(e.getKey(), v);
            }
            return map;
        }
        if (json.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(toValue(e));
            return list;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            BigDecimal n = p.getAsBigDecimal();
            try {
                return n.longValueExact();
            } catch (ArithmeticException notWhole) {
                return n.doubleValue();
            }
        }
        return p.getAsString();
    }

    /** Values to JSON for writes; nulls are kept, since a null in an update deletes that child. */
    static String toJson(Object value) {
        return new GsonBuilder().serializeNulls().create().toJson(value);
    }

    /** parent + "/" + child, without empty parts ("" is the root). */
    static String join(String parent, String child) {
        StringBuilder out = new StringBuilder(parent);
        for (String part : (child == null ? "" : child).split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    private static String encodePath(String path) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        return out.toString();
    }
}
