/*
 * Saves a remark against an order number in the background through saveRemark and returns the
 * SimpleResult to a Callback activity.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.SimpleResult;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

public class OrderRemindTask extends BaseTask<Void, Void, SimpleResult> {

    /**
     * Both values are captured at construction, so later edits in the caller's UI do not reach the
     * request.
     */
    private String orderNo;
    private String remark;

    public OrderRemindTask(Activity activity, String message, String orderNo, String remark) {
        super(activity, message);
        this.orderNo = orderNo;
        this.remark = remark;
    }

    @Override
    protected SimpleResult doInBackground(Activity activity, Void... params) {
        try {
            // A failed call leaves null after the trace is printed, so callers must check for null
            // before reading the SimpleResult.
            return ApiManager.getInstance().client.saveRemark(orderNo, remark);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, SimpleResult result) {
        if (activity instanceof Callback) {
            ((Callback)activity).onResult(result);
        }
    }

    public interface Callback {

        void onResult(SimpleResult result);
    }
}
