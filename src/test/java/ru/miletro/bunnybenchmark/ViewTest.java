package ru.miletro.bunnybenchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A finger on the app's GL view, with the main looper's clock moved as time would pass. */
@RunWith(RobolectricTestRunner.class)
public class ViewTest {
    private View view;
    private long downTime;

    @Before
    public void startApp() throws Exception {
        view = TestApp.start().mView;
    }

    private void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
            downTime = now;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, properties.length, properties, coords,
                0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private List<String> received(String prefix) {
        List<String> calls = new ArrayList<>();
        for (String call : ShadowLib.calls)
            if (call.startsWith(prefix))
                calls.add(call);
        return calls;
    }

    @Test
    public void touchSendsDownMoveUpWithThePointer() {
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 30, 40);
        touch(MotionEvent.ACTION_UP, 30, 40);
        assertEquals(Arrays.asList("mouseDown 10.0 20.0", "mouseMove 30.0 40.0", "mouseUp 30.0 40.0"), received("mouse"));
    }

    @Test
    public void tapsAreSingleThenConfirmedOrDouble() {
        touch(MotionEvent.ACTION_DOWN, 50, 60);
        touch(MotionEvent.ACTION_UP, 50, 60);
        pass(ViewConfiguration.getDoubleTapTimeout() + 10);
        assertEquals(Arrays.asList("gestureSingleTapUp 50.0 60.0", "gestureSingleTapConfirmed 50.0 60.0"), received("gesture"));

        ShadowLib.calls.clear();
        touch(MotionEvent.ACTION_DOWN, 50, 60);
        touch(MotionEvent.ACTION_UP, 50, 60);
        pass(100);
        touch(MotionEvent.ACTION_DOWN, 52, 62);
        touch(MotionEvent.ACTION_UP, 52, 62);
        pass(ViewConfiguration.getDoubleTapTimeout() + 10);
        assertEquals(Arrays.asList("gestureSingleTapUp 50.0 60.0", "gestureDoubleTap 50.0 60.0"), received("gesture"));
    }

    @Test
    public void holdingIsALongPress() {
        touch(MotionEvent.ACTION_DOWN, 70, 80);
        pass(ViewConfiguration.getLongPressTimeout() + 10);
        touch(MotionEvent.ACTION_UP, 70, 80);
        assertEquals(Arrays.asList("gestureLongPress 70.0 80.0"), received("gesture"));
    }

    @Test
    public void flingGivesTheVelocitysAngleAndSpeed() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        for (int y = 150; y <= 300; y += 50) {
            pass(10);
            touch(MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(MotionEvent.ACTION_UP, 100, 300);
        List<String> flings = received("gestureFling");
        assertEquals(1, flings.size());
        String[] fling = flings.get(0).split(" ");
        assertEquals(Math.PI / 2, Float.parseFloat(fling[1]), 1e-3);
        assertTrue(Float.parseFloat(fling[2]) > ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity());
    }

    @Test
    public void pinchSendsFocusScaleAndTime() {
        touch(MotionEvent.ACTION_DOWN, 150, 400);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 400, 350, 400);
        pass(10);
        touch(MotionEvent.ACTION_MOVE, 100, 400, 400, 400);
        pass(10);
        touch(MotionEvent.ACTION_MOVE, 25, 400, 475, 400);
        List<String> scales = received("gestureScale");
        assertEquals("gestureScale 250.0 400.0 1.5 " + SystemClock.uptimeMillis(), scales.get(scales.size() - 1));
    }
}
