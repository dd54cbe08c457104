/*
 * Pays an order from the account balance. The order id, goods id, messages and total all come from
 * intent extras, and the total is shown with the pay button below it. FetchDetailTask reports
 * through onResult: a success opens the result page via PayResultNotifier, a failure shows the
 * server's message, and a null result shows a generic retry toast.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.PayResultNotifier;
import com.ixronex.liangyihui.model.OrderResult;
import com.ixronex.liangyihui.tasks.FetchDetailTask;

public class BalancePayActivity extends BaseActivity implements FetchDetailTask.ResultListener{

    /**
     * Read from the "key_goods_id" extra; it is 0 when the extra is missing.
     */
    private int goodsId;
    String orderId;
    private String orderMessage;
    private String orderSubMessage;

    @Override
    public void onResult(OrderResult result) {
        // A null result is treated as a failed request, and the user can tap pay again.
        if(result == null){
            ToastHelper.getInstance().showToast("支付失败, 请重试！");
        }else if(result.success){
            // On success, the order object, ids and both messages are passed on so the result page
            // can describe the order.
            PayResultNotifier.getInstance().showResultPage(
                    BalancePayActivity.this,
                    result.orderObj,
                    orderId,
                    goodsId,
                    orderMessage,
                    orderSubMessage);
        }else{
            ToastHelper.getInstance().showToast(result.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_pay_screen);
        ((TextView)findViewById(R.id.title_text)).setText("余额支付");
        findViewById(R.id.title_left_layout).setOnClickListener(
                new BalancePayBackClickListener(BalancePayActivity.this));
        Intent intent = getIntent();
        orderId = intent.getStringExtra("key_order_id");
        goodsId = intent.getIntExtra("key_goods_id", 0);
        orderMessage= intent.getStringExtra("order_message");
        orderSubMessage = intent.getStringExtra("order_sub_message");
        // A missing "key_total_pay" extra defaults to 0, which shows as "￥0".
        long totalPay = intent.getLongExtra("key_total_pay",0L);
        TextView value = (TextView)findViewById(R.id.value_text);
        TextView remind = (TextView)findViewById(R.id.remind_text);
        Button payBtn = (Button)findViewById(R.id.pay_button);
        value.setText("￥"+totalPay);
        remind.setText("请在立即完成支付");
        payBtn.setOnClickListener(new BalancePayConfirmClickListener(BalancePayActivity.this));
    }

}
