/*
 * Collects a new studio service (a name, up to six uploaded images, good-at ids picked on a
 * selection screen and up to ten service items) and posts it as one addOfficeServiceByOfficeId
 * request. The intent extras "type" and "studio" set serviceType and studioId; serviceType decides
 * the header title and which id fields the selection screen fills. Child screens answer through
 * onActivityResult: request 100 carries either good-at ids or a new or edited item, told apart by
 * result code, and request 2000 returns the image lists after gallery editing. The submit button
 * validates, joins image URLs into serviceUrlsJoined and, after a confirm dialog, calls
 * submitService with a status; success posts a StudioServiceComplete event and closes the screen.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.PhotoGridAdapter;
import com.lanlanix.adapter.StudioServiceItemAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.GalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.StudioServiceItemEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作室新建服务
 */
public class AddStudioServiceActivity extends BaseActivity {

    /**
     * Kept as a field so the many anonymous listeners and callbacks can reach the activity
     * directly.
     */
    private AddStudioServiceActivity activity;

    @Bind(R.id.hv_edit_studioService)
    HeaderView hvEditStudioService;
    @Bind(R.id.tv_ServiceName)
    TextView tvServiceName;
    @Bind(R.id.et_ServiceName)
    EditText etServiceName;
    @Bind(R.id.rl_ServiceName)
    RelativeLayout rlServiceName;
    @Bind(R.id.tv_picNum)
    TextView tvPicNum;
    @Bind(R.id.gv_ServicePic)
    IndexGridView gvServicePic;
    @Bind(R.id.iv_arrow_ServiceGoodAt)
    ImageView ivArrowServiceGoodAt;
    @Bind(R.id.tv_ServiceGoodAt)
    TextView tvServiceGoodAt;
    @Bind(R.id.rl_ServiceGoodAt)
    RelativeLayout rlServiceGoodAt;
    @Bind(R.id.tv_AddService)
    TextView tvAddService;
    @Bind(R.id.rl_AddService)
    RelativeLayout rlAddService;
    @Bind(R.id.tv_ServiceTips)
    TextView tvServiceTips;
    @Bind(R.id.lv_service)
    InnerListView lvService;
    @Bind(R.id.btn_servicepreview)
    TextView btnServicepreview;
    @Bind(R.id.lly_editService)
    LinearLayout llyEditService;
    @Bind(R.id.tv_ServiceItemNum)
    TextView tvServiceItemNum;

    private InputMethodManager inputMethodManager;
    /**
     * Shows the local image files; the size of returnImageInfo is the image count used both for
     * the six-image limit and for locating the add tile in the grid.
     */
    private PhotoGridAdapter photoAdapter;
    private StudioServiceItemAdapter itemAdapter;

    /**
     * Server URLs of successfully uploaded images, in upload order; submit and preview send this
     * list, and a non-empty list counts as unsaved work when leaving.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Local file paths of the picked images; its size drives the (n/6) counter text.
     */
    private ArrayList<String> imageAbsPaths = new ArrayList<>();
    /**
     * Items returned by EditServiceItemActivity; itemAdapter holds this same list, so changes show
     * after notifyDataSetChanged, and the add button stops at ten entries.
     */
    private ArrayList<StudioServiceItemEntity> serviceItems = new ArrayList<>();

    /**
     * These five fields hold comma-separated ids as returned by ServiceGoodAtSelectActivity; an
     * empty string means nothing chosen, and submitService skips empty ones.
     */
    private String deptIds = "";    //擅长科室id---医疗
    private String diseaseIds = "";  //擅长病症id----医疗
    private String careHospitalIds = "";  //陪诊所在医院id-----陪诊
    private String nursingDeptIds = "";  //护理科室id-----护理
    private String nursingHospitalIds = "";  //护理所在医院id---护理

    /**
     * Read from the "type" extra, compared as a string in initView and onClick, and sent unchanged
     * as officeServiceType.
     */
    private String serviceType;      //当前服务类型 3医疗  2护理  1陪诊
    private String studioId;        //工作室Id
    /**
     * Rebuilt on every submit tap and read later by submitService when the request is built.
     */
    private String serviceUrlsJoined = "";         //当前服务 Urls 拼接字符串

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_studio_service);

        activity = this;
        // Binding has to follow setContentView so the views exist; initView then relies on the
        // bound fields.
        ButterKnife.bind(activity);

        // The progress dialog shown while submitService's request is running.
        dialog = createDialog(activity, "加载中...");
        initView();
    }

    private void initView() {
        serviceType = getIntent().getStringExtra("type");
        studioId = getIntent().getStringExtra("studio");

        // Only the three known type values set a title; any other value leaves the header text as
        // it was.
        if (serviceType.equals("3")) {
            hvEditStudioService.setHtext("医疗-服务详情");
        } else if (serviceType.equals("2")) {
            hvEditStudioService.setHtext("护理-服务详情");
        } else if (serviceType.equals("1")) {
            hvEditStudioService.setHtext("陪诊-服务详情");
        }
        hvEditStudioService.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Cleared first so a tap that fails validation never leaves URLs from an earlier
                // tap.
                serviceUrlsJoined = "";
                // Checks run in the order name, images, items; the first failure shows a tip and
                // nothing is sent.
                if (TextUtils.isEmpty(etServiceName.getText())) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未输入服务名称", null, null);
                }  else if (imageUrls.size()==0) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未上传服务图片", null, null);
                }else{
                    StringBuffer urlStrBuffer = new StringBuffer();
                    for (int i = 0; i < imageUrls.size(); i++) {
                        urlStrBuffer.append(imageUrls.get(i));
                        urlStrBuffer.append("|");
                    }
                    String urlStr = urlStrBuffer.toString();
                    // Drops the trailing separator: for URLs [a, b] the buffer is "a|b|" and the
                    // result is "a|b"; imageUrls is non-empty on this path, so the buffer always
                    // ends with "|".
                    serviceUrlsJoined = urlStr.substring(0, urlStr.length() - 1);

                    if (serviceItems.size() == 0) {
                        DialogUtils.showIntimateTipsDialog2(activity, "您还未添加服务类别", null, null);
                    } else {
                        // The confirm button submits with status "1" and the other button with
                        // status "2", which the code marks as awaiting going online; cancelling
                        // the dialog submits nothing.
                        DialogUtils.showIntimateTipsCustomDialog(activity, "        为防止服务产品描述出现前后不一致的情况如服务上线后，被任一用户购买后，将不允许对当前服务内容进行内容修改。\n        如要对内容进行修改，可将当前服务下线，再新建服务", "确认继续", "保存待上线", new UserDefinedDialog.ConfrimCancelListener() {
                            @Override
                            public void confrim(Button btn) {
                                submitService("1");
                            }

                            @Override
                            public void cancel() {
                                submitService("2");  //待上线
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        gvServicePic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvServicePic.setVisibility(View.VISIBLE);
        // Starts empty with a limit of 6 passed to the adapter, matching the limit checked in
        // callSelectImg.
        photoAdapter = new PhotoGridAdapter(activity, new ArrayList<String>(), 6);
        gvServicePic.setAdapter(photoAdapter);

        if (photoAdapter.returnImageInfo().size() == 0) {
            gvServicePic.setVisibility(View.VISIBLE);
        }
        gvServicePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Hides the keyboard before either path. A position equal to the image count
                    // is the add tile: with three images, taps on 0 to 2 open the gallery and a
                    // tap on 3 starts a new pick.
                    hideSoftKeyboard();
                    //最后一个加号，点击加号
                    if (position == photoAdapter.returnImageInfo().size()) {
                        callSelectImg();
                    } else {
                        System.out.println("点击了图片进入编辑gallery");
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", position);
                        // Both lists go to the gallery, which hands its lists back under the same
                        // keys for request 2000.
                        bundle.putStringArrayList("urllist", imageUrls);
                        bundle.putStringArrayList("absList", imageAbsPaths);

                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapter gets serviceItems itself, so onActivityResult only has to change the list
        // and notify.
        itemAdapter = new StudioServiceItemAdapter(activity, serviceItems);
        lvService.setAdapter(itemAdapter);
        lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the item and its index as a string; onActivityResult's 402 branch reads a
                // "position" extra to replace the entry at that index.
                Intent intent = new Intent(activity, EditServiceItemActivity.class);
                intent.putExtra("IsNew", false);
                intent.putExtra("ServiceItem", (Parcelable) serviceItems.get(position));
                intent.putExtra("ItemPosition", position + "");
                startActivityForResult(intent, 100);
            }
        });
        //添加服务类别
        rlAddService.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // At ten items the tap does nothing, matching the (n/10) counter.
                if (serviceItems.size() < 10) {
                    Intent intent = new Intent(activity, EditServiceItemActivity.class);
                    intent.putExtra("IsNew", true);
                    startActivityForResult(intent, 100);
                }
            }
        });
        hvEditStudioService.setBtnBackOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any typed name, uploaded image URL or item counts as unsaved work and asks
                // before leaving; cancelling the dialog keeps the screen open.
                if (etServiceName.getText().length() != 0 || imageUrls.size() != 0 || serviceItems.size() != 0) {
                    DialogUtils.showIntimateTipsDialog(activity, "您要放弃修改吗", new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button btn) {
                            activity.finish();
                        }
                        @Override
                        public void cancel() {

                        }
                    }, null);
                } else {
                    activity.finish();
                }
            }
        });

        //EditText服务名称输入超过一行开始换行
        etServiceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Right-aligned while the text fits on one line, left-aligned once it wraps.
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
    }

    @Override
    public void onBackPressed() {
        // Same rule as the header back button: ask only when something was entered, otherwise
        // finish at once.
        if (etServiceName.getText().length() != 0 || imageUrls.size() != 0 || serviceItems.size() != 0) {
            DialogUtils.showIntimateTipsDialog(activity, "您要放弃修改吗", new UserDefinedDialog.ConfrimCancelListener() {
                @Override
                public void confrim(Button btn) {
                    activity.finish();
                }
                @Override
                public void cancel() {

                }
            }, null);
        } else {
            activity.finish();
        }
    }

    /**
     * Both checks guard hideSoftInputFromWindow, which needs the window token of the focused view.
     */
    private void hideSoftKeyboard() {
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void callSelectImg() {
        try {
            // Remaining slots out of six: four images leave two, and at six the user gets a toast
            // and no picker opens.
            int leftCount = 6 - photoAdapter.returnImageInfo().size();
            if (leftCount == 0) {
                ToastUtils.getInstance().showMessage(this, "照片最多6张");
                return;
            }
            // operImgPic reports the chosen local file first, then operImgUrl reports the uploaded
            // URL or the literal "onFailure".
            new UploadPhotoUtils(activity, true).popCustomCrop(llyEditService, 500, 277, new IImgUrlCallback() {
                @Override
                public void operImgUrl(String url) {
                    // On failure the last local path and the last grid tile are removed so the
                    // grid and counter match what remains; this touches views, so it is posted
                    // with runOnUiThread.
                    if ("onFailure".equals(url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().showMessage(activity, "上传失败");
                                if (imageAbsPaths.size() > 0) {
                                    imageAbsPaths.remove(imageAbsPaths.size() - 1);
                                }
                                photoAdapter.removeLastItem();
                                tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
                            }
                        });
                    } else {
                        // Only successful uploads reach imageUrls, which is the list that submit
                        // sends.
                        imageUrls.add(url);
                    }
                }

                @Override
                public void operImgPic(String fileName) {
                    // The local file is shown and counted right away, before the upload result
                    // arrives.
                    photoAdapter.addImageUrl(fileName);
                    imageAbsPaths.add(fileName);
                    tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
                }
            });
        } catch (Exception e) {
            Log.i("callSelectImg", "callSelectImg异常----");
            e.printStackTrace();
        }
    }

    /**
     * status is "1" or "2" from the submit dialog. Builds a nested map in which ServiceName
     * selects the server operation and BusiParams carries the service fields, the good-at list and
     * the item list, then posts it.
     */
    private void submitService(String status) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("ServiceName", "addOfficeServiceByOfficeId");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeId", studioId);
        busiParams.put("officeServiceName", etServiceName.getText().toString());
        busiParams.put("officeServiceUrls", serviceUrlsJoined);
        busiParams.put("officeServiceType", serviceType);
        busiParams.put("officeServiceStatus", status);

        //擅长List
        List<Map<String, Object>> goodDeptList = new ArrayList<>();
        // Each non-empty id string is split on commas and each id becomes one entry whose setupKey
        // names the source field: deptIds "5,7" yields two entries with key "101" and values "5"
        // and "7". All five fields feed this one list.
        if (!deptIds.equals("")) {
            String[] deptIdArry = deptIds.split(",");
            for (int i = 0; i < deptIdArry.length; i++) {
                Map<String, Object> deptMap = new HashMap<>();
                deptMap.put("setupKey", "101");
                deptMap.put("setupValue", deptIdArry[i]);
                goodDeptList.add(deptMap);
            }
        }
        if (!diseaseIds.equals("")) {
            String[] diseasIdArry = diseaseIds.split(",");
            for (int i = 0; i < diseasIdArry.length; i++) {
                Map<String, Object> disaseMap = new HashMap<>();
                disaseMap.put("setupKey", "102");
                disaseMap.put("setupValue", diseasIdArry[i]);
                goodDeptList.add(disaseMap);
            }
        }
        if (!nursingDeptIds.equals("")) {
            String[] nursingDeptIdArry = nursingDeptIds.split(",");
            for (int i = 0; i < nursingDeptIdArry.length; i++) {
                Map<String, Object> nursingMap = new HashMap<>();
                nursingMap.put("setupKey", "201");
                nursingMap.put("setupValue", nursingDeptIdArry[i]);
                goodDeptList.add(nursingMap);
            }
        }
        if (!nursingHospitalIds.equals("")) {
            String[] nursingHosIdArry = nursingHospitalIds.split(",");
            for (int i = 0; i < nursingHosIdArry.length; i++) {
                Map<String, Object> nursingHosMap = new HashMap<>();
                nursingHosMap.put("setupKey", "202");
                nursingHosMap.put("setupValue", nursingHosIdArry[i]);
                goodDeptList.add(nursingHosMap);
            }
        }
        if (!careHospitalIds.equals("")) {
            String[] careHosArry = careHospitalIds.split(",");
            for (int i = 0; i < careHosArry.length; i++) {
                Map<String, Object> careHosMap = new HashMap<>();
                careHosMap.put("setupKey", "301");
                careHosMap.put("setupValue", careHosArry[i]);
                goodDeptList.add(careHosMap);
            }
        }

        busiParams.put("goodAt", goodDeptList);

        //服务类别List
        List<Map<String, Object>> itemList = new ArrayList<>();

        // Each item becomes a map holding its price, open flag and title, plus its up to three
        // descriptions sorted by kind into two joined strings.
        for (StudioServiceItemEntity entity : serviceItems) {
            Map<String, Object> map = new HashMap<>();
            map.put("officeServiceAttrPrice", entity.getServicePrice());
            map.put("officeServiceAttrIsopen", entity.getServiceStatus());
            map.put("officeServiceAttrTitle", entity.getServiceTitle());

            StringBuffer attrDescText = new StringBuffer();
            StringBuffer attrDescUrls = new StringBuffer();

            // A description of type "image" adds its text to the URL buffer and one of type "text"
            // to the text buffer; null slots and any other type add nothing.
            if (entity.getServiceDesc1() != null ) {
                if (entity.getServiceDesc1().getServiceType().equals("image"))
                {
                    attrDescUrls.append(entity.getServiceDesc1().getServiceText());
                    attrDescUrls.append("|");
                }else if (entity.getServiceDesc1().getServiceType().equals("text")) {
                    attrDescText.append(entity.getServiceDesc1().getServiceText());
                    attrDescText.append("|");
                }
            }
            if (entity.getServiceDesc2() != null ) {
                if (entity.getServiceDesc2().getServiceType().equals("image"))
                {
                    attrDescUrls.append(entity.getServiceDesc2().getServiceText());
                    attrDescUrls.append("|");
                }else if (entity.getServiceDesc2().getServiceType().equals("text")) {
                    attrDescText.append(entity.getServiceDesc2().getServiceText());
                    attrDescText.append("|");
                }
            }
            if (entity.getServiceDesc3() != null ) {
                if (entity.getServiceDesc3().getServiceType().equals("image"))
                {
                    attrDescUrls.append(entity.getServiceDesc3().getServiceText());
                    attrDescUrls.append("|");
                }else if (entity.getServiceDesc3().getServiceType().equals("text")) {
                    attrDescText.append(entity.getServiceDesc3().getServiceText());
                    attrDescText.append("|");
                }
            }

            // The trailing "|" is cut only when something was added: desc1 image "u1", desc2 text
            // "t1", desc3 image "u2" give URL "u1|u2" and text "t1"; an item with no descriptions
            // sends two empty strings.
            String attrDescUrlStr = attrDescUrls.toString();
            String attrDescUrlShort = "";
            if (!attrDescUrlStr.equals("")) {
                attrDescUrlShort = attrDescUrlStr.substring(0, attrDescUrlStr.length() - 1);

            }

            String attrDescTextStr = "";
            String urlStr = attrDescText.toString();
            if (!urlStr.equals("")) {
                attrDescTextStr = urlStr.substring(0, urlStr.length() - 1);
            }

            map.put("officeServiceAttrDesc", attrDescTextStr);//text内容拼接后，除去末尾“|”
            map.put("officeServiceAttrUrl", attrDescUrlShort);//url拼接后，除去末尾“|”
            itemList.add(map);
        }

        busiParams.put("officeServiceAttr", itemList);
        requestParams.put("BusiParams", busiParams);

        // start shows the progress dialog; loading progress is ignored.
        DHttpService.httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean forceUpdat) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // A failed request closes the dialog and shows a try-later tip; the screen stays
                // open with all input kept.
                dialog.dismiss();
                DialogUtils.showIntimateTipsDialog2(activity, "添加服务失败，请稍后再试", null, null);
            }

            @Override
            public void success(JSONObject jsonObject) {
                // The ErrorInfo field is a JSON string parsed into ErrorInfo; only return code
                // "0000" leads to the toast, the event and closing the screen.
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "服务添加成功");
                    //新建服务成功，刷新工作室详情列表
                    EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                    dialog.dismiss();
                    activity.finish();
                }
            }
        });
    }

    /**
     * Receives clicks from the three views wired by the view binder; these ids match the ones
     * given listeners there.
     */
    @OnClick({R.id.rl_ServiceName, R.id.rl_ServiceGoodAt, R.id.btn_servicepreview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ServiceName:
                // Focus is enabled and requested before the keyboard is toggled so typing goes
                // into the name field; the cursor then moves to the end of the existing text.
                etServiceName.setFocusable(true);
                etServiceName.setFocusableInTouchMode(true);
                etServiceName.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                etServiceName.setSelection(etServiceName.getText().length());
                break;
            case R.id.rl_ServiceGoodAt:
                // Uses request code 100 like the item editor; onActivityResult tells them apart by
                // result code, 101, 201 and 301 for good-at ids versus 401 and 402 for items.
                Intent choseInent = new Intent(activity, ServiceGoodAtSelectActivity.class);
                // Only the ids for the current type are sent, under the same keys onActivityResult
                // reads back.
                choseInent.putExtra("type", serviceType);   //传递申请的服务类型，跳转不同选择页面
                if (serviceType.equals("3")) {
                    choseInent.putExtra("Dept", deptIds);
                    choseInent.putExtra("disease", diseaseIds);
                } else if (serviceType.equals("2")) {
                    choseInent.putExtra("Nursingdept", nursingDeptIds);
                    choseInent.putExtra("NursingHos", nursingHospitalIds);
                } else if (serviceType.equals("1")) {
                    choseInent.putExtra("CareHos", careHospitalIds);
                }
                //打开擅长选择页面，返回时将内容回传
                startActivityForResult(choseInent, 100);
                break;

            case R.id.btn_servicepreview:
                // Preview checks images before the name, the reverse of the submit order, and does
                // not require any items.
                if (imageUrls.size()==0) {
                    ToastUtils.getInstance().showMessage(activity,"您还未添加服务图片");

                }else if (etServiceName.getText().length()==0) {
                    ToastUtils.getInstance().showMessage(activity,"您还未填写服务名称");
                }else{
                    Intent intent = new Intent(activity,StudioServicePreviewActivity.class);
                    intent.putExtra(Constant.WORKROOM_ID,studioId);
                    intent.putExtra("name",etServiceName.getText().toString());
                    intent.putExtra("type",serviceType);
                    intent.putStringArrayListExtra("url",imageUrls);
                    intent.putParcelableArrayListExtra("itemList",serviceItems);
                    startActivity(intent);
                }
                //服务预览，点击后进行服务详情加载
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result codes 101, 201 and 301 each store the ids for one service type; 401 appends a new
        // item and 402 replaces one in place.
        if (requestCode == 100) {
            switch (resultCode) {
                case 101:
                    //医疗
                    deptIds = data.getStringExtra("Dept");
                    diseaseIds = data.getStringExtra("disease");
                    Log.i("tag", "onActivityResult: " + deptIds);
                    Log.i("tag", "onActivityResult: " + diseaseIds);

                    // The label changes only when at least one of the two id strings is non-empty.
                    if (!deptIds.equals("") || !diseaseIds.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 201:
                    //护理
                    nursingDeptIds = data.getStringExtra("Nursingdept");
                    nursingHospitalIds = data.getStringExtra("NursingHos");

                    Log.i("tag", "onActivityResult: " + nursingDeptIds);
                    Log.i("tag", "onActivityResult: " + nursingHospitalIds);

                    if (!nursingDeptIds.equals("") || !nursingHospitalIds.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 301:
                    //陪诊
                    careHospitalIds = data.getStringExtra("CareHos");
                    Log.i("tag", "onActivityResult: " + careHospitalIds);

                    if (!careHospitalIds.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 401:
                    StudioServiceItemEntity entity = data.getParcelableExtra("ServiceItem");
                    // The first item replaces the empty-state tip with the list.
                    lvService.setVisibility(View.VISIBLE);
                    tvServiceTips.setVisibility(View.GONE);
                    serviceItems.add(entity);
                    itemAdapter.notifyDataSetChanged();

                    tvServiceItemNum.setText("(" + serviceItems.size() + "/10)");
                    break;
                case 402:
                    StudioServiceItemEntity newItem = data.getParcelableExtra("ServiceItem");
                    int editIndex = Integer.valueOf(data.getStringExtra("position"));
                    lvService.setVisibility(View.VISIBLE);
                    tvServiceTips.setVisibility(View.GONE);
                    // Removing then inserting at the same index replaces the entry: with items [A,
                    // B, C] and position "1" the list becomes [A, B', C], so the count stays the
                    // same.
                    serviceItems.remove(editIndex);
                    serviceItems.add(editIndex, newItem);
                    itemAdapter.notifyDataSetChanged();
                    tvServiceItemNum.setText("(" + serviceItems.size() + "/10)");
                    break;

            }
        } else if (2000 == requestCode && data != null) {
            // The returned lists replace both fields outright, and the grid is refilled from the
            // local paths.
            imageUrls = data.getStringArrayListExtra("urllist");
            imageAbsPaths = data.getStringArrayListExtra("absList");

            photoAdapter.addStringUrl(imageAbsPaths);
            photoAdapter.notifyDataSetChanged();

            tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除事件订阅者
        EventBus.getDefault().unregister(activity);
    }

}
