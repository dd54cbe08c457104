/*
 * Page payload: hasMore() false ends paging, and getPageCount() is compared with the loader's page
 * index.
 */
package com.ixronex.liangyihui.activities.base;

import java.io.Serializable;

public abstract class PageResult implements Serializable{
    public abstract boolean hasMore();
    public abstract int getPageCount();
}
