/*
 * Forwards a change to a mall row's check box to the adapter's CartListener. It passes the row
 * view, the position captured at bind time and id 0. The listener is read only when the event
 * fires.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;
import android.widget.CompoundButton;

class MallCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CartAdapter2 adapter;
    final View view;
    final int position;

    MallCheckListener(CartAdapter2 adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.listener.onMallCheckChange(view, position, 0,
                isChecked);
    }
}
