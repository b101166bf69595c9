/*
 * Replaces the Alipay SDK's payment call (no registry serves the SDK).
 * Billing stand-in: no payment is ever made here. pay() answers "unpaid", the result of a payment
 * the user cancelled: "resultStatus={6001};memo={用户取消};result={}". Only a test's own call to
 * setStandInAnswer changes that answer (resetStandInAnswer restores it).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = AuthResultHolder.cancel();
    private static volatile String answer = UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers the payment of orderInfo. The real call blocks until the payment ends; this one
     * returns the stand-in's answer at once.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }

    public String getVersion() {
        return "stand-in";
    }

    /** For tests only: the answer that every later pay() returns. */
    public static void setStandInAnswer(ResultStatus status, String result) {
        answer = AuthResultHolder.create(status.getCode(), status.getMessage(), result);
    }

    /** For tests only: back to the "unpaid" answer. */
    public static void resetStandInAnswer() {
        answer = UNPAID;
    }
}
