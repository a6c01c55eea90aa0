/*
 * Backs the cache contract with a HashMap: keys match by equals and hashCode, and a missing key
 * reads as null.
 */
package com.baidu.schema.internal.identitycache;

import java.util.HashMap;

public class IdentitycacheObject<K, V> implements IdentityCache<K, V> {

    public final HashMap<K, V> cache = new HashMap<K, V>();

    @Override
    public void put(K k, V v) {
        cache.put(k, v);
    }

    @Override
    public V get(K k) {
        return cache.get(k);
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
