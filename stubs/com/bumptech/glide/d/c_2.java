/*
 * Stand-in for Glide's cache key under the short name the app calls: a key writes the bytes that
 * identify it into a digest.
 */
package com.bumptech.glide.d;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface c_2 {

    void a(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
