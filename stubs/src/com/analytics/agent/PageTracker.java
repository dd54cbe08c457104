// Stand-in for the analytics SDK's page tracking (no package of it is served): it keeps the page
// shown last in memory and sends nothing anywhere.
package com.analytics.agent;

public final class PageTracker {

    private static String currentPage;

    private PageTracker() {
    }

    public static void trackPageStart(String page) {
        currentPage = page;
    }

    /** Ends the page only if it is the one started last. */
    public static void trackPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }
}
