package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

public class SaveAddressTask extends BaseTask<Void, Void, Address> {

    private String addrId;

    private String province;

    private String city;

    private String district;

    private String street;

    private String mobile;

    private String receiver;

    public SaveAddressTask(Activity activity, String message,
                           String addrId, String province, String city, String district,
                           String street, String mobile, String receiver) {
        super(activity, message);
        this.addrId = addrId;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.mobile = mobile;
        this.receiver = receiver;
    }

    @Override
    protected Address doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.saveAddress(addrId, province, city, district, street, mobile, receiver);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, Address result) {
        if (activity instanceof Callback) {
            ((Callback)activity).onResult(receiver, result);
        }
    }

    public interface Callback {

        void onResult(String receiver, Address result);
    }
}
