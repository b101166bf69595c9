/*
 * Lets the user add a new quick reply or edit an existing one, depending on the "Type" intent
 * extra, "A" or "U". onCreate sets the header title, fills the text field from the serialized
 * "Item" extra when editing, and adds a "完成" header button that calls saveReply. saveReply builds
 * a dealQuickReply request whose BusiParams carry the user id, pkId, trimmed text and operation
 * type, then posts it. The callback shows and dismisses the progress dialog and shows a toast. On
 * return code "0000" it sets result 201 and finishes.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.QuickReplayEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.EmojiEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.Map;

public class AddQucikReplyActivity extends BaseActivity {

    private AddQucikReplyActivity activity;
    @Bind(R.id.hv_add_reply)
    HeaderView hvAddReply;
    @Bind(R.id.et_add_reply)
    EmojiEditText etAddReply;
    /**
     * Set once in onCreate from the "Type" extra. The title, the request fields and the toast
     * texts all branch on "A" or "U".
     */
    private String operateType;
    /**
     * Only assigned in the "U" case. It supplies the initial text and the pkId sent on save.
     */
    private QuickReplayEntity quickReply;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_qucik_reply);

        activity = this;
        ButterKnife.bind(activity);


        operateType = getIntent().getStringExtra("Type");
        // dialog is a BaseActivity field. The request callback shows it in start and dismisses it
        // in failure and success.
        dialog = createDialog(activity, "请稍候...");

        if (operateType.equals("A")) {
            hvAddReply.setHtext("添加");
        } else if (operateType.equals("U")) {
            hvAddReply.setHtext("编辑");
            quickReply = (QuickReplayEntity) this.getIntent().getSerializableExtra("Item");
            etAddReply.setText(quickReply.getQuickReplyDesc());
        }

        hvAddReply.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                saveReply();
            }
        });
    }


    private void saveReply() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "dealQuickReply");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        if (operateType.equals("A")) {
            // Adding sends an empty pkId. Updating sends the pkId of the entity passed in as
            // "Item".
            busiParams.put("pkId", "");
            // There is no empty check, so whitespace-only input is trimmed and sent as an empty
            // string.
            busiParams.put("quickReplyDesc", etAddReply.getText().toString().trim());
            busiParams.put("operateType", "A");
        } else if (operateType.equals("U")) {
            busiParams.put("pkId", quickReply.getPkId());
            busiParams.put("quickReplyDesc", etAddReply.getText().toString().trim());
            busiParams.put("operateType", "U");
        }
        // The request nests the per-operation fields under BusiParams, beside the ServiceName.
        param.put("BusiParams", busiParams);
        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errLogInfo) {
                // The dialog is dismissed on both outcomes, so it does not stay up after the
                // request ends.
                dialog.dismiss();
                if (operateType.equals("A")) {
                    ToastUtils.getInstance().showMessage(activity, "添加失败，请稍后再试");
                } else if (operateType.equals("U")) {
                    ToastUtils.getInstance().showMessage(activity, "编辑失败，请稍后再试");
                }
            }

            @Override
            public void success(JSONObject responseInfo) {
                dialog.dismiss();
                // ErrorInfo arrives as a JSON string and is parsed again into an ErrorInfo. Any
                // return code other than "0000" only dismisses the dialog, with no toast and no
                // finish.
                ErrorInfo meta = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(meta.getReturnCode())) {
                    if (operateType.equals("A")) {
                        ToastUtils.getInstance().showMessage(activity, "添加成功");
                    } else if (operateType.equals("U")) {
                        ToastUtils.getInstance().showMessage(activity, "编辑成功");
                    }
                    // The caller gets result code 201 only on this path. Leaving with back gives
                    // the platform's default cancelled result.
                    setResult(201);
                    activity.finish();
                }
            }
        });
    }

}
