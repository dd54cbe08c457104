/*
 * Lets the user choose how to pay for one order and starts the chosen payer. onCreate reads the
 * order id, amount, checkout flag and back notice from the intent, preselects Alipay, and attaches
 * listener objects to each method's layout and to the pay button. Server replies arrive through
 * the callbacks. onWxPayResult records share info and then starts Alipay or WeChat payment
 * according to payType. onPayResult opens the balance-pay screen. onAlipayResult posts its
 * handling to the handler's thread. When the screen was opened from checkout, Back shows a notice
 * and opens the order page instead of simply closing.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.alipay.AlipayPayer;
import com.ixronex.liangyihui.activities.haitao.task.BalancePayAsyncTask;
import com.ixronex.liangyihui.activities.haitao.task.PayAsyncTask;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.b.a.cart.PayResult;
import com.ixronex.liangyihui.b.a.cart.WxPayResult;
import com.ixronex.liangyihui.manager.OrderStateManager;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.pay.WeixinPayHelper;

public class HtPayActivity extends BaseActivity implements AlipayPayer.AlipayCallback,
        BalancePayAsyncTask.PayResultListener, PayAsyncTask.PayCallback {

    String orderId;
    long amount;
    private String backNotifyText;
    CheckBox alipayCheck;
    PayType payType;
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * work posted from onAlipayResult runs there.
     */
    private Handler handler = new Handler();
    /**
     * True when the screen was opened straight after order submission. It changes what Back does
     * and is forwarded to the balance-pay screen and the stored share info.
     */
    boolean fromCheckout = false;
    public static enum PayType {
        ALIPAY, WEIXIN, BANLANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ht_pay_screen);
        findViewById(R.id.title_left_layout).setOnClickListener(new PayBackClickListener(this));
        Intent bundle = getIntent();
        fromCheckout = bundle.getBooleanExtra("from_checkout", false);
        backNotifyText = bundle.getStringExtra("back_notify_text");
        orderId = bundle.getStringExtra("order_id");
        // A missing amount shows as 0.
        amount = bundle.getLongExtra("order_amount", 0);
        ((TextView)findViewById(R.id.title_text)).setText(orderId + "");
        ((TextView)findViewById(R.id.pay_value)).setText(amount + "");
        View alipayLayout, wxLayout, balanceLayout;
        CheckBox aliCheck, wxCheck, balanceCheck;

        alipayLayout = findViewById(R.id.alipay_layout);
        wxLayout = findViewById(R.id.wx_layout);
        balanceLayout = findViewById(R.id.balance_layout);
        aliCheck = (CheckBox)findViewById(R.id.alipay_check);
        wxCheck = (CheckBox)findViewById(R.id.wx_check);
        balanceCheck = (CheckBox)findViewById(R.id.balance_check);
        aliCheck.setChecked(true);
        // Alipay starts checked and payType is set to match; the Alipay box is also kept in a
        // field for later access.
        alipayCheck = aliCheck;
        payType = PayType.ALIPAY;
        alipayLayout.setOnClickListener(new AlipayCheckListener(this, aliCheck));
        wxLayout.setOnClickListener(new WeixinCheckListener(this, wxCheck));
        balanceLayout.setOnClickListener(new BalanceCheckListener(this, balanceCheck));

        ((TextView)findViewById(R.id.balance_num)).setText(Settings.getInstance().getCurrentLevel()
                + "");

        ((Button)findViewById(R.id.pay_btn)).setOnClickListener(new PaySubmitClickListener(this));
    }

    @Override
    public void onBackPressed() {
        if (fromCheckout) {
            goBackWithNotify();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does not call finish() here: it shows backNotifyText and leaves navigation to
     * OrderStateManager.showOrderPage.
     */
    final void goBackWithNotify() {
        ToastHelper.getInstance().showToast(backNotifyText);
        OrderStateManager.showOrderPage(this);
    }

    @Override
    public void onAlipayResult(AlipayPayer.AlipayResult result) {
        // Posting moves handling of the result onto the handler's thread, whatever thread the
        // payer calls back on.
        handler.post(new PayResultRunnable(this, result));
    }

    @Override
    public void onPayResult(PayResult result) {
        // A null result means no reply came. On success, the order id and amount forwarded are the
        // ones the server returned, not the ones read from the intent.
        if (result == null) {
            ToastHelper.getInstance().showToast("");
        } else {
            if (!result.success) {
                ToastHelper.getInstance().showToast(result.message);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, HtBalancePayActivity.class);
                intent.putExtra("key_order_id", result.order.orderId);
                intent.putExtra("key_total_pay", result.order.amountPay);
                intent.putExtra("key_from_checkout", fromCheckout);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onWxPayResult(WxPayResult result) {
        if (result == null) {
            ToastHelper.getInstance().showToast("");
        } else {
            if (!result.success) {
                ToastHelper.getInstance().showToast(result.message);
            } else {
                // Share info is stored together with this screen's order id and checkout flag
                // before either payer is started.
                OrderStateManager.setShareInfo(result.order.shareInfo, orderId, fromCheckout);
                // BANLANCE goes to the default branch, so for that type this reply starts no
                // payment.
                switch (payType) {
                    case ALIPAY:
                        // The product id given to Alipay is the order quantity as text; for
                        // example, a quantity of 3 gives "3".
                        String productId = result.order.quantity + "";
                        AlipayPayer.pay(this, orderId, productId, "", result.order.value, this);
                        break;
                    case WEIXIN:
                        WxPayResult.WxPayOrder order = result.order;
                        WeixinPayHelper.pay(this, order.prepayId, order.nonce, order.timestamp,
                                order.appSign);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
