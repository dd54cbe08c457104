/*
 * Reads the number from the tel_text child of the tapped view at tap time and starts the dial
 * intent built from it. The listener therefore has to sit on a view that contains tel_text.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * Opens the dialer with the service number the footer shows.
 */
class HomeTelClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeTelClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TextView telText = (TextView) view.findViewById(R.id.tel_text);
        fragment.startActivity(IntentFactory.createDialIntent(telText.getText().toString()));
    }
}
