/*
 * Height scroller for the mall info sub panel that remembers the last height it applied. When a
 * run stops with that height equal to the holder's expandedHeight (the collapsed height), it hides
 * the sub panel and shows the main one again.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

import com.ixronex.liangyihui.activities.haitao.HeightScroller;

class ExpandAnimator extends HeightScroller {

    final ProductDetailHolder owner;
    int lastExpandedHeight;

    ExpandAnimator(ProductDetailHolder owner, View v) {
        super(v);
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (!this.isRunning() && this.lastExpandedHeight == this.owner.expandedHeight) {
            this.owner.mallInfoSub.setVisibility(View.GONE);
            this.owner.mallInfoMain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setHeight(int currentHeight) {
        super.setHeight(currentHeight);
        this.lastExpandedHeight = currentHeight;
    }
}
