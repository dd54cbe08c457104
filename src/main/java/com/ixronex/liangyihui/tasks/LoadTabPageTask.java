package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.GoodsPage;

/**
 * Loads one page of goods for a tab, with category, condition, brand, sort and stock filters.
 */
public class LoadTabPageTask extends PageLoadTask
{

    private final String sort;
    private final int categoryId;
    private final boolean hasDiscount;
    private final boolean inStockOnly;
    private final int conditionId;
    private final int brandId;

    /**
     * Argument order is categoryId, conditionId, brandId, sort (GoodsListLoader's order).
     */
    public LoadTabPageTask(final Activity activity, final LoadListener listener, final int page, final int categoryId, final int conditionId,final int brandId, final String sort,
            final boolean hasDiscount, final boolean inStockOnly)
    {
        super(activity, listener, page);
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
        // Whatever buildPage returns is passed on, including null after an ApiException.
        return buildPage();
    }

    protected GoodsPage buildPage()
    {
        GoodsPage result = null;
        try
        {
            // getGoodsList takes the brand before the condition, unlike the constructor.
            result = ApiManager.getInstance().client.getGoodsList(categoryId, brandId, conditionId, this.sort, hasDiscount,
                    inStockOnly, page);
        } catch (final ApiException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
