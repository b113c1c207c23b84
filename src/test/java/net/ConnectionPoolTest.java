package net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConnectionPoolTest {

    @Test
    public void startsWithNoConnectionsAndAnEmptyCache() {
        ConnectionPool pool = new ConnectionPool(Integer.MAX_VALUE);
        assertEquals(0, pool.connections.size);
        assertEquals(0, pool.cache.size);
    }
}
