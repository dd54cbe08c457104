/*
 * Opens the grid of a seller's goods when the seller section is tapped, passing the seller's user
 * id under the "user_id" extra.
 */
package com.ixronex.liangyihui.activities.detail;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.UserGoodsGridActivity;
import com.ixronex.liangyihui.model.UserProfile;

class UserGoodsClickListener implements View.OnClickListener {
    final UserProfile seller;
    final GoodsDetailView detail;

    UserGoodsClickListener(GoodsDetailView container, final UserProfile seller) {
        this.detail = container;
        this.seller = seller;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(detail.context, UserGoodsGridActivity.class);
        // The id comes from the seller bound when this listener was created.
        i.putExtra("user_id", seller.userId);
        detail.context.startActivity(i);
    }
    
}
