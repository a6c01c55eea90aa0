package com.baidu.hybrid.servicebridge.shared;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The changes one editor made, in order ("put" with a key/value tuple, "remove" with a key,
 * "clear"), sent to the other processes so they replay them on their copy.
 */
class OperationRecorder implements Serializable {

    /** A key and its new value. */
    static class Tuple implements Serializable {
        final Object value1;
        final Object value2;

        Tuple(Object value1, Object value2) {
            this.value1 = value1;
            this.value2 = value2;
        }

        @Override
        public String toString() {
            return value1 + "=" + value2;
        }
    }

    /** The operations in order; an action may occur many times, so this map keeps every entry. */
    static class Operations extends AbstractMap<String, Object> implements Serializable {
        private final ArrayList<SimpleEntry<String, Object>> list = new ArrayList<>();

        void add(String action, Object value) {
            list.add(new SimpleEntry<String, Object>(action, value));
        }

        @Override
        public void clear() {
            list.clear();
        }

        @Override
        public Set<Entry<String, Object>> entrySet() {
            return new AbstractSet<Entry<String, Object>>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public Iterator<Entry<String, Object>> iterator() {
                    return (Iterator) list.iterator();
                }

                @Override
                public int size() {
                    return list.size();
                }
            };
        }
    }

    final Operations operationList = new Operations();

    void put(String key, Object value) {
        operationList.add("put", new Tuple(key, value instanceof Set ? new HashSet<Object>((Set<?>) value) : value));
    }

    void remove(String key) {
        operationList.add("remove", key);
    }

    /** A clear drops the operations before it, as it will drop their values on replay. */
    void clear() {
        operationList.clear();
        operationList.add("clear", null);
    }

    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, Object> e : operationList.entrySet()) {
            parts.add(e.getKey() + (e.getValue() == null ? "" : " " + e.getValue()));
        }
        return parts.toString();
    }
}
