/*
 * Checks that PayUtils.startAliPay, given a parsed order answer with ReturnCode 0000 and an
 * alipayInfo order string under ListOut, posts a DhomeEvent.PayResult on the default EventBus. The
 * result text depends on the status PayTask answers with. A Listener registered in setUp collects
 * each result into a queue. pay() blocks up to ten seconds for the first result, so a missing
 * event shows up as null in the assertion.
 */
package com.lanlanix.pay.tools;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.app.ResultStatus;
import com.lanlanix.service.eventbus.DhomeEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;

/**
 * An Alipay payment started from the server's order answer reports its outcome as a PayResult
 * event, read from the "resultStatus={..}" of Alipay's answer (the billing stand-in answers
 * "unpaid" unless the test sets another answer).
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
    /**
     * Registered on the default EventBus, which calls onEvent for each PayResult posted; the
     * blocking queue lets pay() wait for the result instead of reading it at once.
     */
    public static class Listener {
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();

        public void onEvent(DhomeEvent.PayResult event) {
            results.add(event.getResult());
        }
    }

    private Listener listener;
    private Activity activity;

    @Before
    public void setUp() {
        listener = new Listener();
        EventBus.getDefault().register(listener);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test's listener from collecting events in the next test.
        // Resetting PayTask keeps an answer set here from reaching a test that expects the default
        // one.
        EventBus.getDefault().unregister(listener);
        PayTask.resetStandInAnswer();
    }

    private String pay() throws Exception {
        PayUtils.startAliPay(activity, JSON.parseObject(
                "{\"ErrorInfo\":{\"ReturnCode\":\"0000\"},\"ReturnInfo\":{\"ListOut\":{\"alipayInfo\":\"out_trade_no=100001&total_fee=0.01\"}}}"));
        // poll returns null when no event comes within ten seconds, which fails the assertEquals
        // rather than hanging the test.
        return listener.results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void anUnpaidOrderIsReportedAsFailed() throws Exception {
        assertEquals("支付失败", pay());
    }

    @Test
    public void aPaymentAlipayConfirmsIsReportedAsSucceeded() throws Exception {
        // Set before pay() so the payment started there reads this status and result string.
        PayTask.setStandInAnswer(ResultStatus.SUCCEEDED, "out_trade_no=100001&success=true");
        assertEquals("支付成功", pay());
    }
}
