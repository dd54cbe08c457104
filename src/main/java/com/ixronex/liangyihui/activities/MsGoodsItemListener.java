/*
 * Row actions for the goods list fragment: a tap opens the goods detail, share hands the item to
 * the fragment's listener, and edit opens a web page for the goods. Each action runs only when the
 * adapter item at the position is a GoodsItem, so other row types are ignored.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.adapters.GoodsListAdapter.OnGoodsActionListener;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.model.GoodsItem;

class MsGoodsItemListener implements OnGoodsActionListener {
	final MsGoodsListFragment fragment;

	MsGoodsItemListener(MsGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View v, int pos, long id) {
		Object obj = fragment.adapter.getItem(pos);
		if (obj instanceof GoodsItem) {
			GoodsItem item = (GoodsItem) obj;
			// Items with status 1, 3 or 4 do not open on tap; any other status does.
			if (item.status == 1 || item.status == 3
					|| item.status == 4) {
				return;
			}
			Intent intent = IntentFactory.createGoodsDetailIntent(fragment.getActivity(), item.id, null);
			fragment.startActivity(intent);
		}
	}

	@Override
	public void onShareClick(View v, int pos, long id) {
		Object obj = fragment.adapter.getItem(pos);
		if (obj instanceof GoodsItem) {
			GoodsItem item = (GoodsItem) obj;
			// isDeleting is the negation of salePaid, so an unpaid sale is passed as true.
			boolean isDeleting = !item.salePaid;
			// The tapped view and the position, stored in categoryId, are set on the fragment
			// before the listener is called, so they are already in place when it runs.
			fragment.itemView = v;
			fragment.categoryId = pos;
			fragment.listener.onItemSelected(pos, item, isDeleting);
		}
	}

	@Override
	public void onEditClick(View v, int pos, long id) {
		Object obj = fragment.adapter.getItem(pos);
		if (obj instanceof GoodsItem) {
			GoodsItem item = (GoodsItem) obj;
			// The goods id is appended as the goods_id query value, and the page title is fixed.
			Intent intent = IntentFactory.createWebViewIntent(fragment.getActivity(),
					"http://store.example/order/self_publish/?goods_id=" + item.id, "编辑");
			fragment.startActivity(intent);
		}
	}
}
