/*
 * Broadcast receiver for the goods list activity: on the share action it logs a debug line and
 * starts ChangeStatusTask for the activity's selected item and position.
 */
package com.ixronex.liangyihui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixronex.liangyihui.tasks.ChangeStatusTask;

class MsShareReceiver extends BroadcastReceiver {
	final MsGoodsListActivity activity;
	MsShareReceiver(MsGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other actions are ignored; selectedItem and selectedPosition are read as they stand when
		// the broadcast arrives.
		if ("ACTION_SHARE_FOR_MS_GOODS".equals(action)) {
			Log.d("app_debug", "分享成功，激活奖励");
			new ChangeStatusTask(activity, activity.selectedItem.id, activity.selectedPosition).execute();
		}
	}
}
