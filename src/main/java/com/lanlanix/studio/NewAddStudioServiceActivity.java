/*
 * Lets a user create a new studio service and post it to the server: name, price, title image,
 * extra photos, a description and specialties picked on another screen. onCreate binds views,
 * creates the loading dialog, reads the service type and studio id from the intent, then wires the
 * listeners. Image picks go through UploadPhotoUtils callbacks, which fill photoUrls and
 * photoAbsPaths, or set titleImageUrl and notify imageHandler. The good-at screen and the gallery
 * screen return through onActivityResult into the id strings and the photo lists. The submit
 * button validates the form, joins the image URLs and asks for a status in a dialog, and
 * submitService then builds the request map and closes the page on success.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.PhotoGridAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.GalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MoneyInputWatcher;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//工作室-添加新服务
public class NewAddStudioServiceActivity extends BaseActivity {

    @Bind(R.id.hv_add_studioService)
    HeaderView hvAddStudioService;
    @Bind(R.id.tv_ServiceName)
    TextView tvServiceName;
    @Bind(R.id.et_ServiceName)
    EditText etServiceName;
    @Bind(R.id.rl_ServiceName)
    RelativeLayout rlServiceName;
    @Bind(R.id.tv_picNum)
    TextView tvPicNum;
    @Bind(R.id.iv_serviceTitle)
    ImageView ivSrviceTitle;
    @Bind(R.id.iv_arrow_ServiceGoodAt)
    ImageView ivArrowServiceGoodAt;
    @Bind(R.id.tv_ServiceGoodAt)
    TextView tvServiceGoodAt;
    @Bind(R.id.rl_ServiceGoodAt)
    RelativeLayout rlServiceGoodAt;
    @Bind(R.id.et_treat_fee)
    EditText etTreatFee;
    @Bind(R.id.rl_treat_fee)
    RelativeLayout rlTreatFee;
    @Bind(R.id.tv_serviceItem)
    TextView tvServiceItem;
    @Bind(R.id.gv_ServicePic)
    IndexGridView gvServicePic;
    @Bind(R.id.sv_edit_studioService)
    ScrollView svEditStudioService;
    @Bind(R.id.btn_servicepreview)
    TextView btnServicepreview;
    @Bind(R.id.lly_editService)
    LinearLayout llyEditService;
    @Bind(R.id.et_serviceIntro)
    EditText et_serviceIntro;

    /*跟图片相关*/
    private PhotoGridAdapter photoAdapter;
    /**
     * Filled by callSelectImg in upload order; on submit these are joined after titleImageUrl into
     * servicePicUrls.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();//所有图片服务器路径集合
    /**
     * Local image paths shown in the grid; passed to GalleryActivity alongside photoUrls and
     * replaced from its result.
     */
    private ArrayList<String> photoAbsPaths = new ArrayList<>();
    /**
     * Read from the intent extra "type". The values "3", "2" and "1" choose the header title and
     * which ids are sent to the good-at screen, and the value is sent unchanged as
     * officeServiceType.
     */
    private String serviceType;
    /**
     * Sent as officeId in submitService.
     */
    private String studioId;
    /**
     * Self reference used as the Context inside the anonymous listeners.
     */
    private NewAddStudioServiceActivity activity;

    /**
     * Set in initData and read by hideSoftInput, which is only reached from click listeners after
     * onCreate has finished.
     */
    private InputMethodManager inputMethodManager;
    /*选中的擅长疾病，部门信息*/
    private String deptIds = "";
    /**
     * Each id field holds a comma-separated list returned by the good-at screen, with empty
     * meaning none; submitService splits each one into one goodAt entry per id.
     */
    private String diseaseIds = "";
    private String careHosIds = "";
    private String nursingDeptIds = "";
    private String nursingHosIds = "";
    /**
     * Rebuilt on every submit tap: reset to empty first, then set to the title URL followed by the
     * '|'-separated photo URLs.
     */
    private String servicePicUrls = "";//服务图片
    /**
     * Server URL of the uploaded title image. While it is empty, submit is blocked and the back
     * button may close without asking.
     */
    private String titleImageUrl = ""; //标题图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_studio_service);
        // Views must be bound before initData and initListeners touch them.
        ButterKnife.bind(this);
        activity = NewAddStudioServiceActivity.this;
        // The loading dialog is created up front so submitService's start, success and failure
        // callbacks can show and dismiss it.
        this.dialog = createDialog(activity,"加载中...");
        initData();
        initListeners();
    }

    private void initListeners() {
        hvAddStudioService.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page closes at once only when name, title image and description are all
                // empty; if any of them is filled, a prompt appears and only its confirm closes
                // the page. The fee is not checked, so its default value never triggers the
                // prompt.
                if (etServiceName.getText().length() == 0 && titleImageUrl.equals("") && TextUtils.isEmpty(et_serviceIntro.getText())) {
                    activity.finish();
                } else {
                    DialogUtils.showIntimateTipsDialog(activity, "您要放弃修改吗", new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button button) {
                            activity.finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    }, null);
                }
            }
        });
        etServiceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Left-aligns the name once it wraps past one line and right-aligns it again when
                // it fits on one line; for example, deleting text back to a single line restores
                // right alignment.
                if (etServiceName.getLineCount() > 1) {
                    etServiceName.setGravity(Gravity.LEFT);
                } else {
                    etServiceName.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rlServiceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the name row focuses the edit text, toggles the soft keyboard
                // and puts the cursor after the last character.
                etServiceName.setFocusable(true);
                etServiceName.setFocusableInTouchMode(true);
                etServiceName.requestFocus();
                InputMethodManager m = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                etServiceName.setSelection(etServiceName.getText().length());
            }
        });
        rlServiceGoodAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selections for the active type: "3" sends department and
                // disease ids, "2" nursing department and hospital ids, and "1" care hospital ids.
                // Request code 100 routes the answer to the first branch of onActivityResult.
                Intent intent = new Intent(activity, ServiceGoodAtSelectActivity.class);
                intent.putExtra("type", serviceType);
                if (serviceType.equals("3")) {
                    intent.putExtra("Dept", deptIds);
                    intent.putExtra("disease", diseaseIds);
                } else if (serviceType.equals("2")) {
                    intent.putExtra("Nursingdept", nursingDeptIds);
                    intent.putExtra("NursingHos", nursingHosIds);
                } else if (serviceType.equals("1")) {
                    intent.putExtra("CareHos", careHosIds);
                }
                startActivityForResult(intent, 100);
            }
        });
        ivSrviceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the picker pops up over the page.
                hideSoftInput();
                uploadPhotoUtils = new UploadPhotoUtils(activity, true);
                // Crops the title image to 960 by 540 and uploads it; view updates from the URL
                // result go through imageHandler rather than being made here.
                uploadPhotoUtils.popCustomCrop(ivSrviceTitle, 960, 540, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String info) {
                        // "onFailure" marks a failed upload, and message 1 then restores the
                        // placeholder. Any other value is taken as the server URL and stored
                        // before message 0 is sent, so the handler can read it.
                        if ("onFailure".equals(info)) {
                            Message msg = new Message();
                            msg.what = 1;
                            imageHandler.sendMessage(msg);
                        } else {
                            titleImageUrl = info;
                            Message msg = new Message();
                            msg.what = 0;
                            imageHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void operImgPic(String imgUrl) {
                        // Shows the picked image in the title view with a corner value of 5;
                        // message 0 later redraws it from titleImageUrl with a corner value of 20.
                        GlideUtil.getInstance().showRoundedImage(activity, ivSrviceTitle, 5, imgUrl, R.drawable.ic_xt_portrait);
                    }
                });
            }
        });
    }

    private void initData() {
        // Types "3", "2" and "1" title the header as medical, nursing and accompaniment service
        // details; any other value leaves the header text unchanged.
        serviceType = this.getIntent().getStringExtra("type");
        studioId = this.getIntent().getStringExtra("studio");
        if (serviceType.equals("3")) {
            hvAddStudioService.setHtext("医疗-服务详情");
        } else if (serviceType.equals("2")) {
            hvAddStudioService.setHtext("护理-服务详情");
        } else if (serviceType.equals("1")) {
            hvAddStudioService.setHtext("陪诊-服务详情");
        }
        // Runs the checks in order and shows only the first failing message: empty fee, zero fee,
        // empty name, then missing title image.
        hvAddStudioService.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                servicePicUrls = "";
                if (TextUtils.isEmpty(etTreatFee.getText())) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未填写服务价格", null, null);
                } else if (Float.valueOf(etTreatFee.getText().toString()) == 0) {
                    DialogUtils.showIntimateTipsDialog2(activity, "对不起，不能将服务设为0元", null, null);
                } else if (TextUtils.isEmpty(etServiceName.getText())) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未输入服务名称", null, null);
                } else if (titleImageUrl.equals("")) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未上传服务配图", null, null);
                } else {
                    // The title image goes first, then each photo URL after a '|'. A title "a"
                    // with photos "b" and "c" gives "a|b|c"; with no photos it is just "a".
                    if (photoUrls.size() == 0) {
                        servicePicUrls = titleImageUrl;
                    } else {
                        StringBuffer buffer = new StringBuffer(titleImageUrl);
                        for (int i = 0; i < photoUrls.size(); i++) {
                            buffer.append("|");
                            buffer.append(photoUrls.get(i));
                        }
                        servicePicUrls = buffer.toString();
                    }
                    // The notice dialog decides the status: its confirm button submits with "1",
                    // its second button with "2", and dismissing it submits nothing.
                    DialogUtils.showIntimateTipsCustomDialog(activity, "        为防止服务产品描述出现前后不一致的情况" +
                            "如服务上线后，被任一用户购买后，将不允许对当前服务内容进行内容修改。\n" +
                            "        如要对内容进行修改，可将当前服务下线，再新建服务", "确认继续", "保存待上线", new UserDefinedDialog.ConfrimCancelListener() {

                        @Override
                        public void confrim(Button button) {
                            submitService("1");
                        }

                        @Override
                        public void cancel() {
                            submitService("2");
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //设置选择图片的宫格
        gvServicePic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvServicePic.setVisibility(View.VISIBLE);
        // The adapter starts with an empty image list; the grid's item count comes from its
        // returnImageInfo.
        photoAdapter = new PhotoGridAdapter(activity, new ArrayList<>(), 5);
        gvServicePic.setAdapter(photoAdapter);
        if (photoAdapter.returnImageInfo().size() == 0) {
            gvServicePic.setVisibility(View.VISIBLE);
        }
        gvServicePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    hideSoftInput();
                    // A tap on the position equal to the image count, the cell after the last
                    // image, opens the picker. A tap on an image opens GalleryActivity at that
                    // index with both lists, and request code 2000 brings the edited lists back.
                    if (position == photoAdapter.returnImageInfo().size()) {
                        callSelectImg();
                    } else {
                        System.out.println("点击了图片进入编辑gallery");
                        Intent it = new Intent(activity, GalleryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", position);
                        bundle.putStringArrayList("urllist", photoUrls);
                        bundle.putStringArrayList("absList", photoAbsPaths);
                        it.putExtras(bundle);
                        startActivityForResult(it, 2000);
                    }

                } catch (Exception ex) {
                    // Any exception from the tap is printed and swallowed, so the grid keeps
                    // responding.
                    ex.printStackTrace();
                }
            }
        });
        // The fee starts at 50.00, so a new form passes both fee checks unless the user clears or
        // zeroes it.
        etTreatFee.setText("50.00");
        MoneyInputWatcher.setPricePoint(etTreatFee);
    }

    //提交--添加新服务
    private void submitService(final String officeServiceStatus) {
        // Builds a request whose ServiceName names the server operation and whose BusiParams
        // carries the service fields; officeServiceStatus is "1" or "2" from the submit dialog.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "addOfficeServiceByOfficeId");//interfaceKey
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeId", studioId);//工作室ID
        busiParams.put("officeServiceName", etServiceName.getText().toString());//工作室服务名称
        busiParams.put("officeServiceUrls", servicePicUrls);//工作室服务图片链接
        busiParams.put("officeServiceType", serviceType);//服务类型（陪诊/ 护理 /医生）
        busiParams.put("officeServiceStatus", officeServiceStatus);//服务状态
        // Each selected id becomes one map of setupKey and setupValue. Keys 101 and 102 carry
        // department and disease ids, 201 and 202 the nursing lists, and 301 the care hospital
        // ids. For deptIds "3,7", two entries with key 101 and values 3 and 7 are added. Every
        // non-empty list is included, whatever serviceType is.
        List<Map<String, Object>> goodAtList = new ArrayList<>();//服务的详细属性map
        if (!deptIds.equals("")) {
            String[] deptId = deptIds.split(",");
            for (int i = 0; i < deptId.length; i++) {
                Map<String, Object> typelist = new HashMap<>();
                typelist.put("setupKey", "101");//部门
                typelist.put("setupValue", deptId[i]);
                goodAtList.add(typelist);
            }
        }
        if (!diseaseIds.equals("")) {
            String[] diseaseId = diseaseIds.split(",");
            for (int i = 0; i < diseaseId.length; i++) {
                Map<String, Object> typelist = new HashMap<>();
                typelist.put("setupKey", "102");//疾病
                typelist.put("setupValue", diseaseId[i]);
                goodAtList.add(typelist);
            }
        }
        if (!nursingDeptIds.equals("")) {
            String[] nursingDept = nursingDeptIds.split(",");
            for (int i = 0; i < nursingDept.length; i++) {
                Map<String, Object> typelist = new HashMap<>();
                typelist.put("setupKey", "201");
                typelist.put("setupValue", nursingDept[i]);
                goodAtList.add(typelist);
            }
        }
        if (!nursingHosIds.equals("")) {
            String[] nursingHosId = nursingHosIds.split(",");
            for (int i = 0; i < nursingHosId.length; i++) {
                Map<String, Object> typelist = new HashMap<>();
                typelist.put("setupKey", "202");
                typelist.put("setupValue", nursingHosId[i]);
                goodAtList.add(typelist);
            }
        }
        if (!careHosIds.equals("")) {
            String[] careHosId = careHosIds.split(",");
            for (int i = 0; i < careHosId.length; i++) {
                Map<String, Object> typelist = new HashMap<>();
                typelist.put("setupKey", "301");
                typelist.put("setupValue", careHosId[i]);
                goodAtList.add(typelist);
            }
        }
        busiParams.put("goodAt", goodAtList);
        // The fee goes through MoneyInputWatcher.getPricetoCommit rather than being sent as the
        // raw edit text.
        busiParams.put("officeServiceAttrMaxprice", MoneyInputWatcher.getPricetoCommit(etTreatFee));//服务最高价格
        busiParams.put("remark", et_serviceIntro.getText().toString());//详细说明
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject data) {
                // ErrorInfo is parsed from the reply's JSON string. Only return code "0000" shows
                // the success toast, posts StudioServiceComplete, dismisses the loading dialog and
                // closes the page.
                ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "服务添加成功");
                    EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                    dialog.dismiss();
                    activity.finish();
                }
            }

            @Override
            public void loading(long count, long current, boolean progress) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                // On request failure the loading dialog is dismissed, a try-later notice is shown,
                // and the form stays filled so it can be resubmitted.
                dialog.dismiss();
                DialogUtils.showIntimateTipsDialog2(activity, "添加服务失败，请稍后再试", null, null);
            }

            @Override
            public void start() {
                // The loading dialog appears as soon as the request starts.
                dialog.show();
            }
        });
    }

    //隐藏输入法
    private void hideSoftInput() {
        //输入法处于激活状态且有获得焦点的视图时才隐藏
        if (inputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //初始化选择图片上传
    public void callSelectImg() {
        try {
            // Remaining slots are 5 minus the images already in the adapter, and at 0 a toast
            // states the limit; for example, 5 images gives showNum 0.
            int totalNum = 5;
            int currNum = photoAdapter.returnImageInfo().size();
            int showNum = totalNum - currNum;
            if (showNum == 0) {
                ToastUtils.getInstance().showMessage(this, "照片最多" + totalNum + "张");
            }
            // Crop and upload use the same 960 by 540 size as the title image, anchored on the
            // edit layout.
            new UploadPhotoUtils(activity, true).popCustomCrop(llyEditService, 960, 540, new IImgUrlCallback() {
                @Override
                public void operImgUrl(String info) {
                    // On failure, the toast and the rollback run on the UI thread: the last local
                    // path and the adapter's last item are removed, matching the entries that
                    // operImgPic appends.
                    if ("onFailure".equals(info)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().showMessage(activity, "上传失败");
                                if (photoAbsPaths.size() > 0) {
                                    photoAbsPaths.remove(photoAbsPaths.size() - 1);
                                }
                                photoAdapter.removeLastItem();
                            }
                        });
                    } else {
                        // A successful upload appends its server URL, so photoUrls grows in the
                        // order that uploads report back.
                        photoUrls.add(info);
                    }
                }

                @Override
                public void operImgPic(String imgUrl) {
                    // The picked local image goes into the grid and into photoAbsPaths together.
                    photoAdapter.addImageUrl(imgUrl);
                    photoAbsPaths.add(imgUrl);
                }
            });
        }
        catch (Exception ex)
        {
            // Errors are logged and printed, and the images already picked stay as they are.
            Log.i("callSelectImg","callSelectImg异常----");
            ex.printStackTrace();
        }
    }

    //处理获取的擅长部门疾病
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the good-at picker. Its result code names the type, and each case
        // overwrites only that type's id strings.
        if (requestCode == 100) {
            switch (resultCode) {
                case 101://医生
                    deptIds = data.getStringExtra("Dept");
                    diseaseIds = data.getStringExtra("disease");
                    Log.i("tag", "onActivityResult: " + deptIds);
                    Log.i("tag", "onActivityResult: " + diseaseIds);
                    // The label changes to "selected" when at least one of the two lists is
                    // non-empty; returning two empty lists does not reset an earlier label.
                    if (!(deptIds.equals("") && diseaseIds.equals(""))) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 201://护士
                    nursingDeptIds = data.getStringExtra("Nursingdept");
                    nursingHosIds = data.getStringExtra("NursingHos");
                    Log.i("tag", "onActivityResult: " + nursingDeptIds);
                    Log.i("tag", "onActivityResult: " + nursingHosIds);
                    if (!(nursingDeptIds.equals("") && nursingHosIds.equals(""))) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 301://陪伴
                    careHosIds = data.getStringExtra("CareHos");
                    Log.i("tag", "onActivityResult: " + careHosIds);
                    if (!(careHosIds.equals(""))) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
            }
        } else if (2000 == requestCode) {
            // Request 2000 is the gallery. A null intent keeps the current lists; otherwise both
            // lists are replaced by the returned ones and the adapter is reloaded from the local
            // paths.
            if (data != null) {
                photoUrls = data.getStringArrayListExtra("urllist");//所有图片服务器路径集合
                photoAbsPaths = data.getStringArrayListExtra("absList");
                photoAdapter.addStringUrl(photoAbsPaths);
                photoAdapter.notifyDataSetChanged();
                // The counter shows the returned count over 6; for example, three images gives
                // (3/6).
                tvPicNum.setText("(" + photoAbsPaths.size() + "/6)");
            }
        }
    }
//换标题图片
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity and runs its messages on that thread's
            // looper, where the views live. Message 0 sets the counter to (1/1) and loads
            // titleImageUrl with a corner value of 20, while message 1 loads the placeholder
            // instead.
            switch (msg.what) {
                case 0:
                    tvPicNum.setText("(1/1)");
                    GlideUtil.getInstance().showRoundedImage(activity, ivSrviceTitle, 20, titleImageUrl, R.drawable.ic_bj_addporitrat_l);
                    break;
                case 1:
                    GlideUtil.getInstance().showRoundedImage(activity, ivSrviceTitle, 20, R.drawable.ic_bj_addporitrat_l, R.drawable.ic_bj_addporitrat_l);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(activity);
    }
}
