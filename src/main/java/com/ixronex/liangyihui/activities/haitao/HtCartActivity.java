/*
 * Hosts the cart fragment under the tag "CART_TAG" beneath a title bar whose right button reads 编辑
 * or 完成. onSwitched flips that label, and refreshCartFragment finds the fragment by the same tag
 * and calls its confirm hook. onCreate adds the fragment only when the fragment manager does not
 * already hold one.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.HtCartFragment;
import com.ixronex.liangyihui.activities.a.DialogListener;
import com.ixronex.liangyihui.activities.a.SwitchListener;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class HtCartActivity extends BaseActivity implements SwitchListener {

	private View rightLayout;
	private TextView rightButton;

	/**
	 * Uses the same "CART_TAG" lookup as onCreate, so it reaches whichever fragment instance is
	 * currently attached.
	 */
	final void refreshCartFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"CART_TAG");
		// Only a fragment that is found and is visible is asked to confirm; a fragment lacking
		// DialogListener is left alone.
		if (fragment != null && fragment.isVisible()) {
			if (fragment instanceof DialogListener) {
				((DialogListener) fragment).onConfirm();
			}
		}
	}

	@Override
	public void onSwitched(boolean showEdit) {
		// true means edit mode is on, so the button offers 完成 to finish; false shows 编辑 to enter
		// edit mode.
		if (showEdit) {
			rightButton.setText("完成");
		} else {
			rightButton.setText("编辑");
		}
	}

	@Override
	public boolean shouldRegisterReceiver() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_frag_container);
		findViewById(R.id.title_left_layout).setOnClickListener(
				new CloseClickListener(this));
		rightLayout = findViewById(R.id.title_right_layout);
		rightButton = (TextView) findViewById(R.id.title_right_button);
		rightLayout.setOnClickListener(new ActionClickListener(this));
		// The cast assumes anything stored under "CART_TAG" is an HtCartFragment.
		HtCartFragment fragment = (HtCartFragment) getSupportFragmentManager()
				.findFragmentByTag("CART_TAG");
		// After the activity is recreated, the restored fragment is found here and reused, so a
		// second copy is not added into the container.
		if (fragment == null) {
			fragment = new HtCartFragment();
			Bundle args = new Bundle();
			args.putBoolean("from_tab", false);
			android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.frag_container, fragment, "CART_TAG");
			ft.commit();
		}
	}
}
