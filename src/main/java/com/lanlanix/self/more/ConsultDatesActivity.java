/*
 * Lets a doctor pick the weekdays on which they take consultations and saves that choice to the
 * server. setupViews reads the viewed user's id from the launching intent and wires the day rows
 * and checkboxes only when that id belongs to the signed-in user. It then calls
 * queryConsultSetupByUserId to load the stored days and fee switches. Clicks keep selectedDays in
 * step with the checkboxes, each day held as a digit string from "1" (Monday checkbox) to "7"
 * (Sunday checkbox). The header confirm button sorts and joins those digits and passes them to
 * updateConsultSetup, which posts them with the loaded switches and, on success, hands a short day
 * label back to the caller before finishing.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.OutCallSetting;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_consult_dates)
public class ConsultDatesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Self-reference used as the Context for toasts shown from inside the request callbacks.
     */
    private ConsultDatesActivity activity;
    private String className = getClass().getCanonicalName();
    @ViewInject(R.id.hv_consult_dates)
    private HeaderView headerView;
    @ViewInject(R.id.rl_Monday)
    private RelativeLayout mondayLayout;
    @ViewInject(R.id.cb_Monday)
    private CheckBox mondayCheckBox;
    @ViewInject(R.id.rl_Tuesday)
    private RelativeLayout tuesdayLayout;
    @ViewInject(R.id.cb_Tuesday)
    private CheckBox tuesdayCheckBox;
    @ViewInject(R.id.rl_Wednesday)
    private RelativeLayout wednesdayLayout;
    @ViewInject(R.id.cb_Wednesday)
    private CheckBox wednesdayCheckBox;
    @ViewInject(R.id.rl_Thursday)
    private RelativeLayout thursdayLayout;
    @ViewInject(R.id.cb_Thursday)
    private CheckBox thursdayCheckBox;
    @ViewInject(R.id.rl_Friday)
    private RelativeLayout fridayLayout;
    @ViewInject(R.id.cb_Friday)
    private CheckBox fridayCheckBox;
    @ViewInject(R.id.rl_Saturday)
    private RelativeLayout saturdayLayout;
    @ViewInject(R.id.cb_Saturday)
    private CheckBox saturdayCheckBox;
    @ViewInject(R.id.rl_Sunday)
    private RelativeLayout sundayLayout;
    @ViewInject(R.id.cb_Sunday)
    private CheckBox sundayCheckBox;
    /**
     * Day digits "1" to "7" that are currently checked; the contains check before every add keeps
     * it free of duplicates, and it is created in setupViews before the query fills it.
     */
    private ArrayList<String> selectedDays;
    /**
     * Id of the user whose schedule is shown, taken from the Constant.USER_SEQ_ID intent extra; it
     * is sent as userId in both requests and compared with the signed-in user to decide whether
     * editing is allowed.
     */
    private String userSeqId;
    /**
     * Switch values copied from the last successful query and sent back as loaded by
     * updateConsultSetup; they stay null until a query succeeds.
     */
    private String freeConsultSwitch;
    private String consultFeeSwitch;
    private String outConsultFeeSwitch;
    private String weekFeeSwitch;
    private String monthFeeSwitch;
    private String yearFeeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Fills the @ViewInject fields from the @ContentView layout, so it must run before
        // setupViews, which uses those views.
        ViewUtils.inject(activity);
        setupViews();
    }

    /**
     * Reads the user id and titles the header, then either enables editing or locks the
     * checkboxes, and finally loads the saved setup.
     */
    private void setupViews() {
        userSeqId = getIntent().getStringExtra(Constant.USER_SEQ_ID);
        headerView.setHtext("出诊时间");
        // Only the owner of the schedule gets click listeners and a confirm button; for anyone
        // else the checkboxes are disabled and the rows get no listener, so the screen is
        // read-only. The intent extra must be present, since equals is called on it.
        if (userSeqId.equals(ConstantUser.getUserInfo().getUserSeqId())) {
            mondayLayout.setOnClickListener(this);
            tuesdayLayout.setOnClickListener(this);
            wednesdayLayout.setOnClickListener(this);
            thursdayLayout.setOnClickListener(this);
            fridayLayout.setOnClickListener(this);
            saturdayLayout.setOnClickListener(this);
            sundayLayout.setOnClickListener(this);

            mondayCheckBox.setOnClickListener(this);
            tuesdayCheckBox.setOnClickListener(this);
            wednesdayCheckBox.setOnClickListener(this);
            thursdayCheckBox.setOnClickListener(this);
            fridayCheckBox.setOnClickListener(this);
            saturdayCheckBox.setOnClickListener(this);
            sundayCheckBox.setOnClickListener(this);

            // Confirm button: builds the comma-separated day string from selectedDays and saves
            // it.
            headerView.showTextBtn("确定", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // Sorts numerically so the saved string is in weekday order whatever the click
                    // order was; every element must be a digit string or parseInt throws.
                    Collections.sort(selectedDays, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            int i = Integer.parseInt(o1);
                            int j = Integer.parseInt(o2);
                            return i < j ? -1 : (i > j ? 1 : 0);
                        }
                    });
                    // ArrayList.toString yields bracketed, comma-and-space text, so sorted
                    // ["1","3","5"] gives "[1, 3, 5]", then "1, 3, 5" after trimming the brackets,
                    // then "1,3,5" once spaces are removed. An empty list gives "[]" and then "".
                    String consultDates = selectedDays.toString().substring(1, selectedDays.toString().length() - 1);
                    String consultDates2 = "";
                    if (consultDates.contains(" ")) {
                        consultDates2 = consultDates.replace(" ", "");
                    } else {
                        consultDates2 = consultDates;
                    }
                    updateConsultSetup(consultDates2);
                }
            });
        } else {
            // Read-only view: the checkboxes still show the loaded days but cannot be toggled.
            mondayCheckBox.setEnabled(false);
            tuesdayCheckBox.setEnabled(false);
            wednesdayCheckBox.setEnabled(false);
            thursdayCheckBox.setEnabled(false);
            fridayCheckBox.setEnabled(false);
            saturdayCheckBox.setEnabled(false);
            sundayCheckBox.setEnabled(false);
        }
        // Created before the query so its success callback has a list to fill.
        selectedDays = new ArrayList<>();
        queryConsultSetupByUserId();
    }

    /**
     * 更新出诊时间
     */
    private void updateConsultSetup(final String consultDates) {
        // Request envelope: ServiceName picks the server operation and BusiParams carries userId,
        // the new consultDates under doctorSetupExt and the loaded fee switches under
        // doctorSetupSwitch.
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "updateConsultSetup");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", userSeqId);
        Map<String, String> doctorSetupExt = new HashMap<>();
        doctorSetupExt.put("consultDates", consultDates);
        busiParams.put("doctorSetupExt", doctorSetupExt);
        Map<String, String> doctorSetupSwitch = new HashMap<>();
        doctorSetupSwitch.put("freeConsultSwitch", freeConsultSwitch);
        doctorSetupSwitch.put("consultFeeSwitch", consultFeeSwitch);
        doctorSetupSwitch.put("outConsultFeeSwitch", outConsultFeeSwitch);
        doctorSetupSwitch.put("weekFeeSwitch", weekFeeSwitch);
        doctorSetupSwitch.put("monthFeeSwitch", monthFeeSwitch);
        doctorSetupSwitch.put("yearFeeSwitch", yearFeeSwitch);
        busiParams.put("doctorSetupSwitch", doctorSetupSwitch);
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorJson) {
                // Shows the ErrorMessage field of the error response as a toast.
                ToastUtils.getInstance().showMessage(activity, errorJson.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject data) {
                // The ErrorInfo block decides the outcome: only ReturnCode "0000" shows the
                // message, sets the result and closes the screen, and any other code leaves the
                // screen open with no message.
                ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, errorInfo.getErrorMessage());
                    Intent intent = new Intent();
                    String consultDates3 = "";
                    // Builds a display label from selectedDays, already sorted by the confirm
                    // handler: each digit becomes its weekday name, commas become "、" and spaces
                    // are dropped. For ["1","3","5"] this goes "1, 3, 5" to "周一, 周三, 周五" to
                    // "周一、周三、周五".
                    String consultDates2 = selectedDays.toString();
                    String consultDates = consultDates2.substring(1, consultDates2.length() - 1);
                    if (consultDates.contains("1")) {
                        consultDates3 = consultDates.replace("1", "周一");
                    } else {
                        consultDates3 = consultDates;
                    }
                    if (consultDates3.contains("2")) {
                        consultDates3 = consultDates3.replace("2", "周二");
                    }
                    if (consultDates3.contains("3")) {
                        consultDates3 = consultDates3.replace("3", "周三");
                    }
                    if (consultDates3.contains("4")) {
                        consultDates3 = consultDates3.replace("4", "周四");
                    }
                    if (consultDates3.contains("5")) {
                        consultDates3 = consultDates3.replace("5", "周五");
                    }
                    if (consultDates3.contains("6")) {
                        consultDates3 = consultDates3.replace("6", "周六");
                    }
                    if (consultDates3.contains("7")) {
                        consultDates3 = consultDates3.replace("7", "周日");
                    }
                    if (consultDates3.contains(",")) {
                        consultDates3 = consultDates3.replace(",", "、");
                    }
                    if (consultDates3.contains(" ")) {
                        consultDates3 = consultDates3.replace(" ", "");
                    }
                    // Labels longer than five characters are cut to five plus "...", so "周一、周三、周五"
                    // (eight characters) becomes "周一、周三...", while a single day such as "周一" is
                    // returned whole.
                    if (consultDates3.length() > 5) {
                        consultDates3 = consultDates3.substring(0, 5) + "...";
                    }
                    intent.putExtra("consultDates", consultDates3);
                    // Hands the label to the caller under the "consultDates" extra with result
                    // code 11, then closes.
                    setResult(11, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 查询出诊设置
     */
    public void queryConsultSetupByUserId() {
        // Asks the server for this user's consult setup; a successful response fills the
        // checkboxes, selectedDays and the fee-switch fields.
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryConsultSetupByUserId");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userId", userSeqId);
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // Nothing is done on failure, so the checkboxes stay unchecked and the switch fields
            // keep their earlier values.
            @Override
            public void failure(HttpException error, JSONObject errorJson) {

            }

            @Override
            public void success(JSONObject data) {
                ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // The setup sits under ReturnInfo.ListOut; when ListOut is absent the method
                    // returns before touching the checkboxes or switches.
                    JSONObject returnInfo = data.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    if (listOut == null || listOut.equals("")) {
                        return;
                    }
                    // ListOut is parsed again from its string form into OutCallSetting to read the
                    // dates and switches.
                    OutCallSetting object = JSON.parseObject(returnInfo.getString("ListOut"), OutCallSetting.class);
                    String consultDates = object.getConsultDates();
                    // Each digit present in the stored string checks its day. For example, "1,3,5"
                    // checks Monday, Wednesday and Friday. A day already in selectedDays is not
                    // added again.
                    if (consultDates != null && !consultDates.equals("")) {
                        // setChecked does not fire the OnClickListener handled in onClick, so each
                        // day is also added to selectedDays here to keep the list and the
                        // checkboxes in step.
                        if (consultDates.contains("1")) {
                            if (!selectedDays.contains("1")) selectedDays.add("1");
                            mondayCheckBox.setChecked(true);
                        }
                        if (consultDates.contains("2")) {
                            if (!selectedDays.contains("2")) selectedDays.add("2");
                            tuesdayCheckBox.setChecked(true);
                        }
                        if (consultDates.contains("3")) {
                            if (!selectedDays.contains("3")) selectedDays.add("3");
                            wednesdayCheckBox.setChecked(true);
                        }
                        if (consultDates.contains("4")) {
                            if (!selectedDays.contains("4")) selectedDays.add("4");
                            thursdayCheckBox.setChecked(true);
                        }
                        if (consultDates.contains("5")) {
                            if (!selectedDays.contains("5")) selectedDays.add("5");
                            fridayCheckBox.setChecked(true);
                        }
                        if (consultDates.contains("6")) {
                            if (!selectedDays.contains("6")) selectedDays.add("6");
                            saturdayCheckBox.setChecked(true);
                        }
                        if (consultDates.contains("7")) {
                            if (!selectedDays.contains("7")) selectedDays.add("7");
                            sundayCheckBox.setChecked(true);
                        }
                    }
                    // Kept so updateConsultSetup can send them back together with the new days.
                    freeConsultSwitch = object.getFreeConsultSwitch();
                    consultFeeSwitch = object.getConsultFeeSwitch();
                    outConsultFeeSwitch = object.getOutConsultFeeSwitch();
                    weekFeeSwitch = object.getWeekFeeSwitch();
                    monthFeeSwitch = object.getMonthFeeSwitch();
                    yearFeeSwitch = object.getYearFeeSwitch();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Row clicks and checkbox clicks both arrive here and are told apart by view id.
        switch (v.getId()) {
            // Tapping a row calls performClick on its checkbox, which toggles it and then fires
            // this same listener with the checkbox id, so a row tap and a box tap end in the same
            // branch.
            case R.id.rl_Monday:
                mondayCheckBox.performClick();
                break;
            case R.id.rl_Tuesday:
                tuesdayCheckBox.performClick();
                break;
            case R.id.rl_Wednesday:
                wednesdayCheckBox.performClick();
                break;
            case R.id.rl_Thursday:
                thursdayCheckBox.performClick();
                break;
            case R.id.rl_Friday:
                fridayCheckBox.performClick();
                break;
            case R.id.rl_Saturday:
                saturdayCheckBox.performClick();
                break;
            case R.id.rl_Sunday:
                sundayCheckBox.performClick();
                break;
            // Checkbox branches: isChecked already holds the new state after the toggle, so a
            // checked box adds its digit and an unchecked one removes it. remove is given a
            // String, so it removes by equality rather than by index.
            case R.id.cb_Monday:
                if (mondayCheckBox.isChecked()) {
                    if (!selectedDays.contains("1")) {
                        selectedDays.add("1");
                    }
                } else {
                    if (selectedDays.contains("1")) {
                        selectedDays.remove("1");
                    }
                }
                break;
            case R.id.cb_Tuesday:
                if (tuesdayCheckBox.isChecked()) {
                    if (!selectedDays.contains("2")) {
                        selectedDays.add("2");
                    }
                } else {
                    if (selectedDays.contains("2")) {
                        selectedDays.remove("2");
                    }
                }
                break;
            case R.id.cb_Wednesday:
                if (wednesdayCheckBox.isChecked()) {
                    if (!selectedDays.contains("3")) {
                        selectedDays.add("3");
                    }
                } else {
                    if (selectedDays.contains("3")) {
                        selectedDays.remove("3");
                    }
                }
                break;
            case R.id.cb_Thursday:
                if (thursdayCheckBox.isChecked()) {
                    if (!selectedDays.contains("4")) {
                        selectedDays.add("4");
                    }
                } else {
                    if (selectedDays.contains("4")) {
                        selectedDays.remove("4");
                    }
                }
                break;
            case R.id.cb_Friday:
                if (fridayCheckBox.isChecked()) {
                    if (!selectedDays.contains("5")) {
                        selectedDays.add("5");
                    }
                } else {
                    if (selectedDays.contains("5")) {
                        selectedDays.remove("5");
                    }
                }
                break;
            case R.id.cb_Saturday:
                if (saturdayCheckBox.isChecked()) {
                    if (!selectedDays.contains("6")) {
                        selectedDays.add("6");
                    }
                } else {
                    if (selectedDays.contains("6")) {
                        selectedDays.remove("6");
                    }
                }
                break;
            case R.id.cb_Sunday:
                if (sundayCheckBox.isChecked()) {
                    if (!selectedDays.contains("7")) {
                        selectedDays.add("7");
                    }
                } else {
                    if (selectedDays.contains("7")) {
                        selectedDays.remove("7");
                    }
                }
                break;
        }
    }
}
