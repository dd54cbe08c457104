/*
 * Opens the full-screen image viewer when a pager image is tapped, passing the color's image URLs
 * and the pager's current index as intent extras.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.content.Intent;

import com.ixronex.liangyihui.activities.ImageDetailActivity;
import com.ixronex.liangyihui.activities.adapters.ImagePageAdapter;

class ImageOpenListener implements ImagePageAdapter.OnImageClickListener {

    final ProductDetailHolder owner;
    final String[] urls;

    ImageOpenListener(ProductDetailHolder owner, String[] urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public void onClick() {
        // Without URLs or a pager there is nothing to show and no start position, so the tap is
        // ignored.
        if(this.urls == null || this.owner.imagePager == null)
            return;

        Intent intent = new Intent();
        intent.putExtra("url_arrays", urls);
        intent.putExtra("url_current_pos", this.owner.imagePager.getCurrentItem());
        intent.setClass(this.owner.context, ImageDetailActivity.class);
        this.owner.context.startActivity(intent);
    }
}
