/*
 * Opens the full-screen image viewer when any page of the product image pager is tapped, passing
 * every image URL and the page currently showing.
 */
package com.ixronex.liangyihui.activities.detail;

import android.content.Intent;

import com.ixronex.liangyihui.activities.ImageDetailActivity;
import com.ixronex.liangyihui.activities.adapters.ImagePageAdapter;

class ImageClickAdapter implements ImagePageAdapter.OnImageClickListener {
    final String[] imageUrls;
    final GoodsDetailView detail;

    ImageClickAdapter(GoodsDetailView detail, final String[] imageUrls) {
        this.detail = detail;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick() {
        // With no URL array or no pager nothing happens; the position is read at click time, so it
        // matches the page being viewed.
        if (imageUrls != null && detail.imagePager != null)  {
            Intent intent = new Intent();
            intent.putExtra("url_arrays", imageUrls);
            intent.putExtra("url_current_pos", detail.imagePager.getCurrentItem());
            intent.setClass(detail.context, ImageDetailActivity.class);
            detail.context.startActivity(intent);
        }
    }
    
}
