/*
 * Puts a StaggeredGridView inside the pull-to-refresh container. The grid is built from the same
 * layout attributes as this view, so column settings written in the layout reach it. The
 * container's top-of-content and last-item checks apply to it according to the view types it
 * extends.
 */
package com.ixronex.liangyihui.views.pull;

import android.content.Context;
import android.util.AttributeSet;

import com.etsy.android.grid.StaggeredGridView;

/**
 * A StaggeredGridView with pull-to-refresh; the layout's column attributes go to the grid.
 */
public class PullToRefreshStaggeredGridView extends PullRefresh<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new StaggeredGridView(context, attrs);
    }
}
