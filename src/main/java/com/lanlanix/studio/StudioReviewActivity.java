/*
 * Shows a studio's review and certification page: its type, any pending or rejected type change,
 * the creator's name, phone and photos, and the business-licence status. It also lets the user
 * upload a licence and submit it with an invite code. onCreate takes the studio from the intent
 * or, when none is given, fetches it by id in loadStudioById; both paths end in showStudioInfo,
 * which fills the views and attaches click handlers chosen by status fields. licenceUrl is state
 * shared between the upload callbacks that set it and submitLicenceReview that sends it. A
 * successful submit posts StudioComplete on EventBus, which this activity also receives in
 * onEventMainThread to close itself.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：工作室升级/变更/升级审核认证界面
 */
public class StudioReviewActivity extends BaseActivity {
    /**
     * Null until set from the intent or the network reply; showStudioInfo and every click handler
     * read it, so they must only run after it is assigned.
     */
    private StudioEntity studioEntity;
    @Bind(R.id.hv_reviewStudio)
    HeaderView hvReviewStudio;
    @Bind(R.id.tv_StudioType)
    TextView tvStudioType;
    @Bind(R.id.tv_perdata_StudioType)
    TextView tvPerdataStudioType;
    @Bind(R.id.rl_StudioType)
    RelativeLayout rlStudioType;
    @Bind(R.id.tv_StudioChangeStatus)
    TextView tvStudioChangeStatus;
    @Bind(R.id.iv_arrow_StudioChangeStatus)
    ImageView ivArrowStudioChangeStatus;
    @Bind(R.id.tv_perdata_StudioChangeStatus)
    TextView tvPerdataStudioChangeStatus;
    @Bind(R.id.rl_StudioChangeStatus)
    RelativeLayout rlStudioChangeStatus;
    @Bind(R.id.tv_Username)
    TextView tvUsername;
    @Bind(R.id.tv_perdata_Username)
    TextView tvPerdataUsername;
    @Bind(R.id.rl_Username)
    RelativeLayout rlUsername;
    @Bind(R.id.tv_Phone)
    TextView tvPhone;
    @Bind(R.id.tv_perdata_Phone)
    TextView tvPerdataPhone;
    @Bind(R.id.rl_Phone)
    RelativeLayout rlPhone;
    @Bind(R.id.iv_halfPhoto)
    ImageView ivHalfPhoto;
    @Bind(R.id.iv_IdCArd)
    ImageView ivIdCArd;
    @Bind(R.id.iv_competency)
    ImageView ivCompetency;
    @Bind(R.id.tv_licence)
    TextView tvLicence;
    @Bind(R.id.tv_perdata_licence)
    TextView tvPerdataLicence;
    @Bind(R.id.rl_licence)
    RelativeLayout rlLicence;
    @Bind(R.id.rly_businesslicence)
    RelativeLayout rlyBusinesslicence;
    @Bind(R.id.iv_businesslicence)
    ImageView ivBusinesslicence;
    @Bind(R.id.lly_reviewStudio)
    LinearLayout llyReviewStudio;
    @Bind(R.id.et_invitecode)
    EditText etInvitecode;
    @Bind(R.id.lly_invitecode)
    LinearLayout llyInvitecode;

    /**
     * Starts as an empty string rather than null. It is prefilled with the studio's existing
     * licence URL when there is one, and replaced only when an upload reports a URL other than
     * "onFailure".
     */
    private String licenceUrl = "";   //营业执照地址
    /**
     * Replaced by each call to showUpgradePopup.
     */
    private ListPopup listPopup;      //变更/升级类型选择弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_review);
        // Must follow setContentView; binding needs the inflated layout to find every id.
        ButterKnife.bind(this);
        // One loading dialog is shared by both requests: start() shows it and both callbacks
        // dismiss it.
        dialog = createDialog(instance, "加载中...");
        // Registered before any request is sent, so a StudioComplete event posted by this or
        // another screen reaches onEventMainThread.
        EventBus.getDefault().register(instance);

        // A studio passed in the intent is shown directly, with no network call.
        studioEntity = (StudioEntity) getIntent().getSerializableExtra("studio");
        if (studioEntity == null) {
            // With no studio extra, only the id is available and the page stays empty until the
            // reply arrives.
            loadStudioById(getIntent().getStringExtra(Constant.WORKROOM_ID));
        } else {
            showStudioInfo();
        }
    }

    /**
     * 根据工作室id获取工作室信息
     * @param officeId 工作室id
     */
    private void loadStudioById(String officeId) {
        // The request envelope names the server operation in ServiceName and nests its arguments
        // in BusiParams.
        HashMap<String, Object> mainParams = new HashMap<>();
        mainParams.put("ServiceName", "queryOfficeByAttr");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("officeId", officeId);
        mainParams.put("BusiParams", busiParams);
        DHttpService.httpPost(mainParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                // On a transport failure the page closes, since it has no studio to show.
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(instance, "获取失败，请稍后再试");
                instance.finish();

            }

            @Override
            public void success(JSONObject msg) {
                dialog.dismiss();
                // Only return code "0000" counts as success. Any other code dismisses the dialog
                // and leaves the page unfilled, with no message.
                ErrorInfo errorInfo = JSON.parseObject(msg.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // ListOut holds a JSON array; only its first element is used.
                    String workRoonList = msg.getJSONObject("ReturnInfo").getString("ListOut");
                    List<StudioEntity> studioList = JSON.parseArray(workRoonList, StudioEntity.class);
                    // An empty or missing list leaves the page unfilled, just like an error code.
                    if(studioList != null && !studioList.isEmpty()) {
                        studioEntity = studioList.get(0);
                        if(studioEntity != null) {
                            showStudioInfo();
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示工作室信息
     */
    private void showStudioInfo() {
        hvReviewStudio.setHtext("工作室审核认证");
        //工作室类型
        final String officeType = studioEntity.getOffice_type();
        switch (Integer.valueOf(officeType)) {
            case 1:
                tvPerdataStudioType.setText("陪诊");
                break;
            case 2:
                tvPerdataStudioType.setText("护理");
                break;
            case 3:
                tvPerdataStudioType.setText("医疗");
                break;
        }
        // The type row checks status at click time. A change under review (copy status "2") only
        // shows a wait notice, type "3" is reported as the highest level, and any other type opens
        // the upgrade popup.
        rlStudioType.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (studioEntity.getOffice_copy_status().equals("2")) {
                    DialogUtils.showIntimateTipsDialog2(instance, "当前工作室正在升级审核，请等待结果", null, null);
                    return;
                }
                if (!officeType.equals("3")) {
                    showUpgradePopup();
                } else {
                    DialogUtils.showIntimateTipsDialog2(instance, "当前工作室类型为最高级，不允许进行变更", null, null);

                }
            }
        });
        //工作室变更状态
        if(studioEntity.getOffice_copy_id() != null &&!studioEntity.getOffice_copy_id().equals("")){
            rlStudioChangeStatus.setVisibility(View.VISIBLE);
            //审核中
            if (studioEntity.getOffice_copy_status().equals("2")) {
                tvPerdataStudioChangeStatus.setText("审核中");
                rlStudioChangeStatus.setOnClickListener(new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        Intent intent = new Intent(instance, StudioUpdateActivity.class);
                        // "old" together with the copy's own id tells StudioUpdateActivity to show
                        // the existing request rather than create one.
                        intent.putExtra("type", "old");
                        intent.putExtra("studioId", studioEntity.getOffice_copy_id());
                        startActivity(intent);
                    }
                });
            }else if(studioEntity.getOffice_copy_status().equals("6")){//审核未通过
                tvPerdataStudioChangeStatus.setText("未通过");
                rlStudioChangeStatus.setOnClickListener(new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        showUpgradePopup();
                    }
                });

            }else{
                rlStudioChangeStatus.setVisibility(View.GONE);
            }
        }
        //创建者手机号
        String phone = studioEntity.getOffice_master_phone();
        // A null name or phone leaves the layout's default text in place.
        if (phone != null) {
            tvPerdataPhone.setText(phone);
        }
        //创建者姓名
        String urlname = studioEntity.getOffice_master_name();
        if (urlname != null) {
            tvPerdataUsername.setText(urlname);
        }
        //创建者半身照
        GlideUtil.getInstance().showNormalImage(instance, ivHalfPhoto, studioEntity.getOffice_halfbody_url(), R.drawable.ic_gzs_fw_click);
        //创建者证件照
        GlideUtil.getInstance().showNormalImage(instance, ivIdCArd, studioEntity.getOfffice_identify_url(), R.drawable.ic_gzs_fw_click);
        //医护执业证
        GlideUtil.getInstance().showNormalImage(instance, ivCompetency, studioEntity.getOffice_qualification_url(), R.drawable.ic_gzs_fw_click);
        //营业执照
        if (studioEntity.getOffice_businesslicence_urls() != null && !studioEntity.getOffice_businesslicence_urls().equals("")) {
            rlyBusinesslicence.setVisibility(View.VISIBLE);
            //营业执照
            GlideUtil.getInstance().showNormalImage(instance, ivBusinesslicence, studioEntity.getOffice_businesslicence_urls(), R.drawable.ic_gzs_fw_click);
            // Prefilling means a later submit sends the existing licence unless a new upload
            // replaces it.
            licenceUrl = studioEntity.getOffice_businesslicence_urls();
            // This load targets the same ImageView with a half-size thumbnail first, full disk
            // caching, and the placeholder drawable for loading, error and null URL.
            Glide.with(instance)
                    .load(studioEntity.getOffice_businesslicence_urls())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_gzs_fw_click)
                    .crossFade()
                    .error(R.drawable.ic_gzs_fw_click)
                    .fallback(R.drawable.ic_gzs_fw_click)
                    .into(ivBusinesslicence);
            // Status "1" (approved) and "3" (pending) only show their state and hide the invite
            // code. "2" (rejected) turns the text red and enables re-upload and submit. A null or
            // unknown status leaves the defaults, with no submit button.
            if (studioEntity.getOffice_businesslicence_urls_status() != null) {
                //审核通过
                if (studioEntity.getOffice_businesslicence_urls_status().equals("1")) {
                    //隐藏邀请码
                    llyInvitecode.setVisibility(View.GONE);
                    //待审核
                } else if (studioEntity.getOffice_businesslicence_urls_status().equals("3")) {
                    tvPerdataLicence.setText("待审核");
                    tvPerdataLicence.setTextColor(getResources().getColor(R.color.global_main));
                    //隐藏邀请码
                    llyInvitecode.setVisibility(View.GONE);

                    //审核不通过
                } else if (studioEntity.getOffice_businesslicence_urls_status().equals("2")) {
                    tvPerdataLicence.setText("审核不通过");
                    tvPerdataLicence.setTextColor(getResources().getColor(R.color.cancel_red));
                    //点击营业执照，更换图片
                    rlyBusinesslicence.setOnClickListener(new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            new UploadPhotoUtils(instance, false).popubphoto(rlLicence, new IImgUrlCallback() {
                                @Override
                                public void operImgUrl(String url) {
                                    Log.e(TAG, "营业执照：" + url);
                                    // "onFailure" is the failure signal from the upload callback;
                                    // in that case licenceUrl keeps its previous value, here the
                                    // rejected licence's URL.
                                    if (url.equals("onFailure")) {
                                        ToastUtils.getInstance().showMessage(instance, "营业执照上传失败,请稍后再试");
                                    } else {
                                        licenceUrl = url;
                                    }
                                }

                                @Override
                                public void operImgPic(String filePath) {
                                    // The preview comes from the local path and does not depend on
                                    // the upload result reported in operImgUrl.
                                    tvPerdataLicence.setText("已上传");
                                    rlyBusinesslicence.setVisibility(View.VISIBLE);
                                    Glide.with(instance).load(filePath).into(ivBusinesslicence);
                                }
                            });
                        }
                    });
                    //点击imageview，更换图片
                    ivBusinesslicence.setOnClickListener(new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            new UploadPhotoUtils(instance, false).popubphoto(rlLicence, new IImgUrlCallback() {
                                @Override
                                public void operImgUrl(String url) {
                                    Log.e(TAG, "营业执照：" + url);
                                    if (url.equals("onFailure")) {
                                        ToastUtils.getInstance().showMessage(instance, "营业执照上传失败,请稍后再试");
                                    } else {
                                        licenceUrl = url;
                                    }
                                }

                                @Override
                                public void operImgPic(String filePath) {
                                    tvPerdataLicence.setText("已上传");
                                    rlyBusinesslicence.setVisibility(View.VISIBLE);
                                    Glide.with(instance).load(filePath).into(ivBusinesslicence);
                                }
                            });
                        }
                    });
                    //button显示提交按钮
                    hvReviewStudio.showTextBtn("提交", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            //点击提交按钮，提交营业执照审核
                            submitLicenceReview();
                        }
                    });
                }
            }
        } else {
            // With no licence on file, the picker is opened from rlLicence. The image container
            // only becomes visible after operImgPic runs, so the image's own click handler is
            // reachable only after a first pick.
            tvPerdataLicence.setText("未上传");
            //点击营业执照
            rlLicence.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    new UploadPhotoUtils(instance, false).popubphoto(rlLicence, new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String url) {
                            Log.e(TAG, "营业执照：" + url);
                            if (url.equals("onFailure")) {
                                ToastUtils.getInstance().showMessage(instance, "营业执照上传失败,请稍后再试");
                            } else {
                                licenceUrl = url;
                            }
                        }

                        @Override
                        public void operImgPic(String filePath) {
                            tvPerdataLicence.setText("已上传");
                            rlyBusinesslicence.setVisibility(View.VISIBLE);
                            Glide.with(instance).load(filePath).into(ivBusinesslicence);
                        }
                    });
                }
            });
            //更换图片
            ivBusinesslicence.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    new UploadPhotoUtils(instance, false).popubphoto(rlLicence, new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String url) {
                            Log.e(TAG, "营业执照：" + url);
                            if (url.equals("onFailure")) {
                                ToastUtils.getInstance().showMessage(instance, "营业执照上传失败,请稍后再试");
                            } else {
                                licenceUrl = url;
                            }
                        }

                        @Override
                        public void operImgPic(String filePath) {
                            tvPerdataLicence.setText("已上传");
                            rlyBusinesslicence.setVisibility(View.VISIBLE);
                            Glide.with(instance).load(filePath).into(ivBusinesslicence);
                        }
                    });

                }
            });
            //显示提交按钮
            hvReviewStudio.showTextBtn("提交", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    //判断营业执照是否上传
                    if (licenceUrl == null || licenceUrl.isEmpty()) {
                        DialogUtils.showIntimateTipsDialog2(instance, "您还未上传营业执照，无法提交审核！", null, null);
                    } else {
                        submitLicenceReview();
                    }
                }
            });
        }
    }

    /**
     * 提交营业执照审核
     */
    private void submitLicenceReview() {
        // Sends the studio's office id, the current licenceUrl and the invite code as typed; the
        // invite code may be an empty string.
        HashMap<String, Object> mainParams = new HashMap<>();
        mainParams.put("ServiceName", "updateOfficeByOfficeId");
        Map<String, String> busiParams = new HashMap<>();
        //工作室officeId
        busiParams.put("officeId", studioEntity.getOffice_id());
        //工作室营业执照图片地址
        busiParams.put("officeBusinesslicenceUrls", licenceUrl);
        //工作室邀请码
        busiParams.put("inviteCode", etInvitecode.getText().toString());
        mainParams.put("BusiParams", busiParams);
        DHttpService.httpPost(mainParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                dialog.dismiss();
                // On failure the page stays open so the user can tap submit again.
                DialogUtils.showIntimateTipsDialog2(instance, "营业执照提交失败，请稍后再试", null, null);

            }

            @Override
            public void success(JSONObject msg) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(msg.getString("ErrorInfo"), ErrorInfo.class);
                // Any return code other than "0000" only closes the loading dialog, without a
                // message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    CenterToastUtils.showLeftImageText(instance, R.drawable.ic_gzssh_gou, "提交成功", "将在一至三个工作日内完成审核");
                    // Every registered subscriber receives this event, including this activity's
                    // own handler, which also finishes it.
                    EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
                    instance.finish();
                }
            }
        });

    }

    /**
     * 显示升级的弹窗
     */
    private void showUpgradePopup() {
        // Upgrading to medical is always listed first; upgrading to nursing is added only for type
        // "1". Both start StudioUpdateActivity in "new" mode with the target type code, the studio
        // and request code 100.
        List<PopupItem> sortItems = new ArrayList<>();
        PopupItem upItem3 = new PopupItem();
        upItem3.setItemname("升级为医疗工作室");
        upItem3.setColor(getResources().getColor(R.color.black));
        upItem3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow dialog) {
                dialog.dismiss();
                Intent intent = new Intent(instance, StudioUpdateActivity.class);
                intent.putExtra("type", "new");
                //1:陪诊    2:护理/   3:医疗
                intent.putExtra("update", "3");
                intent.putExtra("studio", studioEntity);
                startActivityForResult(intent, 100);
            }
        });
        sortItems.add(upItem3);
        //陪诊工作室，可以进行升级为护理和医疗工作室
        if (studioEntity.getOffice_type().equals("1")) {
            PopupItem upItem2 = new PopupItem();
            upItem2.setItemname("升级为护理工作室");
            upItem2.setColor(getResources().getColor(R.color.black));
            upItem2.setiPopupItemCallback(new IPopupItemCallback() {
                @Override
                public void itemClickFunc(PopupWindow dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(instance, StudioUpdateActivity.class);
                    intent.putExtra("type", "new");
                    //1:陪诊    2:护理/   3:医疗
                    intent.putExtra("update", "2");
                    intent.putExtra("studio", studioEntity);
                    startActivityForResult(intent, 100);
                }
            });
            sortItems.add(upItem2);
        }
        // llyReviewStudio serves as the popup's anchor view.
        listPopup = new ListPopup(this, sortItems, llyReviewStudio, true);
    }


    /**
     * Called by EventBus on the main thread, matched by method name and event type; only an event
     * whose complete() is true closes the page.
     */
    public void onEventMainThread(DhomeEvent.StudioComplete event) {
        if (event.complete()) {
            instance.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(instance);
    }
}
