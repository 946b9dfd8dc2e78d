/*
 * Compares SafeKeyGenerator with an independent SHA-256 of the same UTF-8 bytes, then checks that
 * a second call hits the cache and that a different key gives a different hash.
 */
package com.bumptech.glide.d.b.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.load.Key;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DiskCacheKeyTest {

    private static Key key(String text) {
        return digest -> digest.update(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theKeyIsTheCachedSha256HexOfTheBytesTheKeyWrites() throws Exception {
        SafeKeyGenerator safeKeys = new SafeKeyGenerator();
        Key photo = key("photo.jpg");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("photo.jpg".getBytes(StandardCharsets.UTF_8));
        // %064x of the positive BigInteger keeps leading zeros, so expected is always 64 lowercase
        // hex digits.
        String expected = String.format("%064x", new BigInteger(1, digest));

        String first = safeKeys.getSafeKey(photo);
        assertEquals(expected, first);
        // assertSame: only the cached instance, not a fresh hash, is the identical String.
        assertSame(first, safeKeys.getSafeKey(photo));
        assertNotEquals(first, safeKeys.getSafeKey(key("video.mp4")));
    }
}
