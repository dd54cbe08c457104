/*
 * Shows GoodsAlbumFragment as a full screen and passes the alias, title, sort and has_filter
 * extras from the launching intent on as the fragment's arguments.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class GoodsAlbumActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_container);
		FragmentManager manager = getSupportFragmentManager();
		// A fragment restored after recreation is reused, so arguments are built from the intent
		// only on a fresh start.
		GoodsAlbumFragment cf = (GoodsAlbumFragment) manager.findFragmentByTag("GOODS_LIST_TAG");
		if (cf == null) {
			cf = new GoodsAlbumFragment();
			Bundle bundle = new Bundle();
			Intent intent = getIntent();
			bundle.putString("alias", intent.getStringExtra("alias"));
			bundle.putString("title", intent.getStringExtra("title"));
			bundle.putString("sort", intent.getStringExtra("sort"));
			// has_filter defaults to true when the caller leaves it out, and missing string extras
			// are passed on as null.
			bundle.putBoolean("has_filter", intent.getBooleanExtra("has_filter", true));
			cf.setArguments(bundle);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.frag_container, cf, "GOODS_LIST_TAG");
			ft.commit();
		}
	}
}
