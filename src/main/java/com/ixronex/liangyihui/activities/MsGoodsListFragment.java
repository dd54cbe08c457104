/*
 * Shows a pull-to-refresh goods list whose title comes from the "title" argument. Pages arrive
 * from a CouponListLoader by three paths: renderData hands the goods to the adapter, while
 * onFirstPage and onPage only pass them to empty hooks. Row events go to MsGoodsItemListener. The
 * hosting activity must implement ItemSelectListener and is kept as the listener; it calls
 * updateReward when a share reward succeeds.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.GoodsListAdapter;
import com.ixronex.liangyihui.activities.base.ListContractFragment;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.activities.list.CouponListLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.model.GoodsItem;
import com.ixronex.liangyihui.model.GoodsListPage2;
import com.ixronex.liangyihui.settings.Settings;

public class MsGoodsListFragment extends ListContractFragment {
	public static final String LY_LIST_TAG = "LY_LIST_TAG";
	private ImageView recoveryCountView;
	protected ListView listView3;
	GoodsListAdapter adapter;
	View itemView;
	private String title;
	int categoryId;

	@Override
	protected void initData() {
		Bundle args = getArguments();
		// Expects arguments to be set; a null title is replaced with the default in onViewCreated.
		title = args.getString("title");
	}

	public void updateReward(int goodsId, int position) {
		// The reward is applied only while the shared row is still the one kept (categoryId holds
		// its position) and its view has been kept.
		if (categoryId == position) {
			if (itemView != null) {
				adapter.applyShareBonus(goodsId, position, itemView);
			}
		}
	}

	public interface ItemSelectListener {
		void onItemSelected(int categoryId, GoodsItem item, boolean aWeixinFriend);
	}

	ItemSelectListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the hosting activity does not implement
		// ItemSelectListener.
		listener = (MsGoodsListFragment.ItemSelectListener) activity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.title_left_layout).setOnClickListener(
				new MsGoodsListCloseListener(this));
		TextView titleView = (TextView) view.findViewById(R.id.title_text);
		// Covers both a null and an empty title from the arguments.
		if (TextUtils.isEmpty(title)) {
			title = "寄卖的宝贝";
		}
		titleView.setText(title);

		View rightContainer = view.findViewById(R.id.title_right_layout);
		rightContainer.setVisibility(View.VISIBLE);
		rightContainer
				.setOnClickListener(new MsGoodsListRecoveryClickListener(this));
		recoveryCountView = (ImageView) view.findViewById(R.id.recovery_count);

		statusView.setEmptyText("记录为空，下拉刷新");
		adapter = new GoodsListAdapter(getActivity());
		adapter.setListener(new MsGoodsItemListener(this));

		// listView, footer and statusView come from the base class; the inner ListView is taken so
		// that a footer and the adapter can be set on it.
		listView3 = listView.getRefreshableView();
		// The footer is added before setAdapter, which older ListView versions require.
		listView3.addFooterView(footer.getView());

		listView3.setAdapter(adapter);

	}

	@Override
	protected void renderData(PageResult results) {
		appendGoods((GoodsListPage2) results);
	}

	/**
	 * The first page and later pages are accepted here but do not change the list; only
	 * renderData fills it.
	 */
	public void onRefreshItems(GoodsListPage2 result) {
	}

	@Override
	public PageLoader<GoodsListPage2> createLoader() {
		// The cast requires the host to be a BaseActivity, and the fragment itself is passed as
		// the loader's callback.
		return new CouponListLoader(((BaseActivity) getActivity())
				.getDelegate(), this);
	}

	@Override
	public void onPage(PageResult results) {
		onLoadMoreItems((GoodsListPage2) results);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ms_goods_list_screen;
	}

	@Override
	protected boolean isListEmpty() {
		// Emptiness is judged by the adapter rather than the list view, so the footer row does not
		// count.
		return adapter.isEmpty();
	}

	public void onLoadMoreItems(GoodsListPage2 result) {
	}

	@Override
	public void onFirstPage(PageResult results) {
		onRefreshItems((GoodsListPage2) results);
	}

	protected void appendGoods(GoodsListPage2 results) {
		adapter.setGoods(results.goods);
	}

	@Override
	public void onResume() {
		// recoveryCountView is set in onViewCreated, which runs before onResume.
		super.onResume();
		// The badge is only shown while the count is positive.
		if (Settings.getInstance().getCurrentScore() > 0) {
			recoveryCountView.setVisibility(View.VISIBLE);
		} else {
			recoveryCountView.setVisibility(View.GONE);
		}
	}
}
