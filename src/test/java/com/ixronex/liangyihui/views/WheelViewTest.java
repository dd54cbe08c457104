/*
 * Checks that WheelView settles on the nearest item after a drag and release and reports that item
 * once through OnItemSelectedListener. It also checks that a drag beyond the list stops on the
 * last item. setUpWheel builds a six-item wheel 300 px wide at its own measured height. dragUp
 * sends a down, one move and an up at mid-height. It then runs the main looper until a new
 * selection arrives or about three seconds pass. The tests take the item height to be a fifth of
 * the view height.
 */
package com.ixronex.liangyihui.views;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixronex.liangyihui.views.wheel.ArrayWheelAdapter;
import com.ixronex.liangyihui.views.wheel.OnItemSelectedListener;
import com.ixronex.liangyihui.views.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    static class Selections implements OnItemSelectedListener {
        final List<Integer> indices = new ArrayList<Integer>();

        @Override
        public void onItemSelected(int index) {
            indices.add(index);
        }
    }

    private WheelView wheel;
    private Selections selections;

    private void setUpWheel() {
        Application app = RuntimeEnvironment.getApplication();
        wheel = new WheelView(app);
        wheel.setAdapter(new ArrayWheelAdapter<String>(
                Arrays.asList("请选择", "北京", "上海", "广东", "浙江", "江苏")));
        selections = new Selections();
        wheel.setOnItemSelectedListener(selections);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
    }

    /** Drags the items up by the given pixels, lets go and waits for the wheel to settle. */
    private void dragUp(float pixels) throws InterruptedException {
        int before = selections.indices.size();
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150,
                y - pixels, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150,
                y - pixels, 0));
        // Up to 300 rounds of a 10 ms sleep and a looper idle let the settle animation run in real
        // time. The loop stops at the first new selection, so each drag is expected to report
        // once.
        for (int i = 0; i < 300 && selections.indices.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void dragSettlesOnNearestItem() throws InterruptedException {
        setUpWheel();
        float itemHeight = wheel.getHeight() / 5f;
        // Moving 2.4 rows up from item 0 rounds to item 2.
        dragUp(itemHeight * 2.4f);
        assertEquals(Arrays.asList(2), selections.indices);

        // Back down by 1.6 items from item 2 rests on item 0.
        dragUp(-itemHeight * 1.6f);
        assertEquals(Arrays.asList(2, 0), selections.indices);
    }

    @Test
    public void dragPastTheEndStopsOnLastItem() throws InterruptedException {
        setUpWheel();
        wheel.setCurrentItem(4);
        // setCurrentItem(4) reports 4 itself, which is why the list starts with 4. Three view
        // heights is 15 rows, far past the last item, yet the wheel must stop at index 5.
        dragUp(wheel.getHeight() * 3);
        assertEquals(Arrays.asList(4, 5), selections.indices);
    }
}
