/*
 * Drives page turns from a Handler. schedule posts one NextPageTask after the interval, the task
 * calls scrollOnce, and scrollOnce schedules the next one, so at most one post is pending while
 * auto-scroll is on. A touch down removes the pending post, and up or cancel schedules a fresh
 * one, so the full interval runs again after the finger lifts. Detaching removes the post and
 * attaching schedules again, both guarded by the autoScroll flag.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page every interval while auto-scroll is on. A touch holds
 * it; letting go starts the interval again.
 */
public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler();
    /**
     * One instance is posted and removed each time, so removeCallbacks always matches the task
     * that is queued.
     */
    private final Runnable scrollTask = new NextPageTask(this);
    /**
     * In milliseconds. A new value takes effect at the next schedule call, not for a post already
     * pending.
     */
    private long interval = 3000;
    private boolean autoScroll;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param interval milliseconds between page turns
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        // Clearing the flag also stops touch-up and onAttachedToWindow from scheduling again.
        handler.removeCallbacks(scrollTask);
    }

    private void schedule() {
        // Removing first keeps at most one task queued when schedule runs again before the last
        // post fires.
        handler.removeCallbacks(scrollTask);
        if (autoScroll) {
            handler.postDelayed(scrollTask, interval);
        }
    }

    /**
     * Turns one page forward; after the last page it goes back to the first.
     */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            int next = getCurrentItem() + 1;
            // With 4 pages, item 3 gives next 4, which is not below 4, so the pager wraps to 0
            // with a smooth scroll.
            setCurrentItem(next < adapter.getCount() ? next : 0, true);
        }
        // This runs even with no adapter or a single page, so the loop keeps going until
        // stopAutoScroll.
        schedule();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // This holds the pager still for the whole touch.
            handler.removeCallbacks(scrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        // Only the timer changes here. The event still reaches the pager, so swiping works as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No post may run after the view leaves the window, since the queued task holds this view.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if startAutoScroll was called and stopAutoScroll was not called after it.
        schedule();
    }

    private static class NextPageTask implements Runnable {
        final AutoScrollViewPager pager;

        NextPageTask(AutoScrollViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            pager.scrollOnce();
        }
    }
}
