// Stand-in for the Alipay SDK's PayTask (billing service; not served): always answers unpaid, unless a test's own call sets it paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    // For tests only; nothing in the app calls it.
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Never contacts Alipay or shows its payment screen, as the real call does; the activity and
     * showLoading are ignored.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return answerPaid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
