/*
 * Gives the pull-to-refresh container a plain ListView built from this view's layout attributes,
 * so list attributes written on this view also reach the inner list.
 */
package com.ixronex.liangyihui.views.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh.
 */
public class PullToRefreshListView extends PullRefresh<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }
}
