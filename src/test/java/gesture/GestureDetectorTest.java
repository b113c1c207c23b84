/*
 * Drives GestureDetector by calling its touch methods directly and records each GestureListener
 * callback as its method name plus its arguments, in a list the tests compare in order. The
 * listener is a dynamic proxy that returns true from boolean methods. Event times come from a
 * proxied Gdx.input whose getCurrentEventTime returns the field time, so a test moves the clock
 * between touches; the detector is built and driven on the GL thread.
 */
package gesture;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import org.junit.Test;

import testutil.GL;

public class GestureDetectorTest {
    /**
     * Copy-on-write because callbacks are added on the GL thread while the test thread reads the
     * list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * The event time in nanoseconds reported to the detector; it starts at 0, so 500_000_000 below
     * is half a second.
     */
    private long time;

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** Timer.Task (the long press) needs Gdx.app: the shared GL window's. */
    private GestureDetector detector(float longPressSeconds) throws Exception {
        return GL.call(() -> new GestureDetector(20, 10, longPressSeconds, 10, proxy(GestureDetector.GestureListener.class, (p, m, a) -> {
            calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            // Boolean methods answer true; the others, such as pinchStop, get null.
            return m.getReturnType() == boolean.class ? true : null;
        })));
    }

    /** Runs the touches on the GL thread (the window resets Gdx.input every frame) with an input that reports the test's event time. */
    private void touch(Runnable touches) throws Exception {
        GL.run(() -> {
            Input input = Gdx.input;
            // time is boxed at each call, so a change to the field between touches reaches the
            // detector; every other Input method returns false.
            Gdx.input = proxy(Input.class, (p, m, a) -> m.getName().equals("getCurrentEventTime") ? (Object) time : (Object) false);
            try {
                touches.run();
            } finally {
                // Restored in finally, so the window's own input is back even if a touch throws.
                Gdx.input = input;
            }
        });
    }

    @Test
    public void reportsTapsWithTheirCount() throws Exception {
        GestureDetector detector = detector(60);
        touch(() -> {
            detector.touchDown(10, 10, 0, 0);
            // Moving 2 pixels before release still gives a tap, reported at the release point; the
            // second tap at the same time 0 gets count 2.
            detector.touchUp(12, 10, 0, 0);
            detector.touchDown(10, 10, 0, 0);
            detector.touchUp(10, 10, 0, 0);
        });
        assertEquals(List.of("touchDown[10.0, 10.0, 0, 0]", "tap[12.0, 10.0, 1, 0]",
                "touchDown[10.0, 10.0, 0, 0]", "tap[10.0, 10.0, 2, 0]"), calls);
    }

    @Test
    public void reportsPanThenFlingWithTheVelocity() throws Exception {
        GestureDetector detector = detector(60);
        touch(() -> {
            detector.touchDown(100, 100, 0, 0);
            time = 500_000_000L;
            detector.touchDragged(150, 100, 0);
            time = 1_000_000_000L;
            // The fling velocity comes out as 60: the 60 pixels moved since touchDown over the one
            // second since it.
            detector.touchUp(160, 100, 0, 0);
        });
        assertEquals(List.of("touchDown[100.0, 100.0, 0, 0]", "pan[150.0, 100.0, 50.0, 0.0]",
                "panStop[160.0, 100.0, 0, 0]", "fling[60.0, 0.0, 0]"), calls);
    }

    @Test
    public void reportsPinchAndZoomForTwoFingers() throws Exception {
        GestureDetector detector = detector(60);
        touch(() -> {
            detector.touchDown(0, 0, 0, 0);
            detector.touchDown(100, 0, 1, 0);
            // Only pointer 1 moves, so the distance goes from 100 to 200; pinch gets both initial
            // points and both current points, and zoom gets the initial and current distances.
            detector.touchDragged(200, 0, 1);
            detector.touchUp(200, 0, 1, 0);
        });
        assertEquals(List.of("touchDown[0.0, 0.0, 0, 0]", "touchDown[100.0, 0.0, 1, 0]",
                "pinch[(0.0,0.0), (100.0,0.0), (0.0,0.0), (200.0,0.0)]", "zoom[100.0, 200.0]", "pinchStop"), calls);
    }

    @Test
    public void reportsALongPressAndNoTapAfterIt() throws Exception {
        GestureDetector detector = detector(0.05f);
        touch(() -> detector.touchDown(5, 5, 0, 0));
        // Waits up to 5 seconds for the long-press timer, stopping as soon as two calls are
        // recorded.
        for (int i = 0; i < 500 && calls.size() < 2; i++) Thread.sleep(10);
        // Releasing after the long press must add no tap, so the list ends with longPress.
        touch(() -> detector.touchUp(5, 5, 0, 0));
        assertEquals(List.of("touchDown[5.0, 5.0, 0, 0]", "longPress[5.0, 5.0]"), calls);
    }
}
