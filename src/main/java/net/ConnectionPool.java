/*
 * Sets up a thread pool for network work, plus two package-visible maps keyed by any object: one
 * for HTTP connections and one as a general cache.
 */
package net;

import com.badlogic.gdx.utils.ObjectMap;

import java.net.HttpURLConnection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionPool {
	private final ThreadPoolExecutor executor;
    final ObjectMap<Object, HttpURLConnection> connections;
    final ObjectMap<Object, Object> cache;

    public ConnectionPool(int maxConnections) {
        final boolean unlimited = maxConnections == Integer.MAX_VALUE;
        // Integer.MAX_VALUE means no cap: there are no core threads, and a SynchronousQueue gives
        // each task an idle or new thread. Any other count, which must be at least 1, fixes the
        // pool size and queues extra tasks without bound.
        executor = new ThreadPoolExecutor(unlimited ? 0 : maxConnections, maxConnections,
                60L, TimeUnit.SECONDS,
                unlimited ? new SynchronousQueue<Runnable>() : new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    AtomicInteger counter = new AtomicInteger();
                    @Override
                    public Thread newThread(Runnable r) {
                        // Threads named NetThread0, NetThread1 and so on are daemons, so they
                        // never keep the JVM alive.
                        Thread t = new Thread(r, "NetThread" + counter.getAndIncrement());
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Even core threads exit after 60 idle seconds.
        executor.allowCoreThreadTimeOut(!unlimited);
        connections = new ObjectMap<Object, HttpURLConnection>();
        cache = new ObjectMap<Object, Object>();
    }
}
