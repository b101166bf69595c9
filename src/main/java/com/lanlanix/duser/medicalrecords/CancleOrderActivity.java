/*
 * Collects a request to cancel an order: a typed reason plus up to nine images shown in a grid.
 * Images come from MultipleUploadPhotoUtils, whose callback appends a prefixed remote URL to
 * urlList and the local path to absList. The gallery screen can return replacement lists for both.
 * Submitting joins urlList with commas and posts it, with ids from the intent's DialognosisRecord
 * entity, to the dealExecuteProcessToCancel service. A reply whose return code is "0000" sets
 * RESULT_OK, posts an Event.Change on EventBus and finishes.
 */
package com.lanlanix.duser.medicalrecords;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.PhotoGridAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.GalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DialognosisRecordsEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.ISelectImgCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.Event;
import com.lanlanix.util.CheckTextNumber;
import com.lanlanix.util.ImageItem;
import com.lanlanix.util.MultipleUploadPhotoUtils;
import com.lanlanix.util.OssUpdateImgUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.PostSendPopup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancleOrderActivity extends BaseActivity {
    @Bind(R.id.hv_feedback)
    HeaderView hvFeedback;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.gv_case_list)
    IndexGridView gvCaseList;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.lly_post)
    LinearLayout llyPost;
    /**
     * Remote URLs of the chosen images, each prefixed with OssUpdateImgUtil.feedPicFilterUrl. It
     * is filled alongside absList, sent to GalleryActivity, and replaced by what that screen
     * returns.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Local file paths of the chosen images, taken from ImageItem.getAbsPaht and handed to the
     * grid adapter when the gallery returns.
     */
    private ArrayList<String> absList = new ArrayList<>();
    private InputMethodManager imm;
    /**
     * Progress dialog, first created in initLayout and replaced by setDialog each time a request
     * is sent.
     */
    private Dialog dialog;
    private CancleOrderActivity context;
    /**
     * Request code for GalleryActivity results; the two photo codes below are instead forwarded to
     * multipleUploadPhotoUtils in onActivityResult.
     */
    private final static int GALLERY_RESULT_TYPE = 2000;
    private String content;
    private final static int DATA_CHARGE_NOTIFY = 1000;
    //1.调用相册
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    //2.调用相机
    private static final int CAMERA_WITH_DATA = 3022;
    /**
     * Supplies the order, consult and receiver ids for the cancel request; onClick reads it
     * without a null check, so the intent extra must be present.
     */
    private DialognosisRecordsEntity entity;
    private PhotoGridAdapter gridAdapter;
    private MultipleUploadPhotoUtils multipleUploadPhotoUtils;
    protected PostSendPopup sendWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancleorder);
        ButterKnife.bind(this);
        context = this;
        // Any exception during setup is logged rather than rethrown, leaving the screen open in
        // whatever state was reached.
        try {
            initLayout();
            iniRece();
        } catch (Exception ex) {
            Log.e(TAG, "error: ",ex );
        }

    }


    private void iniRece() {
        entity = (DialognosisRecordsEntity) getIntent().getParcelableExtra("DialognosisRecord");
    }

    private void initLayout() {
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        hvFeedback.setHtext("取消订单");
        dialog = createDialog(this, "发送中，请稍候...");
        gvCaseList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvCaseList.setVisibility(View.VISIBLE);
        List<ImageItem> ls = new ArrayList<>();
        // The grid starts with an empty item list; the adapter's image count is what the tap
        // handler, callSelectImg and addImg compare against.
        gridAdapter = new PhotoGridAdapter(instance, ls);
        gvCaseList.setAdapter(gridAdapter);
        // Connects the reason field to tvContent through the counter helper, passing 800 as its
        // limit argument.
        CheckTextNumber.setlastEditTextChangeListener(etContent, tvContent, 800);
        etContent.setOnTouchListener(et_ls);

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens instead of letting the
        // keyboard cover the layout.
        instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        gvCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeKeyboard();
                // A position equal to the image count is treated as the add cell: with three
                // images, position 3 opens the picker, while positions 0 to 2 open the gallery at
                // that index.
                if (position == gridAdapter.returnImageInfo().size()) {
                    callSelectImg();
                } else {
                    System.out.println("点击了图片进入编辑gallery");
                    Intent intent = new Intent(instance, GalleryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", position);
                    bundle.putStringArrayList("urllist", urlList);
                    bundle.putStringArrayList("absList", absList);
                    intent.putExtras(bundle);
                    // The possibly edited lists come back through onActivityResult under
                    // GALLERY_RESULT_TYPE.
                    startActivityForResult(intent, GALLERY_RESULT_TYPE);
                }
            }
        });
    }

    public void callSelectImg() {
        // Remaining slots out of nine: with four images shown, 9 - 4 = 5 more may be picked.
        int maxNum = 9 - gridAdapter.returnImageInfo().size();
        if(maxNum==0){
            ToastUtils.getInstance().showMessage(this,"照片够了");
        }
        // Kept in a field so that onActivityResult can forward camera and album results to it.
        multipleUploadPhotoUtils = new MultipleUploadPhotoUtils(this, llyPost, maxNum, new ISelectImgCallback() {
            @Override
            public void selectImgCallback(List<ImageItem> imgList, String[] urlarr) {
            CancleOrderActivity.this.gridAdapter.addImageList(imgList);
                CancleOrderActivity.this.gridAdapter.notifyDataSetChanged();
                // Each name in urlarr becomes a full URL by prefixing feedPicFilterUrl; these are
                // the values later joined into imgPath.
                for(int i=0;i<urlarr.length;i++)
                {
                    urlList.add(OssUpdateImgUtil.feedPicFilterUrl+urlarr[i]);
                }
                Log.i("图片地址", urlList.toString());
                for(int i=0;i<imgList.size();i++){
                    absList.add(imgList.get(i).getAbsPaht());
                }

                multipleUploadPhotoUtils=null;
            }
        });

    }

    /**
     * Handler for a PostSendPopup's buttons. tv_cancel only closes the popup. tv_nsave closes it
     * and finishes the activity. tv_save has no break, so it also runs the tv_nsave branch.
     */
    private View.OnClickListener sendPostClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    sendWindow.dismiss();
                    break;
                case R.id.tv_save:
                    sendWindow.dismiss();
                case R.id.tv_nsave:
                    sendWindow.dismiss();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {


        // Only RESULT_OK goes on, so cancelled picks and gallery exits change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_WITH_DATA:
                case PHOTO_PICKED_WITH_DATA:
                    // Forwarded to the helper created by callSelectImg, which handles the picked
                    // or captured image.
                    multipleUploadPhotoUtils.operResult(requestCode, resultCode, data);
                    break;
                case GALLERY_RESULT_TYPE:
                    if (data != null) {
                        // The returned lists replace the current ones rather than merging with
                        // them, and the local paths are then passed to the adapter.
                        urlList = data.getStringArrayListExtra("urllist");
                        absList = data.getStringArrayListExtra("absList");
                        gridAdapter.addStringUrl(absList);
                        gridAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Refuses when exactly nine images are present; otherwise it opens the picker for the
     * remaining slots.
     */
    @OnClick(R.id.tv_addimg)
    public void addImg(View v) {
        System.out.println("点击增加图片！");
        switch (v.getId()) {
            case R.id.tv_addimg:
                closeKeyboard();
                if (gridAdapter.returnImageInfo().size() == 9) {
                    showToast(instance, "最多9张图片", 0);
                } else {
                    callSelectImg();
                }
                break;
        }
    }

    /**
     * Bound to btn_submit by the generated view binder, through a debounced listener.
     */
    @butterknife.OnClick(R.id.btn_submit)
    public void onClick() {
        closeKeyboard();
        // The header's text button is disabled during submission; in this method it is re-enabled
        // only when the reason is empty.
        hvFeedback.getTextBtn().setClickable(false);
        // Trimming makes a reason of only spaces count as empty, and toString never yields null,
        // so the length test decides.
        content = etContent.getText().toString().trim();
        if(content!=null&&content.length()!=0){
            StringBuilder sb = new StringBuilder();
            // Joins URLs with commas and no trailing comma: a, b and c become "a,b,c", and no
            // images give an empty string.
            for (int i = 0; i < urlList.size(); i++) {
                if (i == urlList.size() - 1) {
                    sb.append(urlList.get(i));
                } else {
                    sb.append(urlList.get(i));
                    sb.append(",");
                }
            }
            // Numeric ids become strings by concatenation with "". fromUserId is the logged-in
            // user from Constant.userInfo, and toUserId comes from the record's user card.
            querydealExecuteProcessToCancel("" + entity.getMainOrderId(), entity.getSubOrderId(), "" + entity.getConsultId(),
                    Constant.userInfo.getUserSeqId(), entity.getUserCard().getUserSeqId(), entity.getOrderType(), content,
                    sb.toString());

        }else{
            showToast(instance, "内容不能空！", 0);
            hvFeedback.getTextBtn().setClickable(true);
        }


    }

    private void setDialog() {
        // Each call builds a fresh dialog that the back key cannot cancel directly; onKeyListener
        // closes it on back instead.
        dialog = createDialog(context, "加载中...");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
    }

    /***
     * 关闭dialog
     **/
    public void dismissDialog() {
        // Skips dismissal once the activity is finishing, so no dismiss is attempted on a window
        // that is going away.
        if (!context.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /***
     * 返回键关闭dialog
     **/
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Only ACTION_DOWN dismisses, so one back press closes the dialog once;
                    // returning false leaves the key event to normal handling as well.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissDialog();
                    }
                    break;
            }
            return false;
        }
    };


    // 关闭键盘（如果打开的话）
    private void closeKeyboard() {
        // isActive only reports that the input method is in use, so the focus and token checks
        // guard the case where no view holds focus.
        boolean flag = imm.isActive();
        if (flag) {
            {
                if (getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

        }
    }

    /*
     * 订单取消
     *  mainOrderId    -主订单id
     *  subOrderId     -子订单id
     *  consultId      -咨询id
     *  fromUserId     -申请人的用户id
     *  toUserId       -接收人的用户id
     *  orderType      -预约类型
     *  orderDesc      -订单描述（取消申请理由）
     *  imgPath        -图片地址（用逗号分隔）
     * */
    private void querydealExecuteProcessToCancel(String mainOrderId, String subOrderId, String consultId, String fromUserId,
                                                 String toUserId, String orderType, String orderDesc, String imgPath) {
        // The progress dialog is shown before the request and closed in both the failure and
        // success callbacks.
        setDialog();
        HashMap<String, Object> paramMap = new HashMap<>();
        // The request body is a ServiceName plus a nested BusiParams map holding the eight cancel
        // fields.
        paramMap.put("ServiceName", "dealExecuteProcessToCancel");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("mainOrderId", mainOrderId);
        busiParams.put("subOrderId", subOrderId);
        busiParams.put("consultId", consultId);
        busiParams.put("fromUserId", fromUserId);
        busiParams.put("toUserId", toUserId);
        busiParams.put("orderType", orderType);
        busiParams.put("orderDesc", orderDesc);
        busiParams.put("imgPath", imgPath);
        paramMap.put("BusiParams", busiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                Log.e(TAG, "failure: " + msg.toString());
                ToastUtils.getInstance().showMessage(context, "查询失败");
                // Closes the dialog field, which at this point is the one setDialog just created.
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonResultObj) {

                ErrorInfo errorInfo = JSON.parseObject(jsonResultObj.getString("ErrorInfo"), ErrorInfo.class);
                // Only a return code of "0000" counts as success; any other code just closes the
                // dialog and leaves the user on this screen.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    context.setResult(RESULT_OK);
                    Event.Change change = new Event.Change();
                    change.setModify(true);
                    // Posted on the default bus with modify set, so subscribers to Event.Change
                    // can react to the cancelled order.
                    EventBus.getDefault().post(change);
                    finish();
                }
                dialog.dismiss();
            }

        });
    }

    /**
     * While a finger is down on the reason field, parents are asked not to intercept the touch, so
     * an enclosing scrolling container does not take over the gesture; up and cancel hand control
     * back.
     */
    private View.OnTouchListener et_ls = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                v.getParent().requestDisallowInterceptTouchEvent(false);
            }

            // Returning false lets the EditText still handle the touch itself, such as taking
            // focus or placing the cursor.
            return false;
        }
    };
}
