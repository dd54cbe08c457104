/*
 * Loads one page of orders through PageLoadTask and picks the server call from an OrderFilter.
 * Unpaid, progressing and received each have their own call, and any other filter value falls to
 * getAllOrders. The returned OrderList serves as the PageResult, and it is null when the call
 * throws.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.activities.haitao.HtOrderListFragment.OrderFilter;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.b.a.cart.OrderList;
import com.ixronex.liangyihui.manager.ApiManager;

public class LoadOrdersTask extends PageLoadTask {

	private final OrderFilter filter;

	public LoadOrdersTask(Activity activity, LoadListener listener, int page,
			OrderFilter filter) {
		super(activity, listener, page);
		this.filter = filter;
	}

	@Override
	protected PageResult load() {
		OrderList orderList = null;
		try {
			// filter must not be null, because a switch on a null enum throws NullPointerException
			// before any call is made.
			switch (filter) {
			case UNPAID:
				orderList = ApiManager.getInstance().client.getUnpaidOrders(page);
				break;
			case PROGRESSING:
				orderList = ApiManager.getInstance().client.getProgressingOrders(page);
				break;
			case RECEIVED:
				orderList = ApiManager.getInstance().client.getReceivedOrders(page);
				break;
			default:
				orderList = ApiManager.getInstance().client.getAllOrders(page);
				break;
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return orderList;
	}
}
