package com.ixronex.liangyihui.activities.adapters;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loading listener for multi-card thumbnails. It runs the base handling first, then fades the
 * image in over 300 ms unless it came from the memory cache.
 */
class OrderMultiImageLoadListener extends com.a.a.b.f.c {

    final OrderListAdapter owner;
    OrderMultiImageLoadListener(OrderListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage, com.a.a.b.a.f loadedFrom) {
        super.a(imageUri, view, loadedImage, loadedFrom);
        // fade in images that were not served from the memory cache
        if (loadedFrom != com.a.a.b.a.f.MEMORY_CACHE) {
            com.a.a.b.c.b_2.a(view, 300);
        }
    }
}
