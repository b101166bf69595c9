/*
 * Edits one existing studio service. onCreate binds the layout, fills the form from the
 * ServiceItem passed in the launching intent, installs the click and text handlers, and then asks
 * the server for the service's good-at tags. The title picture URL, the extra picture lists, the
 * comma-joined tag strings and the current status live in fields. The handlers, onActivityResult
 * and the loadGoodAt callback update these fields, and submitService reads them once the header's
 * submit button passes validation. When the sold count is anything other than "0", the name,
 * price, intro, pictures and tags are locked, and the edit handlers show a toast instead.
 * Online/offline changes go to the server separately, through the status row's popup, and only
 * touch the status.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.PopupWindow;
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
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.entity.StudioGoodAtItem;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageItem;
import com.lanlanix.util.MoneyInputWatcher;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioChangeStatusPopup;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewEditStudioServiceActivity extends BaseActivity {

    @Bind(R.id.hv_add_studioService)
    HeaderView hvAddStudioService;
    @Bind(R.id.tv_ServiceStatus)
    TextView tvServiceStatus;
    @Bind(R.id.rl_ServiceStatus)
    RelativeLayout rlServiceStatus;
    @Bind(R.id.tv_ServiceSoldoutNum)
    TextView tvServiceSoldoutNum;
    @Bind(R.id.rl_ServiceSoldoutNum)
    RelativeLayout rlServiceSoldoutNum;
    @Bind(R.id.tv_ServiceName)
    TextView tvServiceName;
    @Bind(R.id.et_ServiceName)
    EditText etServiceName;
    @Bind(R.id.rl_ServiceName)
    RelativeLayout rlServiceName;
    @Bind(R.id.tv_picNum)
    TextView tvPicNum;
    @Bind(R.id.iv_serviceTitle)
    ImageView ivServiceTitle;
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
    @Bind(R.id.et_serviceIntro)
    EditText etServiceIntro;
    @Bind(R.id.gv_ServicePic)
    IndexGridView gvServicePic;
    @Bind(R.id.sv_edit_studioService)
    ScrollView svEditStudioService;
    @Bind(R.id.btn_servicepreview)
    TextView btnServicepreview;
    /**
     * Self reference used as the Context inside the anonymous listeners and request callbacks. It
     * is set in onCreate before any listener is installed.
     */
    private NewEditStudioServiceActivity activity;
    /**
     * The service being edited, taken from the "service" intent extra. Its sold count and status
     * string decide many branches below, and its status is written back after a successful online
     * or offline change.
     */
    private ServiceItem serviceItem;
    private InputMethodManager inputMethodManager;
    private PhotoGridAdapter photoAdapter;
    /**
     * Uploaded URLs of the extra pictures in grid order, with the title picture excluded. On
     * submit they are joined after titlePicUrl, and the gallery's result replaces the whole list.
     */
    private ArrayList<String> remoteUrls = new ArrayList<>();
    /**
     * Paths shown by the grid, kept parallel to the adapter's items. A path is appended when a
     * picture is chosen and removed from the end when that picture's upload fails.
     */
    private ArrayList<String> absPaths = new ArrayList<>();
    /**
     * Good-at tags as comma-joined strings, one field per setup key: deptValue 101, diseaseValue
     * 102, nursingDept 201, nursingHos 202, careHos 301. An empty string means none. loadGoodAt or
     * the picker's result fills them, and submitService splits them back into entries.
     */
    private String deptValue = "";
    private String diseaseValue = "";
    private String careHos = "";
    private String nursingDept = "";
    private String nursingHos = "";
    /**
     * The officeId sent with every status change and with the submit request.
     */
    private String studioId;
    private int picCount;
    /**
     * Copied from the service at start. It chooses which tag strings go to the picker and is sent
     * back unchanged on submit.
     */
    private String serviceType;
    /**
     * Rebuilt on each submit click from titlePicUrl and remoteUrls.
     */
    private String serviceUrls = "";
    /**
     * Stays empty until a title picture exists. The submit and back handlers test for the empty
     * string to decide whether one is set.
     */
    private String titlePicUrl = "";
    /**
     * Keeps a reference to the most recently created status popup.
     */
    private StudioChangeStatusPopup statusPopup;
    @Bind(R.id.lly_editService)
    LinearLayout llyEditService;

    /**
     * Title-image updates posted through this handler run on the main thread that created the
     * activity, whichever thread the upload callback used. A message with what 0 shows titlePicUrl
     * rounded and sets the counter to (1/1). A message with what 1 restores the placeholder after
     * a failed upload.
     */
    private Handler picHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvPicNum.setText("(1/1)");
                    GlideUtil.getInstance().showRoundedImage(activity, ivServiceTitle, 20, titlePicUrl, R.drawable.ic_bj_addporitrat_l);
                    break;
                case 1:
                    GlideUtil.getInstance().showRoundedImage(activity, ivServiceTitle, 20, R.drawable.ic_bj_addporitrat_l, R.drawable.ic_bj_addporitrat_l);
                    break;
            }
        }
    };


    /**
     * The order matters. ButterKnife.bind must come before initData, which writes to the views.
     * initData must set serviceItem before loadGoodAt reads its id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_studio_service);
        ButterKnife.bind(this);
        activity = this;
        initData();
        setListeners();
        loadGoodAt();
    }

    /**
     * Reads the intent extras and fills the form. The "service" extra must be present, because
     * serviceItem is dereferenced straight away.
     */
    private void initData() {
        studioId = getIntent().getStringExtra("studio");
        serviceItem = (ServiceItem) getIntent().getSerializableExtra("service");
        serviceType = serviceItem.getOfficeServiceType();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //初始化表头
        if (serviceItem.getOfficeServiceType().equals("3")) {
            hvAddStudioService.setHtext("医疗-服务详情");
        } else if (serviceItem.getOfficeServiceType().equals("2")) {
            hvAddStudioService.setHtext("护理-服务详情");
        } else if (serviceItem.getOfficeServiceType().equals("1")) {
            hvAddStudioService.setHtext("陪诊-服务详情");
        }

        // Submit checks run in order and stop at the first failure: empty name, missing title
        // picture, empty price, then a zero price. Only after all four pass is the picture string
        // built and submitService called.
        hvAddStudioService.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Reset on every click; it is rebuilt below only when every check passes.
                serviceUrls = "";
                if (TextUtils.isEmpty(etServiceName.getText())) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未输入服务名称", null, null);
                } else if (titlePicUrl.equals("")) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未上传服务配图", null, null);
                } else if (TextUtils.isEmpty(etTreatFee.getText())) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未填写服务价格", null, null);
                } else if (Float.valueOf(etTreatFee.getText().toString()) == 0) {
                    DialogUtils.showIntimateTipsDialog2(activity, "对不起，不能将服务设为0元", null, null);
                } else {
                    // Title first, then the extras joined with '|'. For example, title "t.jpg"
                    // with remote ["a.jpg","b.jpg"] gives "t.jpg|a.jpg|b.jpg". With no extras the
                    // title alone is sent.
                    if (remoteUrls.size() == 0) {
                        serviceUrls = titlePicUrl;
                        GlideUtil.getInstance().showRoundedImage(activity, ivServiceTitle, 20, titlePicUrl, R.drawable.ic_bj_addporitrat_l);
                    } else if (remoteUrls.size() > 0) {
                        StringBuffer uploadPhotoUrl = new StringBuffer(titlePicUrl);
                        for (int i = 0; i < remoteUrls.size(); i++) {
                            uploadPhotoUrl.append("|");
                            uploadPhotoUrl.append(remoteUrls.get(i));
                        }
                        serviceUrls = uploadPhotoUrl.toString();
                    }
                    submitService();
                }
            }

        });
        //状态
        if (serviceItem.getOfficeServiceStatus().equals("3")) {
            tvServiceStatus.setText("已下线");
            tvServiceStatus.setTextColor(getResources().getColor(R.color.red));
        } else if (serviceItem.getOfficeServiceStatus().equals("2")) {
            tvServiceStatus.setText("已上线");
            tvServiceStatus.setTextColor(getResources().getColor(R.color.global_main));
        } else if (serviceItem.getOfficeServiceStatus().equals("1")) {
            tvServiceStatus.setText("待上线");
            tvServiceStatus.setTextColor(getResources().getColor(R.color.font_cell));
        }
        //已售出
        tvServiceSoldoutNum.setText(serviceItem.getOfficeServiceSold() + "份");
        //服务名称
        etServiceName.setText(serviceItem.getOfficeServiceName());
        // The sold count is compared as a string, so any value but exactly "0" makes the name
        // read-only by removing its focusability. The same test guards the price, the intro and
        // the name, good-at, title-picture and add-picture handlers.
        if (!serviceItem.getOfficeServiceSold().equals("0")) {
            etServiceName.setFocusable(false);//禁止输入
            etServiceName.setFocusableInTouchMode(false);
            etServiceName.requestFocus();

        } else {
            // Puts the cursor after the prefilled name so typing appends to it.
            etServiceName.setSelection(etServiceName.getText().length());
        }
        //服务配图
        List<ImageItem> imageItems = new ArrayList<>();
        // Stored URLs are '|'-separated with the title first. "t|a|b" sets titlePicUrl to "t" and
        // adds "a" and "b" to the grid items, absPaths and remoteUrls. A null or empty string
        // leaves all three empty and the title at its placeholder.
        if (serviceItem.getOfficeServiceUrls() != null && !serviceItem.getOfficeServiceUrls().equals("")) {
            String imgUrls[] = serviceItem.getOfficeServiceUrls().split("\\|");
            picCount = imgUrls.length;
            for (int i = 0; i < imgUrls.length; i++) {
                if (i == 0) {
                    titlePicUrl = imgUrls[i];
                    // sendEmptyMessage only queues the update, so the title image loads after
                    // initData has returned and the views are set up.
                    picHandler.sendEmptyMessage(0);
                } else {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setAbsPaht(imgUrls[i]);
                    imageItem.setImagePath(imgUrls[i]);
                    imageItems.add(imageItem);
                    absPaths.add(imgUrls[i]);
                    remoteUrls.add(imgUrls[i]);
                }
            }
        }
        //截图张数：
        photoAdapter = new PhotoGridAdapter(activity, imageItems,5);
        // The adapter is built with the extra pictures only, and 5 is passed as its limit. The
        // title picture is shown separately in ivServiceTitle.
        gvServicePic.setAdapter(photoAdapter);
        if (photoAdapter.returnImageInfo().size() == 0) {
            gvServicePic.setVisibility(View.VISIBLE);
        }
        //服务定价
        etTreatFee.setText(ConvertCurrency.displayUI(serviceItem.getOfficeServiceAttrMaxprice()));
        // A sold service's price becomes read-only. Otherwise the field gets MoneyInputWatcher's
        // price handling, and submitService later reads the value back through the same utility.
        if (!serviceItem.getOfficeServiceSold().equals("0")) {
            etTreatFee.setFocusable(false);//禁止输入
            etTreatFee.setFocusableInTouchMode(false);
            etTreatFee.requestFocus();
        } else {
            MoneyInputWatcher.setPricePoint(etTreatFee);
        }
        //服务介绍
        etServiceIntro.setText(serviceItem.getRemark());
        // The intro follows the same sold-count lock as the name and the price.
        if (!serviceItem.getOfficeServiceSold().equals("0")) {
            etServiceIntro.setFocusable(false);//禁止输入
            etServiceIntro.setFocusableInTouchMode(false);
            etTreatFee.requestFocus();
        }
    }

    /**
     * Installs every handler. It must run after initData, because several handlers read
     * serviceItem, serviceType and the picture lists that initData prepares.
     */
    private void setListeners() {
        //标题栏左侧返回按钮
        hvAddStudioService.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without asking only when the name, title picture and intro are all empty.
                // Otherwise a confirm dialog finishes the activity on confirm, and cancel keeps
                // the user on the form.
                if (etServiceName.getText().length() == 0 && titlePicUrl.equals("") && TextUtils.isEmpty(etServiceIntro.getText())) {
                    activity.finish();
                } else {
                    DialogUtils.showIntimateTipsDialog(activity, "您要放弃修改吗", new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button b) {
                            activity.finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    }, null);
                }
            }
        });
        //服务名称-输入
        etServiceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The alignment is recomputed on each change from the current line count: more than
            // one line is left-aligned, a single line is right-aligned.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置文本的对齐方式，多行左对齐，一行右对齐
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
        //服务名称
        rlServiceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an unsold service can have its name edited. Focusability is restored,
                // because initData may have removed it; then the soft keyboard is toggled and the
                // cursor moved to the end.
                if (serviceItem.getOfficeServiceSold().equals("0")) {
                    etServiceName.setFocusable(true);
                    etServiceName.setFocusableInTouchMode(true);
                    etServiceName.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    etServiceName.setSelection(etServiceName.getText().length());

                } else {
                    ToastUtils.getInstance().showMessage(activity, "您的服务已售出，不能修改服务名称");
                }

            }
        });
        //服务擅长
        rlServiceGoodAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tag picker with request code 100 and passes only the tag strings for
                // the current type. onActivityResult reads result codes 101, 201 and 301 for this
                // request.
                if (serviceItem.getOfficeServiceSold().equals("0")) {
                    Intent intent = new Intent(activity, ServiceGoodAtSelectActivity.class);
                    intent.putExtra("type", serviceType);
                    if (serviceType.equals("3")) {
                        intent.putExtra("Dept", deptValue);
                        intent.putExtra("disease", diseaseValue);
                    } else if (serviceType.equals("2")) {
                        intent.putExtra("Nursingdept", nursingDept);
                        intent.putExtra("NursingHos", nursingHos);
                    } else if (serviceType.equals("1")) {
                        intent.putExtra("CareHos", careHos);
                    }
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtils.getInstance().showMessage(activity, "您的服务已售出，");
                }

            }
        });
        //服务题图
        ivServiceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title picture upload for an unsold service: the picture is cropped to 960 by
                // 540. operImgPic receives the local picture for an immediate preview, and
                // operImgUrl receives the uploaded URL or the literal "onFailure".
                if (serviceItem.getOfficeServiceSold().equals("0")) {
                    hideKeyboard();
                    uploadPhotoUtils = new UploadPhotoUtils(activity, true);
                    uploadPhotoUtils.popCustomCrop(ivServiceTitle, 960, 540, new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String imgUrl) {
                            // On failure the title reverts to the placeholder. On success the URL
                            // is stored, and submit will put it first in the picture string.
                            if ("onFailure".equals(imgUrl)) {
                                Message msg = new Message();
                                msg.what = 1;
                                picHandler.sendMessage(msg);
                            } else {
                                titlePicUrl = imgUrl;
                                Message msg = new Message();
                                msg.what = 0;
                                picHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void operImgPic(String imgPic) {
                            GlideUtil.getInstance().showRoundedImage(activity, ivServiceTitle, 5, imgPic, R.drawable.ic_xt_portrait);
                        }
                    });
                } else {
                    ToastUtils.getInstance().showMessage(activity, "您的服务已售出，不能修改服务题图");
                }
            }
        });
        //状态
        rlServiceStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status row offers one transition. Codes "3" and "1" offer going online,
                // which sends status "2". Code "2" offers going offline, which sends "3" after a
                // confirm dialog. Any other code shows no popup. These requests send only the
                // officeId, the service id and the new status, so other unsaved edits stay on the
                // form.
                if (serviceItem.getOfficeServiceStatus().equals("3")) {
                    final PopupItem item = new PopupItem();
                    item.setItemname("服务上线");
                    item.setColor(getResources().getColor(R.color.global_main));
                    item.setiPopupItemCallback(new IPopupItemCallback() {
                        @Override
                        public void itemClickFunc(final PopupWindow ppw) {
                            Map<String, Object> dHttpMap = new HashMap<String, Object>();
                            dHttpMap.put("ServiceName", "optOfficeServiceByAttr");
                            Map<String, Object> bodyMap = new HashMap<>();
                            bodyMap.put("officeId", studioId);
                            bodyMap.put("officeServiceId", serviceItem.getOfficeServiceId());
                            bodyMap.put("officeServiceStatus", "2");
                            dHttpMap.put("BusiParams", bodyMap);
                            DHttpService.httpPost(dHttpMap, new AbstractDhomeRequestCallBack() {
                                @Override
                                public void start() {
                                    dialog.show();
                                }

                                @Override
                                public void loading(long total, long current, boolean isUploading) {
                                }

                                @Override
                                public void failure(HttpException e, JSONObject reqJsonObject) {
                                    dialog.dismiss();
                                    ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                    ppw.dismiss();
                                }

                                @Override
                                public void success(JSONObject responseData) {
                                    // Return code "0000" means success. The local status and label
                                    // are updated so the next tap on the row offers the opposite
                                    // transition, and a StudioServiceComplete event is posted on
                                    // the default EventBus. Any other code only reports failure
                                    // and closes the popup.
                                    String code = JSON.parseObject(responseData.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                                    if ("0000".equals(code)) {
                                        dialog.dismiss();
                                        serviceItem.setOfficeServiceStatus("2");
                                        tvServiceStatus.setText("已上线");
                                        ToastUtils.getInstance().showMessage(activity, "修改成功");
                                        tvServiceStatus.setTextColor(getResources().getColor(R.color.global_main));
                                        EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                                        ppw.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                        ppw.dismiss();
                                    }
                                }
                            });
                        }
                    });
                    // Only the popup is constructed here, with the item and the form layout as its
                    // anchor. The field keeps the latest instance.
                    statusPopup = new StudioChangeStatusPopup(activity, item, llyEditService);
                } else if (serviceItem.getOfficeServiceStatus().equals("2")) {
                    final PopupItem item = new PopupItem();
                    item.setItemname("服务下线");
                    item.setColor(getResources().getColor(R.color.cancel_red));
                    item.setiPopupItemCallback(new IPopupItemCallback() {
                        @Override
                        public void itemClickFunc(final PopupWindow ppw) {
                            // Here the popup is dismissed before the confirm dialog opens. The
                            // later ppw.dismiss calls in the request callbacks therefore act on a
                            // window that is already closed.
                            ppw.dismiss();
                            DialogUtils.showIntimateTipsDialog(activity, "确认将当前服务下线？", new UserDefinedDialog.ConfrimCancelListener() {
                                        @Override
                                        public void confrim(Button b) {
                                            Map<String, Object> dHttpMap = new HashMap<String, Object>();
                                            dHttpMap.put("ServiceName", "optOfficeServiceByAttr");
                                            Map<String, Object> bodyMap = new HashMap<>();
                                            bodyMap.put("officeId", studioId);
                                            bodyMap.put("officeServiceId", serviceItem.getOfficeServiceId());
                                            bodyMap.put("officeServiceStatus", "3");
                                            dHttpMap.put("BusiParams", bodyMap);
                                            DHttpService.httpPost(dHttpMap, new AbstractDhomeRequestCallBack() {
                                                @Override
                                                public void start() {
                                                    dialog.show();
                                                }

                                                @Override
                                                public void loading(long total, long current, boolean isUploading) {
                                                }

                                                @Override
                                                public void failure(HttpException e, JSONObject reqJsonObject) {
                                                    dialog.dismiss();
                                                    ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                                    ppw.dismiss();
                                                }

                                                @Override
                                                public void success(JSONObject responseData) {
                                                    String code = JSON.parseObject(responseData.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                                                    if ("0000".equals(code)) {
                                                        dialog.dismiss();
                                                        // On offline success the status becomes "3" and the
                                                        // label turns the same red as the popup item.
                                                        serviceItem.setOfficeServiceStatus("3");
                                                        tvServiceStatus.setText("已下线");
                                                        tvServiceStatus.setTextColor(getResources().getColor(R.color.cancel_red));
                                                        ToastUtils.getInstance().showMessage(activity, "修改成功");
                                                        EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                                                        ppw.dismiss();
                                                    } else {
                                                        dialog.dismiss();
                                                        ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                                        ppw.dismiss();
                                                    }
                                                }
                                            });

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }
                                    , new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });
                    statusPopup = new StudioChangeStatusPopup(activity, item, llyEditService);
                } else if (serviceItem.getOfficeServiceStatus().equals("1")) {
                    // A pending service ("1") goes online with exactly the same request and result
                    // handling as an offline one ("3").
                    final PopupItem item = new PopupItem();
                    item.setItemname("服务上线");
                    item.setColor(getResources().getColor(R.color.global_main));
                    item.setiPopupItemCallback(new IPopupItemCallback() {
                        @Override
                        public void itemClickFunc(final PopupWindow ppw) {
                            Map<String, Object> dHttpMap = new HashMap<String, Object>();
                            dHttpMap.put("ServiceName", "optOfficeServiceByAttr");
                            Map<String, Object> bodyMap = new HashMap<>();
                            bodyMap.put("officeId", studioId);
                            bodyMap.put("officeServiceId", serviceItem.getOfficeServiceId());
                            bodyMap.put("officeServiceStatus", "2");
                            dHttpMap.put("BusiParams", bodyMap);
                            DHttpService.httpPost(dHttpMap, new AbstractDhomeRequestCallBack() {
                                @Override
                                public void start() {
                                    dialog.show();
                                }

                                @Override
                                public void loading(long total, long current, boolean isUploading) {
                                }

                                @Override
                                public void failure(HttpException e, JSONObject reqJsonObject) {
                                    dialog.dismiss();
                                    ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                    ppw.dismiss();
                                }

                                @Override
                                public void success(JSONObject responseData) {
                                    String code = JSON.parseObject(responseData.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                                    if ("0000".equals(code)) {
                                        dialog.dismiss();
                                        serviceItem.setOfficeServiceStatus("2");
                                        tvServiceStatus.setText("已上线");
                                        ToastUtils.getInstance().showMessage(activity, "修改成功");
                                        tvServiceStatus.setTextColor(getResources().getColor(R.color.global_main));
                                        EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                                        ppw.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                        ppw.dismiss();
                                    }
                                }
                            });
                        }
                    });
                    statusPopup = new StudioChangeStatusPopup(activity, item, llyEditService);
                }
            }
        });
        //服务配图
        gvServicePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Anything thrown while handling a tap is caught and printed, so a bad position or
                // missing data does not end the activity.
                try {
                    hideKeyboard();
                    // The tile after the last picture, at a position equal to the item count, is
                    // the add tile: with 2 pictures, positions 0 and 1 are pictures and 2 adds.
                    // Tapping a picture opens GalleryActivity with request code 2000, the tapped
                    // index and both URL lists.
                    if (position == photoAdapter.returnImageInfo().size()) {
                        if (serviceItem.getOfficeServiceSold().equals("0")) {
                            callSelectImg();
                        } else {
                            ToastUtils.getInstance().showMessage(activity, "您的服务已售出，不能修改服务配图");
                        }

                    } else {
                        System.out.println("点击了图片进入编辑gallery");
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", position);
                        bundle.putStringArrayList("urllist", remoteUrls);
                        bundle.putStringArrayList("absList", absPaths);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Hides the keyboard only when a focused view with a window token exists, since
     * hideSoftInputFromWindow needs that token.
     */
    private void hideKeyboard() {
        if (inputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //选图片调摄像头拍照
    public void callSelectImg() {
        try {
            // Slots left out of five. With 5 pictures already in the grid, restSelect is 0 and the
            // limit toast is shown.
            int restSelect = 5 - photoAdapter.returnImageInfo().size();
            if (restSelect == 0) {
                ToastUtils.getInstance().showMessage(this, "照片最多5张");
            }
            // Crops to 960 by 540, anchored on the form layout. operImgPic adds the local picture
            // to the grid and to absPaths at once. operImgUrl then either appends the uploaded URL
            // to remoteUrls or, on "onFailure", removes the last path and the last grid item.
            new UploadPhotoUtils(activity, true).popCustomCrop(llyEditService, 960, 540, new IImgUrlCallback() {

                @Override
                public void operImgUrl(String imgUrl) {
                    if ("onFailure".equals(imgUrl)) {
                        // The removal is posted to the UI thread because it changes the adapter
                        // and shows a toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().showMessage(activity, "上传失败");
                                if (absPaths.size() > 0)
                                    absPaths.remove(absPaths.size() - 1);
                                photoAdapter.removeLastItem();
                            }
                        });

                    } else {
                        remoteUrls.add(imgUrl);
                    }
                }

                @Override
                public void operImgPic(String imgPic) {
                    photoAdapter.addImageUrl(imgPic);
                    absPaths.add(imgPic);
                }
            });
        } catch (Exception e) {
            Log.i("callSelectImg", "callSelectImg异常----");
            e.printStackTrace();
        }
    }

    /**
     * Request 100 returns tag strings from the picker. Result 101 carries Dept and disease, 201
     * carries Nursingdept and NursingHos, and 301 carries CareHos. Any other result code, such as
     * a cancel, leaves the stored tags unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //修改服务擅长，从擅长服务标签页返回
        if (requestCode == 100) {
            switch (resultCode) {
                case 101:
                    deptValue = data.getStringExtra("Dept");
                    diseaseValue = data.getStringExtra("disease");
                    Log.i("tag", "onActivityResult: " + deptValue);
                    Log.i("tag", "onActivityResult: " + diseaseValue);
                    // Both extras must be present, because getStringExtra returns null for a
                    // missing one and equals is called on the result. The label switches to
                    // selected when either string is non-empty.
                    if (!deptValue.equals("") || !diseaseValue.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 201:
                    nursingDept = data.getStringExtra("Nursingdept");
                    nursingHos = data.getStringExtra("NursingHos");
                    Log.i("tag", "onActivityResult: " + nursingDept);
                    Log.i("tag", "onActivityResult: " + nursingHos);
                    if (!nursingDept.equals("") || !nursingHos.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 301:
                    careHos = data.getStringExtra("CareHos");
                    Log.i("tag", "onActivityResult: " + careHos);
                    if (!careHos.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
            }
            //更新GridView
        } else if (2000 == requestCode && data != null) {
            remoteUrls = data.getStringArrayListExtra("urllist");
            absPaths = data.getStringArrayListExtra("absList");
            photoAdapter.addStringUrl(absPaths);
            photoAdapter.notifyDataSetChanged();
            tvPicNum.setText("(" + absPaths.size() + "/6)");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(activity);
    }

    //擅长服务标签数据
    private void loadGoodAt() {
        // Asks the server for this service's good-at tags, sending the service id as officeId with
        // type "2".
        Map<String, Object> dHttpMap = new HashMap<String, Object>();
        dHttpMap.put("ServiceName", "queryOfficeGoodAtByOfficeId");
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("officeId", serviceItem.getOfficeServiceId());
        bodyMap.put("type", "2");
        dHttpMap.put("BusiParams", bodyMap);
        DHttpService.httpPost(dHttpMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject reqJsonObject) {
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍候再试。");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject responseData) {
                String code = JSON.parseObject(responseData.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                // Tag values are grouped by setup key into comma-joined strings. The items
                // (101,"A"), (101,"B") and (102,"C") give deptValue "A,B" and diseaseValue "C"
                // once the trailing comma is cut. Other keys are ignored, and a key with no items
                // keeps its current field value.
                if ("0000".equals(code)) {
                    List<StudioGoodAtItem> goodAtItemList = JSON.parseArray(responseData.getJSONObject("ReturnInfo").getString("ListOut"), StudioGoodAtItem.class);
                    StringBuffer goodDept = new StringBuffer();
                    // These locals shadow the fields of the same names, which is why the
                    // assignments below go through NewEditStudioServiceActivity.this.
                    StringBuffer diseaseValue = new StringBuffer();
                    StringBuffer nursingDept = new StringBuffer();
                    StringBuffer nursingHos = new StringBuffer();
                    StringBuffer careHos = new StringBuffer();
                    for (int i = 0; i < goodAtItemList.size(); i++) {
                        StudioGoodAtItem studioGoodAtItem = goodAtItemList.get(i);
                        if (studioGoodAtItem.getSetup_key().equals("101")) {
                            goodDept.append(studioGoodAtItem.getSetup_value() + ",");
                        } else if (studioGoodAtItem.getSetup_key().equals("102")) {
                            diseaseValue.append(studioGoodAtItem.getSetup_value() + ",");
                        } else if (studioGoodAtItem.getSetup_key().equals("201")) {
                            nursingDept.append(studioGoodAtItem.getSetup_value() + ",");
                        } else if (studioGoodAtItem.getSetup_key().equals("202")) {
                            nursingHos.append(studioGoodAtItem.getSetup_value() + ",");
                        } else if (studioGoodAtItem.getSetup_key().equals("301")) {
                            careHos.append(studioGoodAtItem.getSetup_value() + ",");
                        }
                    }
                    if (goodDept.length() != 0) {
                        // substring drops the trailing comma added after each value. The local
                        // here is named goodDept, so deptValue still refers to the field.
                        deptValue = goodDept.substring(0, goodDept.length() - 1).toString();
                    }
                    if (diseaseValue.length() != 0) {
                        NewEditStudioServiceActivity.this.diseaseValue = diseaseValue.substring(0, diseaseValue.length() - 1).toString();
                    }
                    if (nursingDept.length() != 0) {
                        NewEditStudioServiceActivity.this.nursingDept = nursingDept.substring(0, nursingDept.length() - 1).toString();
                    }
                    if (nursingHos.length() != 0) {
                        NewEditStudioServiceActivity.this.nursingHos = nursingHos.substring(0, nursingHos.length() - 1).toString();
                    }
                    if (careHos.length() != 0) {
                        NewEditStudioServiceActivity.this.careHos = careHos.substring(0, careHos.length() - 1).toString();
                    }

                    Log.i("tag", deptValue.toString());
                    dialog.dismiss();
                    // The label switches to selected when any of the five tag fields is non-empty
                    // after the merge.
                    if (deptValue.length() != 0 || NewEditStudioServiceActivity.this.diseaseValue.length() != 0 || NewEditStudioServiceActivity.this.nursingDept.length() != 0
                            || NewEditStudioServiceActivity.this.nursingHos.length() != 0 || NewEditStudioServiceActivity.this.careHos.length() != 0) {
                        tvServiceGoodAt.setText("已选择");
                    }
                }
            }
        });


    }

    /**
     * Sends the whole edited service: the name, the joined picture string, the type, the price
     * from MoneyInputWatcher.getPricetoCommit, the current status and the intro as remark. It also
     * sends a goodAt list of setupKey/setupValue maps.
     */
    private void submitService() {
        //服务修改提交
        Map<String, Object> dHttpMap = new HashMap<String, Object>();
        dHttpMap.put("ServiceName", "optOfficeServiceByAttr");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("officeId", studioId);
        bodyMap.put("officeServiceId", serviceItem.getOfficeServiceId());
        bodyMap.put("officeServiceName", etServiceName.getText().toString());
        bodyMap.put("officeServiceUrls", serviceUrls);
        bodyMap.put("officeServiceType", serviceType);
        bodyMap.put("officeServiceAttrMaxprice", MoneyInputWatcher.getPricetoCommit(etTreatFee));
        bodyMap.put("officeServiceStatus", serviceItem.getOfficeServiceStatus());
        bodyMap.put("remark", etServiceIntro.getText().toString());

        // Each comma-joined tag string is split back into one entry per value, in key order 101,
        // 102, 201, 202, 301. For example, deptValue "A,B" gives two entries with key 101. An
        // empty string adds nothing.
        List<Map<String, Object>> list = new ArrayList<>();
        if (!deptValue.equals("")) {
            String dept[] = deptValue.split(",");
            for (int i = 0; i < dept.length; i++) {
                Map<String, Object> goodAt101 = new HashMap<>();
                goodAt101.put("setupKey", "101");
                goodAt101.put("setupValue", dept[i]);
                list.add(goodAt101);
            }
        }

        if (!diseaseValue.equals("")) {
            String disease[] = diseaseValue.split(",");
            for (int j = 0; j < disease.length; j++) {
                Map<String, Object> goodAt101 = new HashMap<>();
                goodAt101.put("setupKey", "102");
                goodAt101.put("setupValue", disease[j]);
                list.add(goodAt101);
            }
        }

        if (!nursingDept.equals("")) {
            String nursingdept[] = nursingDept.split(",");
            for (int i = 0; i < nursingdept.length; i++) {
                Map<String, Object> goodAt101 = new HashMap<>();
                goodAt101.put("setupKey", "201");
                goodAt101.put("setupValue", nursingdept[i]);
                list.add(goodAt101);
            }
        }

        if (!nursingHos.equals("")) {
            String nursinghos[] = nursingHos.split(",");
            for (int i = 0; i < nursinghos.length; i++) {
                Map<String, Object> goodAt101 = new HashMap<>();
                goodAt101.put("setupKey", "202");
                goodAt101.put("setupValue", nursinghos[i]);
                list.add(goodAt101);
            }
        }

        if (!careHos.equals("")) {
            String carehos[] = careHos.split(",");
            for (int i = 0; i < carehos.length; i++) {
                Map<String, Object> goodAt101 = new HashMap<>();
                goodAt101.put("setupKey", "301");
                goodAt101.put("setupValue", carehos[i]);
                list.add(goodAt101);
            }
        }
        bodyMap.put("goodAt", list);
        dHttpMap.put("BusiParams", bodyMap);
        DHttpService.httpPost(dHttpMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException e, JSONObject reqJsonObject) {
                dialog.dismiss();
                DialogUtils.showIntimateTipsDialog2(activity, "修改服务失败，请稍后再试", null, null);
            }

            @Override
            public void success(JSONObject responseData) {
                // On "0000" the activity posts StudioServiceComplete, dismisses the progress
                // dialog and finishes. Any other code leaves it open on the form.
                String code = JSON.parseObject(responseData.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                if ("0000".equals(code)) {
                    ToastUtils.getInstance().showMessage(activity, "服务修改成功");
                    EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                    dialog.dismiss();
                    activity.finish();
                }

            }
        });
    }
}
