/*
 * Animates the mall-info sub view's height and, when a collapse finishes, hides the sub view and
 * shows the main view again.
 */
package com.ixronex.liangyihui.activities.detail;

import android.view.View;

import com.ixronex.liangyihui.activities.haitao.HeightScroller;

class MallInfoCollapser extends HeightScroller {
    final GoodsDetailView detail;
    /**
     * The last height applied; onFinished compares it with the main height to tell a finished
     * collapse from a finished expand.
     */
    int position;
    
    MallInfoCollapser(GoodsDetailView detail, View view) {
        super(view);
        this.detail = detail;
    }

    @Override
    public void onFinished()  {
        super.onFinished();
        // once collapsed back to the main height, swap back to the main view
        if (!isRunning()) {
            if (position == detail.mallInfoHeight) {
                detail.mallInfoSubView.setVisibility(View.GONE);
                detail.mallInfoMainView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    protected void setHeight(int height) {
        super.setHeight(height);
        position = height;
    }
}
