/*
 * Synchronized map of at most maxSize entries: putting a new key when full evicts the
 * oldest-inserted entry; get and re-putting a key leave insertion order unchanged.
 */
package com.garderix.core.common.utils;

import java.util.LinkedHashMap;

public class SimpleCache<K, V> {

    private final int maxSize;
    private final LinkedHashMap<K, V> cache;

    public SimpleCache(int maxSize) {
        this.maxSize = maxSize;
        this.cache = new LinkedHashMap<>(this.maxSize);
    }

    public synchronized V get(K key) {
        return cache.get(key);
    }

    public synchronized void put(K key, V value) {
        if (!cache.containsKey(key) && cache.size() >= maxSize) {
            cache.remove(cache.keySet().iterator().next());
        }
        cache.put(key, value);
    }

}
