/*
 * Opens a goods detail screen for a tapped album item. It hands the intent to the fragment's
 * openDetail instead of starting it here.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.model.BannerGoodsPage;

class SpuAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final HtSpuAlbumFragment fragment;

	SpuAlbumItemClickListener(HtSpuAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		Object object = fragment.adapter.getItem(i);
		// Any item that is not a SpuItem is ignored. sid and imgSize go into the same extras the
		// recommendation listener uses.
		if (object instanceof BannerGoodsPage.SpuItem) {
			BannerGoodsPage.SpuItem spuItem = (BannerGoodsPage.SpuItem) object;
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), HtSpuDetailActivity.class);
			intent.putExtra("sid", spuItem.sid);
			intent.putExtra("image_size", spuItem.imgSize);
			fragment.openDetail(intent);
		}
		
	}
}
