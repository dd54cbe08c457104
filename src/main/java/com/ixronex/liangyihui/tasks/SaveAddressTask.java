/*
 * Holds the six address parts plus an order id and sends them together to addAddress in the
 * background. On the main thread it gives the saved Address and the same orderId to a Callback
 * activity.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Adds a new address (for an order when orderId is set) and hands the orderId back with the saved
 * Address; an empty orderId tells the activity that the address stands on its own.
 */
public class SaveAddressTask extends BaseTask<Void, Void, Address> {

    /**
     * Receiver, mobile and the other parts are sent exactly as given; nothing here checks them, so
     * any validation has to happen before the task is built.
     */
    private String receiver;

    private String mobile;

    private String province;

    private String city;

    private String district;

    private String street;

    private String orderId;

    public SaveAddressTask(Activity activity, String message,
                           String receiver, String mobile, String province, String city,
                           String district, String street, String orderId) {
        super(activity, message);
        this.receiver = receiver;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.orderId = orderId;
    }

    @Override
    protected Address doInBackground(Activity activity, Void... params) {
        try {
            // The arguments go in the same order the constructor takes them; swapping two strings
            // would still compile but send the wrong fields. On ApiException the result is null
            // while orderId is still passed, so the activity must check the Address rather than
            // the id.
            return ApiManager.getInstance().client.addAddress(receiver, mobile, province, city, district, street, orderId);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, Address result) {
        if (activity instanceof Callback) {
            ((Callback)activity).onResult(orderId, result);
        }
    }

    public interface Callback {

        void onResult(String orderId, Address result);
    }
}
