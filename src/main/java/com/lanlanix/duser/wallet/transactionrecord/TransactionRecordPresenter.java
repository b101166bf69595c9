/*
 * Posts the query map through DHttpService and turns the reply into view callbacks. A transport
 * failure calls onError. A "0000" reply parses ReturnInfo.ListOut into TransactionEntity objects
 * and passes them on together with the isNew flag read back from the request's own BusiParams. Any
 * other return code produces no view callback, so the view's loading indicators are left as they
 * are.
 */
package com.lanlanix.duser.wallet.transactionrecord;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.duser.wallet.entity.TransactionEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionRecordPresenter implements TransactionRecordContract.Presenter {

    private TransactionRecordContract.View view;

    public TransactionRecordPresenter(TransactionRecordContract.View view) {
        this.view = view;
    }

    /**
     * params must be a HashMap whose BusiParams entry is a HashMap holding a Boolean isNew.
     * Otherwise the casts here or in success throw.
     */
    @Override
    public void start(final Map params) {
        DHttpService.httpPost((HashMap<String, Object>) params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject json) {
                Log.e("TransactionRecordPresen", "failure: " + json.toString());
                view.onError();
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo info = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                // Other return codes reach neither showTransactionRecord nor onError.
                if ("0000".equals(info.getReturnCode())) {
                    List<TransactionEntity> list = JSON.parseArray(json.getJSONObject("ReturnInfo").getString("ListOut"), TransactionEntity.class);
                    // The flag is read from the captured request map, so each reply is paired with
                    // the mode of the request that produced it.
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) params.get("BusiParams");

                    view.showTransactionRecord((Boolean) hashMap.get("isNew"), list);

                }
            }
        });
    }
}
