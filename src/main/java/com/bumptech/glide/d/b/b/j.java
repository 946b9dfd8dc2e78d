package com.bumptech.glide.d.b.b;

import com.bumptech.glide.d.c_2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Given a {@link c_2}, produces a String derived from its SHA-256 digest.
 * The computed Strings are cached per key.
 */
class j {
        private final com.bumptech.glide.i.e<c_2, String> a_4 = new com.bumptech.glide.i.e<c_2, String>(1000);

        public String a(c_2 key) {
                String safeKey;
                // The lock covers only the a_4 calls. Hashing runs outside it, so two threads can
                // hash the same key at once.
                synchronized (a_4) {
                        safeKey = a_4.b(key);
                }
                if (safeKey == null) {
                        try {
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                key.a(digest);
                                safeKey = com.bumptech.glide.i.h.a(digest.digest());
                        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
                                e.printStackTrace();
                        }
                        synchronized (a_4) {
                                a_4.b(key, safeKey);
                        }
                }
                return safeKey;
        }
}
