package com.bumptech.glide.d.b.b;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Given a {@link Key}, produces a String derived from its SHA-256 digest.
 * The computed Strings are cached per key.
 */
class SafeKeyGenerator {
        private final LruCache<Key, String> loadIdToSafeHash = new LruCache<Key, String>(1000);

        public String getSafeKey(Key key) {
                String safeKey;
                // The lock covers only the cache calls. Hashing runs outside it, so two threads can
                // hash the same key at once.
                synchronized (loadIdToSafeHash) {
                        safeKey = loadIdToSafeHash.get(key);
                }
                if (safeKey == null) {
                        try {
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                key.updateDiskCacheKey(digest);
                                safeKey = Util.sha256BytesToHex(digest.digest());
                        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
                                e.printStackTrace();
                        }
                        synchronized (loadIdToSafeHash) {
                                loadIdToSafeHash.put(key, safeKey);
                        }
                }
                return safeKey;
        }
}
