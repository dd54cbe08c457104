/*
 * Opens the spec chooser on the goods detail screen for a logged-in user. A logged-out user is
 * prompted and sent to login for result with request code 200, the same code the favorite button
 * uses.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.ApiManager;

class SpuDetailPopupClickListener implements View.OnClickListener {
	final HtSpuDetailActivity activity;

	SpuDetailPopupClickListener(HtSpuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        if (!ApiManager.getInstance().isLoggedIn()) {
            ToastHelper.getInstance().showToast("请先登录");
            Intent intent = IntentFactory.createLoginIntent(activity, null);
            activity.startActivityForResult(intent, 200);
        } else {
            // Before the goods have loaded, the tap does nothing.
            if (activity.goods != null) {
                activity.skuChooser.show(activity.goods);
            }
        }
	}
}
