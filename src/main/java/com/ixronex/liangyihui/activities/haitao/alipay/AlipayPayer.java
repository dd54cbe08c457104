/*
 * Builds the order text from the order fields, then posts an AlipayPayRunnable to a background
 * thread, which calls the SDK and parses its answer with AlipayResult. The callback therefore runs
 * on that background thread, so anything it does to views has to be moved to the main thread by
 * the caller. The builder and the parser hold no state and can be used on their own.
 */
package com.ixronex.liangyihui.activities.haitao.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.ixronex.liangyihui.utils.ThreadHelper;

/**
 * Pays a haitao order with Alipay: builds the order text, hands it to the Alipay SDK's PayTask on
 * a background thread and passes the parsed answer to the callback on that thread.
 */
public class AlipayPayer {

    public interface AlipayCallback {
        void onAlipayResult(AlipayResult result);
    }

    /**
     * The SDK answer "resultStatus={9000};memo={...};result={...}": 9000 is paid, 8000 is still
     * being confirmed, anything else is not paid.
     */
    public static class AlipayResult {
        /**
         * Each field stays null when the answer is empty or lacks that key.
         */
        public String resultStatus;
        public String memo;
        public String result;

        public AlipayResult(String raw) {
            if (TextUtils.isEmpty(raw)) {
                return;
            }
            // The branch order matters: a "resultStatus" part also starts with "result", so
            // testing resultStatus first keeps its value out of result.
            for (String part : raw.split(";")) {
                if (part.startsWith("resultStatus")) {
                    resultStatus = valueOf(part, "resultStatus");
                } else if (part.startsWith("memo")) {
                    memo = valueOf(part, "memo");
                } else if (part.startsWith("result")) {
                    result = valueOf(part, "result");
                }
            }
        }

        /**
         * Takes the text between key={ and the last closing brace. For example, "memo={abc}" has a
         * prefix of length 6 and end 9, giving "abc". "memo={}" gives "", while "memo=abc" or
         * "memo={abc" gives null.
         */
        private static String valueOf(String part, String key) {
            String prefix = key + "={";
            int end = part.lastIndexOf("}");
            if (!part.startsWith(prefix) || end < prefix.length()) {
                return null;
            }
            return part.substring(prefix.length(), end);
        }
    }

    /**
     * Starts the payment of orderId for price; the callback runs on the background thread.
     */
    public static void pay(Activity activity, String orderId, String subject, String body,
            long price, AlipayCallback callback) {
        String orderInfo = buildOrderInfo(orderId, subject, body, price);
        ThreadHelper.runOnBackgroundThread(new AlipayPayRunnable(activity, orderInfo, callback));
    }

    /**
     * Joins the fields as key="value" pairs separated by & in a fixed order, with price written as
     * plain digits. For example, orderId A1 and price 100 start with out_trade_no="A1" and end
     * with &total_fee="100".
     */
    static String buildOrderInfo(String orderId, String subject, String body, long price) {
        StringBuilder sb = new StringBuilder();
        sb.append("out_trade_no=\"").append(orderId).append("\"");
        sb.append("&subject=\"").append(subject).append("\"");
        sb.append("&body=\"").append(body).append("\"");
        sb.append("&total_fee=\"").append(price).append("\"");
        return sb.toString();
    }
}
