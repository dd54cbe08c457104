// Stand-in for the analytics SDK's global switch (no package of it is served): the value is
// kept in memory only.
package com.stats.agent;

public final class StatsConfig {

    private static boolean enabled;

    private StatsConfig() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
