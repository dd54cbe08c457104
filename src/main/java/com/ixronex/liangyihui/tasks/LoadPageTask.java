package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.GoodsPage;

/**
 * Loads one page of an album's goods through PageLoadTask, using the given filters.
 */
public class LoadPageTask extends PageLoadTask
{
    private final int brandId;
    private final int categoryId;
    private final String sort;
    private final int conditionId;
    private String alias;
    private final boolean hasDiscount;
    private final boolean inStockOnly;

    /**
     * Argument order is alias, categoryId, conditionId, brandId, sort (SearchGoodsListLoader's
     * order).
     */
    public LoadPageTask(final Activity activity, final LoadListener listener, final int page,final String alias, final int categoryId, final int conditionId,
            final int brandId, final String sort, final boolean hasDiscount, final boolean inStockOnly)
    {
        super(activity, listener, page);
        this.alias = alias;
        this.categoryId = categoryId;
        this.conditionId = conditionId;
        this.brandId = brandId;
        this.sort = sort;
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
            // page comes from PageLoadTask and is passed last; getAlbumGoods takes the brand
            // before the condition.
            result = ApiManager.getInstance().client.getAlbumGoods(this.alias, categoryId, brandId, conditionId, sort,
                    hasDiscount, inStockOnly, page);
        } catch (final ApiException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
