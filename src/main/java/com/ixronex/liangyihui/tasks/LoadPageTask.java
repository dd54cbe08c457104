package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.GoodsPage;

/**
 * Loads one page of goods search results through PageLoadTask, using the given filters.
 */
public class LoadPageTask extends PageLoadTask
{
    private final int brandId;
    private final int categoryId;
    private final String queryText;
    private final int sortType;
    private String keyword;
    private final boolean hasDiscount;
    private final boolean inStockOnly;

    /**
     * The tabId argument is stored as sortType and query as queryText; keyword and query are
     * separate parameters, both sent to searchGoods.
     */
    public LoadPageTask(final Activity activity, final LoadListener listener, final int page,final String keyword, final int categoryId, final int brandId,
            final int tabId, final String query, final boolean hasDiscount, final boolean inStockOnly)
    {
        super(activity, listener, page);
        this.keyword = keyword;
        this.categoryId = categoryId;
        this.brandId = brandId;
        // tabId is stored as the sort type, so a caller passing a tab id sets the sort order.
        this.sortType = tabId;
        this.queryText = query;
        this.hasDiscount = hasDiscount;
        this.inStockOnly = inStockOnly;
    }

    @Override
    protected PageResult load()
    {
        // load returns buildPage directly; a null GoodsPage after a failure reaches PageLoadTask
        // as a null PageResult.
        return buildPage();
    }

    protected GoodsPage buildPage()
    {
        GoodsPage result = null;
        try
        {
            // page comes from PageLoadTask and is passed last; the argument order must match
            // searchGoods.
            result = ApiManager.getInstance().client.searchGoods(this.keyword, categoryId, brandId, sortType, queryText,
                    hasDiscount, inStockOnly, page);
        } catch (final ApiException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
