/*
 * Opens another goods detail screen for a tapped recommendation, passing its sid and image size as
 * the "sid" and "image_size" extras.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.model.BannerGoodsPage;

import java.util.List;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final HtSpuDetailActivity activity;

	RecommendItemClickListener(HtSpuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// The tap position indexes the adapter's item list directly, and each item must be a
		// BannerGoodsPage.SpuItem or the cast throws.
		List<?> spus = activity.adapter.getItems();
		BannerGoodsPage.SpuItem spuItem = (BannerGoodsPage.SpuItem) spus.get(i);

        Intent intent = new Intent();
        intent.setClass(activity, HtSpuDetailActivity.class);
        intent.putExtra("sid", spuItem.sid);
        intent.putExtra("image_size", spuItem.imgSize);
        activity.startActivity(intent);
	}
}
