package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

/**
 * Child click handler that reports the captured view and position to the owner's
 * childClickListener with code 3. That listener must be set before any click.
 */
class QuaternaryActionClickListener implements View.OnClickListener {

    final HomeBlockAdapter owner;
    final View view;
    final int position;

    QuaternaryActionClickListener(HomeBlockAdapter owner, View view, int position) {
        super();
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.childClickListener.onChildClick(view, position, 3);
    }
}
