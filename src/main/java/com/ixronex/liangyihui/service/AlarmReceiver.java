/*
 * Handles three broadcasts: an event alarm, which, only while the new-sale setting is on, enables
 * the alarm helper and passes it the action, title and message extras to show as a notification; a
 * notification click, whose jump target goes to a new click handler; and boot completion, which
 * disables the alarm helper.
 */
package com.ixronex.liangyihui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixronex.liangyihui.model.JumpTarget;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.utils.NotificationClickHandler;

public class AlarmReceiver  extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		System.out.println("******************" + action);
		if ("com.ixronex.liangyihui.action.EVENT_ALARM".equals(action))
		{
			if (Settings.getInstance().isNewsaleOpen())
			{
				AlarmHelper.getInstance().setEnabled(true);
				String act = intent.getStringExtra("action");
				String title = intent.getStringExtra("title");
				String msg = intent.getStringExtra("message");
				
				AlarmHelper.getInstance().showNotification(context, act, title, msg);
			}
		}
		else if ("com.ixronex.liangyihui.action.NOTIFICATION_CLICK".equals(action))
		{
			// A missing action_data extra yields null, which is passed on unchanged.
			JumpTarget na = (JumpTarget) intent.getSerializableExtra("action_data");
			NotificationClickHandler handler = new NotificationClickHandler();
			handler.handle(context, na);
		}
		else if ("android.intent.action.BOOT_COMPLETED".equals(action))
		{
			AlarmHelper.getInstance().setEnabled(false);
		}
	}
}
