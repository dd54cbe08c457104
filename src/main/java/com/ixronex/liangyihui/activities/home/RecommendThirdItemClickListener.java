/*
 * Adds nothing to RecommendFirstItemClickListener, so a tap reports its page view, position and
 * product to the adapter's itemClickListener in the same way.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * A tap on the third product of a recommend page; handled as the first one's.
 */
class RecommendThirdItemClickListener extends RecommendFirstItemClickListener {

    RecommendThirdItemClickListener(RecommendPageAdapter adapter, View pageView, int position,
            HomeResponse.Product item) {
        super(adapter, pageView, position, item);
    }
}
