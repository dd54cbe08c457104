package com.ixronex.liangyihui.activities.adapters;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Fades in an order thumbnail over 300 ms unless it was served from the memory cache.
 */
class OrderImageListener extends com.a.a.b.f.c {

    final OrderListAdapter2 adapter;

    OrderImageListener(OrderListAdapter2 adpter) {
        this.adapter = adpter;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage, com.a.a.b.a.f loadedFrom) {
        super.a(imageUri, view, loadedImage, loadedFrom);
        if (loadedFrom != com.a.a.b.a.f.MEMORY_CACHE) {
            com.a.a.b.c.b_2.a(view, 300);
        }
    }
}
