package com.ixronex.liangyihui.activities.adapters;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Fades in a highlighted card image over 300 ms unless the memory cache supplied it.
 */
class CartGoodsImageListener extends com.a.a.b.f.c {

    final CartAdapter adapter;

    CartGoodsImageListener(CartAdapter adpter) {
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
