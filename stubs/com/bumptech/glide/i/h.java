/*
 * Stand-in for Glide's Util under the short name the app calls; it hands on to the real
 * com.bumptech.glide.util.Util of Glide 3.7.0.
 */
package com.bumptech.glide.i;

import com.bumptech.glide.util.Util;

public final class h {

    /** The SHA-256 digest bytes as lower-case hex. */
    public static String a(byte[] bytes) {
        return Util.sha256BytesToHex(bytes);
    }
}
