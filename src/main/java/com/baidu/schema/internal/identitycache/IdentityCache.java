/*
 * Declares a generic key-to-value cache contract with store, lookup and clear operations.
 */
package com.baidu.schema.internal.identitycache;

public interface IdentityCache<K, V> {
    void put(K k, V v);

    V get(K k);

    void clear();
}
