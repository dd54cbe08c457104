/*
 * Collapses the mall-info panel when its first sub line is tapped, turning the arrow back and
 * shrinking from the expanded to the main height.
 */
package com.ixronex.liangyihui.activities.detail;

import android.view.View;

class MallInfoCollapseListener implements View.OnClickListener {
    final GoodsDetailView detail;

    MallInfoCollapseListener(GoodsDetailView container) {
        this.detail = container;
    }

    @Override
    public void onClick(View v) {
        detail.mallArrowView.startAnimation(GoodsDetailView.collapseArrowAnimation);
        // MallInfoCollapser swaps the views back once this scroll ends at the main height.
        detail.mallInfoCollapser.startScroll(detail.mallInfoExpandedHeight, detail.mallInfoHeight, 300);
        detail.mallInfoCollapser.start();
    }
}
