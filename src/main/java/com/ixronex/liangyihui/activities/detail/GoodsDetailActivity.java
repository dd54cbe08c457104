/*
 * Shows one goods item's detail. onCreate reads the goods ID, the history flag and an optional
 * image size from the intent, then builds the list header, the bottom buy panel and the click
 * listeners, and only then starts LoadDetailTask. A successful load stores the goods in a
 * package-visible field, which the contact, share and buy listeners read, and binds it to the
 * header and the panel. Buying ends in the checkout onResult, which opens the order detail screen.
 * Sharing ends in the share-images onResult, which renders a card and sends it to WeChat.
 */
package com.ixronex.liangyihui.activities.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.OrderDetailActivity;
import com.ixronex.liangyihui.activities.adapters.GoodsListAdapter2;
import com.ixronex.liangyihui.activities.list.GoodsBuyPanel;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.ImageSize;
import com.ixronex.liangyihui.model.OrderConfirm;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.provider.CartGoodsProvider;
import com.ixronex.liangyihui.tasks.CheckoutOrderTask;
import com.ixronex.liangyihui.tasks.LoadDetailTask;
import com.ixronex.liangyihui.tasks.ShareImagesTask;
import com.ixronex.liangyihui.utils.ShareCardHelper;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

public class GoodsDetailActivity extends BaseActivity implements
		CheckoutOrderTask.Callback, LoadDetailTask.ResultListener,
		ShareImagesTask.Callback {

	private int goodsId;
	private boolean fromHistory;
	private ListView listView;
	private GoodsListAdapter2 adapter;
	private GoodsDetailView headerHolder;
	private GoodsBuyPanel bottomBar;

	/**
	 * Stays null until a detail load succeeds; ContactClickListener and ShareClickListener ignore
	 * clicks while it is null.
	 */
	ProductDetailResponse.ProductDetail goods;
	ShareCardHelper shareHelper;

	@Override
	public void onResult(ProductDetailResponse.ProductDetail productDetail,OrderConfirm result) {
		if (null == result) {
			ToastHelper.getInstance().showToast("下单失败，请重试！");
		}
		else if(!result.success) {
			ToastHelper.getInstance().showToast(result.message);
		}
		else {
			try {
				CartGoodsProvider.saveGoods(this, productDetail);
			} catch (Exception e) {}
			
			Intent it = new Intent();
			it.setClass(GoodsDetailActivity.this, OrderDetailActivity.class);
			it.putExtra("order_entry", result);
			startActivity(it);
		}
	}

	@Override
	public void onResult(ProductDetailResponse result) {
		if (null == result) {
			ToastHelper.getInstance().showToast("加载失败");
		} else if (!result.success) {
			ToastHelper.getInstance().showToast(result.message);
		} else {
			goods = result.goods;
			headerHolder.bindGoods(result.goods);
			bottomBar.bind(result.goods, result.inCart);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing ID extra gives 0, and that 0 is still sent to LoadDetailTask.
		goodsId = intent.getIntExtra("key_goods_id", 0);
		fromHistory = intent.getBooleanExtra("key_from_history", false);
		// This is null when the intent has no image size extra, and it is handed to
		// GoodsDetailView as is.
		ImageSize defaultImageSize = (ImageSize) intent.getSerializableExtra("key_image_size");

		setContentView(R.layout.goods_detail_screen_v2);
		shareHelper = new ShareCardHelper(this);

		findViewById(R.id.back_icon).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.share_icon).setOnClickListener(
				new ShareClickListener(this));
		listView = (ListView) findViewById(R.id.list);
		listView.setHeaderDividersEnabled(false);
		View header = View.inflate(this,
				R.layout.goods_detail_list_header, null);
		// The header is added as not selectable, so taps on it are not treated as list item
		// clicks.
		listView.addHeaderView(header, null, false);
		headerHolder = new GoodsDetailView(this, header, defaultImageSize);
		adapter = new GoodsListAdapter2(this);
		listView.setAdapter(adapter);

		bottomBar = new GoodsBuyPanel(findViewById(R.id.bottom_layout), this.bottomCallback);
		findViewById(R.id.contact_layout).setOnClickListener(
				new ContactClickListener(this));
		// Started last, after headerHolder and bottomBar exist, because the detail result binds
		// to both.
		new LoadDetailTask(this, goodsId).execute();
	}

	/**
	 * This field initializer runs when the activity is constructed, before onCreate, so the
	 * callback exists when GoodsBuyPanel is built.
	 */
	private GoodsBuyPanel.AddToCartListener bottomCallback = new OrderSubmitCallback(this);

	@Override
	public void onResult(int requestId, Bitmap[] picBitmaps, String desc,
			boolean isShareToTimeline) {
		Bitmap bitMap = shareHelper.renderShareCard(goods, picBitmaps,
				desc);
		WeixinShareUtil wxUtil = new WeixinShareUtil(this);
		wxUtil.shareImage(this, bitMap, isShareToTimeline);
	}
}
