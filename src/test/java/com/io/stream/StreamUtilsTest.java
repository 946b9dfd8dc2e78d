/*
 * Checks StreamUtils.copyStream by copying a 400-byte pattern into an output that records flush
 * calls, and also checks drainAndClose and closeQuietly. The copy takes a progress check and a
 * buffer size. The results show that a rejecting check aborts the copy when less than 75 percent
 * of a known total has been copied, or when available reports no total.
 */
package com.io.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtilsTest {
    /**
     * The byte cast wraps, so values 256 to 399 become 0 to 143. The pattern still catches bytes
     * that are reordered or dropped.
     */
    private final byte[] data = new byte[400];
    private boolean flushed;
    /**
     * flush is overridden to record the call, which lets a test tell a finished copy from an
     * aborted one.
     */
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
        // A null check with a 7-byte buffer copies 57 full chunks plus one final byte: 57 × 7 + 1
        // = 400.
        assertTrue(StreamUtils.copyStream(new ByteArrayInputStream(data), output, null, 7));
        assertArrayEquals(data, output.toByteArray());
        assertTrue(flushed);
    }

    @Test
    public void aRejectingCheckAbortsUnder75PercentOnlyAndAnAbortDoesNotFlush() throws IOException {
        // After the first 299-byte chunk, 299 / 400 = 74.75 percent has been copied, which is
        // under 75, so the rejection aborts the copy with 299 bytes written.
        assertFalse(StreamUtils.copyStream(new ByteArrayInputStream(data), output, REJECT_ONCE_STARTED, 299));
        assertEquals(299, output.size());
        assertFalse(flushed);

        output.reset();
        // With a 300-byte chunk, 300 / 400 is exactly 75 percent, which is not under the limit, so
        // the rejection is ignored and every byte is copied.
        assertTrue(StreamUtils.copyStream(new ByteArrayInputStream(data), output, REJECT_ONCE_STARTED, 300));
        assertArrayEquals(data, output.toByteArray());
    }

    @Test
    public void aRejectingCheckAbortsAnUnknownTotalButNotA30MbCopyPast75Percent() throws IOException {
        // An available of 0 leaves the total unknown.
        ByteArrayInputStream unknownTotal = new ByteArrayInputStream(data) {
            @Override
            public synchronized int available() {
                return 0;
            }
        };
        assertFalse(StreamUtils.copyStream(unknownTotal, output, REJECT_ONCE_STARTED, 100));

        // 30 MiB of zeros. The check rejects from 25 MiB on, which is about 83 percent and past
        // 75, so the copy still completes.
        int total = 30 << 20;
        InputStream zeros = new InputStream() {
            int left = total;

            @Override
            public int read() {
                return left-- > 0 ? 0 : -1;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                int read = Math.min(length, left);
                left -= read;
                // Returns -1 once nothing is left, which ends the copy.
                return read == 0 ? -1 : read;
            }

            @Override
            public int available() {
                return left;
            }
        };
        output.reset();
        assertTrue(StreamUtils.copyStream(zeros, output, (copied, all) -> copied < 25 << 20, 1 << 20));
        assertEquals(total, output.size());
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
        // The lambda is a Closeable whose close throws, and the test passes only if closeQuietly
        // does not let the exception through.
        StreamUtils.closeQuietly(() -> {
            throw new IOException("close failed");
        });
    }
}
