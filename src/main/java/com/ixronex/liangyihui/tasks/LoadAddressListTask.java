/*
 * Loads the address list in the background, with no arguments, and hands it to the activity when
 * it implements ResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.Address;

import java.util.List;

public class LoadAddressListTask extends BaseTask<Void, Void, List<Address>> {

	public interface ResultListener {
		public void onResult(List<Address> result);
	}

	public LoadAddressListTask(Activity activity) {
		super(activity);
	}

	@Override
	protected List<Address> doInBackground(Activity context, Void... args) {
		// Null, not an empty list, when getAddressList throws, so a listener that iterates the
		// result must check for null first.
		List<Address> result = null;
		try {
			result = ApiManager.getInstance().client.getAddressList();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Activity activity, List<Address> result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
