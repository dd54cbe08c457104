// Stand-in for the app's analytics SDK entry (no package of it is served): it only keeps its
// switches in memory and sends nothing anywhere.
package com.stats.agent;

import android.content.Context;

public final class StatsAgent {

    private static boolean logEnabled;
    private static boolean crashReportEnabled = true;
    private static boolean initialized;

    private StatsAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setCrashReportEnabled(boolean enabled) {
        crashReportEnabled = enabled;
    }
}
