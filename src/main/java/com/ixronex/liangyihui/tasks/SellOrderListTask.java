/*
 * Fetches the whole sell-order history in one call, with no paging. The task is built without a
 * message string, and the list goes to a Callback activity.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.SellOrder;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

import java.util.List;

public class SellOrderListTask extends BaseTask<Void, Void, List<SellOrder>> {

    public SellOrderListTask(Activity activity) {
        super(activity);
    }

    @Override
    protected List<SellOrder> doInBackground(Activity activity, Void... params) {
        try {
            // Null means the call failed, which is a separate case from an empty list.
            return ApiManager.getInstance().client.getSellOrderHistory();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, List<SellOrder> result) {
        if (activity instanceof Callback) {
            ((Callback)activity).onResult(result);
        }
    }

    public interface Callback {
        void onResult(List<SellOrder> result);
    }
}
