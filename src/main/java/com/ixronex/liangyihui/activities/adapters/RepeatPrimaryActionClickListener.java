package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

/**
 * Child click handler that, like PrimaryActionClickListener, reports the captured view and
 * position with code 0. The owner's childClickListener must be set.
 */
class RepeatPrimaryActionClickListener implements View.OnClickListener {

    final HomeBlockAdapter owner;
    final View view;
    final int position;

    RepeatPrimaryActionClickListener(HomeBlockAdapter owner, View view, int position) {
        super();
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.childClickListener.onChildClick(view, position, 0);
    }
}
