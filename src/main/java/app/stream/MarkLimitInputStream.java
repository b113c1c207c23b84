/*
 * Caps reads and skips to the limit given to the most recent mark, counts it down as bytes are
 * consumed, and reports end of stream once it reaches 0, until reset lifts the cap.
 * Integer.MIN_VALUE in markLimit is the marker for no active mark, and then the requested counts
 * pass through unchanged.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Limits the bytes read after {@link #mark(int)} to the given read limit and reports the end of the stream once it is used up, until {@link #reset()} is called. */
public class MarkLimitInputStream extends FilterInputStream {
    private int markLimit = Integer.MIN_VALUE;

    public MarkLimitInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        return markLimit == Integer.MIN_VALUE ? super.available() :
                Math.min(markLimit, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.markLimit = readLimit;
    }

    @Override
    public int read() throws IOException {
        long allowed = allowedBytes(1);
        if (allowed == -1) {
            return -1;
        }

        int data = super.read();
        consumeBytes(1);
        return data;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount)
            throws IOException {
        // Example: after mark(4), a request for 10 bytes reads at most 4, and once those are
        // consumed the next read returns -1.
        int allowed = (int) allowedBytes(byteCount);
        if (allowed == -1) {
            return -1;
        }

        int data = super.read(buffer, offset, allowed);
        // A -1 from the wrapped stream leaves the remaining limit unchanged.
        consumeBytes(data);
        return data;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // Clearing the limit after the wrapped reset lets reads continue without a cap until the
        // next mark.
        markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = allowedBytes(byteCount);
        if (byteCount == -1) {
            // An exhausted limit makes skip report 0 bytes skipped rather than -1.
            return 0;
        }

        long skipped = super.skip(byteCount);
        consumeBytes(skipped);
        return skipped;
    }

    private long allowedBytes(long desired) {
        if (markLimit == 0) {
            // The mark limit is used up.
            return -1;
        }

        if (markLimit != Integer.MIN_VALUE && desired > markLimit) {
            return markLimit;
        }

        return desired;
    }

    private void consumeBytes(long read) {
        if (markLimit == Integer.MIN_VALUE || read == -1) {
            return;
        }

        markLimit -= read;
    }
}
