/*
 * Runs one of two order balance calls for a single order id in the background and delivers the
 * OrderResult to the activity when it implements ResultListener. The boolean chosen at
 * construction is fixed for the task's life, so a caller that needs both calls must start two
 * tasks.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.OrderResult;

/**
 * Balance payment of an order: the flag picks the pre-check (GET) or the payment itself (POST).
 */
public class FetchDetailTask extends BaseTask<Void, Void, OrderResult>
{

    public interface ResultListener {
        public void onResult(OrderResult result);
    }

    private final boolean flag;
    private final String orderId;

    public FetchDetailTask(final Activity activity, final String loadingMessage, final String orderId, final boolean flag)
    {
        super(activity, loadingMessage);
        this.orderId = orderId;
        this.flag = flag;
    }

    @Override
    protected OrderResult doInBackground(final Activity context, final Void... params)
    {
        OrderResult result = null;
        try
        {
            // When true, getOrderBalancePay is called; when false, payOrderBalance, both with the
            // same orderId.
            if (flag)
                result = ApiManager.getInstance().client.getOrderBalancePay(orderId);
            else
                result = ApiManager.getInstance().client.payOrderBalance(orderId);

        } catch (final ApiException e)
        {
            // Only the stack trace is printed; result stays null, so the listener gets null from
            // either failed call.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(final Activity activity, final OrderResult result)
    {
        // An activity that does not implement ResultListener gets no callback, and the result is
        // dropped.
        if (activity instanceof ResultListener)
            ((ResultListener) activity).onResult(result);
    }
}
