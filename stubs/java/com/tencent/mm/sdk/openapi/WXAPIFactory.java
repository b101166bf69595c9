/*
 * Replaces the WeChat SDK's API factory (no registry serves this old SDK).
 * Billing stand-in: no WeChat app and no payment here. A payment request sent with sendReq is
 * answered "unpaid": the app's <package>.wxapi.WXPayEntryActivity is started with an error
 * response (errCode -1, BaseResp.ErrCode.ERR_COMM), which handleIntent hands to the app's
 * IWXAPIEventHandler.onResp. Only a test's own call to setStandInAnswer changes that answer
 * (resetStandInAnswer restores it).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {

    private static final String EXTRA_TYPE = "stand_in_wxapi_resp_type";
    private static final String EXTRA_ERR_CODE = "stand_in_wxapi_resp_err_code";
    private static final String EXTRA_ERR_STR = "stand_in_wxapi_resp_err_str";
    private static final String EXTRA_PREPAY_ID = "stand_in_wxapi_resp_prepay_id";
    private static final String EXTRA_TRANSACTION = "stand_in_wxapi_resp_transaction";

    private static final int UNPAID_CODE = BaseResp.ErrCode.ERR_COMM;
    private static final String UNPAID_TEXT = "WeChat is not available";

    private static volatile int answerCode = UNPAID_CODE;
    private static volatile String answerText = UNPAID_TEXT;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    /** For tests only: the errCode and errStr of every later payment response. */
    public static void setStandInAnswer(int errCode, String errStr) {
        answerCode = errCode;
        answerText = errStr;
    }

    /** For tests only: back to the "unpaid" error response. */
    public static void resetStandInAnswer() {
        answerCode = UNPAID_CODE;
        answerText = UNPAID_TEXT;
    }

    private static final class StandInApi implements IWXAPI {

        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        /** Answers a payment request by starting the app's WXPayEntryActivity with the response. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, answerCode);
            intent.putExtra(EXTRA_ERR_STR, answerText);
            intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        /** Hands a response carried by the intent to the handler; false when it carries none. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            if (intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE_PAY) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, UNPAID_CODE);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
