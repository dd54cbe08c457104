package com.ixronex.liangyihui.activities.adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.f;
import com.a.a.b.c.b_2;
import com.a.a.b.f.c;

/**
 * Image load callback that fades in goods thumbnails.
 */
class GoodsImageLoadListener extends c {
    final GoodsListAdapter adapter;

    GoodsImageLoadListener(GoodsListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage, f from) {
        super.a(imageUri, view, loadedImage, from);
        // animate only images that were not served from the memory cache
        if (from != f.MEMORY_CACHE) {
            b_2.a(view, 300);
        }
    }
}
