/*
 * Reads the number shown in the clicked row's tel_text view and starts the dial intent that
 * IntentFactory builds from it, from the about activity.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * Opens the dialer with the service number the phone row shows.
 */
class AboutCallClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCallClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The listener must be set on the row that contains tel_text, because findViewById only
        // searches the clicked view and its children.
        TextView telText = (TextView) view.findViewById(R.id.tel_text);
        activity.startActivity(IntentFactory.createDialIntent(telText.getText().toString()));
    }
}
