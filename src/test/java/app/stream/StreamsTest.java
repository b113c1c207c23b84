/*
 * Checks three input-stream wrappers through direct reads: one that enforces an expected length,
 * one limited by mark, and a pooled one that keeps the last failure.
 */
package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class StreamsTest {

    @Test
    public void expectedLengthFailsAStreamThatEndsEarly() throws IOException {
        // Seven bytes behind an expected length of ten: the first read returns all 7, and only the
        // read that meets the end throws, naming both counts.
        InputStream in = ExpectedLengthInputStream.wrap(new ByteArrayInputStream(new byte[7]), 10);
        assertEquals(7, in.read(new byte[20]));
        IOException e = assertThrows(IOException.class, () -> in.read(new byte[20]));
        assertEquals("Failed to read all expected data, expected: 10, but read: 7", e.getMessage());
    }

    @Test
    public void markLimitStopsReadingAtTheLimitUntilReset() throws IOException {
        MarkLimitInputStream in = new MarkLimitInputStream(new ByteArrayInputStream(new byte[10]));
        // After mark(3), a read asking for 20 gets 3 and the next read reports end; reset lifts
        // the limit and rereads all 10 bytes from the start.
        in.mark(3);
        assertEquals(3, in.read(new byte[20], 0, 20));
        assertEquals(-1, in.read());
        in.reset();
        assertEquals(10, in.read(new byte[20], 0, 20));
    }

    @Test
    public void pooledStreamKeepsTheExceptionOfAFailedRead() {
        IOException failure = new IOException("disk");
        PooledInputStream in = PooledInputStream.obtain(new InputStream() {
            public int read() throws IOException { throw failure; }
        });
        assertSame(failure, assertThrows(IOException.class, in::read));
        assertSame(failure, in.getLastException());
        // After release, a newly obtained stream reports no last exception, whether or not the
        // pool hands back the same object.
        in.release();
        assertNull(PooledInputStream.obtain(new ByteArrayInputStream(new byte[1])).getLastException());
    }
}
