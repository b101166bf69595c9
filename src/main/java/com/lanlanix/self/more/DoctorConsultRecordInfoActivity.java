/*
 * Shows one consultation record to a doctor: onCreate reads a consult id from the launching intent
 * and posts a service request, and a success reply is parsed into the record and shown. showRecord
 * fills the header, the dates, a picture grid, a hospital, department and disease block, and a
 * list of services, and it hides each part when its data is empty. The hospital, department and
 * disease names come from local lookup helpers, keyed by ids in the record. The record field is
 * set only in the success callback and showRecord reads it straight away, so showRecord must only
 * run after parsing. A busy dialog is shown when the request starts and dismissed on both failure
 * and success.
 */
package com.lanlanix.self.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.IndexPhotoGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dbDao.TDEPTDISEASE;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DoctorConsultRecordInfoEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.InnerListView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConsultRecordAdapter;

// 医生处理咨询记录详细信息
public class DoctorConsultRecordInfoActivity extends BaseActivity {

    /**
     * Self reference, used for binding, toasts and adapters, including from inside the anonymous
     * callbacks.
     */
    private DoctorConsultRecordInfoActivity activity;

    /**
     * These fields stay package-private and are filled by the view binder, so they are null until
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.hv_consultrecord)
    HeaderView hvConsultrecord;
    @Bind(R.id.tv_patientUser_name)
    TextView tvPatientUserName;
    @Bind(R.id.rl_patientUser)
    RelativeLayout rlPatientUser;
    @Bind(R.id.tv_patientUser_BeginTime)
    TextView tvPatientUserBeginTime;
    @Bind(R.id.iv_consultrecord_avatar)
    ImageView ivConsultrecordAvatar;
    @Bind(R.id.tv_consultrecord_name)
    TextView tvConsultrecordName;
    @Bind(R.id.rl_consultrecord_avatar)
    RelativeLayout rlConsultrecordAvatar;
    @Bind(R.id.tv_consultrecord_title)
    TextView tvConsultrecordTitle;
    @Bind(R.id.tv_consultrecord_time)
    TextView tvConsultrecordTime;
    @Bind(R.id.tv_consultrecord_text)
    TextView tvConsultrecordText;
    @Bind(R.id.gv_consultrecord_pic)
    IndexGridView gvConsultrecordPic;
    @Bind(R.id.rl_consultrecord_text)
    LinearLayout rlConsultrecordText;
    @Bind(R.id.lv_record)
    InnerListView lvRecord;
    @Bind(R.id.sv_consultrecord)
    ScrollView svConsultrecord;
    @Bind(R.id.tv_hospital)
    TextView tvHospital;
    @Bind(R.id.tv_dept)
    TextView tvDept;
    @Bind(R.id.lly_HosDept)
    LinearLayout llyHosDept;
    @Bind(R.id.tv_disease)
    TextView tvDisease;
    @Bind(R.id.lly_disease)
    LinearLayout llyDisease;
    @Bind(R.id.lly_hosDept_discase)
    LinearLayout llyHosDeptDiscase;

    /**
     * Null until a successful reply has been parsed.
     */
    private DoctorConsultRecordInfoEntity consultRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.activity_doctor_consult_record_info);

        // This must follow setContentView, because binding searches the content view, and it must
        // come before setHtext, which would otherwise use a null header.
        ButterKnife.bind(activity);

        // The dialog is created before loadRecord because the request's start callback shows it.
        dialog = createDialog(activity, "请稍候...");
        // getStringExtra returns null when the extra is absent, and that value is sent to the
        // service unchanged.
        String consultId = getIntent().getStringExtra("consultId");
        hvConsultrecord.setHtext("诊疗记录");
        loadRecord(consultId);
    }

    /**
     * Builds the request envelope, a ServiceName plus a BusiParams map holding the consult id and
     * the current doctor's id. Constant.userInfo must be non-null here, since getUserSeqId is
     * called on it.
     */
    private void loadRecord(String consultId) {
        Map<String, Object> paramsMap = new HashMap<> ();
        paramsMap.put ("ServiceName", "dealCmPatientConsultInfoByConsultId");
        Map<String, Object> dataMap = new HashMap<> ();
        dataMap.put ("consultId", consultId);
        dataMap.put ("doctorUserId", Constant.userInfo.getUserSeqId ());
        paramsMap.put ("BusiParams", dataMap);
        DHttpService.httpPost (paramsMap, new AbstractDhomeRequestCallBack () {
            @Override
            public void start() {
                dialog.show ();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                // On a transport failure the user gets a toast, the dialog is dismissed, and the
                // screen stays empty.
                ToastUtils.getInstance ().showMessage (activity, "加载失败");
                dialog.dismiss ();
            }

            @Override
            public void success(JSONObject responseInfo) {
                // ErrorInfo arrives as a JSON string, not an object, so it is parsed a second time
                // from text.
                ErrorInfo errorInfo = JSON.parseObject ((responseInfo.getString ("ErrorInfo")), ErrorInfo.class);
                // Only the return code "0000" counts as success, and any other code falls through
                // to the dismiss with no message and no data shown.
                boolean isServiceSuccess = "0000".equals (errorInfo.getReturnCode ());
                if (isServiceSuccess) {
                    JSONObject info = responseInfo.getJSONObject ("ReturnInfo");
                    Log.i ("tag", info.toString ());
                    // The record is read from ReturnInfo.ListOut, and showRecord is called only
                    // after it is assigned.
                    consultRecord = JSON.parseObject (info.getJSONObject ("ListOut").toString (), DoctorConsultRecordInfoEntity.class);
                    Log.i ("tag", consultRecord.toString ());
                    showRecord ();
                }
                // Reached on both branches, so the dialog never stays open after a reply.
                dialog.dismiss ();
            }
        });
    }


    private void showRecord() {
        //显示头部
        Glide.with (this).load (consultRecord.getContactsCard ().getUserFaceUrl ())
                .placeholder (R.drawable.ic_xt_portrait)
                .diskCacheStrategy (DiskCacheStrategy.ALL)
                .centerCrop()
                .into (ivConsultrecordAvatar);
        tvPatientUserName.setText (consultRecord.getPatientUser ().getUserName ());

        tvConsultrecordTitle.setText (consultRecord.getConsulationTitle ());
        tvConsultrecordText.setText (consultRecord.getConsulationContent ());
        tvConsultrecordName.setText (consultRecord.getContactsUser ().getUserName ());

        // If formatting the begin date throws, the creation date is not set either, and the error
        // is only printed.
        try {
            tvPatientUserBeginTime.setText (DisplayTimeUtil.displayDateString (consultRecord.getSymptomBeginDate ()));
            tvConsultrecordTime.setText (DisplayTimeUtil.displayDateString (consultRecord.getCreateDate ()));
        } catch (Exception e) {
            e.printStackTrace ();
        }

        // picUrl holds image URLs separated by '|', which split needs escaped because '|' means
        // alternation in a regex.
        if (consultRecord.getPicUrl () != null && !consultRecord.getPicUrl ().equals ("")) {
            final String[] picUrls = consultRecord.getPicUrl ().split ("\\|");
            if (picUrls != null) {
                // The screen width in pixels is passed to the adapter along with the URLs.
                int pxtpWidth = getScreenWidth (this.activity);
                // Fewer than three pictures use two columns and more use three. For example, "a|b"
                // gives 2 URLs and 2 columns, and "a|b|c|d" gives 4 URLs and 3 columns.
                if (picUrls.length < 3) {
                    gvConsultrecordPic.setNumColumns (2);
                } else {
                    gvConsultrecordPic.setNumColumns (3);
                }
                IndexPhotoGridViewAdapter adapter = new IndexPhotoGridViewAdapter (this.activity, picUrls, pxtpWidth, new IPhotoClickOper () {
                    @Override
                    public void clickoper(int position, Context context) {
                        // Opens the gallery at the tapped picture and passes it the whole URL
                        // array, so position 0 of 3 URLs gets the title "1/3".
                        Intent intent = new Intent (context, IndexGalleryActivity.class);
                        intent.putExtra ("position", position);
                        intent.putExtra ("imgs", picUrls);
                        intent.putExtra ("title", (position + 1) + "/" + picUrls.length);
                        intent.putExtra ("needOper", false);
                        intent.putExtra ("contextText", "");
                        context.startActivity (intent);
                    }
                });
                gvConsultrecordPic.setAdapter (adapter);
            } else {
                gvConsultrecordPic.setVisibility (View.GONE);
            }

        } else {
            gvConsultrecordPic.setVisibility (View.GONE);
        }
        //科室
        if (consultRecord.getDeptId ().equals ("") && consultRecord.getHospitalId ().equals ("") && consultRecord.getDiseaseId ().equals ("")) {
            llyHosDeptDiscase.setVisibility (View.GONE);
        } else {
            llyHosDeptDiscase.setVisibility (View.VISIBLE);
            // The hospital and department row is hidden only when both of its ids are empty, so
            // one of them alone still shows the row.
            if (consultRecord.getDeptId ().equals ("") && consultRecord.getHospitalId ().equals ("")) {
                llyHosDept.setVisibility (View.GONE);
            } else {
                llyHosDept.setVisibility (View.VISIBLE);
                // hosname stays "" when there is no hospital id, so it adds 0 to the length check
                // below.
                String hosname = "";
                TDEPARTMENT dept = null;
                if (!consultRecord.getHospitalId ().equals ("")) {
                    hosname = HostipalHelper.getNameFromkey (consultRecord.getHospitalId ());
                    tvHospital.setText (hosname);
                }
                if (!consultRecord.getDeptId ().equals ("")) {
                    dept = DepartmentHelpter.getDeptsById (consultRecord.getDeptId ());
                    if (dept != null) {
                        tvDept.setText (dept.getSub_dept_name ());
                    }
                }

                // 医院无科室时科室名长度按 0 计
                int deptNameLength = dept != null ? dept.getSub_dept_name ().length () : 0;
                // When the combined name length is over 10, the block is stacked vertically. For
                // example, 8 + 4 = 12 switches to vertical, while 6 + 4 = 10 keeps the layout's
                // own orientation, and nothing here sets it back to horizontal.
                if ((hosname.length () + deptNameLength) > 10) {
                    llyHosDeptDiscase.setOrientation (LinearLayout.VERTICAL);
                }
            }
            if (consultRecord.getDiseaseId ().equals ("")) {
                llyDisease.setVisibility (View.GONE);
            } else {
                llyDisease.setVisibility (View.VISIBLE);
                // When the lookup finds no disease, the row stays visible but its text is left
                // unset.
                TDEPTDISEASE disease = DiseaseHelper.getNameFromKey (consultRecord.getDiseaseId ());
                if (disease != null) {
                    tvDisease.setText (disease.getDisease_name ());
                }
            }
        }

        // An empty services list hides the inner list, and otherwise each service is shown through
        // the adapter.
        if (consultRecord.getServices ().size () == 0) {
            lvRecord.setVisibility (View.GONE);
        } else {
            ConsultRecordAdapter adapter = new ConsultRecordAdapter (activity, consultRecord.getServices ());
            lvRecord.setAdapter (adapter);
        }

        // Focus goes to the name view at the top after the grid and list are filled, which keeps
        // focus at the top of the scroll view.
        tvPatientUserName.setFocusable (true);
        tvPatientUserName.setFocusableInTouchMode (true);
        tvPatientUserName.requestFocus ();
    }

    /**
     * Returns the width of the default display in pixels, read from a fresh DisplayMetrics.
     */
    private int getScreenWidth(BaseActivity activity) {
        DisplayMetrics dm = new DisplayMetrics ();
        activity.getWindowManager ().getDefaultDisplay ().getMetrics (dm);
        return dm.widthPixels;
    }

}
