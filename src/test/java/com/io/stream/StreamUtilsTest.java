package com.io.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StreamUtilsTest {
    private final byte[] data = new byte[400];
    private boolean flushed;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream() {
        @Override
        public void flush() {
            flushed = true;
        }
    };

    public StreamUtilsTest() {
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
    }

    /** Accepts only the check before anything is read, so every later check rejects. */
    private static final StreamUtils.ProgressCheck REJECT_ONCE_STARTED = (copied, total) -> copied == 0;

    @Test
    public void aWholeCopyReturnsTrueWithEveryByteFlushed() throws IOException {
        assertTrue(StreamUtils.copyStream(new ByteArrayInputStream(data), output, null, 7));
        assertArrayEquals(data, output.toByteArray());
        assertTrue(flushed);
    }

    @Test
    public void aRejectingCheckAbortsUnder75PercentOnlyAndAnAbortDoesNotFlush() throws IOException {
        assertFalse(StreamUtils.copyStream(new ByteArrayInputStream(data), output, REJECT_ONCE_STARTED, 299));
        assertEquals(299, output.size());
        assertFalse(flushed);

        output.reset();
        assertTrue(StreamUtils.copyStream(new ByteArrayInputStream(data), output, REJECT_ONCE_STARTED, 300));
        assertArrayEquals(data, output.toByteArray());
    }

    @Test
    public void drainAndCloseReadsToTheEndAndClosesAndCloseQuietlySwallowsErrors() {
        boolean[] closed = {false};
        ByteArrayInputStream input = new ByteArrayInputStream(data) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        StreamUtils.drainAndClose(input);
        assertEquals(0, input.available());
        assertTrue(closed[0]);
        StreamUtils.closeQuietly(() -> {
            throw new IOException("close failed");
        });
    }
}
