/*
 * Collects a six-digit payment password in a popup and checks it with the server before a payment
 * goes on. The twelve-cell number grid writes digits straight into the password view's text and
 * image boxes, and pwdIndex tracks how far entry has got. The password view's finish callback
 * hands the text to checkPassword, which shows a blocking loading dialog and posts a
 * checkUserPayPwd request. On a zero error count the popup posts an enabled VerifyReuslt event,
 * calls the caller's IPasswordPop and closes. Otherwise clearInput resets the boxes and pwdIndex
 * so the user can try again.
 */
package com.lanlanix.duser.wallet.pwd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.Des3;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.password.OnPasswordInputFinish;
import com.lanlanix.util.password.PassWordView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The constructor only builds and configures the popup and does not show it, so the caller has to
 * show it.
 */
public class PassworkPopup extends PopupWindow {
    TextView tvTitle;
    GridView gvPwdBack, gvNumber, gvPwd;
    private TextView tvForget;
    private ImageButton btnCancel;
    private PassWordView passwordView;
    private Context context;
    private IPasswordPop callback;
    private View parentView;

    private PwdAdapter pwdAdapter;

    private ArrayList<String> pwdList;
    private ArrayList<String> keyboardKeys;

    private KeyboardAdapter keyboardAdapter;
    private View contentView;
    /**
     * Index of the last filled box: -1 when nothing is entered, 5 when all six boxes hold a digit.
     */
    private int pwdIndex = -1; // 下标
    /**
     * These box arrays come from passwordView, and the keypad handler writes into them directly
     * rather than through pwdList.
     */
    private TextView[] tvPwdBoxes;
    private ImageView[] imgPwdBoxes;

    private Vibrator vibrator;

    private String inputPwd;
    private Dialog loadingDialog;

    public PassworkPopup(Context context, View parent, IPasswordPop callback) {
        this.parentView = parent;
        this.callback = callback;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.pop_verify_password, null);
        setContentView(contentView);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_text);
        tvForget = (TextView) contentView.findViewById(R.id.tv_oblivion);

        gvPwdBack = (GridView) contentView.findViewById(R.id.gv_pwdback);
        gvNumber = (GridView) contentView.findViewById(R.id.gv_number);
        gvPwd = (GridView) contentView.findViewById(R.id.gv_pwd);
        btnCancel = (ImageButton) contentView.findViewById(R.id.ib_cancle);

        passwordView = (PassWordView) contentView.findViewById(R.id.passwordview);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Shorter screens get a larger share of their height: a 1000-pixel screen gives 750 pixels
        // (75%), and a 1920-pixel screen gives 1152 (60%).
        this.setHeight(Constant.screenHeight < 1280 ? (int) (Constant.screenHeight * 0.75) : (int) (Constant.screenHeight * 0.6));

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // With focus, outside touch and a background drawable all set, a touch outside the popup
        // can dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        //初始化Views
        tvPwdBoxes = passwordView.getTvList();
        imgPwdBoxes = passwordView.getImgList();

        //密码输入完成回调
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                checkPassword(password);
            }
        });

        // 初始化输入界面
        initAdapters();
        initListeners();
        // 初始化Pop事件
        initDismissListener();

        update();
    }


    private void initListeners() {
        gvNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0-8 and 10 are digits, position 9 is the blank cell and is ignored,
                // and position 11 is backspace; for example, position 10 writes "0".
                if (position < 11 && position != 9) {    //点击0~9按钮
                    vibrator.vibrate(Constant.vib);
                    // Once pwdIndex reaches 5, further digits are dropped, which caps entry at
                    // six. Each digit is kept in the hidden text box while the image box is shown
                    // in its place.
                    if (pwdIndex >= -1 && pwdIndex < 5) {
                        //当前文本框的焦点
                        pwdIndex++;
                        tvPwdBoxes[pwdIndex].setText(keyboardKeys.get(position));
                        tvPwdBoxes[pwdIndex].setVisibility(View.INVISIBLE);
                        imgPwdBoxes[pwdIndex].setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == 11) {      //点击退格键
                        vibrator.vibrate(Constant.vib);
                        // This is the same as pwdIndex >= 0, so backspace on empty input does
                        // nothing. After typing 1 and 2 (pwdIndex 1), one backspace clears box 1
                        // and leaves pwdIndex at 0.
                        if (pwdIndex - 1 >= -1) {
                            tvPwdBoxes[pwdIndex].setText("");
                            tvPwdBoxes[pwdIndex].setVisibility(View.VISIBLE);
                            imgPwdBoxes[pwdIndex].setVisibility(View.INVISIBLE);
                            pwdIndex--;
                        }
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMissPopup();
            }
        });

        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recover screen with the colse extra set to true, and the popup itself
                // stays open.
                Intent i = new Intent(context, URecoverPaymentPasswordActivity.class);
                i.putExtra(ActivityKey.colse, true);
                context.startActivity(i);
            }
        });
    }

    private void checkPassword(String password) {
        // The dialog is made non-cancelable so it stays up while the check runs; the failure
        // callback and every success branch dismiss it.
        loadingDialog = createDialog(context, "校验中...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        requestCheckPwd(password);
    }

    /**
     * Builds a loading dialog with a transparent window background and the given message. It
     * starts out cancelable, so a caller that needs it blocking must turn that off.
     */
    public Dialog createDialog(Context context, String message) {
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);//创建自定义样式dialog
        loadingDialog.setContentView(R.layout.loading_layout);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvMsg = (TextView) loadingDialog.findViewById(R.id.tv_msg);
        tvMsg.setText(message);
        return loadingDialog;
    }

    private void initAdapters() {

        // 密码框的适配器
        pwdList = new ArrayList<String>();
        pwdAdapter = new PwdAdapter(context, pwdList, true);
        gvPwd.setAdapter(pwdAdapter);

        // 键盘适配器
        keyboardKeys = new ArrayList<String>();
        keyboardKeys.add("1");
        keyboardKeys.add("2");
        keyboardKeys.add("3");
        keyboardKeys.add("4");
        keyboardKeys.add("5");
        keyboardKeys.add("6");
        keyboardKeys.add("7");
        keyboardKeys.add("8");
        keyboardKeys.add("9");
        keyboardKeys.add("");
        keyboardKeys.add("0");
        keyboardKeys.add("X");
        keyboardAdapter = new KeyboardAdapter(context, keyboardKeys);
        gvNumber.setAdapter(keyboardAdapter);

    }

    /**
     * 初始化界面消失事件
     */
    private void initDismissListener() {
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void dissMissPopup() {
        dismiss();
    }

    /**
     * Sends the user id and the password, passed through Des3.encodePay, as the checkUserPayPwd
     * service. The callbacks below then take either the retry path or the success path.
     */
    private void requestCheckPwd(String pwd) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("ServiceName", "checkUserPayPwd");
        Map<String, Object> bizParamsMap = new HashMap<String, Object>();
        bizParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        bizParamsMap.put("payPwd", Des3.encodePay(pwd));
        paramsMap.put("BusiParams", bizParamsMap);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                Log.e("PassworkPopup", "failure: " + response.toString());
                ToastUtils.getInstance().showMessage(context, response.getString("ErrorMessage"));
                loadingDialog.dismiss();
                // Clears the input so the next attempt starts from empty boxes.
                clearInput();
            }

            @Override
            public void success(JSONObject response) {

                // ErrorInfo arrives as a nested JSON string. A return code other than "0000" skips
                // both branches, so only the loading dialog is dismissed and the typed digits stay
                // in place.
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);


                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject returnObj = response.getJSONObject("ReturnInfo");
                    String errorNum = returnObj.getString("errorNum");// 输错次数
                    // errorNum counts wrong attempts, and "0" means the password matched.
                    // Otherwise the tries left out of five are shown; for example, errorNum "2"
                    // gives 今日剩余3次.
                    if ("0".equals(errorNum)) {
                        DhomeEvent.VerifyReuslt result = new DhomeEvent.VerifyReuslt();
                        result.setEnable(true);
                        // The event is posted before the callback and before the popup closes, so
                        // both subscribers and the caller learn of the success.
                        EventBus.getDefault().post(result);
                        callback.PayPwd();
                        dissMissPopup();
                    } else {
                        clearInput();
                        ToastUtils.getInstance().showMessage(context, "今日剩余" + String.valueOf(5 - Integer.valueOf(errorNum)) + "次");
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * pwdIndex has to return to -1 along with the boxes. Otherwise the keypad would carry on from
     * the old position, for example refusing every digit after a full six.
     */
    private void clearInput() {
        pwdList.clear();
        pwdAdapter.notifyDataSetChanged();
        inputPwd = "";
        passwordView.cleanPassword();
        pwdIndex = -1;
    }

    /**
     * The caller implements this to continue the payment once the password has been verified.
     */
    public interface IPasswordPop {
        void PayPwd();
    }
}
