/*
 * Sets up the app-wide singletons and the statistics, crash and push clients once, when the
 * application object is created in the main process, and records a start time. isMainProcess
 * compares the current pid and the package name against the running processes, so every other
 * process of the app skips all of the init calls. The initialized flag is separate from startup:
 * it lives on the single application instance and is set from outside through markInitialized, so
 * a screen can tell that first-launch work has already run in this process.
 */
package com.ixronex.liangyihui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.provider.DataHelper;
import com.ixronex.liangyihui.service.NetworkManager;
import com.ixronex.liangyihui.settings.Settings;
import com.stats.agent.StatsAgent;
import com.stats.agent.StatsConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class LYApplication extends Application {

    /**
     * False until markInitialized is called; it survives activity restarts because it lives on the
     * application object, but it starts over as false when the process is recreated.
     */
    private boolean initialized;
    /**
     * Nanosecond value from System.nanoTime, useful only as a base for elapsed-time differences
     * within this process; it stays 0 in any non-main process.
     */
    public static long startTime;

    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // A process counts as main only when both its pid is ours and its name equals the package
        // name, so a process of this app with a suffixed name fails the name check.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void markInitialized() {
        initialized = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // only initialize in the main process
        if (isMainProcess()) {
            // Taken before the init calls, so any elapsed time measured from it includes their
            // cost.
            startTime = System.nanoTime();
            DataHelper.init(this);
            Settings.init(this);
            ToastHelper.init(this);
            ApiManager.init(this);
            ImageLoaderManager.init(this);
            NetworkManager.init(this);
            UpdateDataManager.init(this);

            // Set before StatsAgent.init so the setting is already in place when the agent starts.
            StatsAgent.setLogEnabled(false);
            StatsAgent.init(this);

            StatsConfig.setEnabled(true);

            StatsAgent.setCrashReportEnabled(false);

            CrashReport.initCrashReport(this, "", false);

            MiPushClient.registerPush(this, "", "");
        }
    }
}
