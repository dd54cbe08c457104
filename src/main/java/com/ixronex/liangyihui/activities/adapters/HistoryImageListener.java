package com.ixronex.liangyihui.activities.adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.f;
import com.a.a.b.c.b_2;
import com.a.a.b.f.c;

/**
 * Image listener for history thumbnails that adds a 300 ms fade after the base handling.
 */
class HistoryImageListener extends c {
    final GoodsHistoryItemView adapter;

    HistoryImageListener(GoodsHistoryItemView adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage, f loadedFrom) {
        super.a(imageUri, view, loadedImage, loadedFrom);
        // Fade in only images that were not served from the memory cache
        if (loadedFrom != f.MEMORY_CACHE) {
            b_2.a(view, 300);
        }
    }
}
