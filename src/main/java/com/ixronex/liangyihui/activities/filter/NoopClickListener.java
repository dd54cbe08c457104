/*
 * Consumes clicks without doing anything, so a view with this listener takes taps itself.
 */
package com.ixronex.liangyihui.activities.filter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final FilterPanel panel;

    NoopClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

    }

}
