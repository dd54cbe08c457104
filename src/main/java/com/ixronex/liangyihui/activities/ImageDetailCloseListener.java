/*
 * Close button of the image detail screen; a click finishes the activity.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class ImageDetailCloseListener implements View.OnClickListener {
	final ImageDetailActivity activity;

	ImageDetailCloseListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
