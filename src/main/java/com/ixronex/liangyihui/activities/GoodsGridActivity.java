/*
 * Shows GoodsGridFragment as a full screen and turns the launching intent's extras into fragment
 * arguments: category, brand, sort, title and has_filter.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class GoodsGridActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_container);
		FragmentManager manager = getSupportFragmentManager();
		// A fragment restored after recreation is reused, and a new one with fresh arguments is
		// added only when none is found.
		GoodsGridFragment cf = (GoodsGridFragment) manager.findFragmentByTag("GOODS_LIST_TAG");
		if (cf == null) {
			cf = new GoodsGridFragment();
			Bundle bundle = new Bundle();
			Intent intent = getIntent();
			// The jump target carries the category as text; the fragment reads it as an int id.
			String cate = intent.getStringExtra("cate");
			// Examples: "12" becomes 12, while null, "" or "a1" become -1, so a missing or
			// non-numeric category reaches the fragment as -1.
			bundle.putInt("cate", TextUtils.isEmpty(cate) || !TextUtils.isDigitsOnly(cate) ? -1 : Integer.parseInt(cate));
			// brand defaults to 0 and has_filter to true when the intent leaves them out.
			bundle.putInt("brand", intent.getIntExtra("brand", 0));
			bundle.putString("sort", intent.getStringExtra("sort"));
			bundle.putString("title", intent.getStringExtra("title"));
			bundle.putBoolean("has_filter", intent.getBooleanExtra("has_filter", true));
			cf.setArguments(bundle);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.frag_container, cf, "GOODS_LIST_TAG");
			ft.commit();
		}
	}
}
