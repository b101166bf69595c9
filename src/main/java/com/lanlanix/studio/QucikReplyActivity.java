/*
 * Shows the user's quick replies, fetched from the backend, in a list whose header button switches
 * it between a display mode and an edit mode. onCreate loads the list, and each successful load
 * replaces quickReplies and sets a fresh adapter. Adding goes through AddQucikReplyActivity with
 * request code 100, and a result code of 201 triggers a reload. Deleting posts a request for one
 * entry and removes it locally by position once the server confirms. sendmessage writes a reply
 * into the Rong IM primary text input and closes the screen.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.TextInputProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.QuickReplyAdapter;

public class QucikReplyActivity extends BaseActivity {

    @Bind(R.id.hv_quickreply)
    HeaderView hvQuickreply;
    @Bind(R.id.lly_addQucikReply)
    LinearLayout llyAddQucikReply;
    @Bind(R.id.lv_quickreply)
    ListView lvQuickreply;
    /**
     * Points to this instance and is used as the Context inside listeners and request callbacks.
     */
    private QucikReplyActivity activity;
    /**
     * Backing list for the adapters. Each successful load replaces it wholesale, deleteMessage
     * removes from it, and its size limits adding.
     */
    private List<QuickReplayEntity> quickReplies = new ArrayList<QuickReplayEntity>();
    /**
     * Set by enterEditMode and exitEditMode; deleteMessage refreshes the list through it.
     */
    private QuickReplyAdapter adapter;
    private String targetId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qucik_reply);
        activity = this;
        ButterKnife.bind(activity);
        // The progress dialog is shown in each request's start() and dismissed in both failure()
        // and success().
        dialog = createDialog(activity, "请稍候...");
        targetId = getIntent().getStringExtra("id");
        //初始化标题
        hvQuickreply.setHtext("快捷回复");
        //加载快捷回复列表
        loadQuickReplies();
        //设置监听
        initAddListener();

    }

    private void initAddListener() {
        llyAddQucikReply.setOnClickListener(new OnClickFastListener() {

            @Override
            public void onFastClick(View v) {
                // Sizes 0 to 9 open the add screen, while at 10 entries only the limit toast
                // appears, so the list stays at ten at most.
                if (quickReplies.size() < 10) {
                    Intent i = new Intent(activity, AddQucikReplyActivity.class);
                    //A 是添加
                    i.putExtra("Type", "A");
                    // Request code 100 is the value onActivityResult checks before reloading.
                    startActivityForResult(i, 100);
                } else {
                    ToastUtils.getInstance().showMessage(activity, "您最多只能添加十条快捷回复");
                }
            }
        });
    }

    private void showReplyList() {
        // After each load the header button starts as "编辑", which enters edit mode.
        hvQuickreply.showTextBtn("编辑", new OnClickFastListener() {

            @Override
            public void onFastClick(View v) {
                enterEditMode();

            }
        });
        // The third argument is false for display mode; enterEditMode passes true.
        QuickReplyAdapter adapter = new QuickReplyAdapter(activity, quickReplies, false);
        lvQuickreply.setAdapter(adapter);
    }

    /**
     * The request body has a fixed shape: a ServiceName naming the backend operation and a
     * BusiParams map carrying the current user's id.
     */
    private void loadQuickReplies() {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("ServiceName", "queryQuickReplyList");
        Map params = new HashMap<>();
        params.put("userId", Constant.userInfo.getUserSeqId());
        body.put("BusiParams", params);
        DHttpService.httpPost(body, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍后再试");

            }

            @Override
            public void success(JSONObject responseInfo) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class);

                // Only return code "0000" counts as success. With any other code the dialog is
                // already dismissed and the list is left unchanged, with no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONArray listOut = responseInfo.getJSONObject("ReturnInfo").getJSONArray("ListOut");
                    // Replaces the list reference, and showReplyList then sets a new adapter built
                    // on the new list.
                    quickReplies = JSON.parseArray(listOut.toString(), QuickReplayEntity.class);
                    //显示快捷回复列表
                    showReplyList();
                }

            }
        });
    }

    /**
     * enterEditMode and exitEditMode each set a new adapter with the matching mode flag. They also
     * rebind the header button to call the other method, so taps alternate between the two modes.
     */
    private void enterEditMode() {
        adapter = new QuickReplyAdapter(activity, quickReplies, true);
        lvQuickreply.setAdapter(adapter);
        hvQuickreply.showTextBtn("完成", new OnClickFastListener() {

            @Override
            public void onFastClick(View v) {
                exitEditMode();

            }
        });
    }

    private void exitEditMode() {
        adapter = new QuickReplyAdapter(activity, quickReplies, false);
        lvQuickreply.setAdapter(adapter);
        hvQuickreply.showTextBtn("编辑", new OnClickFastListener() {

            @Override
            public void onFastClick(View v) {
                enterEditMode();
            }
        });
    }

    /**
     * Sets the text of the primary input provider, cast to TextInputProvider, without sending it,
     * then finishes so the user returns to the input.
     */
    public void sendmessage(String content) {
        ((TextInputProvider) RongContext.getInstance().getPrimaryInputProvider()).setEditTextContent(content);
        activity.finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a result from the add screen other than 201 does not reload.
        if (requestCode == 100 && resultCode == 201) {
            loadQuickReplies();
        }
    }

    /**
     * position indexes into quickReplies and must be within range. It is final so that the
     * callback removes the same index once the server answers.
     */
    public void deleteMessage(final int position) {
        QuickReplayEntity quickReplayEntity = quickReplies.get(position);
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("ServiceName", "dealQuickReply");
        Map params = new HashMap<>();
        params.put("userId", Constant.userInfo.getUserSeqId());
        params.put("pkId", quickReplayEntity.getPkId());
        params.put("quickReplyDesc", quickReplayEntity.getQuickReplyDesc());
        // Operation type "D", together with pkId, tells dealQuickReply to delete that entry.
        params.put("operateType", "D");
        body.put("BusiParams", params);
        DHttpService.httpPost(body, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "删除失败");
            }

            @Override
            public void success(JSONObject responseInfo) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "删除成功");
                    // The entry is removed locally only after the server confirms, so the list
                    // matches the backend; notifyDataSetChanged then redraws the list.
                    quickReplies.remove(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

}
