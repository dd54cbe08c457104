/*
 * Standalone product screen that shows the detail in a vertical pager with two pages, the main
 * goods page and a web page. onCreate reads the title, id and history flag from the intent, wires
 * the title bar, crouton, bottom bar and cart animation, then calls loadGoodsDetail. That method's
 * GoodsDetailLoader reports back through showGoodsDetail. Each successful result builds a new
 * GoodsPagerAdapter and binds the bottom bar; a null result shows the tappable error layout. A
 * CartManager listener keeps the title cart badge in sync from onCreate to onDestroy.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.widgets.GoodsBottomBar;
import com.ixronex.liangyihui.activities.widgets.GoodsTitleCart;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.base.helpers.LoginGuard;
import com.ixronex.liangyihui.base.helpers.ToastManager;
import com.ixronex.liangyihui.data.model.BrandInfo;
import com.ixronex.liangyihui.data.model.CartAddResult;
import com.ixronex.liangyihui.data.model.CartResponse;
import com.ixronex.liangyihui.data.model.GoodsDetail;
import com.ixronex.liangyihui.data.model.GoodsDetailResult;
import com.ixronex.liangyihui.loaders.GoodsDetailLoader;
import com.ixronex.liangyihui.managers.CartManager;
import com.ixronex.liangyihui.managers.UserSession;
import com.ixronex.liangyihui.provider.GoodsHistoryProvider;
import com.ixronex.liangyihui.utils.AsyncUtils;
import com.ixronex.liangyihui.utils.ViewAnimations;
import com.ixronex.liangyihui.views.CartPlayLayout;
import com.ixronex.liangyihui.views.VerticalGoodsViewPager;

public class GoodsDetailPagerActivity extends BaseActivity implements GoodsDetailLoader.GoodsDetailLoaderListener {
	private String title;
	private VerticalGoodsViewPager viewPager;
	private CartPlayLayout cartPlayLayout;
	private ViewGroup croutonLayout;
	private TextView croutonText;
	int goodsId;
	private View allLoadingView;
	private View emptyLayout;
	private View loadingLayout;
	CartManager cartManager;

	private GoodsBottomBar bottomBar;
	GoodsTitleCart titleCart;
	private boolean fromHistory;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		// A successful return from the title cart's login or cart screen, started with request
		// code 200, shows a prompt to continue.
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 200:
				ToastManager.getInstance().show("登录成功，请继续操作");
				break;
			}
			break;
		}

	}

	private CartPlayLayout.CartPlayCallback cartPlayCallback = new CartPlayLayout.CartPlayCallback() {

		@Override
		public void onPlayStart() {
			bottomBar.setAddEnabled(false);
		}

		@Override
		public void onPlayOver(CartAddResult result) {
			handleAddToCart(result);
		}
	};

	/**
	 * Initialisation requests from the bar are ignored here, because onCreate already starts the
	 * load.
	 */
	private GoodsBottomBar.GoodsBottomBarListener bottomBarListener = new GoodsBottomBar.GoodsBottomBarListener() {

		@Override
		public void onInitGoodsDetail() {
		}

		@Override
		public void onAddToCartFinish(CartAddResult result) {
			handleAddToCart(result);
		}
	};

	/**
	 * A null result shows a failure toast and re-enables adding; an unsuccessful result shows its
	 * message and re-enables adding. A success plays the animation toward the title cart and marks
	 * the bar sold out when stock is gone.
	 */
	private void handleAddToCart(CartAddResult result) {
		if (result == null) {
			ToastManager.getInstance().show("加入购物车失败，请重试");
			bottomBar.setAddEnabled(true);
		} else if (result.success) {
			cartPlayLayout.play(result.cartCount, result.expireSeconds, titleCart.getAnchor());
			if (!result.hasStock) {
				bottomBar.showSoldOut();
			}
		} else {
			ToastManager.getInstance().show(result.message);
			bottomBar.setAddEnabled(true);
		}
	}

	private CartManager.CartListener cartListener = new CartManager.CartListener() {
		@Override
		public void onCartChanged(int count) {
			titleCart.setCount(count, true);
		}

		@Override
		public void onCartLoaded(CartResponse result, boolean updateNeeded) {
		}
	};

	@Override
	public void showGoodsDetail(GoodsDetailResult result) {
		if (result == null) {
			allLoadingView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			// Each successful load writes the history: a visit from the history list refreshes its
			// entry, and any other visit adds one.
			if (fromHistory) {
				GoodsHistoryProvider.refreshHistory(this, result.goods);
			} else {
				GoodsHistoryProvider.addHistory(this, result.goods);
			}

			allLoadingView.setVisibility(View.GONE);
			// A new adapter is built from each result, so a retry replaces both pages.
			GoodsPagerAdapter adapter = new GoodsPagerAdapter(getSupportFragmentManager(), result.goods, result.brand, result.content);
			viewPager.setAdapter(adapter);
			cartPlayLayout.setCover(result.goods.getCover());
			bottomBar.bind(result.goods, result.soldOut);
		}
	}

	public void showCrouton(final String text) {
		croutonText.setText(text);
		// Only a hidden strip animates in and schedules a hide after 2500 ms; calls made while it
		// is visible only change the text.
		if (croutonLayout.getVisibility() != View.VISIBLE) {
			croutonLayout.setVisibility(View.VISIBLE);
			ViewAnimations.animateIn(croutonLayout);

			AsyncUtils.postDelayed(new Runnable() {

				@Override
				public void run() {
					croutonLayout.setVisibility(View.GONE);
				}
			}, 2500L);
		}
	}

	public void hideCrouton() {
		croutonLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the full-screen loading state, hides the error layout and starts a loader for goodsId;
	 * it runs at creation and whenever the error layout is tapped.
	 */
	public void loadGoodsDetail() {
		if (allLoadingView.getVisibility() != View.VISIBLE) {
			allLoadingView.setVisibility(View.VISIBLE);
		}
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		new GoodsDetailLoader(this, goodsId).execute(new Void[0]);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent intent = this.getIntent();
		this.title = intent.getStringExtra("title");
		// A missing id extra gives 0.
		this.goodsId = intent.getIntExtra("GOODS_ID_TAG", 0);
		fromHistory = intent.getBooleanExtra("key_from_history", false);
		setContentView(R.layout.goods_detail_pager_screen);
		findViewById(R.id.title_left_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cartManager = CartManager.getInstance();
		// Registered here and removed in onDestroy.
		cartManager.addListener(cartListener);

		viewPager = (VerticalGoodsViewPager) findViewById(R.id.pager);
		findViewById(R.id.title_right_layout).setVisibility(View.VISIBLE);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(TextUtils.isEmpty(title) ? getString(R.string.detail_title) : title);

		cartPlayLayout = (CartPlayLayout) findViewById(R.id.cart_play_layout);
		cartPlayLayout.setCartPlayCallback(cartPlayCallback);

		croutonLayout = (ViewGroup) findViewById(R.id.crouton_layout);
		croutonText = (TextView) findViewById(R.id.crouton_text);
		// The crouton opens the cart directly, while the title cart button below checks the login
		// first.
		croutonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsDetailPagerActivity.this, CartActivity.class);
				startActivity(intent);
			}
		});
		View titleCartView = findViewById(R.id.title_right_layout);
		titleCartView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GoodsDetailPagerActivity.this, CartActivity.class);
				UserSession session = UserSession.getInstance();
				if (!session.isLoggedIn()) {
					// For a logged-out user, the cart intent is passed to
					// LoginGuard.createLoginIntent, and the returned intent is started for result
					// with code 200.
					intent = LoginGuard.createLoginIntent(GoodsDetailPagerActivity.this, intent);
				}
				startActivityForResult(intent, 200);
			}
		});

		bottomBar = new GoodsBottomBar(findViewById(R.id.bottom_layout), bottomBarListener);
		titleCart = new GoodsTitleCart(titleCartView);

		allLoadingView = findViewById(R.id.all_loading_view);
		emptyLayout = findViewById(R.id.empty_layout);
		emptyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadGoodsDetail();
			}

		});
		loadingLayout = findViewById(R.id.loading_layout);
		loadGoodsDetail();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cartManager.removeListener(cartListener);
	}

	/**
	 * Supplies exactly two pages from one loaded result: position 0 is the main goods fragment
	 * with the detail, brand and extra info, and position 1 is the web fragment for the same
	 * goods.
	 */
	public static class GoodsPagerAdapter extends FragmentPagerAdapter {

		private GoodsDetail goodsDetail;
		private BrandInfo goodsInfo;
		private GoodsDetailResult.GoodsExtraInfo goodsExtra;

		public GoodsPagerAdapter(FragmentManager fm, GoodsDetail detail, BrandInfo detailInfo,
				GoodsDetailResult.GoodsExtraInfo detailExtra) {
			super(fm);
			this.goodsDetail = detail;
			this.goodsInfo = detailInfo;
			this.goodsExtra = detailExtra;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			if (position == 0) {
				fragment = GoodsMainFragment.newInstance(goodsDetail, goodsInfo, goodsExtra);
			} else if (position == 1) {
				fragment = GoodsWebFragment.newInstance(goodsDetail);
			} else {
				// Any other position lies outside the range set by getCount and raises a
				// RuntimeException.
				throw new RuntimeException();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

}
