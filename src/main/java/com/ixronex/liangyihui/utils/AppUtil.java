/*
 * Static helpers for app metadata and small UI actions: deciding whether a stored update should be
 * offered, reading version name, channel and device id, and copying text to the clipboard before
 * offering to open another app.
 */
package com.ixronex.liangyihui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.dialog.DialogHelper;
import com.ixronex.liangyihui.model.UpdateInfo;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.settings.Settings;

public class AppUtil {
  /**
   * Returns the stored update only when its version differs from the running version and from the
   * ignored one. Example: stored 2.1, running 2.0, ignored 2.1 gives null; with no ignored version
   * it gives the 2.1 update.
   */
  public static UpdateInfo getUnsyncedUserInfo() {
    UpdateInfo result = null;
    Settings settings = Settings.getInstance();
    UpdateInfo appUpdate = settings.getAppUpdate();
    if (appUpdate != null && appUpdate.version != null) {
      String version = UpdateDataManager.getInstance().getVersionName();
      if (!appUpdate.version.equals(version)) {
        String ignore = settings.getIgnoredUpdateVersion();
        if (TextUtils.isEmpty(ignore)) {
          result = appUpdate;
        } else {
          if (!appUpdate.version.equals(ignore)) {
            result = appUpdate;
          }
        }
      }
    }
    return result;
  }

  public static String getVersionName(Context context) {
    String packageName = context.getPackageName();
    PackageManager pm = context.getPackageManager();
    String versionName = null;
    try {
      PackageInfo pi = pm.getPackageInfo(packageName, 0);
      // String.valueOf turns a null versionName into the text null, so the result is never null on
      // this path.
      versionName = String.valueOf(pi.versionName);
    } catch (PackageManager.NameNotFoundException ex) {
      // If the package lookup fails, the version string from resources is used instead.
      versionName = context.getResources().getString(R.string.app_version);
    }
    return versionName;
  }

  public static void copyAndPrompt(Activity activity, String copy) {
    copyAndPromptWithMessage(activity, copy, null);
  }

  public static void copyAndPromptWithMessage(Activity activity, String copy, String message) {
    if (message == null) {
      // Applies a default prompt when the caller gives none.
      message = "微信号码复制成功，是否立即前往微信？";
    }
    ClipboardManager cm = (ClipboardManager)activity.getSystemService(
          Context.CLIPBOARD_SERVICE);
    ClipData data = ClipData.newPlainText("copy", copy);
    cm.setPrimaryClip(data);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(message);
    // The positive button tries to launch the chat app; the negative one just closes the dialog.
    builder.setPositiveButton("", new OpenWechatListener(activity));
    builder.setNegativeButton("", new NoOpClickListener());
    AlertDialog dialog = builder.create();
    DialogHelper.showDialog(dialog);
  }

  public static String getChannel(Context context) {
    String channel = "";
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo(
          context.getPackageName(),
          PackageManager.GET_META_DATA);
      Bundle meta = appInfo.metaData;
      // Bundle.getInt yields 0 for a missing key, so an absent channel reads as 0; a failed
      // package lookup leaves the empty default.
      channel =  String.valueOf(meta.getInt("UMENG_CHANNEL"));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return channel;
  }

  public static String getDeviceId(Context context) {
    TelephonyManager telephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    // Returns the empty string when no telephony service exists.
    return telephonyMgr != null ? telephonyMgr.getDeviceId() : "";
  }
}
