package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.GoodsPage;

/**
 * Loads one page of goods for a tab, with sort, category, keyword and stock filters.
 */
public class LoadTabPageTask extends PageLoadTask
{

    private final String keyword;
    private final int tabId;
    private final boolean hasDiscount;
    private final boolean inStockOnly;
    private final int sortType;
    private final int categoryId;

    /**
     * Argument order is tabId, sortType, categoryId, query; query is stored as keyword.
     */
    public LoadTabPageTask(final Activity activity, final LoadListener listener, final int page, final int tabId, final int sortType,final int categoryId, final String query,
            final boolean hasDiscount, final boolean inStockOnly)
    {
        super(activity, listener, page);
        this.tabId = tabId;
        this.sortType = sortType;
        this.categoryId = categoryId;
        this.keyword = query;
        this.hasDiscount = hasDiscount;
        this.inStockOnly = inStockOnly;
    }

    @Override
    protected PageResult load()
    {
        // Whatever buildPage returns is passed on, including null after an ApiException.
        return buildPage();
    }

    protected GoodsPage buildPage()
    {
        GoodsPage result = null;
        try
        {
            // Argument order differs from the constructor's (tabId, sortType, categoryId,
            // keyword), so keep it in line with getTabGoods.
            result = ApiManager.getInstance().client.getTabGoods(this.tabId, sortType,categoryId, this.keyword, hasDiscount,
                    inStockOnly, page);
        } catch (final ApiException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
