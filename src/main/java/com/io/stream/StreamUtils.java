package com.io.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Extensions to java.io.InputStream.
 */
public final class StreamUtils {

    /**
     * Progress check consulted while copying.
     */
    public interface ProgressCheck {

        /**
         * Called periodically during copying of data. A return value of false lets the copy
         * operation be aborted while less than 75% of the data has been copied.
         */
        boolean isAcceptable(int bytesCopied, int totalBytes);
    }

    /**
     * Closes a Closeable quietly.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ignoreMe) {
        }
    }

    /**
     * Drains an input stream, discarding any data read, and closes it.
     */
    public static void drainAndClose(InputStream is) {
        byte[] buffer = new byte[32 * 1024];
        try {
            while (true) {
                int read = is.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
            }
        } catch (IOException ignoreMe) {
            // read errors end the draining
        } finally {
            // The stream is closed whether draining ended at end of stream or on a read error.
            closeQuietly(is);
        }
    }

    /**
     * Determines whether the copy operation should be aborted or not.
     */
    private static boolean shouldAbort(ProgressCheck pc, int bytesCopied, int totalBytes) {
        // Aborting needs both a rejecting check and less than 75% copied, in integer percent. For
        // example, 299 of 400 bytes gives 74 and can abort, while 300 of 400 gives 75 and copying
        // continues. An unknown total (0 available) counts as under 75%; the percent is taken in
        // long so copies past 21 MB don't overflow.
        return pc != null && !pc.isAcceptable(bytesCopied, totalBytes) && (totalBytes == 0 || 100L * bytesCopied / totalBytes < 75);
    }

    /**
     * Copies an input stream to an output stream.
     *
     * @return true if the whole stream was copied, false if the copy was aborted
     */
    public static boolean copyStream(InputStream input, OutputStream output, ProgressCheck pc,
                                     int bufferSize) throws IOException
    {
        // Percentages are measured against the count that available() reports before reading
        // starts.
        int totalBytes = input.available();
        byte[] buffer = new byte[bufferSize];
        int bytesCopied = 0;

        // see if we can abort in advance
        if (shouldAbort(pc, bytesCopied, totalBytes)) {
            return false;
        }

        while (true) {
            int read = input.read(buffer, 0, buffer.length);
            if (read == -1) {
                break;
            }
            output.write(buffer, 0, read);
            bytesCopied += read;

            if (shouldAbort(pc, bytesCopied, totalBytes)) {
                return false;
            }
        }
        // Only a completed copy flushes; an aborted copy returns without flushing the output.
        output.flush();

        return true;
    }
}
