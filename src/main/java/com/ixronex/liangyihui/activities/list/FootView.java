package com.ixronex.liangyihui.activities.list;

import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;

/**
 * Wraps a list footer: the whole view gets the click listener, and show switches it between
 * visible and gone, optionally changing its text.
 */
public class FootView {

	private View view;
	private TextView footText;

	public FootView(View v, View.OnClickListener listener) {
		this.view = v;
		this.view.setOnClickListener(listener);
		this.footText = (TextView) view.findViewById(R.id.foot_text);
	}

	public View getView() {
		return view;
	}

	public void show(boolean showFlag, int footTextResId) {
		if (showFlag) {
			view.setVisibility(View.VISIBLE);
			// A resource ID of 0 or less keeps the current text, so a caller can show the footer
			// without changing it.
			if (footTextResId > 0) {
				footText.setText(footTextResId);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
