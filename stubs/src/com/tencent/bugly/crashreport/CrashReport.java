// Stand-in for Tencent Bugly's CrashReport. The served AAR (com.tencent.bugly:crashreport:4.1.9.3)
// loads under Robolectric, but its crash handler ends the whole test JVM on any uncaught
// background exception and then looks up its upload host on the network, so the app gets this
// plain stand-in instead: it only remembers that crash reporting was set up.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private static String appId;
    private static boolean debug;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String crashReportAppId, boolean isDebug) {
        appId = crashReportAppId;
        debug = isDebug;
    }
}
