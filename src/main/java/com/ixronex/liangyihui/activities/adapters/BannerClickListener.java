/*
 * Click handler for a banner row: it passes the captured row view and position to the adapter's
 * childClickListener, with 0 as the third argument.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final HomeBlockAdapter adapter;
    final View view;
    final int position;

    BannerClickListener(HomeBlockAdapter adapter, View row, int position) {
        this.adapter = adapter;
        this.view = row;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.childClickListener.onChildAction(view, position, 0);
    }
}
