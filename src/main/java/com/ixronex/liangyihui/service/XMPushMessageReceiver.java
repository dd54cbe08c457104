/*
 * MiPush receiver that, after registration, binds the device to the cached phone number and
 * subscribes it to a topic named after the app version, and turns each received message into an
 * in-app navigation.
 */
package com.ixronex.liangyihui.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixronex.liangyihui.model.JumpTarget;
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
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Acts only on the register command when it carries exactly one argument; other command
        // results are ignored.
        if ("register".equals(command) && arguments.size() == 1) {
            String phoneNum = Settings.getInstance().getPhoneNumCached();
            if (!TextUtils.isEmpty(phoneNum)) {
                // Alias and user account both use the phone number, and both are skipped while no
                // number is cached.
                MiPushClient.setAlias(context.getApplicationContext(), phoneNum, null);
                MiPushClient.setUserAccount(context.getApplicationContext(), phoneNum,null);
            }
            String versionName = AppUtil.getVersionName(context);
            if (!TextUtils.isEmpty(versionName)) {
                MiPushClient.subscribe(
                    context.getApplicationContext(), versionName, null);

            }
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        String content = message.getContent();
        Log.d("push_test",content);
        // The raw content is parsed into a jump target and handed straight to PayHelper for
        // navigation.
        JumpTarget developerMessage = JumpTarget.parse(content);
        new PayHelper().navigate(context, developerMessage);
    }
}
