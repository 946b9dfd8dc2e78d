/*
 * Stand-in for Glide's LRU cache under the short name the app calls; it hands on to the real
 * com.bumptech.glide.util.LruCache of Glide 3.7.0.
 */
package com.bumptech.glide.i;

import com.bumptech.glide.util.LruCache;

public class e<K, V> extends LruCache<K, V> {

    public e(int size) {
        super(size);
    }

    public V b(K key) {
        return get(key);
    }

    public V b(K key, V value) {
        return put(key, value);
    }
}
