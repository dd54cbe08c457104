package com.ixronex.liangyihui.activities.adapters;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loading listener for recovery thumbnails. It runs the base handling, then fades in over 300 ms
 * any image that was not served from the memory cache.
 */
class RecoveryImageLoadListener extends com.a.a.b.f.c {

    final RecoveryListAdapter owner;
    RecoveryImageLoadListener(RecoveryListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(String imageUri, View view, Bitmap
            loadedImage, com.a.a.b.a.f loadedFrom)
    {
        super.a(imageUri, view, loadedImage, loadedFrom);
        // fade in images that were not served from the memory cache
        if (loadedFrom != com.a.a.b.a.f.MEMORY_CACHE) {
            com.a.a.b.c.b_2.a(view, 300);
        }
    }
}
