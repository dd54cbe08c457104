/*
 * Launches the app with package com.tencent.mm when its dialog button is pressed; if the launch
 * intent is missing or starting fails, the throwable is caught and a toast is shown instead.
 */
package com.ixronex.liangyihui.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixronex.liangyihui.base.common.ToastHelper;

final class OpenWechatListener implements DialogInterface.OnClickListener {
final Activity activity;

OpenWechatListener(Activity activity) {
    super();
    this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
    try {
        Intent e = this.activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        this.activity.startActivity(e);
    } catch (Throwable t) {
        ToastHelper.getInstance().showToast("");
    }

}
}
