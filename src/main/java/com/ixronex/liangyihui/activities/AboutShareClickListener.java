/*
 * Click handler for the about screen that passes a fixed account string and the activity to
 * AppUtil.copyAndPrompt on every click.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.utils.AppUtil;

class AboutShareClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutShareClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtil.copyAndPrompt(activity, "sample_account");
	}
}
