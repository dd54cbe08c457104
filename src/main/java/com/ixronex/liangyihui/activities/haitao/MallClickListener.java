/*
 * Forwards a tap on a mall row to the adapter's CartListener with the row view, the bind-time
 * position and id 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class MallClickListener implements View.OnClickListener {
    final CartAdapter2 adapter;
    final View view;
    final int position;

    MallClickListener(CartAdapter2 adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onMallClick(view, position, 0);
    }
}
