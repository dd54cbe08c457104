package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.Address;

/**
 * Updates an existing address with the given fields and reports the saved Address to the activity.
 */
public class CreateOrderTask extends BaseTask<Void, Void, Address> {

	public interface ResultListener {
		public void onResult(Address result);
	}

	private int addrId;
	private String name;
	private String phone;
	private String province;
	private String city;
	private String district;
	private String detail;

	/**
	 * An addrId picked by the caller is passed straight to updateAddress; the fields are stored as
	 * given, with no checks.
	 */
	public CreateOrderTask(Activity activity, String loadingMsg, int addrId,
			String name, String phone, String province, String city,
			String district, String detail) {
		super(activity, loadingMsg);
		this.addrId = addrId;
		this.name = name;
		this.phone = phone;
		this.province = province;
		this.city = city;
		this.district = district;
		this.detail = detail;
	}

	@Override
	protected Address doInBackground(Activity context, Void... args) {
		// Stays null when updateAddress throws or the server refuses, so the listener must treat null
		// as failure.
		Address address = null;
		try {
			address = ApiManager.getInstance().client.updateAddress(addrId, name, phone,
					province, city, district, detail);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return address;
	}

	@Override
	protected void onPostExecute(Activity activity, Address result) {
		// Only activities implementing ResultListener are notified, null result included.
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
