/*
 * Starts one shared libGDX window on a daemon thread the first time a test needs GL, then posts
 * each piece of work to that window's render thread and blocks for its result. start() is
 * synchronized around the single readiness future, so later callers only wait on it. run() wraps
 * call() for work with no result.
 */
package testutil;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** One LWJGL3 window for the JVM's GL tests (under xvfb-run); work runs on its GL thread. */
public final class GL {
    /**
     * Completed from create(), once Gdx.app can take posted work; null until the first start().
     */
    private static CompletableFuture<Void> ready;

    private GL() {
    }

    private static synchronized void start() throws Exception {
        if (ready == null) {
            ready = new CompletableFuture<>();
            Thread thread = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(450, 800);
                config.setForegroundFPS(60);
                new Lwjgl3Application(new ApplicationAdapter() {
                    @Override
                    public void create() {
                        ready.complete(null);
                    }
                }, config);
            }, "gl");
            // Daemon, so the window's loop, which holds this thread, doesn't keep the JVM alive
            // after the tests end.
            thread.setDaemon(true);
            thread.start();
        }
        // If the window isn't up within 30 seconds, each caller gets the timeout.
        ready.get(30, TimeUnit.SECONDS);
    }

    /** Runs the work on the GL thread and returns its result. */
    public static <T> T call(Callable<T> work) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(60, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            // Unwraps the ExecutionException so tests see the exception the work itself threw.
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    public static void run(Runnable work) throws Exception {
        call(() -> {
            work.run();
            return null;
        });
    }
}
