/*
 * Fetches an ItemDetail for one item id in the background and passes it, together with the list
 * item it started from, to a Callback activity. The two constructors differ only in whether an
 * ItemList.Item is kept. Both leave itemId set, and itemId is all that the request uses.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.api.model.ItemDetail;
import com.ixronex.liangyihui.api.model.ItemList;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

public class ItemDetailTask extends BaseTask<Void, Void, ItemDetail> {

    private int itemId;

    private ItemList.Item item;

    public ItemDetailTask(Activity activity, String message, int itemId) {
        super(activity, message);
        this.itemId = itemId;
    }

    public ItemDetailTask(Activity activity, String message, ItemList.Item item) {
        super(activity, message);
        this.item = item;
        // The id is copied from the item so that doInBackground follows the same path as with the
        // id-only constructor.
        itemId = item.id;
    }

    @Override
    protected ItemDetail doInBackground(Activity activity, Void... params) {
        try {
            // An ApiException is printed and gives a null result, so onItemDetail may receive null
            // for the detail as well as for the item.
            return ApiManager.getInstance().client.getItemDetail(null, itemId);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, ItemDetail result) {
        if (activity instanceof Callback) {
            ((Callback)activity).onItemDetail(item, result);
        }
    }

    public interface Callback {

        // item is null when the task was started with an id only
        void onItemDetail(ItemList.Item item, ItemDetail result);
    }
}
