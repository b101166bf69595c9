/*
 * Shows and edits the logged-in user's name, birthday and sex. loadUserInfo fills the three text
 * views from Constant.userInfo. Each row opens an editor: a single-text activity for the name
 * (request 411), a date picker for the birthday, or a two-item radio dialog for sex. Each editor
 * writes only to its text view. The confirm button posts the non-empty values to the
 * dealCmUserBaseInfo service and, on return code "0000", copies them into Constant.userInfo, sets
 * result 101 and finishes. The text views carry the edited values from the editors to the submit.
 */
package com.lanlanix.duser;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.RadioListDialogItem;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.self.DialogRadioCallback;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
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

/***
 *
 * 编辑自己的资料
 * 包含姓名、生日、性别
 *
 */
public class UserEditSelfActivity extends BaseActivity {
    @Bind(R.id.hv_UserEditSelf)
    HeaderView hvUserEditSelf;
    @Bind(R.id.tv_UserEditSelf_name)
    TextView tvUserEditSelfName;
    @Bind(R.id.rl_UserEditSelf_name)
    RelativeLayout rlUserEditSelfName;
    @Bind(R.id.tv_UserEditSelf_brithday)
    TextView tvUserEditSelfBrithday;
    @Bind(R.id.rl_UserEditSelf_brithday)
    RelativeLayout rlUserEditSelfBrithday;
    @Bind(R.id.tv_UserEditSelf_sex)
    TextView tvUserEditSelfSex;
    @Bind(R.id.rl_UserEditSelf_sex)
    RelativeLayout rlUserEditSelfSex;

    @Bind(R.id.sv_refresh_editself)
    PullToRefreshScrollView svRefreshEditself;

    private UserEditSelfActivity activity;
    private int counter = 0;
    private int maxCount = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_self);
        activity = this;
        ButterKnife.bind(activity);
        // This dialog is shown when the request starts, and dismissed on failure or on a "0000"
        // reply.
        dialog = createDialog(activity, "请稍候...");

        hvUserEditSelf.setHtext("编辑本人资料");
        hvUserEditSelf.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                submitSelfInfo();
            }
        });

        loadUserInfo();
    }

    private void submitSelfInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "dealCmUserBaseInfo");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiMap.put("userType", Constant.userInfo.getUserType());
        // Empty fields are left out, so the server receives only the values that are set;
        // userSeqId and userType are always sent.
        if (!tvUserEditSelfName.getText().toString().equals("")) {
            busiMap.put("userName", tvUserEditSelfName.getText().toString());
        }
        if (!tvUserEditSelfBrithday.getText().toString().equals("")) {
            busiMap.put("birthday", tvUserEditSelfBrithday.getText().toString());
        }
        if (!tvUserEditSelfSex.getText().toString().equals("")) {
            // Maps the displayed sex text back to a code: "男" becomes "1", and any other non-empty
            // text becomes "2".
            busiMap.put("sex", tvUserEditSelfSex.getText().toString().equals("男") ? "1" : "2");
        }
        params.put("BusiParams", busiMap);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "提交失败");
            }

            @Override
            public void success(JSONObject response) {
                // The cache is updated with the same non-empty checks as the request, and only
                // after the server returns "0000".
                if ("0000".equals(JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "提交成功");
                    if (!tvUserEditSelfName.getText().toString().equals("")) {
                        Constant.userInfo.setUserName(tvUserEditSelfName.getText().toString());
                    }
                    if (!tvUserEditSelfBrithday.getText().toString().equals("")) {
                        Constant.userInfo.setBirthdate(tvUserEditSelfBrithday.getText().toString());
                    }
                    if (!tvUserEditSelfSex.getText().toString().equals("")) {
                        Constant.userInfo.setSex(tvUserEditSelfSex.getText().toString().equals("男")?"1":"2");
                    }
                    // The caller receives result code 101 as the sign that the profile was saved.
                    UserEditSelfActivity.this.setResult(101);
                    activity.finish();
                    dialog.dismiss();
                }

            }
        });
    }

    private void loadUserInfo() {
        // Birthday and sex are set only when cached; a sex code of "1" shows 男, and any other
        // non-null code shows 女.
        tvUserEditSelfName.setText(Constant.userInfo.getUserName());
        if (Constant.userInfo.getBirthdate()!=null){
            tvUserEditSelfBrithday.setText(Constant.userInfo.getBirthdate());
        }
        if (Constant.userInfo.getSex()!=null){
            tvUserEditSelfSex.setText(Constant.userInfo.getSex().equals("1")?"男":"女");
        }
    }


    @OnClick({R.id.rl_UserEditSelf_name, R.id.rl_UserEditSelf_brithday, R.id.rl_UserEditSelf_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_UserEditSelf_name:
                Intent intent = new Intent(activity, UserchangeSingleTextActivity.class);
                intent.putExtra("type", "name");
                intent.putExtra("value", tvUserEditSelfName.getText());
                // Request code 411 is the one onActivityResult checks before reading the edited
                // name.
                startActivityForResult(intent, 411);
                break;
            case R.id.rl_UserEditSelf_brithday:
                // The picker defaults to 1990-01-01. If parsing the current birthday text throws,
                // for example when it is empty, the default stays.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 1990);
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                try {
                    String defaultStr = tvUserEditSelfBrithday.getText().toString();
                    calendar = DDateUtils.dformatStrToCalendar(defaultStr, "yyyy-MM-dd");
                } catch (Exception e) {
                }


                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based, hence month + 1. There is no zero
                        // padding, so year 1990, month 0, day 5 is shown as "1990-1-5".
                        tvUserEditSelfBrithday.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The picker's range runs from 1900-01-01 up to the current moment.
                DatePicker datePicker = dialog.getDatePicker();
                try {
                    //最小日期
                    datePicker.setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse("1900-01-01").getTime());
                } catch (ParseException e) {
                }
                //最大日期为今天
                datePicker.setMaxDate(new Date().getTime());
                dialog.show();

                break;
            case R.id.rl_UserEditSelf_sex:
                // Each item pairs a code with its label, but only the label is written back;
                // submitSelfInfo turns the label back into the code.
                List<RadioListDialogItem> list = new ArrayList<>();
                list.add(new RadioListDialogItem("1", "男"));
                list.add(new RadioListDialogItem("2", "女"));
                new RadioCustomListDialog(activity, list, new DialogRadioCallback() {
                    @Override
                    public void DialogRadioClick(RadioListDialogItem radioListDialogItem) {
                        tvUserEditSelfSex.setText(radioListDialogItem.getText());
                    }
                }).show();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 411 is handled here, and only result code 410 changes the view.
        if (requestCode == 411) {
            Log.i("tag", "返回资料");
            switch (resultCode) {
                case 410:
                    // A 410 result must carry a "name" extra, which becomes the displayed name.
                    String result = data.getExtras().getString("name");
                    // The cached user name changes only after a successful profile submit.
                    tvUserEditSelfName.setText(result);
                    break;
            }
        }
    }
}
