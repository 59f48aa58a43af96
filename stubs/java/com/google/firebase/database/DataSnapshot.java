// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served by any registry here), which talks to the database over its REST API. See FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The value read at one location: null (missing), a HashMap&lt;String, Object&gt; (JSON object), an
 * ArrayList&lt;Object&gt; (JSON array, children keyed "0", "1", ...), Long (whole number), Double,
 * String or Boolean.
 */
public class DataSnapshot {
    /** Key order of the database: keys that are 32-bit integers first, by value, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last part of the location's path (null for the root). */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    /** The value as read, cast unchecked to the indicated type. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        return (T) value;
    }

    /** The snapshot at a relative path ("a" or "a/b"); it does not exist if nothing is there. */
    public DataSnapshot child(String path) {
        Object v = value;
        String k = key;
        // Path characters are not checked here; Firebase throws a DatabaseException for '.', '#',
        // '$', '[' or ']'.
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            v = childValue(v, part);
            k = part;
        }
        return new DataSnapshot(k, v);
    }

    /** The direct children that hold a value, in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>();
            for (Object k : ((Map<?, ?>) value).keySet()) keys.add(String.valueOf(k));
            Collections.sort(keys, KEY_ORDER);
            for (String k : keys) {
                Object v = ((Map<?, ?>) value).get(k);
                if (v != null) children.add(new DataSnapshot(k, v));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
            }
        }
        return children;
    }

    /** The value of the direct child named key of value, or null. */
    static Object childValue(Object value, String key) {
        if (value instanceof Map) return ((Map<?, ?>) value).get(key);
        if (value instanceof List) {
            Integer i = asIndex(key);
            List<?> list = (List<?>) value;
            return i != null && i >= 0 && i < list.size() ? list.get(i) : null;
        }
        return null;
    }

    /** The key as an int if it is one written plainly (no sign '+', no leading zeros), else null. */
    static Integer asIndex(String key) {
        if (key == null || !key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return null;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }
}
