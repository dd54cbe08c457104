/*
 * Animates a view's layout height between two values on the main thread. startScroll prepares a
 * vertical Scroller run and the height bounds, and start posts this object to a main-looper
 * Handler. Each run steps the Scroller, applies the current height and posts itself again. When
 * the scroll ends, run sets the final height, clears the running flag and calls onFinished.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class HeightScroller implements Runnable {
    private Scroller scroller;
    private View view;
    private Handler handler;
    private int minHeight;
    private int maxHeight;
    private int targetHeight;
    private boolean running = false;

    public HeightScroller(View view) {
        this(view, new DecelerateInterpolator(view.getContext(), null));
    }

    public HeightScroller(View view, Interpolator interpolator) {
        super();
        handler = new Handler(Looper.getMainLooper());
        scroller = new Scroller(view.getContext(), interpolator);
        this.view = view;
    }

    public void onFinished(){}

    /**
     * Does nothing when the view or its layout params are missing; requestLayout makes the new
     * height take effect.
     */
    protected void setHeight(int height) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                view.requestLayout();
            }
        }
    }

    /**
     * Call this before start. For example, startScroll(100, 300, 250) moves y by +200 over 250 ms,
     * with minHeight 100, maxHeight 300 and targetHeight 300.
     */
    public void startScroll(int startY, int finalY, int duration) {
        scroller.startScroll(0, startY, 0, finalY - startY, duration);
        minHeight = Math.min(startY, finalY);
        maxHeight = Math.max(startY, finalY);
        targetHeight = finalY;
    }

    public void start() {
        running = true;
        handler.post(this);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Clamping keeps the applied height between the start and final values even if the
            // interpolator yields y outside them.
            if (y < minHeight) {
                y = minHeight;
            } else if (y > maxHeight) {
                y = maxHeight;
            }
            setHeight(y);
            handler.post(this);
        } else {
            running = false;
            // Applies the exact final height once the scroller reports it is done.
            setHeight(targetHeight);
            onFinished();
        }
    }
}
