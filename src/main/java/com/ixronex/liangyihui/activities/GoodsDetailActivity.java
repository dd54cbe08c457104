/*
 * Hosts a single GoodsDetailFragment and serves its callbacks. On first creation the intent extras
 * are copied into the fragment's arguments. loadGoodsDetail runs a GoodsDetailLoader with this
 * activity as the listener, and showGoodsDetail hands the result to the fragment. The login and
 * cart screens are started for result with request code 200.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.helpers.LoginGuard;
import com.ixronex.liangyihui.data.model.GoodsDetailResult;
import com.ixronex.liangyihui.loaders.GoodsDetailLoader;
import com.ixronex.liangyihui.managers.UserSession;

public class GoodsDetailActivity extends BaseActivity implements GoodsDetailLoader.GoodsDetailLoaderListener,
		GoodsDetailFragment.GoodsDetailCallbacks {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_container);

		// The fragment manager restores the tagged fragment after recreation, so a new one is only
		// added when none exists yet, which avoids a second copy.
		if ((GoodsDetailFragment) getSupportFragmentManager().findFragmentByTag("GOODS_DETAIL_TAG") == null) {
			Bundle paramsBundle = new Bundle();
			Intent intent = getIntent();
			if (intent.hasExtra("key_goods_detail")) {
				paramsBundle.putSerializable("key_goods_detail",
						intent.getSerializableExtra("key_goods_detail"));
			}
			// The id is copied only when present; the fragment reads it only when no serialized
			// detail was passed.
			if (intent.hasExtra("key_goods_id")) {
				paramsBundle.putInt("key_goods_id",
						intent.getIntExtra("key_goods_id", 0));
			}
			paramsBundle.putBoolean("key_from_history",
					intent.getBooleanExtra("key_from_history", false));
			GoodsDetailFragment fragment = new GoodsDetailFragment();
			fragment.setArguments(paramsBundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.frag_container, fragment,
					"GOODS_DETAIL_TAG");
			transaction.commit();
		}
	}

	@Override
	public void requireLogin() {
		Intent loginIntent = LoginGuard.createLoginIntent(this, null);
		startActivityForResult(loginIntent, 200);
	}


	@Override
	public void loadGoodsDetail(int id) {
		new GoodsDetailLoader(this, id).execute(new Void[0]);
	}


	@Override
	public void showGoodsDetail(GoodsDetailResult result) {
		GoodsDetailFragment fragment = (GoodsDetailFragment) getSupportFragmentManager()
				.findFragmentByTag("GOODS_DETAIL_TAG");
		// The fragment may be gone by the time the loader finishes, and the result is then
		// dropped.
		if(fragment != null){
			fragment.showGoodsDetail(result);
		}
	}

	@Override
	public void openCart() {
		Intent intent = new Intent();
		intent.setClass(this, CartActivity.class);

		UserSession session = UserSession.getInstance();
		// For a logged-out user, the cart intent is passed to LoginGuard.createLoginIntent and the
		// returned intent is started instead.
		if (!session.isLoggedIn()) {
			intent = LoginGuard.createLoginIntent(this, intent);
		}

		startActivityForResult(intent, 200);
	}

}
