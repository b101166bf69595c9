/*
 * Lets the user report another user by ticking one of six reason check boxes and then pressing a
 * header button to send the report. Injection fills the box fields and binds each box to its
 * reason handler. Those handlers keep at most one box checked through selectedBox and record the
 * matching reportType. The submit listener checks that selection, then submitReport sends objId,
 * objType and reportType as an addReportInfo request through httpPost. A success reply with return
 * code "0000" shows the server message and closes the screen.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报
 */
@ContentView(R.layout.activity_report_someone)
public class ReportActivity extends BaseActivity {

    /**
     * Kept as the Context for toasts and intents inside anonymous callbacks, where this would
     * refer to the callback object.
     */
    private ReportActivity activity;
    private String tag=getClass().getCanonicalName();

    @ViewInject(R.id.hv_report)
    private HeaderView headerView;
    @ViewInject(R.id.cb_report_eroticism)
    private CheckBox eroticismBox;//低俗色情
    @ViewInject(R.id.cb_report_cheat)
    private CheckBox cheatBox;//违法欺诈
    @ViewInject(R.id.cb_report_insult)
    private CheckBox insultBox;//谩骂人身攻击
    @ViewInject(R.id.cb_report_adsharass)
    private CheckBox adsharassBox;//广告骚扰
    @ViewInject(R.id.cb_report_politics)
    private CheckBox politicsBox;//反动政治
    @ViewInject(R.id.cb_report_tort)
    private CheckBox tortBox;//侵权

    /**
     * The box last chosen by a reason handler, null until the first tap. It can be unchecked,
     * because tapping the same box again toggles it off while the handler keeps it as selected.
     */
    private CheckBox selectedBox;

    private String objId;
    /**
     * Sent unchanged in every request, since no code here reassigns it.
     */
    private String objType="1";
    /**
     * Starts at "0" and is set to 1 to 6 by the reason handlers, together with selectedBox.
     */
    private String reportType="0";//0:未选择,1:低俗色情,2:违法欺诈,3:谩骂人身攻击,4:广告骚扰,5:反动政治,6:侵权

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Must run before initViews, which calls methods on the injected headerView and would fail
        // on a null field.
        ViewUtils.inject(activity);
        initViews();
    }

    private void initViews() {
        // Id of the user being reported, passed by the caller under Constant.USER_SEQ_ID. It is
        // read once here and sent later as objId.
        objId=getIntent().getStringExtra(Constant.USER_SEQ_ID);
        headerView.setHtext("举报");
        headerView.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Submitting is blocked until a reason handler has run (it sets selectedBox and
                // reportType 1 to 6 together) and while the selected box is unchecked.
                if(selectedBox == null || !selectedBox.isChecked()){
                    ToastUtils.getInstance().showMessage(activity,"您还没选择举报原因呢！");
                }else{
                    submitReport();
                }
            }
        });
    }

    private void submitReport() {
        Map<String,Object> requestParam=new HashMap<>();
        requestParam.put("ServiceName","addReportInfo");
        // Business fields go in a nested map under "BusiParams", beside the "ServiceName" that
        // selects the server call.
        Map busiParams=new HashMap();
        busiParams.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());     //登录用户SEQID
        busiParams.put("objId", objId);           //举报接受对象的SEQID
        busiParams.put("objType", objType);
        busiParams.put("reportType", reportType);        //举报类型
        // This screen collects no description or picture, so both are sent as empty strings.
        busiParams.put("reportDesc", "");        //举报内容
        busiParams.put("reportPic", "");     //举报图片
        requestParam.put("BusiParams",busiParams);
        httpPost(requestParam, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorResult) {
                // Shows the ErrorMessage text from the error result and leaves the screen open, so
                // the user can submit again.
                ToastUtils.getInstance().showMessage(activity,errorResult.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo=JSON.parseObject(result.getString("ErrorInfo"),ErrorInfo.class);
                // Only return code "0000" shows the message and finishes the activity; any other
                // code leaves the screen open with no toast.
                if("0000".equals(errorInfo.getReturnCode())){
                    ToastUtils.getInstance().showMessage(activity,errorInfo.getErrorMessage());
                    finish();
                }
            }
        });
    }

    /**
     * 低俗色情
     * @param v
     */
    @OnClick(R.id.cb_report_eroticism)
    public void cb_report_eroticismClick(View v){
        // The tapped box has already toggled itself. Example: with cheat selected, tapping
        // eroticism unchecks cheat, makes eroticism the selected box and sets reportType to "1".
        // Tapping eroticism again unchecks it but keeps it as selectedBox, so submit is then
        // refused.
        if(selectedBox != null){
            if(selectedBox.getId() != eroticismBox.getId()){
                selectedBox.setChecked(false);
                selectedBox=eroticismBox;
            }
        }else{
            selectedBox=eroticismBox;
        }
        reportType="1";
    }

    /**
     * 违法欺诈
     * @param v
     */
    @OnClick(R.id.cb_report_cheat)
    public void cb_report_cheatClick(View v){
        // Follows the same switching rule as the first handler and sets reportType "2".
        if(selectedBox != null){
            if(selectedBox.getId() != cheatBox.getId()){
                selectedBox.setChecked(false);
                selectedBox=cheatBox;
            }
        }else{
            selectedBox=cheatBox;
        }
        reportType="2";
    }

    /**
     * 漫骂人身攻击
     * @param v
     */
    @OnClick(R.id.cb_report_insult)
    public void cb_report_insultClick(View v){
        // Follows the same switching rule and sets reportType "3".
        if(selectedBox != null){
            if(selectedBox.getId() != insultBox.getId()){
                selectedBox.setChecked(false);
                selectedBox=insultBox;
            }
        }else{
            selectedBox=insultBox;
        }
        reportType="3";
    }

    /**
     * 广告骚扰
     * @param v
     */
    @OnClick(R.id.cb_report_adsharass)
    public void cb_report_adsharassClick(View v){
        // Follows the same switching rule and sets reportType "4".
        if(selectedBox != null){
            if(selectedBox.getId() != adsharassBox.getId()){
                selectedBox.setChecked(false);
                selectedBox=adsharassBox;
            }
        }else{
            selectedBox=adsharassBox;
        }
        reportType="4";
    }

    /**
     * 反动政治
     * @param v
     */
    @OnClick(R.id.cb_report_politics)
    public void cb_report_politicsClick(View v){
        // Follows the same switching rule and sets reportType "5".
        if(selectedBox != null){
            if(selectedBox.getId() != politicsBox.getId()){
                selectedBox.setChecked(false);
                selectedBox=politicsBox;
            }
        }else{
            selectedBox=politicsBox;
        }
        reportType="5";
    }

    /**
     * 侵权
     * @param v
     */
    @OnClick(R.id.cb_report_tort)
    public void cb_report_tortClick(View v){
        // Follows the same switching rule and sets reportType "6".
        if(selectedBox != null){
            if(selectedBox.getId() != tortBox.getId()){
                selectedBox.setChecked(false);
                selectedBox=tortBox;
            }
        }else{
            selectedBox=tortBox;
        }
        reportType="6";
    }

    /**
     * 了解处罚机制
     * @param v
     */
    @OnClick(R.id.tv_report_need_know)
    public void tv_report_need_knowClick(View v){
        // Opens the agreement screen and passes 5 under the "type" extra.
        Intent intent = new Intent(activity,OutcallAgreementActivity.class);
        intent.putExtra("type",5);
        startActivity(intent);
    }
}
