package com.ixronex.liangyihui.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixronex.liangyihui.core.model.PushMessage;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.utils.AppUtil;
import com.ixronex.liangyihui.utils.PayHelper;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.a();
        List<String> arguments = message.b();
        if ("register".equals(command) && arguments.size() == 1) {
            String phoneNum = Settings.getInstance().getPhoneNumCached();
            if (!TextUtils.isEmpty(phoneNum)) {
                MiPushClient.b(context.getApplicationContext(), phoneNum, null);
                MiPushClient.c(context.getApplicationContext(), phoneNum,null);
            }
            String versionName = AppUtil.getVersionName(context);
            if (!TextUtils.isEmpty(versionName)) {
                MiPushClient.d(
                    context.getApplicationContext(), versionName, null);

            }
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        String content = message.c();
        Log.d("push_test",content);
        PushMessage developerMessage = PushMessage.parse(content);
        new PayHelper().handlePushMessage(context, developerMessage);
    }
}
