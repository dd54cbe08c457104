/*
 * Handles the favorite button on the goods detail screen. A logged-out user is prompted and sent
 * to login for result with request code 200. A logged-in user gets either an already-favorited
 * notice or a FavoriteTask for the item index given at construction.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.haitao.task.FavoriteTask;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.ApiManager;

class FavoriteClickListener implements View.OnClickListener {
	final HtSpuDetailActivity activity;
	final int itemIndex;


	FavoriteClickListener(HtSpuDetailActivity activity, int itemIndex) {
		this.activity = activity;
		this.itemIndex = itemIndex;
	}
	
	@Override
	public void onClick(View v) {
        if (!ApiManager.getInstance().isLoggedIn()) {
            ToastHelper.getInstance().showToast("请先登录");
            Intent intent = IntentFactory.createLoginIntent(activity, null);
            activity.startActivityForResult(intent, 200);
        } else {
            // 收藏状态
        	if (activity.favoriteButton.isSelected()) {
                ToastHelper.getInstance().showToast("您已收藏");
        	} else {
        		activity.favoriteButton.setSelected(true);
        		new FavoriteTask(activity, itemIndex).execute();
        	}
        }
	}
}
