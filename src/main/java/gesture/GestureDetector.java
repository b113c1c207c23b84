/*
 * Turns raw libGDX touch events for the first two pointers into gestures reported to a
 * GestureListener. These are taps with a running count, timer-driven long presses, pans, flings on
 * release, and pinch and zoom while both pointers are down. Each touch goes through touchDownAt,
 * then dragAt for every move, then touchUpAt; the int InputAdapter overrides just forward to
 * these. The tapping, panning, pinching and longPressFired flags carry state between those calls,
 * and VelocityTracker averages recent motion for pan deltas and fling speed.
 */
package gesture;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;

import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.TimeUtils;

public class GestureDetector extends InputAdapter {
    /**
     * Ring buffer of the last sampleSize movement deltas and their time gaps in nanoseconds, used
     * to estimate velocity.
     */
    static class VelocityTracker {
        int sampleSize = 10;
        float lastX, lastY;
        float deltaX, deltaY;
        long lastTime;
        int numSamples;
        float[] meanX = new float[sampleSize];
        float[] meanY = new float[sampleSize];
        long[] meanTime = new long[sampleSize];

        /**
         * Begins a new track at the touch point. Clearing the buffers matters because the averages
         * read the first min(sampleSize, numSamples) slots.
         */
        public void start(float x, float y, long timeStamp) {
            lastX = x;
            lastY = y;
            deltaX = 0;
            deltaY = 0;
            numSamples = 0;
            for (int i = 0; i < sampleSize; i++) {
                meanX[i] = 0;
                meanY[i] = 0;
                meanTime[i] = 0;
            }
            lastTime = timeStamp;
        }

        public void addSample(float x, float y, long timeStamp) {
            deltaX = x - lastX;
            deltaY = y - lastY;
            lastX = x;
            lastY = y;
            long deltaTime = timeStamp - lastTime;
            lastTime = timeStamp;
            // Writes wrap around, so after ten samples each new one overwrites the oldest slot and
            // all ten slots hold the latest deltas.
            int index = numSamples % sampleSize;
            meanX[index] = deltaX;
            meanY[index] = deltaY;
            meanTime[index] = deltaTime;
            numSamples++;
        }

        /**
         * Sums the first min(sampleSize, count) entries. Order does not matter, so once the buffer
         * has wrapped this averages the newest samples.
         */
        private float averageFloat(float[] array,int count) {
            float mean = 0;
            int samples = Math.min(sampleSize, count);
            for (int i = 0; i < samples; i++) {
                mean += array[i];
            }

            mean /= samples;
            return mean;
        }

        private long averageLong(long[] array, int count) {
            long mean = 0;
            int samples = Math.min(sampleSize, count);

            for (int i = 0; i < samples; i++) {
                mean += array[i];
            }

            // With no samples this returns 0, which makes the velocity getters return 0 before
            // they divide.
            if (samples == 0) return 0;
            mean = mean / samples;
            return mean;
        }

        /** @return the velocity in pixels per second */
        public float getVelocityX() {
            float meanX = averageFloat(this.meanX, numSamples);
            // The mean gap is converted from nanoseconds to seconds. For example, a mean dx of 8
            // px over 16,000,000 ns (0.016 s) gives 500 px/s.
            float meanTime = averageLong(this.meanTime, numSamples) / 1000000000.0f;
            if (meanTime == 0) return 0;
            return meanX / meanTime;
        }

        /** @return the velocity in pixels per second */
        public float getVelocityY() {
            float meanY = averageFloat(this.meanY, numSamples);
            float meanTime = averageLong(this.meanTime, numSamples) / 1000000000.0f;
            if (meanTime == 0) return 0;
            return meanY / meanTime;
        }
    }


    private boolean tapping;
    /**
     * Once true, dragAt and touchUpAt ignore the touch until the next first-pointer touch-down
     * clears it. cancel also sets it.
     */
    boolean longPressFired;

    private boolean panning;
    private boolean pinching;
    private final VelocityTracker velocityTracker = new VelocityTracker();

    Vector2 pointer1 = new Vector2();
    private final Vector2 pointer2 = new Vector2();
    /**
     * Pointer positions captured when a pinch starts. They are passed unchanged to pinch and give
     * zoom its initial distance.
     */
    private final Vector2 initialPointer1 = new Vector2();
    private final Vector2 initialPointer2 = new Vector2();
    /**
     * Half-extents of the tap rectangle, checked around the down point and around the previous
     * tap.
     */
    private float tapRectWidth;
    private float tapRectHeight;
    /**
     * Held in nanoseconds and compared with TimeUtils.nanoTime gaps between taps.
     */
    private long tapCountInterval;
    private float longPressDuration;
    private long maxFlingDelay;
    private int tapCount;
    private long lastTapTime;
    private float lastTapX;
    private float lastTapY;
    private int lastTapPointer;
    private int lastTapButton;
    /**
     * Event time of the latest pointer-0 touch-down, used for the fling time window. It is reset
     * to 0 after a tap or a touch-up.
     */
    private long touchDownTime;
    private float downX;
    private float downY;

    private final Timer.Task longPressTask = new Timer.Task() {
        @Override
        public void run() {
            // longPress fires at most once per touch. If the listener returns false,
            // longPressFired stays false and the touch continues as a tap or pan.
            if (!longPressFired) longPressFired = listener.longPress(pointer1.x,pointer1.y);
        }
    };

    final GestureListener listener;

    public interface GestureListener {
        boolean touchDown(float x, float y, int pointer, int button);

        boolean tap(float x, float y, int count, int button);

        boolean longPress(float x, float y);

        boolean fling(float velocityX, float velocityY, int button);

        boolean pan(float x, float y, float deltaX, float deltaY);

        boolean panStop(float x, float y, int pointer, int button);

        boolean zoom(float initialDistance, float distance);

        boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

        void pinchStop();
    }

    public static class GestureAdapter implements GestureListener {
        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            return false;
        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }

        @Override
        public void pinchStop() {

        }
    }

    public GestureDetector(float halfTapSquareSize, float tapCountInterval, float longPressDuration, float maxFlingDelay, GestureListener listener) {
        this(halfTapSquareSize, halfTapSquareSize, tapCountInterval, longPressDuration, maxFlingDelay, listener);
    }

    public GestureDetector(float halfTapSquareWidth, float halfTapSquareHeight,
      float tapCountInterval, float longPressDuration, float maxFlingDelay, GestureListener listener) {
        // Rejected here because the touch handlers call the listener directly.
        if (listener == null) throw new IllegalArgumentException("listener cannot be null.");
        this.tapRectWidth = halfTapSquareWidth;
        this.tapRectHeight = halfTapSquareHeight;
        // Seconds to nanoseconds, e.g. 0.4 becomes 400,000,000. longPressDuration stays in seconds
        // because it goes straight to Timer.schedule.
        this.tapCountInterval = (long)(tapCountInterval * 1000000000L);
        this.longPressDuration = longPressDuration;
        // The same seconds-to-nanoseconds conversion. A touch-up that comes later than this after
        // the touch-down reports no fling.
        this.maxFlingDelay = (long)(maxFlingDelay * 1000000000l);
        this.listener = listener;
    }

    private boolean isWithinTapRect (float x, float y, float centerX, float centerY) {
        // The comparison is strict. With a half-width of 20, the point must be less than 20 pixels
        // from the centre in x, and likewise in y.
        return Math.abs(x - centerX) < tapRectWidth && Math.abs(y - centerY) < tapRectHeight;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return dragAt(x, y, pointer);
    }

    /** Prevents any further notifications of the current touch. */
    public void cancel() {
        longPressTask.cancel();
        // Setting the flag, not just cancelling the timer, is what makes dragAt and touchUpAt
        // return false for the rest of this touch.
        longPressFired = true;
    }

    /** Returns whether a pan gesture is in progress. */
    public boolean isPanning() {
        return panning;
    }

    /** Resets this detector's tap, pan, fling and pending long-press state. */
    public void reset() {
        longPressTask.cancel();
        touchDownTime = 0;
        panning = false;
        tapping = false;
        velocityTracker.lastTime = 0;
    }

    public boolean touchDownAt(float x, float y, int pointer, int button) {
        // Only pointers 0 and 1 take part; any further fingers are ignored.
        if (pointer > 1) return false;

        if (pointer == 0) {
            pointer1.set(x, y);
            // Velocity tracking restarts on every pointer-0 down, timed with the input event's
            // time rather than the current clock.
            touchDownTime = Gdx.input.getCurrentEventTime();
            velocityTracker.start(x, y, touchDownTime);
            // Only a first finger with no second finger down starts a tap. Pointer 0 going down
            // while pointer 1 is held falls through to the pinch setup below.
            if (Gdx.input.isTouched(1) == false) {
                // First pointer has been pressed, start tracking
                tapping = true;

                pinching = false;
                longPressFired = false;
                downX = x;
                downY = y;
                // This avoids scheduling the task again while it is still pending from an earlier
                // touch.
                if (!longPressTask.isScheduled())
                    Timer.schedule(longPressTask, longPressDuration);

                return listener.touchDown(x, y, pointer, button);
            }
        } else {
            // Start pinch
            pointer2.set(x, y);
        }

        // Reached by a second finger, or by a first finger added while a second is held. Both
        // current positions become the pinch baseline, and any tap or long press is abandoned.
        tapping = false;
        pinching = true;
        initialPointer1.set(pointer1);
        initialPointer2.set(pointer2);
        longPressTask.cancel();
        return listener.touchDown(x, y, pointer, button);
    }

    public boolean dragAt(float x, float y, int pointer) {
        if (pointer > 1) return false;
        if (longPressFired) return false;
        (pointer == 0 ? pointer1 : pointer2).set(x, y);
        // During a pinch every move reports both pinch and zoom. For example, fingers that started
        // 100 px apart and are now 150 px apart give zoom(100, 150). No pan or velocity sample is
        // taken.
        if (pinching) {
            boolean result = false;
            if (listener != null) {
                result = listener.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
                result |=   listener.zoom(initialPointer1.dst(initialPointer2), pointer1.dst(pointer2));
            }
            return result;
        }
        velocityTracker.addSample(x, y, Gdx.input.getCurrentEventTime());
        // Leaving the tap rectangle around the down point makes this touch a pan for good and
        // stops the pending long press.
        if (tapping && !isWithinTapRect(x, y, downX, downY)) {
            longPressTask.cancel();
            tapping = false;
        }

        if (!tapping) {
            panning = true;
            // The deltas are the movement since the previous drag sample, not since the
            // touch-down.
            return listener.pan(x, y, velocityTracker.deltaX, velocityTracker.deltaY);
        }

        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return touchDownAt(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return touchUpAt(x, y, pointer, button);
    }

    public boolean touchUpAt(float x, float y, int pointer, int button) {
        if (pointer > 1) return false;

        // A finger lifted outside the tap rectangle is no longer a tap, even if no drag event
        // moved it there.
        if (tapping && !isWithinTapRect(x, y, downX, downY)) tapping = false;

        // panning is cleared before the early returns so it does not carry into the next touch,
        // except that the pinch-end branch below sets it again. wasPanning keeps the old value for
        // panStop.
        boolean wasPanning = panning;
        panning = false;

        longPressTask.cancel();
        // A fired long press consumes the whole touch, so no tap, pan stop or fling follows.
        if (longPressFired) return false;

        if (tapping) {
            // The count continues only for the same button and pointer, within tapCountInterval of
            // the last tap and inside the tap rectangle around it. For example, with a 0.4 s
            // interval, a second tap 0.2 s later at the same spot reports count 2, while one 0.5 s
            // later reports 1.
            if (lastTapButton != button || lastTapPointer != pointer || TimeUtils.nanoTime() - lastTapTime > tapCountInterval || !isWithinTapRect(x, y, lastTapX, lastTapY)) tapCount = 0;
            tapCount++;
            lastTapTime = TimeUtils.nanoTime();
            lastTapX = x;
            lastTapY = y;
            lastTapButton = button;
            lastTapPointer = pointer;
            touchDownTime = 0;
            return listener.tap(x, y, tapCount, button);
        }

        // Lifting one pinch finger ends the pinch and resumes panning with the remaining finger.
        // Velocity restarts at that finger's position so the pinch motion does not feed a later
        // fling.
        if (pinching) {
            // handle pinch end
            pinching = false;
            listener.pinchStop();
            panning = true;
            // we are in pan mode again, reset velocity tracker
            velocityTracker.start((pointer == 0 ? pointer2 : pointer1).x, (pointer == 0 ? pointer2 : pointer1).y, Gdx.input.getCurrentEventTime());
            return false;
        }

        boolean result = false;

        // panning was cleared above, so this is true exactly when a pan was in progress.
        if (wasPanning && !panning)
            result = listener.panStop(x, y, pointer, button);

        long timeStamp = Gdx.input.getCurrentEventTime();

        // A release that reaches this point is tested for a fling whether or not it panned, as
        // long as it comes within maxFlingDelay of the touch-down. The final position is added as
        // one more sample first.
        if (timeStamp - touchDownTime <= maxFlingDelay) {
            velocityTracker.addSample(x, y, timeStamp);
            // fling is placed first so it is still called when panStop has already returned true.
            result = listener.fling(velocityTracker.getVelocityX(), velocityTracker.getVelocityY(), button) || result;
        }

        touchDownTime = 0;
        return result;
    }
}
