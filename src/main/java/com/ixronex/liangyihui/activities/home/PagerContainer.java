/*
 * Hosts a ViewPager it creates itself and forwards its own touch events to it after shifting them.
 * The constructor turns off child clipping on both the container and the pager, and a page-change
 * listener invalidates the container on every scroll step so pages drawn outside the pager get
 * repainted. onSizeChanged caches the container's centre, and onTouchEvent uses it together with
 * the point of the last ACTION_DOWN.
 */
package com.ixronex.liangyihui.activities.home;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a ViewPager narrower than itself, centred, with its neighbouring pages drawn beside it.
 * Touches anywhere in the container drive the pager.
 */
public class PagerContainer extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * Half the last measured size; it stays (0, 0) until the first onSizeChanged.
     */
    private final Point center = new Point();
    /**
     * Where the current gesture began; kept between events so every event of one gesture is
     * shifted by the same amount.
     */
    private final Point touchDown = new Point();

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, neighbouring pages drawn past the pager's edges would be cut off by this
        // container.
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        viewPager.addOnPageChangeListener(new RedrawPageListener(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.x = w / 2;
        center.y = h / 2;
    }

    /**
     * Moves each touch so it lands on the pager as if made over its centre.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDown.x = (int) ev.getX();
            touchDown.y = (int) ev.getY();
        }
        // Example: centre (200, 100) and a down at (50, 80) give an offset of (150, 20); a later
        // move at (30, 80) becomes (180, 100), a 20 px drag left from the centre.
        ev.offsetLocation(center.x - touchDown.x, center.y - touchDown.y);
        return viewPager.dispatchTouchEvent(ev);
    }

    private static class RedrawPageListener extends ViewPager.SimpleOnPageChangeListener {
        final PagerContainer container;

        RedrawPageListener(PagerContainer container) {
            this.container = container;
        }

        /** The neighbouring pages lie outside the pager's bounds, so the container redraws. */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            container.invalidate();
        }
    }
}
