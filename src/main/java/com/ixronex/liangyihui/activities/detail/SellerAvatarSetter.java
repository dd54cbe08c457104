/*
 * Applies a loaded avatar bitmap to the seller image; it is posted to the main thread, where
 * Android requires view changes.
 */
package com.ixronex.liangyihui.activities.detail;

import android.graphics.Bitmap;

class SellerAvatarSetter implements Runnable {
    final Bitmap bitmap;
    final SellerAvatarLoader loader;

    SellerAvatarSetter(final SellerAvatarLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.detail.sellerAvatarView.setImageBitmap(bitmap);
    }
}
