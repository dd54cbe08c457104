/*
 * Click handler whose onClick does nothing, so taps on its view have no effect.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final HtPriceActivity activity;
	NoOpClickListener(HtPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}
}
