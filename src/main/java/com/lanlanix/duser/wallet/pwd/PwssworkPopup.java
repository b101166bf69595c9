/*
 * Builds a payment-password popup with a six-slot display and an on-screen numeric keypad, and
 * checks the entered password with the server. Keypad taps append digits to a shared list that
 * drives the slot display. When the sixth digit arrives, the digits are joined into one string. A
 * non-cancelable loading dialog is then shown while a checkUserPayPwd request is posted. A correct
 * password posts an enabled VerifyReuslt on the default EventBus and closes the popup; a wrong one
 * or a failed request clears the entry so the user can retry.
 */
package com.lanlanix.duser.wallet.pwd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.adapter.KeyboardAdapter;
import com.lanlanix.dhome.wallet.adapter.PwdAdapter;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.Event;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.Des3;
import com.lanlanix.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup whose content is inflated from pop_verify_password; the constructor wires the whole keypad
 * and verification flow.
 */
public class PwssworkPopup extends PopupWindow {

    private View view;
    private Context context;
    /**
     * 输入的支付密码数据源
     */
    private ArrayList<String> list;
    private PwdAdapter adapter;


    /**
     * Grid of six blank placeholder cells that sits behind the entered digits.
     */
    GridView gvPwdback;
    /**
     * Twelve-key keypad grid, laid out in the order set up in lsNumber.
     */
    GridView gvNumber;

    private KeyboardAdapter keyboardAdapter;
    /**
     * 数字数据源
     */
    private ArrayList<String> lsNumber;
    /**
     * Shows the digits typed so far, backed by list through adapter.
     */
    GridView gvPwd;
    private ImageButton ibCancle;
    private TextView tvOblivion;
    private ListView listView;
    private TextView tv_cancel;
    private static boolean flag = false;
    TextView tvText;
    /**
     * Loading dialog shared between chekcPwd and the request callbacks, which dismiss it.
     */
    private Dialog dialog;
    private String fristPwd;
    private static final String TAG = "PwssworkPopup";
    private View v;

    @SuppressLint("NewApi")
    public PwssworkPopup(Context context, View view) {
        this.v = view;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.pop_verify_password, null);
        this.setContentView(this.view);
        tvText = (TextView) this.view.findViewById(R.id.tv_text);
        tvOblivion = (TextView) this.view.findViewById(R.id.tv_oblivion);
        gvPwdback = (GridView) this.view.findViewById(R.id.gv_pwdback);
        gvNumber = (GridView) this.view.findViewById(R.id.gv_number);
        gvPwd = (GridView) this.view.findViewById(R.id.gv_pwd);
        ibCancle = (ImageButton) this.view.findViewById(R.id.ib_cancle);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // "手机屏幕高度"小于1280，设置密码输入框高度0.75；
        // "手机屏幕高度"大于等于1280，设置密码输入框高度0.6；
        int height = Constant.screenHeight < 1280 ? (int) (Constant.screenHeight * 0.75) : (int) (Constant.screenHeight * 0.6);
        // For example, a screen height of 1000 gives 750, and a screen height of 1920 gives 1152.
        this.setHeight(height);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);

        //点击其他区域是否执行关闭
        this.setOutsideTouchable(true);

        // 实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // initView creates list, lsNumber and adapter, which the keypad listener registered by
        // initListener reads on every tap.
        initBack();// 共6个，默认填充
        initView();// 基本适配
        initListener();// 设置item响应
        setDissMiss();// 设置关闭监听
    }

    private void initListener() {
        //模拟器键盘事件
        gvNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 1. position字符串值如果为空，则直接返回（无响应）；
                 2. position等于11,调用删除函数方法；
                 */
                if (11 == position) {
                    // Position 11 holds the "X" key, so it removes the last digit instead of
                    // adding one.
                    delItem();
                } else {
                    //把数字字符串添加到数据源中，并刷新适配数据。
                    String string = lsNumber.get(position);
                    // Position 9 is the blank key, so tapping it changes nothing.
                    if (TextUtils.isEmpty(string)) {
                        return;
                    }
                    list.add(string);
                    adapter.notifyDataSetChanged();
                    // The check fires only when the list reaches exactly six entries; shorter
                    // input just logs.
                    if (list.size() == 6) {
                        StringBuilder inputCount = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            inputCount.append(list.get(i));
                        }
                        String fristPwd = inputCount.toString();
                        // The joined digits go to a local variable, and this call passes them on.
                        chekcPwd(fristPwd);

                    } else {
                        Log.e(TAG, "多于6个");
                    }
                }
            }
        });

        //取消
        ibCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dissMissPopup();
            }
        });

        //忘记密码
        tvOblivion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the payment-password recovery screen with the ActivityKey.colse extra set
                // to true; the popup itself stays open.
                Intent intent = new Intent(context, URecoverPaymentPasswordActivity.class);
                intent.putExtra(ActivityKey.colse, true);
                context.startActivity(intent);
            }

        });

    }

    /**
     * Builds and shows the loading dialog before sending the request, so that the callbacks always
     * have a dialog to dismiss.
     */
    private void chekcPwd(String kString) {
        dialog = createDialog(context, "校验中...");
        // Makes the back key unable to close the dialog while verification is in progress,
        // overriding the cancelable default from createDialog.
        dialog.setCancelable(false);
        dialog.show();
        checkUserPayPwd(kString);
    }

    /**
     * Returns a transparent-background loading dialog that shows msg in tv_msg; the caller is
     * responsible for showing it.
     */
    public Dialog createDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        dialog.setContentView(R.layout.loading_layout);// 设置布局
        dialog.setCancelable(true);// 可以用“返回键”取消
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_msg);// 提示文字
        tv.setText(msg);// 设置加载信息

        return dialog;
    }

    /**
     * 1.删除一个元素，更新数据适配器
     */
    private void delItem() {
        // An empty list is left alone; otherwise only the most recent digit is removed and the
        // slot display is refreshed.
        switch (list.size()) {
            case 0:
                break;

            default:
                list.remove(list.size() - 1);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 1.初始化视图,基本适配;
     * 2.模拟器键盘适配；
     */
    private void initView() {
        // The input adapter shares this list, so changing the list and then calling
        // notifyDataSetChanged updates the visible slots.
        list = new ArrayList<String>();
        adapter = new PwdAdapter(context, list, true);
        gvPwd.setAdapter(adapter);

        lsNumber = new ArrayList<String>();
        lsNumber.add("1");
        lsNumber.add("2");
        lsNumber.add("3");
        lsNumber.add("4");
        lsNumber.add("5");
        lsNumber.add("6");
        lsNumber.add("7");
        lsNumber.add("8");
        lsNumber.add("9");
        // Keeps 0 below 8 in a three-column layout, matching a phone keypad.
        lsNumber.add("");
        lsNumber.add("0");
        // This is position 11, which the item click handler treats as delete.
        lsNumber.add("X");

        keyboardAdapter = new KeyboardAdapter(context, lsNumber);
        gvNumber.setAdapter(keyboardAdapter);
    }

    /**
     * Fills the background grid with six empty strings, one for each password digit.
     */
    private void initBack() {
        List<String> llback = new ArrayList<String>();
        llback.add("");
        llback.add("");
        llback.add("");
        llback.add("");
        llback.add("");
        llback.add("");
        // This placeholder adapter is built with false, while the input adapter in initView uses
        // true.
        gvPwdback.setAdapter(new PwdAdapter(context, llback, false));
    }

    private void setDissMiss() {
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 关闭弹窗
     */
    public void dissMissPopup() {
        // Used by the cancel button and after a successful check.
        this.dismiss();
    }

    // 校验支付密码，正确时通过EventBus发送校验结果
    private void checkUserPayPwd(String fristPwd) {
        // Request body has a ServiceName plus a nested BusiParams map holding the user's sequence
        // id and the password.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "checkUserPayPwd");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        // The password is sent through Des3.encodePay rather than as the raw digits.
        busiParams.put("payPwd", Des3.encodePay(fristPwd));
        paramMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void start() {
            }

            @Override
            public void failure(HttpException error, JSONObject jobj) {
                // Shows the server's ErrorMessage, hides the loading dialog and empties the input
                // for another attempt.
                Log.e(TAG, "failure: " + jobj.toString());
                ToastUtils.getInstance().showMessage(context, jobj.getString("ErrorMessage"));
                dialog.dismiss();
                cleanInfo();
            }

            @Override
            public void success(JSONObject jobj) {
                ErrorInfo error = JSON.parseObject(jobj.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" is examined further; any other code just hides the
                // dialog and leaves the typed digits in place.
                if ("0000".equals(error.getReturnCode())) {
                    String count = jobj.getJSONObject("ReturnInfo").getString("errorNum");
                    Log.i(TAG, "success: " + count);
                    // errorNum "0" means the password matched; any other value is the count of
                    // failed attempts.
                    if ("0".equals(count)) {
                        Log.i(TAG, "success:密码正确 ");
                        Event.VerifyReuslt verifyReuslt = new Event.VerifyReuslt();
                        verifyReuslt.setEnable(true);
                        // Listeners of Event.VerifyReuslt receive the success result before the
                        // popup closes.
                        EventBus.getDefault().post(verifyReuslt);
                        dissMissPopup();
                    } else {
                        cleanInfo();
                        // The remaining-tries message assumes five attempts per day; for example,
                        // errorNum "2" shows 5 - 2 = 3.
                        ToastUtils.getInstance().showMessage(context, "今日剩余" + (5 - Integer.valueOf(count)) + "次");
                    }

                }


                // Runs for every successful response, whatever the return code.
                dialog.dismiss();

            }
        });

    }

    /**
     * 清空数据，恢复初始状态。
     */
    private void cleanInfo() {
        // Empties the shared digit list so the display goes back to blank slots and the next six
        // taps trigger a new check.
        list.clear();
        adapter.notifyDataSetChanged();
        fristPwd = "";
    }

}
