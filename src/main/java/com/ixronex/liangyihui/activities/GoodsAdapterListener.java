/*
 * Takes the goods at the tapped position from the fragment adapter's item list and starts its
 * detail screen, adding the cell's image size to the intent.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.model.GoodsPage;

/**
 * Opens the detail of the tapped goods cell. The position is the index in the adapter's flat item
 * list; the cell's image size goes along so the detail pager starts at the right height.
 */
class GoodsAdapterListener implements AdapterView.OnItemClickListener {
    final SimpleGoodsGridFragment fragment;

    GoodsAdapterListener(SimpleGoodsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into getItems, so it must match the list
        // index; a header cell in front of the items would shift it.
        GoodsPage.GoodsBrief item = fragment.adapter.getItems().get(position);
        Intent intent = IntentFactory.createGoodsDetailIntent(fragment.getActivity(), item.id, null);
        // key_image_size is added to the intent that IntentFactory builds, whose third argument is
        // null here.
        intent.putExtra("key_image_size", item.imgSize);
        fragment.startActivity(intent);
    }
}
