/*
 * Shows one product's detail screen: a title bar with a cart badge, a scrollable detail panel, a
 * bottom add-to-cart bar and an add-to-cart animation layer. The arguments carry either a preview
 * GoodsDetail, shown at once in onActivityCreated, or only an id. showContent then asks the host,
 * through GoodsDetailCallbacks, to load the full detail, which comes back through showGoodsDetail.
 * The loaded flag keeps one load outstanding at a time and is cleared when a result arrives. A
 * CartManager listener, held from onCreate to onDestroy, keeps the badge count current.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.widgets.GoodsBottomBar;
import com.ixronex.liangyihui.activities.widgets.GoodsDetailPanel;
import com.ixronex.liangyihui.activities.widgets.GoodsTitleCart;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.base.helpers.ToastManager;
import com.ixronex.liangyihui.data.model.BrandInfo;
import com.ixronex.liangyihui.data.model.CartAddResult;
import com.ixronex.liangyihui.data.model.CartResponse;
import com.ixronex.liangyihui.data.model.GoodsDetail;
import com.ixronex.liangyihui.data.model.GoodsDetailResult;
import com.ixronex.liangyihui.managers.CartManager;
import com.ixronex.liangyihui.provider.GoodsHistoryProvider;
import com.ixronex.liangyihui.utils.AsyncUtils;
import com.ixronex.liangyihui.utils.ViewAnimations;
import com.ixronex.liangyihui.views.CartPlayLayout;
import com.ixronex.liangyihui.views.pull.PullToRefreshScrollView;

public class GoodsDetailFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

		View root = layoutInflater.inflate(R.layout.goods_detail_screen, container, false);
		// title
		root.findViewById(R.id.title_right_layout).setVisibility(View.VISIBLE);
		TextView textview = (TextView) root.findViewById(R.id.title_text);
		// Uses the "title" argument when it is non-empty, and otherwise the default detail title.
		textview.setText(TextUtils.isEmpty(titleText) ? getString(R.string.detail_title) : titleText);

		root.findViewById(R.id.title_left_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity activity = m();
				if (activity != null) {
					activity.finish();
				}

			}
		});

		croutonLayout = (ViewGroup) root.findViewById(R.id.crouton_layout);
		croutonText = (TextView) root.findViewById(R.id.crouton_text);
		// Both the crouton strip and the title cart button call the host's openCart.
		croutonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callbacks.openCart();
			}
		});

		View cartView = root.findViewById(R.id.title_right_layout);
		cartView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callbacks.openCart();
			}
		});
		cartPlayLayout = (CartPlayLayout) root.findViewById(R.id.cart_play_layout);
		cartPlayLayout.setCartPlayCallback(cartPlayCallback);

		// bottom bar
		bottomBar = new GoodsBottomBar(root.findViewById(R.id.bottom_layout), bottomBarListener);
		titleCart = new GoodsTitleCart(cartView);
		allLoadingView = root.findViewById(R.id.all_loading_view);
		emptyLayout = root.findViewById(R.id.empty_layout);
		// Tapping the error layout retries the load without putting the panel into its refreshing
		// state.
		emptyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showContent(false);
			}

		});
		
		loadingLayout = root.findViewById(R.id.loading_layout);
		return root;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode){
		// -1 is Activity.RESULT_OK, and 200 matches the request code the host uses for the login
		// and cart screens, so a successful return shows a prompt to carry on.
		case -1:
			switch(requestCode){
			case 200:
				ToastManager.getInstance().show("登录成功，请继续操作");
				break;
			}
			break;
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host activity implements
		// GoodsDetailCallbacks.
		callbacks = (GoodsDetailCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// A serialized GoodsDetail takes precedence and supplies the id; otherwise key_goods_id is
		// read, which gives 0 if absent.
		if (bundle.get("key_goods_detail") != null) {
			goodsDetail = (GoodsDetail) getArguments().getSerializable("key_goods_detail");
			goodsId = goodsDetail.id;
		} else {
			goodsId = bundle.getInt("key_goods_id");
		}
		titleText = bundle.getString("title");
		fromHistory = bundle.getBoolean("key_from_history");
		cartManager = CartManager.getInstance();
		// Registered here and removed in onDestroy, so the badge follows cart changes for the
		// fragment's whole life.
		cartManager.addListener(cartListener);
	}


	/********************************/
	/*    O -  Object         */
	/*******************************/

	private String titleText;
	GoodsBottomBar bottomBar;
	private CartPlayLayout cartPlayLayout;
	GoodsDetail goodsDetail;
	GoodsDetailCallbacks callbacks;
	private GoodsDetailPanel detailPanel;
	private ViewGroup croutonLayout;
	private TextView croutonText;
	/**
	 * True from the moment a load is requested until showGoodsDetail receives a result, so
	 * repeated triggers do not start parallel loads.
	 */
	private boolean loaded;
	CartManager cartManager;
	private boolean fromHistory;
	/**
	 * Ensures the visit is written to the history at most once per fragment instance, even across
	 * reloads.
	 */
	private boolean historyRecorded = false;


	/**
	 * Implemented by the host activity. Because loaded stays true until showGoodsDetail is called,
	 * the host must answer each loadGoodsDetail call for later loads to run.
	 */
	public interface GoodsDetailCallbacks {
		void loadGoodsDetail(final int id);

		void openCart();

		void requireLogin();
	}

	private int goodsId;
	private View allLoadingView;
	private View emptyLayout;
	GoodsTitleCart titleCart;
	private View loadingLayout;

	/********************************/
	/*    L -  Listener                */
	/*******************************/

	private CartManager.CartListener cartListener = new CartManager.CartListener() {
		@Override
		public void onCartChanged(int count) {
			titleCart.setCount(count, true);
		}

		@Override
		public void onCartLoaded(CartResponse result, boolean updateNeeded) {
		}
	};

	/**
	 * onPlayStart disables the add button for the animation, and the result handed to onPlayOver
	 * is processed like a direct add.
	 */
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
	 * A null result shows a failure toast and re-enables the add button. An unsuccessful result
	 * shows its own message and re-enables the button. A success plays the animation toward the
	 * title cart with the new count and expiry, and switches the bar to sold out when no stock
	 * remains.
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

	private GoodsBottomBar.GoodsBottomBarListener bottomBarListener = new GoodsBottomBar.GoodsBottomBarListener() {

		@Override
		public void onInitGoodsDetail() {
			showContent(false);
		}

		@Override
		public void onAddToCartFinish(CartAddResult result) {
			handleAddToCart(result);
		}
	};
	/**
	 * A pull on the panel reloads with the panel's refreshing state shown.
	 */
	private GoodsDetailPanel.GoodsDetailPanelListener panelListener = new GoodsDetailPanel.GoodsDetailPanelListener() {

		@Override
		public void onLoadGoodsInfo() {
			showContent(true);
		}
	};

	private BrandInfo goodsInfo;
	private GoodsDetailResult.GoodsExtra goodsExtra;

	/**
	 * clean is true only for panel pulls. When a preview or earlier result exists, the load runs
	 * behind the visible content; otherwise the full-screen loading overlay is shown and the error
	 * layout hidden.
	 */
	private void showContent(boolean clean) {
		if (clean) {
			detailPanel.showRefreshing();
		}
		if (!loaded) {
			loaded = true;
			int id = goodsId;
			if (goodsDetail != null) {
				id = goodsDetail.id;
			} else {
				if (allLoadingView.getVisibility() != View.VISIBLE) {
					allLoadingView.setVisibility(View.VISIBLE);
				}
				loadingLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
			callbacks.loadGoodsDetail(id);
		}
	}

	public void hideCrouton() {
		croutonLayout.setVisibility(View.GONE);
	}

	public void showCrouton(final String text) {
		croutonText.setText(text);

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

	public void showGoodsDetail(GoodsDetailResult result) {
		// Cleared first so that a later trigger can load again, whether or not this result failed.
		loaded = false;
		if (result == null) {
			// With nothing on screen, a failure shows the tappable error layout; with content
			// already shown, only a toast appears.
			if (goodsDetail == null) {
				allLoadingView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				ToastManager.getInstance().show("加载失败");
			}
		} else {
			if (!historyRecorded) {
				// Visits opened from the history list refresh their entry; other visits add a new
				// one.
				if (fromHistory) {
					GoodsHistoryProvider.refreshHistory(getActivity(), result.goods);
				} else {
					GoodsHistoryProvider.addHistory(getActivity(), result.goods);
				}
				historyRecorded = true;
			}
			// Without a preview, onActivityCreated never set the cover, so it is set here from the
			// result.
			if (goodsDetail == null) {
				cartPlayLayout.setCover(result.goods.getCover());
			}
			detailPanel.finishRefresh();
			detailPanel.showContent(result.content);

			// The panel shows the goods only the first time; later results just replace the stored
			// detail, which is used for the next id and for the bottom bar.
			if (goodsDetail == null) {
				goodsDetail = result.goods;
				detailPanel.showGoods(goodsDetail);
			} else {
				goodsDetail = result.goods;
			}
			// The brand and extra sections are filled once, from the first result that carries
			// them.
			if (goodsInfo == null && result.brand != null) {
				goodsInfo = result.brand;
				detailPanel.showBrand(goodsInfo, null);
			}
			if (goodsExtra == null && result.extra != null) {
				goodsExtra = result.extra;
				detailPanel.showExtra(goodsExtra);
			}
			allLoadingView.setVisibility(View.GONE);

			bottomBar.bind(goodsDetail, result.soldOut);
		}
	}

	/********************************/
	/*        Life Cycle           */
	/*******************************/

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here because it needs getView(), which exists only after onCreateView.
		detailPanel = new GoodsDetailPanel(getActivity(),
				(PullToRefreshScrollView) getView().findViewById(R.id.pull_scroll_view), panelListener);
		if (goodsDetail != null) {

			detailPanel.showGoods(goodsDetail);
			// The preview has only a brand summary; the full brand is shown later from the result.
			detailPanel.showBrand(null, goodsDetail.brandSummary);
			cartPlayLayout.setCover(goodsDetail.getCover());

			bottomBar.bind(goodsDetail, false);
		}
		// Seeds the badge with the current count before any change event, then starts the first
		// load.
		titleCart.setCount(cartManager.getItemCount(), true);
		showContent(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.PageTracker.trackPageStart("goods_detail");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.PageTracker.trackPageEnd("goods_detail");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cartManager.removeListener(cartListener);
	}
}
