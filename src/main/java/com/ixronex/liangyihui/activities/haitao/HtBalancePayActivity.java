/*
 * Shows how much an order will take from the balance and reacts to the outcome of a balance
 * payment. onCreate reads the order id, the checkout flag and the total from the launching intent,
 * then wires the close and pay buttons. As a BalancePayAsyncTask.PayResultListener, the activity
 * gets a PayResult in onPayResult and either shows a toast or opens the result page.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.task.BalancePayAsyncTask;
import com.ixronex.liangyihui.b.a.cart.PayResult;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.OrderStateManager;

// 海淘余额支付
public class HtBalancePayActivity extends BaseActivity implements
		BalancePayAsyncTask.PayResultListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_pay_screen);

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("海淘余额支付");
		findViewById(R.id.title_left_layout).setOnClickListener(
				new BalancePayCloseListener(this));

		Intent data = getIntent();
		orderId = data.getStringExtra("key_order_id");
		fromCheckout = data.getBooleanExtra("key_from_checkout", false);
		// A missing "key_total_pay" extra yields 0, so the screen then shows "￥0".
		long totalPay = data.getLongExtra("key_total_pay", 0L);

		TextView balanceText = (TextView) findViewById(R.id.value_text);
		Button confirmButton = (Button) findViewById(R.id.pay_button);

		// The long is appended as is, with no decimal formatting: a total of 150 shows as "￥150".
		balanceText.setText("￥" + totalPay);
		confirmButton.setOnClickListener(new BalancePayClickListener(this));
	}

	/**
	 * Package-visible and set in onCreate from the "key_order_id" extra; it is null when the extra
	 * is absent.
	 */
	String orderId;

	private boolean fromCheckout;

	@Override
	public void onPayResult(PayResult result) {

		// A null result gets a generic retry toast, while a failed result shows the message
		// carried in the result.
		if (result == null) {
			ToastHelper.getInstance().showToast("支付失败, 请重试！");
		} else if (!result.success) {
			ToastHelper.getInstance().showToast(result.message);
		} else {
			// Only a successful payment leaves this screen, passing the share info, order id and
			// whether the user came from checkout.
			OrderStateManager.showResultPage(this, result.order.shareInfo,
					result.order.orderId, fromCheckout);
		}
	}

}
