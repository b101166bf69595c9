/*
 * Shows the signed-in user's family page: the user's own name, two member lists split by group,
 * each with a count, and an icon for making the user the default. loadFamilyInfo posts a query
 * through DHttpService, fills familyMembers and otherMembers from the reply, recomputes
 * selectState and rebuilds both adapters through refreshAdapters. setSelfAsDefault, changeDefault
 * and deleteAddress each post a change to the same service and call loadFamilyInfo again on a
 * "0000" reply. Screens opened by editAddress, the header icon and the edit button come back
 * through onActivityResult. Each request's start callback shows loadingDialog, and its failure and
 * success callbacks dismiss it.
 */
package com.lanlanix.duser;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserFamilyMemberListEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FamilyMemberAdapter;

public class UserFamilyActivity extends BaseActivity {
    @Bind(R.id.hv_UserFamily)
    HeaderView hvUserFamily;
    @Bind(R.id.tv_self_UserFamily)
    TextView tvSelfUserFamily;
    @Bind(R.id.iv_choose)
    ImageView ivChoose;
    @Bind(R.id.lly_edit)
    LinearLayout llyEdit;
    @Bind(R.id.rl_self_UserFamily)
    LinearLayout rlSelfUserFamily;
    @Bind(R.id.iv_family_UserFamily)
    ImageView ivFamilyUserFamily;
    @Bind(R.id.tv_num_family_UserFamily)
    TextView tvNumFamilyUserFamily;
    @Bind(R.id.rl_family_UserFamily)
    RelativeLayout rlFamilyUserFamily;
    @Bind(R.id.lv_family_UserFamily)
    InnerListView lvFamilyUserFamily;
    @Bind(R.id.iv_other_UserFamily)
    ImageView ivOtherUserFamily;
    @Bind(R.id.tv_num_other_UserFamily)
    TextView tvNumOtherUserFamily;
    @Bind(R.id.rl_other_UserFamily)
    RelativeLayout rlOtherUserFamily;
    @Bind(R.id.lv_other_UserFamily)
    InnerListView lvOtherUserFamily;
    @Bind(R.id.sv_UserFamily)
    ScrollView svUserFamily;
    private Dialog loadingDialog;
    /**
     * Keeps this activity so the anonymous listeners and callbacks below can pass it as a Context.
     */
    private UserFamilyActivity activity;
    /**
     * loadFamilyInfo replaces these lists rather than filling them when a group is present in the
     * reply. An adapter created earlier then still points at the old list, which is why
     * refreshAdapters builds new ones.
     */
    private List<UserFamilyMemberListEntity.MembersBean> familyMembers = new ArrayList<>();
    private List<UserFamilyMemberListEntity.MembersBean> otherMembers = new ArrayList<>();
    /**
     * Both adapters are null until the first "0000" load reaches refreshAdapters; the null checks
     * in loadFamilyInfo cover that first call.
     */
    private FamilyMemberAdapter familyAdapter;
    private FamilyMemberAdapter otherAdapter;
    //判断是否有人默認，如果有人默認，0，如果无人默认，1
    private int selectState = 1;


    /**
     * Order matters here: setContentView must run before ButterKnife.bind, and bind must run
     * before any bound field is touched. Constant.userInfo must already be set, because its name
     * is read straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_family);
        activity = this;
        ButterKnife.bind(activity);
        loadingDialog = createDialog(activity, "请稍候...");
        hvUserFamily.setHtext("我的家庭");
        // The header's add icon opens UserAddTreatMemberActivity with no extras, unlike
        // editAddress, which passes IsEdit and the member.
        hvUserFamily.showImageLLy(R.drawable.ic_wo_add, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, UserAddTreatMemberActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        tvSelfUserFamily.setText(Constant.userInfo.getUserName());
        loadFamilyInfo();
        llyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserEditSelfActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Fetches both member groups and rebuilds the two lists and the default icon. selectState is
     * recomputed from each "0000" reply.
     */
    private void loadFamilyInfo() {
        // All four requests in this class use this shape: ServiceName picks the service and the
        // nested BusiParams map carries its arguments. This query sends only the user's userSeqId.
        Map<String, Object> mParamsAll = new HashMap<String, Object>();
        mParamsAll.put("ServiceName", "queryUserFamilyInfs");
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        mParamsAll.put("BusiParams", mParams);
        DHttpService.httpPost(mParamsAll, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject response) {
                ToastUtils.getInstance().showMessage(activity, "加载失败，请检查网络");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject response) {
                //清空两个几何
                familyMembers.clear();
                // The old adapters still hold these same list objects, so the shown rows empty at
                // once. On a reply other than "0000" nothing below refills them, and the counters
                // keep their last text.
                if (familyAdapter != null) {
                    familyAdapter.notifyDataSetChanged();
                }
                otherMembers.clear();
                if (otherAdapter != null) {
                    otherAdapter.notifyDataSetChanged();
                }
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only a ReturnCode of "0000" updates the counters, lists and icon. Any other code
                // just dismisses the dialog, with no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // Counters and selectState are reset first, so a group missing from ListOut
                    // shows 0 and a default from an earlier load does not carry over.
                    tvNumFamilyUserFamily.setText("0");
                    tvNumOtherUserFamily.setText("0");
                    selectState = 1;
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    JSONArray listOut = returnInfo.getJSONArray("ListOut");
                    Log.i("tag", listOut.toString());
                    // With an empty ListOut the two counters stay at 0, and the lists are
                    // rebuilt empty.
                    if (listOut.size() != 0) {
                        List<UserFamilyMemberListEntity> entities = JSON.parseArray(listOut.toString(), UserFamilyMemberListEntity.class);
                        for (UserFamilyMemberListEntity entity : entities) {
                            // Groups are matched by their relationDesc text, "家庭成员" (family
                            // members) or "其他成员" (other members). Any other group is skipped, and
                            // if a group appears twice the last one wins. The count shown comes
                            // from memberNum in the reply, not from the size of the list.
                            if (entity.getRelationDesc().equals("家庭成员")) {
                                tvNumFamilyUserFamily.setText(String.valueOf(entity.getMemberNum()));
                                familyMembers = entity.getMembers();
                            } else if (entity.getRelationDesc().equals("其他成员")) {
                                tvNumOtherUserFamily.setText(String.valueOf(entity.getMemberNum()));
                                otherMembers = entity.getMembers();
                            }
                        }
                        // selectState drops to 0 as soon as any member of either group has
                        // isDefault "1". Example: family members with isDefault "0" and "1" give
                        // 0, so ivChoose shows ic_ql_choice and a tap calls setSelfAsDefault. If
                        // every member has "0", selectState stays 1 and ic_ql_choose is shown.
                        for (UserFamilyMemberListEntity.MembersBean family : familyMembers) {
                            if (family.getIsDefault().equals("1")) {
                                selectState = 0;
                                break;
                            }
                        }
                        for (UserFamilyMemberListEntity.MembersBean other : otherMembers) {
                            if (other.getIsDefault().equals("1")) {
                                selectState = 0;
                                break;
                            }
                        }
                    } else {
                        // Only an empty reply shows this toast; a non-empty reply updates the page
                        // silently.
                        ToastUtils.getInstance().showMessage(activity, "加载成功");
                    }
                    // New adapters are needed because familyMembers and otherMembers may now be
                    // different list objects from the ones the previous adapters were built on.
                    refreshAdapters();
                    // Only the selectState 0 branch sets a click listener; the 1 branch changes
                    // just the image.
                    if (selectState == 1) {
                        ivChoose.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choose));
                    } else {
                        ivChoose.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choice));
                        ivChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setSelfAsDefault();
                            }
                        });
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the signed-in user's own userSeqId as memberUserId, with isDefault "1" and operateType
     * "U". Unlike changeDefault, it sends no other member fields. A "0000" reply reloads the page;
     * any other code leaves it unchanged, with no message.
     */
    private void setSelfAsDefault() {
        Map<String, Object> mParamsAll = new HashMap<String, Object>();
        mParamsAll.put("ServiceName", "dealUserFamilyInfo");
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        mParams.put("memberUserId", Constant.userInfo.getUserSeqId());
        mParams.put("isDefault", "1");
        mParams.put("operateType", "U");
        mParamsAll.put("BusiParams", mParams);
        DHttpService.httpPost(mParamsAll, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject response) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "修改失败");
            }

            @Override
            public void success(JSONObject response) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "修改成功");
                    // Reset before reloading; loadFamilyInfo also recomputes it from the reply.
                    selectState = 1;
                    loadFamilyInfo();
                }
            }
        });
    }

    /**
     * Builds new adapters over the current lists and sets them on both list views. Only
     * loadFamilyInfo's "0000" branch calls it.
     */
    private void refreshAdapters() {
        familyAdapter = new FamilyMemberAdapter(activity, familyMembers);
        otherAdapter = new FamilyMemberAdapter(activity, otherMembers);
        lvFamilyUserFamily.setAdapter(familyAdapter);
        lvOtherUserFamily.setAdapter(otherAdapter);
    }

    /**
     * Sends the given member's full record with isDefault "1" and operateType "U". A "0000" reply
     * reloads the page, so the counts, lists and icon reflect the server's state.
     */
    public void changeDefault(UserFamilyMemberListEntity.MembersBean member) {
        Map<String, Object> mParamsAll = new HashMap<String, Object>();
        mParamsAll.put("ServiceName", "dealUserFamilyInfo");
        Map<String, Object> mParams = new HashMap<String, Object>();

        mParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        mParams.put("memberUserId", member.getMemberUserId());
        mParams.put("memberUserName", member.getMemberUserName());
        mParams.put("phoneNum", member.getPhoneNum());
        mParams.put("relationDesc", member.getRelationDesc());
        mParams.put("memberBirthday", member.getMemberBirthday());
        mParams.put("sex", member.getMemberSex());
        mParams.put("isDefault", "1");
        mParams.put("operateType", "U");

        mParamsAll.put("BusiParams", mParams);

        DHttpService.httpPost(mParamsAll, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject response) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
            }

            @Override
            public void success(JSONObject response) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    ToastUtils.getInstance().showMessage(activity, "修改成功");
                    loadFamilyInfo();
                }
            }
        });
    }

    /**
     * Opens the add screen in edit mode, with the member stored under "treatment". For this
     * putExtra overload to compile, MembersBean must be Serializable or Parcelable. A RESULT_OK
     * return reloads the lists through onActivityResult.
     */
    public void editAddress(UserFamilyMemberListEntity.MembersBean member) {
        Intent intent = new Intent(activity, UserAddTreatMemberActivity.class);
        intent.putExtra("IsEdit", true);
        intent.putExtra("treatment", member);
        startActivityForResult(intent, 100);
    }

    /**
     * Builds the same body as changeDefault, including isDefault "1", except that operateType is
     * "D". A "0000" reply toasts and reloads the page; a failure shows the retry toast.
     */
    public void deleteAddress(UserFamilyMemberListEntity.MembersBean member){
        Map<String, Object> mParamsAll = new HashMap<String, Object>();
        mParamsAll.put("ServiceName", "dealUserFamilyInfo");
        Map<String, Object> mParams = new HashMap<String, Object>();

        mParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        mParams.put("memberUserId", member.getMemberUserId());
        mParams.put("memberUserName", member.getMemberUserName());
        mParams.put("phoneNum", member.getPhoneNum());
        mParams.put("relationDesc", member.getRelationDesc());
        mParams.put("memberBirthday", member.getMemberBirthday());
        mParams.put("sex", member.getMemberSex());
        mParams.put("isDefault", "1");
        mParams.put("operateType", "D");

        mParamsAll.put("BusiParams", mParams);

        DHttpService.httpPost(mParamsAll, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject response) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "删除失败，请稍后再试");
            }

            @Override
            public void success(JSONObject response) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    ToastUtils.getInstance().showMessage(activity, "删除成功");
                    loadFamilyInfo();
                }
            }
        });
    }

    /**
     * All three launched screens share request code 100, so the result code alone picks the
     * action. RESULT_OK refetches the lists, and 101 only re-reads the user name from
     * Constant.userInfo, with no network call. Any other result, including cancel, changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            switch (resultCode) {
                case RESULT_OK:
                    loadFamilyInfo();
                    break;
                case 101:
                    tvSelfUserFamily.setText(Constant.userInfo.getUserName());
                    break;
                default:
                    break;
            }
        }
    }
}
