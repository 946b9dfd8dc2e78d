package com.bumptech.glide.d.b.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.d.c_2;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DiskCacheKeyTest {

    private static c_2 key(String text) {
        return digest -> digest.update(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theKeyIsTheCachedSha256HexOfTheBytesTheKeyWrites() throws Exception {
        j safeKeys = new j();
        c_2 photo = key("photo.jpg");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("photo.jpg".getBytes(StandardCharsets.UTF_8));
        String expected = String.format("%064x", new BigInteger(1, digest));

        String first = safeKeys.a(photo);
        assertEquals(expected, first);
        assertSame(first, safeKeys.a(photo));
        assertNotEquals(first, safeKeys.a(key("video.mp4")));
    }
}
