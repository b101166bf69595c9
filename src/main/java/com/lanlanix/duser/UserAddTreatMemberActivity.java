/*
 * Screen for adding a new treated family member or editing an existing one; the "IsEdit" intent
 * extra chooses the mode. In edit mode it fills the form from the serialized member, shows that
 * member's consultation history and pages it with pull-to-refresh, using a baseId/isNew cursor. In
 * add mode the history is hidden. Tapping a row opens a text editor activity, a date picker or a
 * radio dialog, and each one writes its result back into a TextView. Save checks that all five
 * fields are non-empty, then posts them through submitMember, which finishes with RESULT_OK on
 * success. The TextViews are the only store of the values entered.
 */
package com.lanlanix.duser;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.SeekHelpAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.medicalrecords.DialognosisDetailActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.RadioListDialogItem;
import com.lanlanix.entity.SeekHelp;
import com.lanlanix.entity.UserFamilyMemberListEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.self.DialogRadioCallback;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.RadioCustomListDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAddTreatMemberActivity extends BaseActivity {

    /**
     * Holds this activity so that the anonymous callbacks below can pass it as a Context.
     */
    private UserAddTreatMemberActivity activity;
    @Bind(R.id.hv_UserAddTreatMember)
    HeaderView hvUserAddTreatMember;
    @Bind(R.id.tv_addmember_name)
    TextView tvAddmemberName;
    @Bind(R.id.rl_addmember_name)
    RelativeLayout rlAddmemberName;
    @Bind(R.id.tv_addmember_brithday)
    TextView tvAddmemberBrithday;
    @Bind(R.id.rl_addmember_brithday)
    RelativeLayout rlAddmemberBrithday;
    @Bind(R.id.tv_addmember_sex)
    TextView tvAddmemberSex;
    @Bind(R.id.rl_addmember_sex)
    RelativeLayout rlAddmemberSex;
    @Bind(R.id.tv_addmember_relationship)
    TextView tvAddmemberRelationship;
    @Bind(R.id.rl_addmember_relationship)
    RelativeLayout rlAddmemberRelationship;
    @Bind(R.id.tv_addmember_phone)
    TextView tvAddmemberPhone;
    @Bind(R.id.rl_addmember_phone)
    RelativeLayout rlAddmemberPhone;
    @Bind(R.id.lv_consult_record)
    InnerListView lvConsultRecord;
    @Bind(R.id.lly_consultrecord)
    LinearLayout llyConsultrecord;
    @Bind(R.id.sv_edit)
    PullToRefreshScrollView svEdit;
    /**
     * Decides both how the form is set up in onCreate and which operateType submitMember sends.
     */
    private boolean isEdit;
    /**
     * Set only in edit mode. loadConsultRecords and the edit branch of submitMember dereference
     * it, so those paths must run only when isEdit is true.
     */
    private UserFamilyMemberListEntity.MembersBean member;
    private int beginNum = 0;
    private int pageSize = 9;
    /**
     * Collects every page loaded so far. The adapter is built over this same list, so clearing or
     * appending here changes what the list shows.
     */
    private List<SeekHelp> consultList = new ArrayList<>();
    private SeekHelpAdapter consultAdapter;
    /**
     * baseId and isNew form the paging cursor sent to the server: "0" with "true" requests the
     * first page, and a record's baseId with "false" requests the records after it.
     */
    private String baseId="0";
    private String isNew="true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add_treat_member);
        activity = this;
        ButterKnife.bind(activity);
        dialog = createDialog(activity, "请稍候...");
        isEdit = getIntent().getBooleanExtra("IsEdit", false);
        if (isEdit) {//编辑成员
            hvUserAddTreatMember.setHtext("编辑成员");
            member = (UserFamilyMemberListEntity.MembersBean) getIntent().getSerializableExtra("treatment");
            tvAddmemberName.setText(member.getMemberUserName());
            tvAddmemberBrithday.setText(member.getMemberBirthday());
            tvAddmemberPhone.setText(member.getPhoneNum());
            tvAddmemberRelationship.setText(member.getRelationDesc());
            // A memberSex of "1" is shown as 男 and any other value as 女.
            tvAddmemberSex.setText(member.getMemberSex().equals("1") ? "男" : "女");
            llyConsultrecord.setVisibility(View.VISIBLE);
            // BOTH enables pull-down and pull-up, which go to the refresh listener set in
            // setListeners.
            svEdit.setMode(PullToRefreshBase.Mode.BOTH);
            // The first page loads with the initial cursor, "0"/"true", before the listeners
            // exist.
            loadConsultRecords();
            setListeners();
        } else {//添加成员
            hvUserAddTreatMember.setHtext("添加成员");
            llyConsultrecord.setVisibility(View.GONE);
        }

        hvUserAddTreatMember.showTextBtn("保存", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Saving requires text in all five fields. Only the length is checked, so any
                // non-empty text passes.
                if (tvAddmemberName.getText().length() == 0 || tvAddmemberSex.getText().length() == 0 || tvAddmemberRelationship.getText().length() == 0 || tvAddmemberBrithday.getText().length() == 0 || tvAddmemberPhone.getText().length() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "请完善资料");
                } else {
                    submitMember();
                }
            }
        });
    }

    /**
     * Called only in edit mode, because both listeners depend on the history list and on member.
     */
    private void setListeners() {
        lvConsultRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the click position as an index into consultList, which holds because the
                // adapter is built directly over that list.
                Log.e(TAG, "ConsultId: "+consultList.get(position).getConsultId());
                Intent it = new Intent(activity, DialognosisDetailActivity.class);
                it.putExtra("consultId", consultList.get(position).getConsultId());
                startActivity(it);
            }
        });
        svEdit.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down resets the cursor and empties the list before loading, so the reload
                // replaces the old records instead of adding to them.
                baseId="0";
                isNew="true";
                consultList.clear();
                if (consultAdapter != null) {
                    consultAdapter.notifyDataSetChanged();
                }
                loadConsultRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up continues from the last loaded record. For example, with 9 records
                // loaded it sends the 9th record's baseId with isNew "false". An empty list falls
                // back to a first-page request.
                if (consultList.size() != 0) {
                    baseId = consultList.get(consultList.size() - 1).getBaseId();
                    isNew="false";
                } else {
                    baseId = "0";
                    isNew="true";
                }
                loadConsultRecords();
            }
        });
    }

    /**
     * 拉取就诊记录
     */
    private void loadConsultRecords() {
        // Every request wraps a ServiceName and a BusiParams map. beginNum and endNum are fixed at
        // "0" and "10", so the page position is carried only by baseId and isNew.
        Map<String, Object> content;
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("ServiceName", "queryOfficePatientFamilyConsultListPage");
        content = new HashMap<String, Object>();
        content.put("userId", Constant.userInfo.getUserSeqId());
        content.put("familyUserId", member.getMemberUserId());
        content.put("baseId", baseId);
        content.put("isNew", isNew);
        content.put("beginNum", "0");
        content.put("endNum", "10");
        requestParams.put("BusiParams", content);
        DHttpService.httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long count, long current, boolean is) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "加载失败，请稍后再试");
                // Ends the refresh animation after a failure so the user can pull again to retry.
                if (svEdit.isRefreshing()) {
                    svEdit.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject headerInfo) {
                dialog.dismiss();
                ErrorInfo err = JSON.parseObject(headerInfo.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" adds records; any other code shows nothing and just ends
                // the refresh below.
                if ("0000".equals(err.getReturnCode())) {
                    List<SeekHelp> newList = JSON.parseArray(headerInfo.getJSONObject("ReturnInfo").getString("ListOut"), SeekHelp.class);
                    // An empty page leaves consultList unchanged, which marks the end of the
                    // history.
                    if (newList.size() == 0) {
                        ToastUtils.getInstance().showMessage(activity, "没有更多了");
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "加载成功");
                        // New records are appended to the ones already loaded, and the adapter is
                        // rebuilt over the whole list.
                        consultList.addAll(newList);
                        bindConsultAdapter();
                    }
                }
                // Runs whatever the return code was, so the pull indicator never stays stuck after
                // a response.
                if (svEdit.isRefreshing()) {
                    svEdit.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Creates a new adapter on each successful page. The pull-down handler calls
     * notifyDataSetChanged only on an adapter that already exists, which is why it checks for
     * null.
     */
    private void bindConsultAdapter() {
        consultAdapter = new SeekHelpAdapter(activity, consultList);
        lvConsultRecord.setAdapter(consultAdapter);
    }

    /**
     * 提交成员资料
     */
    private void submitMember() {
        // The progress dialog is shown here rather than in the start callback, which stays empty
        // for this request.
        dialog.show();
        Map<String, Object> content;
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("ServiceName", "dealUserFamilyInfo");
        content = new HashMap<String, Object>();
        content.put("userSeqId", Constant.userInfo.getUserSeqId());
        content.put("memberUserName", tvAddmemberName.getText().toString());
        content.put("phoneNum", tvAddmemberPhone.getText().toString());
        content.put("relationDesc", tvAddmemberRelationship.getText().toString());
        content.put("memberBirthday", tvAddmemberBrithday.getText().toString());
        content.put("sex", tvAddmemberSex.getText().equals("男") ? "1" : "2");

        // Edit sends operateType "U" with the existing memberUserId and keeps that member's
        // isDefault. Add sends "A" with an empty id and isDefault "0".
        if (isEdit) {
            content.put("isDefault", member.getIsDefault());
            content.put("operateType", "U");
            content.put("memberUserId", member.getMemberUserId());
        } else {
            content.put("isDefault", "0");
            content.put("operateType", "A");
            content.put("memberUserId", "");
        }
        requestParams.put("BusiParams", content);
        DHttpService.httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                ToastUtils.getInstance().showMessage(activity, "提交失败，请稍后再试");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject headerInfo) {

                ErrorInfo err = JSON.parseObject(headerInfo.getString("ErrorInfo"), ErrorInfo.class);
                // On "0000" it sets RESULT_OK so the caller can react, then closes this screen.
                if ("0000".equals(err.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "提交成功");
                    setResult(RESULT_OK);
                    activity.finish();
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Reached through the ViewBinder's debounced listeners on the five row containers; the view id
     * chooses the action.
     */
    @OnClick({R.id.rl_addmember_name, R.id.rl_addmember_brithday, R.id.rl_addmember_sex, R.id.rl_addmember_relationship, R.id.rl_addmember_phone})
    public void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.rl_addmember_name:
                // The name and phone rows open the same editor with request code 411, told apart
                // by the "type" extra. The edited value comes back in onActivityResult.
                it = new Intent(activity, UserchangeSingleTextActivity.class);
                it.putExtra("type", "name");
                it.putExtra("value", tvAddmemberName.getText());
                startActivityForResult(it, 411);
                break;
            case R.id.rl_addmember_brithday:
                // 1990-01-01 is the default start date of the picker. If converting the current
                // birthday text throws, c keeps this default.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, 1990);
                c.set(Calendar.MONTH, Calendar.JANUARY);
                c.set(Calendar.DAY_OF_MONTH, 1);
                try {
                    c = DDateUtils.dformatStrToCalendar(tvAddmemberBrithday.getText().toString(), "yyyy-MM-dd");
                } catch (Exception e) {

                }
                DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year, int month,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. The text is not
                        // zero-padded, so 5 March 1990 is written as "1990-3-5".
                        tvAddmemberBrithday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                //限制可选日期范围
                DatePicker dp = datePicker.getDatePicker();
                // Limits the picker to dates from 1900-01-01 up to the current moment, so a future
                // birthday cannot be chosen.
                try {
                    dp.setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse("1900-01-01").getTime());
                } catch (ParseException e) {

                }
                dp.setMaxDate(new Date().getTime());
                datePicker.show();
                break;
            case R.id.rl_addmember_sex:
                // Only the display text of the chosen item is stored in the TextView; the item ids
                // "1" and "2" are not kept.
                List<RadioListDialogItem> list = new ArrayList<RadioListDialogItem>();
                list.add(new RadioListDialogItem("1", "男"));
                list.add(new RadioListDialogItem("2", "女"));
                new RadioCustomListDialog(activity, list, new DialogRadioCallback() {
                    @Override
                    public void DialogRadioClick(RadioListDialogItem text) {
                        tvAddmemberSex.setText(text.getText());
                    }
                }).show();
                break;
            case R.id.rl_addmember_relationship:
                // The chosen text is stored as shown and later sent unchanged as relationDesc.
                List<RadioListDialogItem> list2 = new ArrayList<RadioListDialogItem>();
                list2.add(new RadioListDialogItem("1", "家庭成员"));
                list2.add(new RadioListDialogItem("2", "其他成员"));
                new RadioCustomListDialog(activity, list2, new DialogRadioCallback() {
                    @Override
                    public void DialogRadioClick(RadioListDialogItem text) {
                        tvAddmemberRelationship.setText(text.getText());
                    }
                }).show();
                break;
            case R.id.rl_addmember_phone:
                it = new Intent(activity, UserchangeSingleTextActivity.class);
                it.putExtra("type", "phone");
                it.putExtra("value", tvAddmemberPhone.getText());
                startActivityForResult(it, 411);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both editor launches use request code 411, and the result code picks the field: 410 for
        // name, 411 for phone. Any other result code, such as a cancel, leaves the form unchanged
        // and never touches data.
        if (requestCode == 411) {
            Log.i("tag", "返回资料");
            switch (resultCode) {
                case 410:
                    String name = data.getExtras().getString("name");
                    tvAddmemberName.setText(name);
                    break;
                case 411:
                    String phone = data.getExtras().getString("phone");
                    tvAddmemberPhone.setText(phone);
                    break;
            }
        }
    }
}
