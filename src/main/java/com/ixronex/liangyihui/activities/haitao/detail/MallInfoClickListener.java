/*
 * Expands the mall info by swapping the short main view for the detailed sub view and growing it
 * from the main view's height to the sub view's measured height.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

class MallInfoClickListener implements View.OnClickListener {

    final ProductDetailHolder owner;

    MallInfoClickListener(ProductDetailHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignored while a scroll runs, so an expand cannot start during a collapse.
        if (this.owner.expandHelper.isRunning()) {
            return;
        }

        // 开始动画
        this.owner.mallArrow.startAnimation(ProductDetailHolder.expandAnimation);

        // 切换为view
        if(owner.expandedHeight == 0) {
            // Cached on the first click, while main is still visible.
            owner.expandedHeight = owner.mallInfoMain.getHeight();
        }

        this.owner.mallInfoMain.setVisibility(View.GONE);
        this.owner.mallInfoSub.setVisibility(View.VISIBLE);

        // 如果没有测量过，则先测量，然后在layout之后执行
        // 监听回调
        if(owner.fullHeight == 0) {
            this.owner.mallInfoSub.getViewTreeObserver().addOnPreDrawListener(new ExpandPreDrawListener(this));
        } else {
            this.owner.expandHelper.startScroll(owner.expandedHeight, owner.fullHeight, 300);
            this.owner.expandHelper.start();
        }
    }
}
