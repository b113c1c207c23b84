/*
 * Hands out reusable wrappers from one static queue shared by all callers. obtain takes a wrapper
 * from the queue or makes a new one and points it at a stream, and release clears it and puts it
 * back. Each read and skip records an IOException in lastException before rethrowing it, so
 * callers can check it later through getLastException. close only closes the wrapped stream, so
 * returning the wrapper to the pool needs a separate release call.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import com.bumptech.glide.util.Util;

/** Wrapper to only add pooling to the wrapped {@link InputStream}. */
public final class PooledInputStream extends InputStream {

    private static final Queue<PooledInputStream> POOL = Util.createQueue(0);
    private InputStream stream;

    /** Returns a pooled stream wrapping the given stream. */
    public static PooledInputStream obtain(InputStream toWrap) {

        PooledInputStream result;
        // The pool is locked only while polling, so a new wrapper is built outside the lock.
        synchronized (POOL) {
            result = POOL.poll();
        }
        if (result == null) {
            result = new PooledInputStream();
        }

        result.setStream(toWrap);
        return result;
    }

    PooledInputStream() {
    }

    void setStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    /**
     * Set only by the read and skip methods, and cleared by release.
     */
    private IOException lastException;

    public IOException getLastException() {
        return lastException;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            return stream.read();
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return stream.read(buffer);
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        try {
            return stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }

    /** Clears this wrapper and puts it back in the pool so it can be reused later. */
    public void release() {
        lastException = null;
        // After release this wrapper has no stream and obtain may hand it to another caller, so
        // the releasing caller must not use it again.
        stream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return stream.skip(byteCount);
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }
}
