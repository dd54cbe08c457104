/*
 * Opens the detail screen for a tapped list row. It reads the row's item from the fragment's
 * adapter and, when that item is an SpuItem, starts HtSpuDetailActivity with the item's sid and
 * image size.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.model.BannerGoodsPage.SpuItem;

class ListItemClickListener implements HtSpuListAdapter.OnItemClickListener {
    final HtSpuListFragment fragment;

    ListItemClickListener(HtSpuListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(View view, int position, long id) {
        Object item = fragment.adapter.getItem(position);
        // Any other item type is ignored, so the click opens nothing.
        if (item instanceof SpuItem) {
            SpuItem spuItem = (SpuItem) item;
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), HtSpuDetailActivity.class);
            intent.putExtra("sid", spuItem.sid);
            intent.putExtra("image_size", spuItem.imgSize);
            fragment.startActivity(intent);
        }
    }
}
