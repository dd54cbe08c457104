/*
 * Expands the mall-info panel on a tap of its main view, swapping in the sub view and growing its
 * height from the main height.
 */
package com.ixronex.liangyihui.activities.detail;

import android.view.View;

class MallInfoExpandListener implements View.OnClickListener {
    final GoodsDetailView detail;

    MallInfoExpandListener(GoodsDetailView container) {
        this.detail = container;
    }

    @Override
    public void onClick(View v) {
        // Taps while a scroll is running are ignored.
        if (!detail.mallInfoCollapser.isRunning()) {
            detail.mallArrowView.startAnimation(GoodsDetailView.expandArrowAnimation);
            // Zero means not yet measured, so each height is measured only once.
            if (detail.mallInfoHeight == 0) {
                detail.mallInfoHeight = detail.mallInfoMainView.getHeight();
            }
            detail.mallInfoMainView.setVisibility(View.GONE);
            detail.mallInfoSubView.setVisibility(View.VISIBLE);
            // The sub view has no height until its first layout, so the first expand measures it
            // in a pre-draw callback.
            if (detail.mallInfoExpandedHeight == 0)  {
                detail.mallInfoSubView.getViewTreeObserver().addOnPreDrawListener(new PreDrawExpandListener(MallInfoExpandListener.this));
            } else {
                detail.mallInfoCollapser.startScroll(detail.mallInfoHeight, detail.mallInfoExpandedHeight, 300);
                detail.mallInfoCollapser.start();
            }
        }
    }
    
}
