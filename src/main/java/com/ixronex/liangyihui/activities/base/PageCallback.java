/*
 * Results that PageLoader reports to its fragment; page numbers start at 1.
 */
package com.ixronex.liangyihui.activities.base;

public interface PageCallback {
    void onPageLoaded(int page, boolean noMore);
    void onLoadError(int page, String message);
}
