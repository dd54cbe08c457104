/*
 * Fetches the seller's avatar bitmap off the main thread and hands it to SellerAvatarSetter on the
 * main thread.
 */
package com.ixronex.liangyihui.activities.detail;

import android.graphics.Bitmap;

import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.UserProfile;
import com.ixronex.liangyihui.utils.ThreadHelper;

class SellerAvatarLoader implements Runnable {
    final UserProfile goodsSeller;
    final GoodsDetailView detail;
    
    SellerAvatarLoader(GoodsDetailView detail, final UserProfile goodsSeller) {
        this.detail = detail;
        this.goodsSeller = goodsSeller;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageLoaderManager.getInstance().loadBitmap(goodsSeller.headimg);
        // When the load fails nothing is posted, so the default avatar set in bindSeller stays.
        if (bitmap != null)  {
            ThreadHelper.runOnMainThread(new SellerAvatarSetter(SellerAvatarLoader.this, bitmap));
        }
    }
    
}
