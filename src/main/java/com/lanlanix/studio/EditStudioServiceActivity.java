/*
 * Edits one studio service passed in through the launching Intent. It shows the service's status
 * and sold count, and lets the user change the name, up to six pictures, the good-at tags and up
 * to ten service categories before submitting them in one request. onCreate binds the views, then
 * initViews reads the "service" extra into serviceItem, which loadGoodAt and loadServiceItems both
 * read. Those two HTTP loads fill the good-at strings and serviceItems, and results from the
 * good-at picker, the item editor and the gallery come back through onActivityResult into the same
 * fields. The header's submit button validates the input and calls saveService, which flattens all
 * of it into one request.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.entity.StudioGoodAtItem;
import com.lanlanix.entity.StudioServiceEntity;
import com.lanlanix.entity.StudioServiceItemEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.ImageItem;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioChangeStatusPopup;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditStudioServiceActivity extends BaseActivity {

    /**
     * Holds this, so the anonymous listeners and HTTP callbacks below can pass the activity
     * without writing EditStudioServiceActivity.this.
     */
    private EditStudioServiceActivity activity;
    @Bind(R.id.hv_edit_studioService)
    HeaderView hvEditStudioService;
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
    @Bind(R.id.gv_ServicePic)
    IndexGridView gvServicePic;
    @Bind(R.id.tv_ServiceGoodAt)
    TextView tvServiceGoodAt;
    @Bind(R.id.rl_ServiceGoodAt)
    RelativeLayout rlServiceGoodAt;
    @Bind(R.id.tv_serviceItem)
    TextView tvServiceItem;
    @Bind(R.id.tv_ServiceItemNum)
    TextView tvServiceItemNum;
    @Bind(R.id.tv_AddService)
    TextView tvAddService;
    @Bind(R.id.rl_AddService)
    RelativeLayout rlAddService;
    @Bind(R.id.lv_service)
    InnerListView lvService;
    @Bind(R.id.sv_edit_studioService)
    ScrollView svEditStudioService;
    @Bind(R.id.btn_servicepreview)
    TextView btnServicepreview;
    @Bind(R.id.lly_editService)
    LinearLayout llyEditService;
    private InputMethodManager inputMethodManager;
    /**
     * The one list behind the category adapter, the "(n/10)" label, the preview intent and
     * saveService. Items are added only from loadServiceItems and result 401, and replaced in
     * place by result 402. Both add buttons start the editor only while the size is under 10.
     */
    private ArrayList<StudioServiceItemEntity> serviceItems = new ArrayList<StudioServiceItemEntity>();
    private StudioChangeStatusPopup statusPopup;
    private StudioServiceItemAdapter serviceItemAdapter;
    private PhotoGridAdapter photoAdapter;
    /**
     * Images already on the service put the same string into this list and into imageAbsPaths. A
     * newly picked image adds its local path to imageAbsPaths through operImgPic and its server
     * URL here through operImgUrl, so the two lists can differ in size while an upload is still
     * pending.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();//拼接图片路径服务器，传递给服务器
    private ArrayList<String> imageAbsPaths = new ArrayList<String>();//服务器返回路径，用于加载图片
    private ServiceItem serviceItem;
    private String studioId;
    /**
     * The five good-at strings each hold comma-joined names for one setup key: dept 101, disease
     * 102, nursing dept 201, nursing hos 202 and care hos 301. An empty string means nothing is
     * selected, and saveService skips any string that is empty.
     */
    private String goodAtDept = "";
    private String goodAtDisease = "";
    private String goodAtCareHos = "";
    private String goodAtNursingDept = "";
    private String goodAtNursingHos = "";
    private String serviceType;//服务类型
    /**
     * Set only by the submit handler, to the "|"-joined imageUrls, just before saveService sends
     * it as officeServiceUrls.
     */
    private String serviceUrls;//服务图片
    /**
     * The two original counts are the baselines isEdited compares against. originalImageCount
     * comes from the initial URL string and originalItemCount from the loaded category list.
     */
    private int originalImageCount = 0;//原始图片数量
    private int originalItemCount = 0;//原始服务类别数量
    /**
     * Overwritten by the "Isedit" flag of each 402 result, so it reflects only the latest edit
     * returned from the item editor.
     */
    private boolean itemEdited = false;

    /**
     * The order matters: initViews sets serviceItem and studioId from the Intent, and both loaders
     * dereference serviceItem straight away. Moving either load above initViews would throw a
     * NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_studio_service);
        activity = this;
        ButterKnife.bind(activity);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // dialog is an inherited field. All the requests on this screen share this one loading
        // dialog, each one showing it in start() and dismissing it in its callbacks.
        dialog = createDialog(activity, "加载中...");
        initViews();
        loadGoodAt();
        loadServiceItems();
    }

    /**
     * Fetches the service's categories by officeServiceId and turns each returned row into a
     * StudioServiceItemEntity. An entity has three description slots, each typed "image" or
     * "text". Image URLs fill the slots first, and text parts take whatever slots are left, so one
     * entity never carries more than three parts in total.
     */
    private void loadServiceItems() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryOfficeServiceAttrByAttr");

        Map<String, String> req = new HashMap<String, String>();
        req.put("officeServiceId", serviceItem.getOfficeServiceId());
        params.put("BusiParams", req);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍候再试。");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                String errorInfo = jsonObject.getString("ErrorInfo");
                ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);
                // The list is parsed only when the return code is "0000". Any other code leaves
                // serviceItems, the adapter and the labels untouched.
                if ("0000".equals(info.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    List<StudioServiceEntity> list = JSON.parseArray(returnInfo.getString("ListOut"), StudioServiceEntity.class);
                    for (StudioServiceEntity server : list) {
                        StudioServiceItemEntity item = new StudioServiceItemEntity();
                        item.setServiceId(server.getOFFICE_SERVICE_ATTR_ID());
                        item.setServiceTitle(server.getOFFICE_SERVICE_ATTR_TITLE());
                        item.setServicePrice(server.getOFFICE_SERVICE_ATTR_PRICE());
                        item.setServiceStatus(server.getOFFICE_SERVICE_ATTR_ISOPEN());
                        // Starts empty so that a row with no URL string sends the text loop into
                        // its urls.length == 0 branch, where the text can use all three slots.
                        String[] urls = {};
                        if (server.getOFFICE_SERVICE_ATTR_URL() != null && !server.getOFFICE_SERVICE_ATTR_URL().equals("")) {
                            // String.split takes a regex, so the pipe must be escaped; an
                            // unescaped "|" would split between every character. Only the first
                            // three URLs go into slots, and any further ones are dropped.
                            urls = server.getOFFICE_SERVICE_ATTR_URL().split("\\|");
                            Log.i("tag",urls.toString());
                            for (int i = 0; i < urls.length; i++) {
                                StudioServiceItemEntity.ServiceDesc desc = new StudioServiceItemEntity.ServiceDesc();
                                desc.setServiceType("image");
                                desc.setServiceText(urls[i]);
                                if (i == 0) {
                                    item.setServiceDesc1(desc);
                                } else if (i == 1) {
                                    item.setServiceDesc2(desc);
                                } else if (i == 2) {
                                    item.setServiceDesc3(desc);
                                }
                            }
                        }

                        if (server.getOFFICE_SERVICE_ATTR_DESC() != null && !server.getOFFICE_SERVICE_ATTR_DESC().equals("")) {
                            String[] desces = server.getOFFICE_SERVICE_ATTR_DESC().split("\\|");
                            for (int i = 0; i < desces.length; i++) {
                                StudioServiceItemEntity.ServiceDesc desc = new StudioServiceItemEntity.ServiceDesc();
                                desc.setServiceType("text");
                                desc.setServiceText(desces[i]);
                                // The text goes into the slots after the URLs. For example, URLs
                                // "a|b" and descriptions "x|y" give desc1=a, desc2=b and desc3=x,
                                // and y is dropped. With three or more URLs no branch matches, so
                                // no text is kept.
                                if (urls.length == 0) {
                                    if (i == 0) {
                                        item.setServiceDesc1(desc);
                                    } else if (i == 1) {
                                        item.setServiceDesc2(desc);
                                    } else if (i == 2) {
                                        item.setServiceDesc3(desc);
                                    }
                                } else if (urls.length == 1) {
                                    if (i == 0) {
                                        item.setServiceDesc2(desc);
                                    } else if (i == 1) {
                                        item.setServiceDesc3(desc);
                                    }
                                } else if (urls.length == 2) {
                                    if (i == 0) {
                                        item.setServiceDesc3(desc);
                                    }
                                }
                            }
                        }

                        // The adapter, the count label and originalItemCount are rebuilt after
                        // every row, so after the loop they all match the full list. An empty
                        // ListOut skips the loop body, which leaves the adapter unset (result 401
                        // then creates it) and originalItemCount at 0.
                        serviceItems.add(item);
                        serviceItemAdapter = new StudioServiceItemAdapter(activity, serviceItems);
                        lvService.setAdapter(serviceItemAdapter);
                        tvServiceItemNum.setText("(" + serviceItems.size() + "/10)");
                        originalItemCount = serviceItems.size();
                    }
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Loads the selected good-at tags. It sends serviceItem's officeServiceId under the "officeId"
     * key with type "2". Each returned row is sorted by its setup key into one of five buffers,
     * and the comma-joined result goes into the matching goodAt field.
     */
    private void loadGoodAt() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryOfficeGoodAtByOfficeId");

        Map<String, String> req = new HashMap<String, String>();
        req.put("officeId", serviceItem.getOfficeServiceId());
        req.put("type", "2");
        params.put("BusiParams", req);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍候再试。");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                String errorInfo = jsonObject.getString("ErrorInfo");
                ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    List<StudioGoodAtItem> teamList = JSON.parseArray(returnInfo.getString("ListOut"), StudioGoodAtItem.class);

                    StringBuffer nursingDeptBuffer = new StringBuffer();
                    StringBuffer nursingHosBuffer = new StringBuffer();
                    //保存拼接好的擅长项
                    StringBuffer deptBuffer = new StringBuffer();
                    StringBuffer diseaseBuffer = new StringBuffer();
                    StringBuffer careHosBuffer = new StringBuffer();
                    //保存从服务器获取的擅长项名称
                    for (int i = 0; i < teamList.size(); i++) {
                        StudioGoodAtItem item = teamList.get(i);
                        // Calls equals on getSetup_key() directly, so a row without a key would
                        // throw here. Keys other than the five listed are ignored.
                        if (item.getSetup_key().equals("101")) {
                            deptBuffer.append(item.getSetup_value() + ",");
                        } else if (item.getSetup_key().equals("102")) {
                            diseaseBuffer.append(item.getSetup_value() + ",");
                        } else if (item.getSetup_key().equals("201")) {
                            nursingDeptBuffer.append(item.getSetup_value() + ",");
                        } else if (item.getSetup_key().equals("202")) {
                            nursingHosBuffer.append(item.getSetup_value() + ",");
                        } else if (item.getSetup_key().equals("301")) {
                            careHosBuffer.append(item.getSetup_value() + ",");
                        }
                    }

                    // Each buffer ends with a trailing comma, which is cut off here; values A and
                    // B give "A,B," and then "A,B". An empty buffer leaves the field at its
                    // earlier value, which is "" on first load.
                    if (deptBuffer.length() != 0) {
                        goodAtDept = deptBuffer.substring(0, deptBuffer.length() - 1).toString();
                    }

                    if (diseaseBuffer.length() != 0) {
                        goodAtDisease = diseaseBuffer.substring(0, diseaseBuffer.length() - 1).toString();
                    }

                    if (nursingDeptBuffer.length() != 0) {
                        goodAtNursingDept = nursingDeptBuffer.substring(0, nursingDeptBuffer.length() - 1).toString();
                    }

                    if (nursingHosBuffer.length() != 0) {
                        goodAtNursingHos = nursingHosBuffer.substring(0, nursingHosBuffer.length() - 1).toString();
                    }

                    if (careHosBuffer.length() != 0) {
                        goodAtCareHos = careHosBuffer.substring(0, careHosBuffer.length() - 1).toString();
                    }

                    Log.i("tag", goodAtDept.toString());
                    dialog.dismiss();
                    // The label changes only when at least one category is non-empty; otherwise it
                    // keeps its layout text.
                    if (goodAtDept.length() != 0 || goodAtDisease.length() != 0 || goodAtNursingDept.length() != 0 || goodAtNursingHos.length() != 0 || goodAtCareHos.length() != 0) {
                        tvServiceGoodAt.setText("已选择");
                    }
                }
            }
        });
    }

    /**
     * Reads the Intent extras and fills every view from serviceItem. It also installs all
     * listeners except the five that ButterKnife binds to onClick1. Both extras are needed,
     * because serviceItem is dereferenced at once and studioId goes into every save request.
     */
    private void initViews() {
        studioId = getIntent().getStringExtra("studio");
        serviceItem = (ServiceItem) getIntent().getSerializableExtra("service");
        serviceType = serviceItem.getOfficeServiceType();
        Log.i("Tag", serviceItem.toString());
        // The type codes "3", "2" and "1" pick the header title. Another code leaves the layout's
        // title. The same codes choose which good-at extras onClick1 sends.
        if (serviceItem.getOfficeServiceType().equals("3")) {
            hvEditStudioService.setHtext("医疗-服务详情");
        } else if (serviceItem.getOfficeServiceType().equals("2")) {
            hvEditStudioService.setHtext("护理-服务详情");
        } else if (serviceItem.getOfficeServiceType().equals("1")) {
            hvEditStudioService.setHtext("陪诊-服务详情");
        }
        // The checks run in this order: name, then at least one image URL, then at least one
        // category. Each failure shows a tip dialog and stops. Only when all three pass is
        // saveService called, with serviceUrls built from imageUrls in between.
        hvEditStudioService.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                //获取新上传的服务图片
                serviceUrls = "";

                if (TextUtils.isEmpty(etServiceName.getText())) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未输入服务名称", null, null);
                } else if (imageUrls.size() == 0) {
                    DialogUtils.showIntimateTipsDialog2(activity, "您还未上传服务图片", null, null);
                } else {
                    if (imageUrls.size() > 0) {
                        StringBuffer uploadUrls = new StringBuffer();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            uploadUrls.append(imageUrls.get(i));
                            uploadUrls.append("|");
                        }
                        String newUploadUrls = uploadUrls.toString();
                        // Every URL is followed by "|", so the last character is cut off. For
                        // example, ["u1","u2"] gives "u1|u2|" and then "u1|u2".
                        serviceUrls = newUploadUrls.substring(0, newUploadUrls.length() - 1);
                    }

                    if (serviceItems.size() == 0) {
                        DialogUtils.showIntimateTipsDialog2(activity, "您还未添加服务类别", null, null);
                    } else {
                        saveService();
                    }
                }
            }
        });
        // Status "3", "2" and "1" set the label text and colour. rlServiceStatus reads the same
        // code to pick which change it offers.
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
        tvServiceSoldoutNum.setText(serviceItem.getOfficeServiceSold() + "份");
        etServiceName.setText(serviceItem.getOfficeServiceName());
        // Once any copies are sold the name field can't take focus, and the other edit paths below
        // check the same "0" sold value and show a toast instead.
        if (!serviceItem.getOfficeServiceSold().equals("0")) {
            etServiceName.setFocusable(false);
            etServiceName.setFocusableInTouchMode(false);
            etServiceName.requestFocus();
        } else {
            etServiceName.setSelection(etServiceName.getText().length());
        }
        List<ImageItem> itemList = new ArrayList<ImageItem>();
        // Splits the "|"-separated URL string. The count label and originalImageCount are set only
        // when the string is non-empty, so with no images the layout's own label text stays. Each
        // URL is stored as both the path and the absolute path of its ImageItem and added to both
        // image lists.
        if (serviceItem.getOfficeServiceUrls() != null && !serviceItem.getOfficeServiceUrls().equals("")) {
            String[] images = serviceItem.getOfficeServiceUrls().split("\\|");
            tvPicNum.setText("(" + images.length + "/6)");
            originalImageCount = images.length;
            for (int i = 0; i < images.length; i++) {
                ImageItem item = new ImageItem();
                item.setAbsPaht(images[i]);
                item.setImagePath(images[i]);
                itemList.add(item);
                imageAbsPaths.add(images[i]);
                imageUrls.add(images[i]);
            }
        }
        // The adapter gets a limit of 6, which matches the "/6" label and the 6 - size check in
        // callSelectImg.
        photoAdapter = new PhotoGridAdapter(activity, itemList, 6);
        gvServicePic.setAdapter(photoAdapter);
        if (photoAdapter.returnImageInfo().size() == 0) {
            gvServicePic.setVisibility(View.VISIBLE);
        }
        gvServicePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if(serviceItem.getOfficeServiceSold().equals("0")) {
                    try{
                        hideKeyboard();
                        // A tap at position equal to the image count, one past the last image,
                        // picks a new picture. Any other position opens GalleryActivity with both
                        // URL lists, and its result comes back under request code 2000.
                        if (position == photoAdapter.returnImageInfo().size()) {
                            callSelectImg();
                        } else {
                            System.out.println("点击了图片进入编辑gallery");
                            Intent intent = new Intent(activity, GalleryActivity.class);
                            Bundle mbBundle = new Bundle();
                            mbBundle.putInt("id", position);
                            mbBundle.putStringArrayList("urllist", imageUrls);
                            mbBundle.putStringArrayList("absList",imageAbsPaths);
                            intent.putExtras(mbBundle);
                            startActivityForResult(intent, 2000);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.getInstance().showMessage(activity,"您的服务已售出，不允许更改");
                }
            }
        });
        lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(serviceItem.getOfficeServiceSold().equals("0")) {
                    Intent intent = new Intent(activity, EditServiceItemActivity.class);
                    intent.putExtra("IsNew", false);
                    // The entity is cast to Parcelable to go into the Intent. The position is sent
                    // as a string, and result 402 reads it back from a "position" string extra to
                    // replace that same index.
                    intent.putExtra("ServiceItem", (Parcelable) serviceItems.get(position));
                    intent.putExtra("ItemPosition", position + "");
                    startActivityForResult(intent, 100);
                }else {
                    ToastUtils.getInstance().showMessage(activity,"您的服务已售出，不允许更改");
                }
            }
        });
        rlAddService.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Launches the editor in new-item mode under request 100, and only while there are
                // fewer than 10 categories. A saved item comes back as result 401.
                if (serviceItems.size() < 10) {
                    Intent intent = new Intent(activity, EditServiceItemActivity.class);
                    intent.putExtra("IsNew", true);
                    startActivityForResult(intent, 100);
                }
            }
        });
        // The header back button and onBackPressed use the same isEdited test. Cancelling the
        // dialog does nothing, so the screen stays open.
        hvEditStudioService.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited()) {
                    DialogUtils.showIntimateTipsDialog(activity, "您要放弃修改吗", new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button confrimBt) {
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

        etServiceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps a one-line name right-aligned and switches to left alignment once the text
                // wraps onto a second line.
                if(etServiceName.getLineCount() <= 1) {
                    etServiceName.setGravity(Gravity.RIGHT);
                }else{
                    etServiceName.setGravity(Gravity.LEFT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // This uses the same change test as the header back button and calls
        // super.onBackPressed() only when nothing changed.
        if (isEdited()) {
            DialogUtils.showIntimateTipsDialog(activity, "您要放弃修改吗", new UserDefinedDialog.ConfrimCancelListener() {
                @Override
                public void confrim(Button confrimBt) {
                    activity.finish();
                }

                @Override
                public void cancel() {

                }
            }, null);
        } else {
            super.onBackPressed();
        }
    }

    // True when the name or the image or item count differs from what was loaded, or an item was edited.
    private boolean isEdited() {
        return !etServiceName.getText().toString().equals(serviceItem.getOfficeServiceName()) || imageUrls.size() != originalImageCount || serviceItems.size() != originalItemCount || itemEdited;
    }

    //保存修改的服务
    private void saveService() {
        // Builds one request with the name, the joined image URLs, the type, the current status,
        // every non-empty good-at category and every service category. A "0000" reply posts
        // StudioServiceComplete and closes the screen.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "optOfficeServiceByAttr");

        Map<String, Object> req = new HashMap<String, Object>();
        req.put("officeId", studioId);
        req.put("officeServiceId", serviceItem.getOfficeServiceId());
        req.put("officeServiceName", etServiceName.getText().toString());
        req.put("officeServiceUrls", serviceUrls);
        req.put("officeServiceType", serviceType);
        // Sends serviceItem's current status, which the status popup may already have changed
        // during this visit.
        req.put("officeServiceStatus", serviceItem.getOfficeServiceStatus());

        //擅长标签
        List<Object> goodAtList = new ArrayList<>();
        // Each comma-joined field becomes one map per name, tagged with its setup key. For
        // example, goodAtDept "A,B" becomes {setupKey 101, setupValue A} and {setupKey 101,
        // setupValue B}. All five fields are sent whatever the service type, with empty ones
        // skipped.
        if (!goodAtDept.equals("")) {
            String[] deptStrings = goodAtDept.split(",");
            for (int i = 0; i < deptStrings.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("setupKey", "101");
                item.put("setupValue", deptStrings[i]);
                goodAtList.add(item);
            }
        }
        if (!goodAtDisease.equals("")) {
            String[] diseaseStrings = goodAtDisease.split(",");
            for (int i = 0; i < diseaseStrings.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("setupKey", "102");
                item.put("setupValue", diseaseStrings[i]);
                goodAtList.add(item);
            }
        }
        if (!goodAtNursingDept.equals("")) {
            String[] nursingDeptStrings = goodAtNursingDept.split(",");
            for (int i = 0; i < nursingDeptStrings.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("setupKey", "201");
                item.put("setupValue", nursingDeptStrings[i]);
                goodAtList.add(item);
            }
        }
        if (!goodAtNursingHos.equals("")) {
            String[] nursingHosStrings = goodAtNursingHos.split(",");
            for (int i = 0; i < nursingHosStrings.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("setupKey", "202");
                item.put("setupValue", nursingHosStrings[i]);
                goodAtList.add(item);
            }
        }

        if (!goodAtCareHos.equals("")) {
            String[] careHosStrings = goodAtCareHos.split(",");
            for (int i = 0; i < careHosStrings.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("setupKey", "301");
                item.put("setupValue", careHosStrings[i]);
                goodAtList.add(item);
            }
        }

        req.put("goodAt", goodAtList);

        //服务类别
        List<Object> itemList = new ArrayList<>();
        for (StudioServiceItemEntity entity : serviceItems) {
            Map<String, Object> item = new HashMap<>();
            // An item made in this session has no id, so it is sent without officeServiceAttrId,
            // while loaded items keep theirs.
            if(entity.getServiceId() != null && !entity.getServiceId().equals("")) {
                item.put("officeServiceAttrId", entity.getServiceId());
            }
            item.put("officeServiceAttrPrice", entity.getServicePrice());
            item.put("officeServiceAttrIsopen", entity.getServiceStatus());
            item.put("officeServiceAttrTitle", entity.getServiceTitle());

            //标签
            StringBuffer itemText = new StringBuffer();
            StringBuffer itemImage = new StringBuffer();
            // This reverses the slot layout from loadServiceItems by putting image slots into one
            // "|"-joined string and text slots into another. For example, desc1 image a, desc2
            // text x and desc3 image b give url "a|b" and desc "x". A slot whose type is neither
            // "image" nor "text" is left out.
            if(entity.getServiceDesc1() != null) {
                if (entity.getServiceDesc1().getServiceType().equals("image")) {
                    itemImage.append(entity.getServiceDesc1().getServiceText());
                    itemImage.append("|");
                } else if (entity.getServiceDesc1().getServiceType().equals("text")) {
                    itemText.append(entity.getServiceDesc1().getServiceText());
                    itemText.append("|");
                }
            }

            if(entity.getServiceDesc2() != null) {
                if (entity.getServiceDesc2().getServiceType().equals("image")) {
                    itemImage.append(entity.getServiceDesc2().getServiceText());
                    itemImage.append("|");
                } else if (entity.getServiceDesc2().getServiceType().equals("text")) {
                    itemText.append(entity.getServiceDesc2().getServiceText());
                    itemText.append("|");
                }
            }

            if(entity.getServiceDesc3() != null) {
                if (entity.getServiceDesc3().getServiceType().equals("image")) {
                    itemImage.append(entity.getServiceDesc3().getServiceText());
                    itemImage.append("|");
                } else if (entity.getServiceDesc3().getServiceType().equals("text")) {
                    itemText.append(entity.getServiceDesc3().getServiceText());
                    itemText.append("|");
                }
            }

            // Cuts the trailing "|". A category with no images or no text sends "" for that field
            // rather than leaving it out.
            String imagesString = itemImage.toString();
            String images = "";
            if(!imagesString.equals("")) {
                images = imagesString.substring(0, imagesString.length() - 1);
            }
            String itemString = "";
            String textString = itemText.toString();
            if(!textString.equals("")) {
                itemString = textString.substring(0, textString.length() - 1);
            }
            item.put("officeServiceAttrDesc", itemString);
            item.put("officeServiceAttrUrl", images);
            itemList.add(item);
        }
        req.put("officeServiceAttr", itemList);
        params.put("BusiParams", req);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                dialog.dismiss();
                DialogUtils.showIntimateTipsDialog2(activity, "修改服务失败，请稍后再试", null, null);
            }

            @Override
            public void success(JSONObject jsonObject) {
                String errorInfo = jsonObject.getString("ErrorInfo");
                ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "服务修改成功");
                    EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                    dialog.dismiss();
                    activity.finish();
                }
            }
        });
    }

    /**
     * ButterKnife's binder routes clicks from these five views here, and the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.rl_ServiceName, R.id.rl_ServiceGoodAt, R.id.tv_AddService, R.id.rl_ServiceStatus, R.id.btn_servicepreview})
    public void onClick1(View v) {
        switch (v.getId()) {
            case R.id.rl_ServiceName:
                if(serviceItem.getOfficeServiceSold().equals("0")) {
                    etServiceName.setFocusable(true);
                    etServiceName.setFocusableInTouchMode(true);
                    etServiceName.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard for the field that just gained focus. The
                    // caret is then moved to the end of the name.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    etServiceName.setSelection(etServiceName.getText().length());
                }else {
                    ToastUtils.getInstance().showMessage(activity,"您的服务已售出，不允许更改");
                }
                break;
            case R.id.rl_ServiceGoodAt:
                if(serviceItem.getOfficeServiceSold().equals("0")) {
                    Intent intent = new Intent(activity, ServiceGoodAtSelectActivity.class);
                    intent.putExtra("type", serviceType);
                    // Sends only the good-at strings for the current type, and the picker replies
                    // with result 101, 201 or 301. An unknown type still starts the picker, with
                    // just the "type" extra.
                    if (serviceType.equals("3")) {
                        intent.putExtra("Dept", goodAtDept);
                        intent.putExtra("disease", goodAtDisease);
                    } else if (serviceType.equals("2")) {
                        intent.putExtra("Nursingdept", goodAtNursingDept);
                        intent.putExtra("NursingHos", goodAtNursingHos);
                    } else if (serviceType.equals("1")) {
                        intent.putExtra("CareHos", goodAtCareHos);
                    }
                    startActivityForResult(intent, 100);
                }else {
                    ToastUtils.getInstance().showMessage(activity,"您的服务已售出，不允许更改");
                }
                break;
            case R.id.tv_AddService:
                if (serviceItems.size() < 10) {
                    Intent intent = new Intent(activity, EditServiceItemActivity.class);
                    intent.putExtra("IsNew", true);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.btn_servicepreview:
                // The preview checks images before the name, the reverse of the submit order. It
                // opens without saving anything and passes serviceItems as a parcelable list.
                if (imageUrls.size() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "您还未添加服务图片");
                } else if (etServiceName.getText().length() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "您还未填写服务名称");
                } else {
                    Intent intent = new Intent(activity, StudioServicePreviewActivity.class);
                    intent.putExtra(Constant.WORKROOM_ID, studioId);
                    intent.putExtra("name", etServiceName.getText().toString());
                    intent.putExtra("type", serviceType);
                    intent.putStringArrayListExtra("url", imageUrls);
                    intent.putParcelableArrayListExtra("itemList", serviceItems);
                    startActivity(intent);
                }
                break;
            case R.id.rl_ServiceStatus:
                // Statuses "3" and "1" offer a change to "2", and status "2" offers a change to
                // "3" after a confirm dialog. A successful change updates serviceItem, the label
                // and its colour, and posts StudioServiceComplete. Because serviceItem is updated,
                // the next tap and saveService both use the new status. Any other status code
                // builds no popup.
                if (serviceItem.getOfficeServiceStatus().equals("3")) {
                    final PopupItem confrimItem = new PopupItem();
                    confrimItem.setItemname("服务上线");
                    confrimItem.setColor(getResources().getColor(R.color.global_main));
                    confrimItem.setiPopupItemCallback(new IPopupItemCallback() {
                        @Override
                        public void itemClickFunc(final PopupWindow popupWindow) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("ServiceName", "optOfficeServiceByAttr");
                            Map<String, String> req = new HashMap<String, String>();
                            req.put("officeId", studioId);
                            req.put("officeServiceId", serviceItem.getOfficeServiceId());
                            // The request carries only the office and service ids and the new
                            // status; the name, pictures and categories are not sent.
                            req.put("officeServiceStatus", "2");
                            params.put("BusiParams", req);
                            DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
                                @Override
                                public void start() {
                                    dialog.show();
                                }

                                @Override
                                public void loading(long l, long l1, boolean b) {

                                }

                                @Override
                                public void failure(HttpException e, JSONObject jsonObject) {
                                    dialog.dismiss();
                                    ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                    popupWindow.dismiss();
                                }

                                @Override
                                public void success(JSONObject jsonObject) {
                                    String errorInfo = jsonObject.getString("ErrorInfo");
                                    ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);
                                    if ("0000".equals(info.getReturnCode())) {
                                        dialog.dismiss();
                                        serviceItem.setOfficeServiceStatus("2");
                                        tvServiceStatus.setText("已上线");
                                        ToastUtils.getInstance().showMessage(activity, "修改成功");
                                        tvServiceStatus.setTextColor(getResources().getColor(R.color.global_main));
                                        EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                                        popupWindow.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                        }
                    });
                    statusPopup = new StudioChangeStatusPopup(EditStudioServiceActivity.this, confrimItem, llyEditService);
                } else if (serviceItem.getOfficeServiceStatus().equals("2")) {
                    final PopupItem confrimItem = new PopupItem();
                    confrimItem.setItemname("服务下线");
                    confrimItem.setColor(getResources().getColor(R.color.cancel_red));
                    confrimItem.setiPopupItemCallback(new IPopupItemCallback() {
                        @Override
                        public void itemClickFunc(final PopupWindow popupWindow) {
                            // The popup is dismissed before the confirm dialog opens. The dismiss
                            // calls in the HTTP callbacks below then act on a popup that is
                            // already closed.
                            popupWindow.dismiss();
                            DialogUtils.showIntimateTipsDialog(activity, "确认将当前服务下线？", new UserDefinedDialog.ConfrimCancelListener() {
                                @Override
                                public void confrim(Button confrimBt) {
                                    HashMap<String, Object> params = new HashMap<String, Object>();
                                    params.put("ServiceName", "optOfficeServiceByAttr");
                                    Map<String, String> req = new HashMap<String, String>();
                                    req.put("officeId", studioId);
                                    req.put("officeServiceId", serviceItem.getOfficeServiceId());
                                    req.put("officeServiceStatus", "3");
                                    params.put("BusiParams", req);
                                    DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
                                        @Override
                                        public void start() {
                                            dialog.show();
                                        }

                                        @Override
                                        public void loading(long l, long l1, boolean b) {

                                        }

                                        @Override
                                        public void failure(HttpException e, JSONObject jsonObject) {
                                            dialog.dismiss();
                                            ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                            popupWindow.dismiss();
                                        }

                                        @Override
                                        public void success(JSONObject jsonObject) {
                                            String errorInfo = jsonObject.getString("ErrorInfo");
                                            ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);
                                            if ("0000".equals(info.getReturnCode())) {
                                                dialog.dismiss();
                                                serviceItem.setOfficeServiceStatus("3");
                                                tvServiceStatus.setText("已下线");
                                                tvServiceStatus.setTextColor(getResources().getColor(R.color.cancel_red));
                                                ToastUtils.getInstance().showMessage(activity, "修改成功");
                                                EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                                                popupWindow.dismiss();
                                            } else {
                                                dialog.dismiss();
                                                ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                                popupWindow.dismiss();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void cancel() {

                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The parameter named dialog hides the activity's loading
                                    // dialog field, so this dismisses the tips dialog itself.
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    statusPopup = new StudioChangeStatusPopup(EditStudioServiceActivity.this, confrimItem, llyEditService);
                } else if (serviceItem.getOfficeServiceStatus().equals("1")) {
                    final PopupItem confrimItem = new PopupItem();
                    confrimItem.setItemname("服务上线");
                    confrimItem.setColor(getResources().getColor(R.color.global_main));
                    confrimItem.setiPopupItemCallback(new IPopupItemCallback() {
                        @Override
                        public void itemClickFunc(final PopupWindow popupWindow) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("ServiceName", "optOfficeServiceByAttr");
                            Map<String, String> req = new HashMap<String, String>();
                            req.put("officeId", studioId);
                            req.put("officeServiceId", serviceItem.getOfficeServiceId());
                            req.put("officeServiceStatus", "2");
                            params.put("BusiParams", req);
                            DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
                                @Override
                                public void start() {
                                    dialog.show();
                                }

                                @Override
                                public void loading(long l, long l1, boolean b) {

                                }

                                @Override
                                public void failure(HttpException e, JSONObject jsonObject) {
                                    dialog.dismiss();
                                    ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                    popupWindow.dismiss();
                                }

                                @Override
                                public void success(JSONObject jsonObject) {
                                    String errorInfo = jsonObject.getString("ErrorInfo");
                                    ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);
                                    if ("0000".equals(info.getReturnCode())) {
                                        dialog.dismiss();
                                        serviceItem.setOfficeServiceStatus("2");
                                        tvServiceStatus.setText("已上线");
                                        ToastUtils.getInstance().showMessage(activity, "修改成功");
                                        tvServiceStatus.setTextColor(getResources().getColor(R.color.global_main));
                                        EventBus.getDefault().post(new DhomeEvent.StudioServiceComplete(true));
                                        popupWindow.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                        }
                    });
                    statusPopup = new StudioChangeStatusPopup(EditStudioServiceActivity.this, confrimItem, llyEditService);
                }
                break;
        }
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists, so calling it with the keyboard already hidden does nothing.
     */
    private void hideKeyboard() {
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Opens the picker and cropper, passing 500 and 277 to popCustomCrop, and reports through two
     * callbacks. operImgPic adds the local preview and updates the count; operImgUrl then adds the
     * server URL, or on failure removes the preview it added. Any exception is logged, and the
     * image lists stay as they were.
     */
    public void callSelectImg() {
        try {
            ///////////////////   上传图片//////////////////////
            int remaining = 0;
            remaining = 6 - photoAdapter.returnImageInfo().size();
            if (remaining == 0) {
                ToastUtils.getInstance().showMessage(this, "照片最多6张");
            }
            UploadPhotoUtils util = new UploadPhotoUtils(activity, true);
            util.popCustomCrop(llyEditService, 500, 277, new IImgUrlCallback() {
                @Override
                public void operImgUrl(String url) {
                    // The URL callback uses the string "onFailure" in place of a URL to signal a
                    // failed upload.
                    if ("onFailure".equals(url)) {
                        // The rollback is posted with runOnUiThread because it changes the adapter
                        // and a TextView. It assumes the preview of this upload is the last entry,
                        // so it removes only the last absolute path and the last adapter item.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().showMessage(activity, "上传失败");
                                if (imageAbsPaths.size() > 0)
                                    imageAbsPaths.remove(imageAbsPaths.size() - 1);
                                photoAdapter.removeLastItem();
                                tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
                            }
                        });
                    } else {
                        // Only a successful upload adds to imageUrls, which submit and preview
                        // read. An image still uploading is therefore counted in imageAbsPaths and
                        // the label but not yet sent.
                        imageUrls.add(url);
                    }
                }

                @Override
                public void operImgPic(String imgPath) {   //////////////////////更新显示
                    photoAdapter.addImageUrl(imgPath);
                    imageAbsPaths.add(imgPath);
                    tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
                }
            });
        } catch (Exception e) {
            Log.i("callSelectImg", "callSelectImg异常----");
            e.printStackTrace();
        }
    }

    /**
     * Request 100 is shared by the good-at picker and the item editor, so the result code tells
     * them apart. Results 101, 201 and 301 replace good-at strings, 401 appends a category and 402
     * replaces one. Request 2000 is the gallery, which may return changed image lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100){
            switch (resultCode){
                case 101:
                    goodAtDept = data.getStringExtra("Dept");
                    goodAtDisease = data.getStringExtra("disease");
                    Log.i("tag", "onActivityResult: " + goodAtDept);
                    Log.i("tag", "onActivityResult: " + goodAtDisease);
                    // The label is set only when a returned string is non-empty, so clearing every
                    // selection leaves the label as it was. The strings themselves are still
                    // replaced.
                    if (!goodAtDept.equals("") || !goodAtDisease.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 201:
                    goodAtNursingDept = data.getStringExtra("Nursingdept");
                    goodAtNursingHos = data.getStringExtra("NursingHos");
                    Log.i("tag", "onActivityResult: " + goodAtNursingDept);
                    Log.i("tag", "onActivityResult: " + goodAtNursingHos);
                    if (!goodAtNursingDept.equals("") || !goodAtNursingHos.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                case 301:
                    goodAtCareHos = data.getStringExtra("CareHos");
                    Log.i("tag", "onActivityResult: " + goodAtCareHos);
                    if (!goodAtCareHos.equals("")) {
                        tvServiceGoodAt.setText("已选择");
                    }
                    break;
                // 401 appends a new item, creating the adapter here if loadServiceItems did not.
                case 401:
                    StudioServiceItemEntity entity = data.getParcelableExtra("ServiceItem");
                    lvService.setVisibility(View.VISIBLE);
                    serviceItems.add(entity);
                    if (serviceItemAdapter == null) {
                        serviceItemAdapter = new StudioServiceItemAdapter(activity, serviceItems);
                        lvService.setAdapter(serviceItemAdapter);
                    }
                    serviceItemAdapter.notifyDataSetChanged();
                    tvServiceItemNum.setText("(" + serviceItems.size() + "/10)");
                    break;
                case 402:
                    StudioServiceItemEntity item = data.getParcelableExtra("ServiceItem");
                    // The position comes back as a string and is parsed; a value outside
                    // serviceItems makes remove throw. Removing then inserting at the same index
                    // keeps the item's place in the list.
                    int position = Integer.valueOf(data.getStringExtra("position"));
                    itemEdited = data.getBooleanExtra("Isedit",false);
                    lvService.setVisibility(View.VISIBLE);
                    serviceItems.remove(position);
                    serviceItems.add(position, item);
                    serviceItemAdapter.notifyDataSetChanged();
                    tvServiceItemNum.setText("(" + serviceItems.size() + "/10)");
                    break;
            }
        }else if(2000 == requestCode) {
            if (data != null) {
                // The gallery's lists replace both fields outright. From then on the preview
                // intent and submit use the new imageUrls, and the adapter is rebuilt from the
                // returned absolute paths. A null data Intent leaves everything as it was.
                imageUrls = data.getStringArrayListExtra("urllist");
                imageAbsPaths = data.getStringArrayListExtra("absList");
                photoAdapter.addStringUrl(imageAbsPaths);
                photoAdapter.notifyDataSetChanged();
                tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared EventBus that the save and status requests post
        // StudioServiceComplete events to.
        EventBus.getDefault().unregister(activity);
    }
}
