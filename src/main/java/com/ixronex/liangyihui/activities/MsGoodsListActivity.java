/*
 * Hosts MsGoodsListFragment and turns a selected goods row into a shared image. Selecting a row
 * stores the item and its position and asks ShareCardHelper to load share data; when images come
 * back through onResult, they are checked against the stored item, drawn into one card and passed
 * to WeixinShareUtil. A second onResult reports the reward request and forwards success to the
 * list fragment, which it finds by LY_LIST_TAG. A local broadcast receiver listens for
 * "ACTION_SHARE_FOR_MS_GOODS" from onCreate until onDestroy.
 */
package com.ixronex.liangyihui.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.GoodsItem;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.tasks.ChangeStatusTask;
import com.ixronex.liangyihui.tasks.ShareImagesTask;
import com.ixronex.liangyihui.utils.ShareCardHelper;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

public class MsGoodsListActivity extends BaseActivity implements
		ShareImagesTask.Callback, ChangeStatusTask.Callback,
		MsGoodsListFragment.ItemSelectListener {
	/**
	 * -1 and null mean no row has been selected yet; onItemSelected sets both together.
	 */
	int selectedPosition = -1;
	GoodsItem selectedItem = null;
	private ShareCardHelper shareHelper;
	private final BroadcastReceiver shareReceiver = new MsShareReceiver(this);

	@Override
	public void onItemSelected(int pos, GoodsItem item, boolean aWeixinFriend) {
		selectedPosition = pos;
		selectedItem = item;
		// If a later image result carries an id other than this item's, onResult drops it.
		shareHelper.loadShareData(item.id, item.coverPic(), Settings.getInstance().getUser(), aWeixinFriend);
	}

	@Override
	public void onResult(int id, Bitmap[] images, String desc,
			boolean aWeixinFriend) {
		// Ignore images that belong to an item other than the selected one.
		if (selectedItem == null || selectedItem.id != id) {
			return;
		}
		// The share image is drawn from the item as it stands now, with the images (goods, head,
		// QR code) and the nickname that were loaded.
		Bitmap shareBitmap = shareHelper.renderShareCardForItem(selectedItem, images, desc);
		WeixinShareUtil weixinShareUtil = new WeixinShareUtil(this);
		weixinShareUtil.shareImage(this, shareBitmap, aWeixinFriend);
	}

	/**
	 * Result of the share reward request; on success the list is told to show the reward on the
	 * row of that goods.
	 */
	@Override
	public void onResult(boolean success, int id, int position) {
		if (success) {
			ToastHelper.getInstance().showToast("成功领取10元奖励");
			MsGoodsListFragment fragment = (MsGoodsListFragment) getSupportFragmentManager()
					.findFragmentByTag(MsGoodsListFragment.LY_LIST_TAG);
			if (fragment != null) {
				fragment.updateReward(id, position);
			}
		} else {
			ToastHelper.getInstance().showToast("奖励获取失败");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_container);
		shareHelper = new ShareCardHelper(this);
		MsGoodsListFragment fragment = (MsGoodsListFragment) getSupportFragmentManager()
				.findFragmentByTag(MsGoodsListFragment.LY_LIST_TAG);
		// The fragment is only added when none with the tag exists, so recreating the activity
		// does not stack a second list over the one the fragment manager restored.
		if (fragment == null) {
			fragment = new MsGoodsListFragment();
			Bundle args = new Bundle();
			// The title from the launching intent may be null; the fragment then falls back to its
			// default title.
			args.putString("title", getIntent().getStringExtra("title"));
			fragment.setArguments(args);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.frag_container, fragment, MsGoodsListFragment.LY_LIST_TAG);
			ft.commit();
		}
		IntentFilter filter = new IntentFilter(
				"ACTION_SHARE_FOR_MS_GOODS");
		// The receiver is registered here and unregistered in onDestroy, so it stays active for
		// the activity's whole life, not only while it is visible.
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(shareReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(shareReceiver);
	}
}
