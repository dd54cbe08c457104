/*
 * Click handler on the chooser's top view, so a tap there dismisses the panel and resets its
 * choice.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final SpecChooser host;

	DismissClickListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.dismiss();
	}
}
