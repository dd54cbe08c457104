package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask. Alipay is a billing service that cannot be had here: every
 * payment answers "cancelled by the user" (resultStatus 6001), unless a test has set the answer
 * of the next payment with {@link #setNextResult}.
 */
public class PayTask {

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the raw answer the next pay() gives, once.
     */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    /**
     * Ignores orderInfo and showLoading, unlike Alipay's PayTask, which runs checkout for the
     * given order.
     */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : "resultStatus={6001};memo={用户取消};result={}";
            nextResult = null;
            return result;
        }
    }
}
