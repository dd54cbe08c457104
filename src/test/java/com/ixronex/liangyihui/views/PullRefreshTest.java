/*
 * Drives PullToRefreshListView with synthetic touch gestures and counts onRefresh calls. pull
 * sends a down, ten evenly spaced moves and an up. A pull whose visible part doesn't clear the
 * header must not refresh. setRefreshing followed by onRefreshComplete must fire nothing. While a
 * refresh runs, further pulls are ignored until onRefreshComplete is called.
 */
package com.ixronex.liangyihui.views;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullRefreshTest {

    static class CountingListener implements PullRefresh.OnRefreshListener {
        int calls;

        @Override
        public void onRefresh(PullRefresh refreshView) {
            calls++;
        }
    }

    /**
     * Each move adds a tenth of the distance; a distance of 90 gives y = 19, 28 … 100, and the up
     * lands at 10 + distance. x stays at 100, so only vertical travel counts.
     */
    private static void pull(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    100, 10 + distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100,
                10 + distance, 0));
    }

    @Test
    public void pullPastHeaderRefreshesOnceUntilComplete() {
        Application app = RuntimeEnvironment.getApplication();
        PullToRefreshListView list = new PullToRefreshListView(app);
        // The view has no window, so it is measured and laid out by hand, giving it a 480 by 800
        // size before any touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        CountingListener listener = new CountingListener();
        list.setOnRefreshListener(listener);

        // Half the finger's distance shows; 60 dp of header must come into view.
        float header = 60 * app.getResources().getDisplayMetrics().density;
        // Pulling exactly one header height shows only half the header, so no refresh starts.
        pull(list, header);
        assertEquals(0, listener.calls);

        list.setRefreshing();
        list.onRefreshComplete();
        assertEquals(0, listener.calls);

        // Three header heights show 1.5 headers, more than the whole header, so one refresh
        // starts. The repeat pull, made while that refresh is still running, adds no call.
        pull(list, header * 3);
        assertEquals(1, listener.calls);
        pull(list, header * 3);
        assertEquals(1, listener.calls);

        // Only after onRefreshComplete can a pull start a new refresh.
        list.onRefreshComplete();
        pull(list, header * 3);
        assertEquals(2, listener.calls);
    }
}
