/*
 * Hosts CartPagerFragment as a screen of its own and answers true to shouldRegisterReceiver.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class CartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_container);
		FragmentManager manager = getSupportFragmentManager();
		// After recreation the fragment manager restores the tagged fragment, so the code looks it
		// up first and adds a new one only when none is found. This keeps a single cart fragment
		// in the container.
		CartPagerFragment cf = (CartPagerFragment) manager.findFragmentByTag("CART_TAG");
		if (cf == null) {
			cf = new CartPagerFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("from_tab", false);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.frag_container,
					cf, "CART_TAG");
			ft.commit();
		}
	}

	@Override
	public boolean shouldRegisterReceiver() {
		return true;
	}
}
