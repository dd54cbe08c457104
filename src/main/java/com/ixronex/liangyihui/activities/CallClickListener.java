/*
 * Reads the number shown in the clicked button's tel_text view and starts the dial intent built
 * from it, from the sell fragment.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * Opens the dialer with the service number the call button shows.
 */
class CallClickListener implements View.OnClickListener {

    final SellFragment fragment;

    CallClickListener(SellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The listener must sit on the view that contains tel_text, because findViewById only
        // searches the clicked view and its children.
        TextView telText = (TextView) view.findViewById(R.id.tel_text);
        fragment.startActivity(IntentFactory.createDialIntent(telText.getText().toString()));
    }
}
