/*
 * Reports a dot count set by setCount instead of the adapter's page count, so a looping banner
 * with many virtual pages shows one dot per real page.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ixronex.liangyihui.views.pagerindicator.CirclePageIndicator;

/**
 * Dots for a banner pager that loops over its pages: the dot count is set, not the adapter's.
 */
public class BannerIndicator extends CirclePageIndicator {

    private int count;

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        // The width depends on the count, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    protected int getCount() {
        return count;
    }
}
