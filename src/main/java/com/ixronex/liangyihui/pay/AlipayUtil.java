package com.ixronex.liangyihui.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ixronex.liangyihui.utils.ThreadHelper;

/**
 * The app's Alipay wrapper: builds the order string for an order or a balance recharge, hands it
 * to Alipay's PayTask on a background thread and reports Alipay's answer to the listener on that
 * thread (callers post it to the UI thread). Alipay is billing: PayTask here is the stand-in in
 * stubs/, which answers "cancelled" unless a test says otherwise.
 */
public class AlipayUtil {

    public interface AlipayResultListener {
        void onAlipayResult(AlipayResult result);
    }

    /**
     * Alipay's answer, "resultStatus={9000};memo={...};result={...}": 9000 paid, 8000 still being
     * confirmed, anything else not paid (6001 cancelled by the user).
     */
    public static class AlipayResult {
        public String resultStatus;
        public String memo;
        public String result;

        public AlipayResult(String raw) {
            if (raw == null) {
                return;
            }
            for (String part : raw.split(";")) {
                int open = part.indexOf("={");
                if (open < 0 || !part.endsWith("}")) {
                    continue;
                }
                String key = part.substring(0, open).trim();
                String value = part.substring(open + 2, part.length() - 1);
                if ("resultStatus".equals(key)) {
                    resultStatus = value;
                } else if ("memo".equals(key)) {
                    memo = value;
                } else if ("result".equals(key)) {
                    result = value;
                }
            }
        }
    }

    /**
     * Runs PayTask.pay off the UI thread, as Alipay requires, and passes its answer on.
     */
    private static class PayRunnable implements Runnable {
        private final Activity activity;
        private final String orderInfo;
        private final AlipayResultListener listener;

        PayRunnable(Activity activity, String orderInfo, AlipayResultListener listener) {
            this.activity = activity;
            this.orderInfo = orderInfo;
            this.listener = listener;
        }

        @Override
        public void run() {
            String raw = new PayTask(activity).pay(orderInfo, true);
            if (listener != null) {
                listener.onAlipayResult(new AlipayResult(raw));
            }
        }
    }

    /**
     * Tops up the balance: the recharge's trade number and amount.
     */
    public static void pay(Activity activity, String tradeNo, long amount,
                           AlipayResultListener listener) {
        pay(activity, tradeNo, "良品汇-余额充值", "余额充值", amount, listener);
    }

    /**
     * Pays an order: its number, the subject and body shown in Alipay, and the amount in yuan.
     */
    public static void pay(Activity activity, String tradeNo, String subject, String body,
                           long amount, AlipayResultListener listener) {
        String orderInfo = "out_trade_no=\"" + tradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + amount + "\"";
        ThreadHelper.runOnBackgroundThread(new PayRunnable(activity, orderInfo, listener));
    }
}
