/*
 * Balance top-up screen. The user types an amount, and parseAmount turns it into a Long. Choosing
 * a pay method starts LoadEntryTask with orderAmount and a type code, 2 for Alipay and 1 for
 * WeChat, and onResult dispatches on the returned payType with the same codes to launch the
 * matching SDK. A local receiver for ACTION_RECHARGE_FOR_PAY lives from onCreate to onDestroy, and
 * finishWithSuccess ends the screen with RESULT_OK.
 */
package com.ixronex.liangyihui.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.PayResult;
import com.ixronex.liangyihui.fragment.PayChooseCardFragment;
import com.ixronex.liangyihui.pay.AlipayUtil;
import com.ixronex.liangyihui.pay.WeixinPayHelper;
import com.ixronex.liangyihui.tasks.LoadEntryTask;
import com.ixronex.liangyihui.utils.ThreadHelper;

public class RechargeActivity extends BaseActivity implements LoadEntryTask.ResultListener,
        AlipayUtil.AlipayResultListener, PayChooseCardFragment.PayMethodListener {
    long orderAmount;
    private final BroadcastReceiver rechargeReceiver = new RechargeReceiver(this);

    final void finishWithSuccess() {
        // Returns early once the activity is finishing, so a second success signal after the first
        // calls neither setResult nor finish again.
        if (isFinishing()) {
            return;
        }

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
    }

    @Override
    public void onResult(PayResult payResult) {
        if (payResult == null) {
            ToastHelper.getInstance().showToast("请求失败，请重试");
        } else if (!payResult.success || payResult.pay == null) {
            ToastHelper.getInstance().showToast(payResult.message);
        } else if (payResult.payType == 2) {
            AlipayUtil.pay(this, payResult.pay.transId,
                    payResult.pay.value, this);
        } else if (payResult.payType == 1) {
            WeixinPayHelper.payForRecharge(this, payResult.pay.prepayId,
                    payResult.pay.nonce, payResult.pay.timestamp,
                    payResult.pay.appSign);
        }
    }

    @Override
    public void onAlipayResult(AlipayUtil.AlipayResult result) {
        ThreadHelper.runOnMainThread(new RechargeAlipayPoster(this, result));
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.recharge_screen);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("余额充值");

        findViewById(R.id.title_left_layout).setOnClickListener(new RechargeBackListener(this));

        EditText priceText = (EditText) findViewById(R.id.price_text);

        ImageView cancelImg = (ImageView) findViewById(R.id.edit_cancel);
        cancelImg.setOnClickListener(new ClearTextListener(this, priceText));
        priceText.addTextChangedListener(new AmountWatcher(this, cancelImg));
        ((Button)findViewById(R.id.pay_button)).setOnClickListener(new RechargePayListener(this, priceText));

        ThreadHelper.postOnMainThread(new RechargeFocusRunnable(this, priceText), 300L);

        IntentFilter filter = new IntentFilter("ACTION_RECHARGE_FOR_PAY");
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);
    }

    public Long parseAmount(String amountString) {
        // Returns null for a null or empty string or anything Long.valueOf rejects. For example,
        // "50" gives 50, while "5.5" and "" give null; a sign is accepted, so "-3" gives -3.
        Long price = null;
        if (!TextUtils.isEmpty(amountString)) {
            try {
                price = Long.valueOf(amountString);
            } catch (Exception e) {
                price = null;
            }
        }

        return price;
    }

    @Override
    protected void onPause() {
        super.onPause();

        hideSoftKeyboard();
    }

    @Override
    public boolean shouldRegisterReceiver() {
        return true;
    }

    @Override
    public void onPayMethodSelected(PayChooseCardFragment.PayMethod method) {
        // Only Alipay and WeChat start a request; every other method is ignored. orderAmount is
        // sent as it stands at the moment of the choice.
        switch (method) {
            case ALIPAY:
                new LoadEntryTask(this, "确认中...", orderAmount, 2).execute();
                return;
            case WEIXIN:
                new LoadEntryTask(this, "确认中...", orderAmount, 1).execute();
                return;
            default:
                break;
        }
    }
}
