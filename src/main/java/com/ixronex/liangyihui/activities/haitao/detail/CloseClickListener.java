/*
 * Close-button handler that hides the SpecChooser panel through dismiss, which also resets the
 * current choice.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SpecChooser host;

	CloseClickListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.dismiss();
	}
}
