/*
 * Feedback screen with a back control in the title bar and a copy button.
 * FeedbackCopyClickListener does the copy button's work, and the screen's only title text is 反馈.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class FeedbackActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_screen);
		TextView titleTv = (TextView) findViewById(R.id.title_text);
		titleTv.setText("反馈");
		findViewById(R.id.title_left_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button copyButton = (Button) findViewById(R.id.copy_button);
		copyButton.setOnClickListener(new FeedbackCopyClickListener(this));
	}
	
	
}
