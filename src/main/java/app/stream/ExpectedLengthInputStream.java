/*
 * Wraps a stream so that reaching its end before a given byte count has been read raises an
 * IOException instead of a quiet end of stream. The single-byte and array reads all pass their
 * result through countBytes, which keeps the running total.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An input stream that tracks the number of bytes read, and throws an exception if the end of the stream is reached before the expected number of bytes has been read. */
public final class ExpectedLengthInputStream extends FilterInputStream {
    private int bytesRead;
    private final long expectedLength;

    /** Returns a wrapped stream. */
    public static InputStream wrap(InputStream delegate, long expectedLength) {
        return new ExpectedLengthInputStream(delegate, expectedLength);
    }

    private ExpectedLengthInputStream(InputStream delegate, long expectedLength) {
        super(delegate);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports at least the number of bytes still expected, even when the wrapped stream says
        // fewer are available.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // A single-byte read counts as 1 byte, or passes -1 on to the end-of-stream check.
        countBytes(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        return countBytes(super.read(buffer, byteOffset, byteCount));
    }

    private int countBytes(int read) throws IOException {
        // Example: with 10 expected and 6 read, a -1 throws with "read: 6"; reading past the
        // expected length raises nothing.
        if (read < 0) {
            if (expectedLength - bytesRead > 0) {
                throw new IOException(
                        "Failed to read all expected data"
                                + ", expected: "
                                + expectedLength
                                + ", but read: "
                                + bytesRead);
            }
        } else {
            bytesRead += read;
        }
        return read;
    }
}
