/*
 * Lets the user choose who a help request is for: themself, or a member of the family or other
 * list loaded from the server. onCreate binds the views, starts loadFamilyMembers and installs
 * listeners in initViews, and the server response fills familyMembers and otherMembers, which
 * setAdapters displays. Tapping the self row or a list row updates selectedUserId and
 * selectedMember and rebuilds both adapters around the new id. The header's confirm area puts the
 * chosen id, name and member into the result and finishes, while adding a member through the
 * header image reloads the lists on return.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import unnamed.TreatPersonSelectAdapter;

public class UserTreatPeopleSelectActivity extends BaseActivity {

    @Bind(R.id.hv_UserTreatPeopleSelect)
    HeaderView hvUserTreatPeopleSelect;
    @Bind(R.id.iv_self_UserTreatPeopleSelect)
    ImageView ivSelfUserTreatPeopleSelect;
    @Bind(R.id.tv_self_UserTreatPeopleSelect)
    TextView tvSelfUserTreatPeopleSelect;
    @Bind(R.id.tv_num_family_UserTreatPeopleSelect)
    TextView tvNumFamilyUserTreatPeopleSelect;
    @Bind(R.id.lv_family_UserTreatPeopleSelect)
    InnerListView lvFamilyUserTreatPeopleSelect;
    @Bind(R.id.tv_num_other_UserTreatPeopleSelect)
    TextView tvNumOtherUserTreatPeopleSelect;
    @Bind(R.id.lv_other_UserTreatPeopleSelect)
    InnerListView lvOtherUserTreatPeopleSelect;
    @Bind(R.id.sv_UserTreatPeopleSelect)
    ScrollView svUserTreatPeopleSelect;
    @Bind(R.id.rl_self_UserTreatPeopleSelect)
    RelativeLayout rlSelfUserTreatPeopleSelect;
    /**
     * Both adapters are recreated rather than updated whenever the selection changes, because each
     * receives selectedUserId only in its constructor.
     */
    private TreatPersonSelectAdapter familyAdapter,otherAdapter;
    private UserTreatPeopleSelectActivity activity;
    /**
     * Both start empty in onCreate and are replaced by the member lists of the matching response
     * groups. List row positions index directly into them.
     */
    private List<UserFamilyMemberListEntity.MembersBean> familyMembers,otherMembers;
    /**
     * Id of the chosen person. It equals the logged-in user's own id when the self row is chosen,
     * and confirm branches on that comparison.
     */
    private String selectedUserId=Constant.userInfo.getUserSeqId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_treat_people_select);
        activity=this;
        // The caller's current choice replaces the default from the field initializer, so
        // reopening the screen starts from the earlier pick.
        selectedUserId = getIntent().getStringExtra("selectID");
        // Must follow setContentView so the bound views exist, and must precede loadFamilyMembers
        // and initViews, which both use those views.
        ButterKnife.bind(activity);
        // The dialog is created before loading because the request's start callback shows it.
        dialog=createDialog(activity,"请稍候...");
        familyMembers=new ArrayList<>();
        otherMembers=new ArrayList<>();
        loadFamilyMembers();
        initViews();
    }

    /**
     * Posts the queryUserFamilyInfs service call for the logged-in user, wrapping the user id in
     * BusiParams. It runs from onCreate and again after a member has been added.
     */
    private void loadFamilyMembers() {
        Map<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("ServiceName", "queryUserFamilyInfs");
        Map<String, Object> inPutMaps = new HashMap<>();
        inPutMaps.put("userSeqId", Constant.userInfo.getUserSeqId());
        paramMaps.put("BusiParams", inPutMaps);
        DHttpService.httpPost(paramMaps, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject result) {
                ToastUtils.getInstance().showMessage(activity,"加载失败，请检查网络");
                dialog.dismiss();

            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Only the return code 0000 counts as success. Any other code skips all list
                // handling.
                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONArray families = result.getJSONObject("ReturnInfo").getJSONArray("ListOut");
                    Log.i("tag", families.toString());
                    // An empty ListOut only shows a toast and leaves both member lists as they
                    // were, so the adapters built below show the previous members, or nothing on
                    // first load.
                    if (families.size() == 0) {
                        ToastUtils.getInstance().showMessage(activity,"加载成功");
                    } else {
                    List<UserFamilyMemberListEntity> familyLists = JSON.parseArray(families.toString(), UserFamilyMemberListEntity.class);
                        // Groups are routed by their description. For example, a group with
                        // relationDesc 家庭成员 and memberNum 3 sets the family count text to 3 and
                        // replaces familyMembers with its members, while 其他成员 fills the other
                        // list. Groups with any other description are ignored.
                        for(UserFamilyMemberListEntity familyList:familyLists){
                            if (familyList.getRelationDesc().equals("家庭成员")) {
                                tvNumFamilyUserTreatPeopleSelect.setText(String.valueOf(familyList.getMemberNum()));
                                familyMembers=familyList.getMembers();
                            } else if (familyList.getRelationDesc().equals("其他成员")) {
                                tvNumOtherUserTreatPeopleSelect.setText(String.valueOf(familyList.getMemberNum()));
                                otherMembers=familyList.getMembers();
                            }
                     }

                }
                    // Runs for empty and non-empty results alike, so the lists are rebuilt from
                    // the current member lists before the dialog closes.
                    setAdapters();
                    dialog.dismiss();
            }
            }
        });


    }

    /**
     * Gives each list a new adapter built from its member list and the current selectedUserId.
     */
    private void setAdapters() {
        familyAdapter=new TreatPersonSelectAdapter(activity,familyMembers,selectedUserId);
        otherAdapter=new TreatPersonSelectAdapter(activity,otherMembers,selectedUserId);
        lvFamilyUserTreatPeopleSelect.setAdapter(familyAdapter);
        lvOtherUserTreatPeopleSelect.setAdapter(otherAdapter);

    }

    private void initViews() {
        hvUserTreatPeopleSelect.setHtext("求助人");
        // The header image opens the add-member screen with request code 100, which
        // onActivityResult matches in order to reload the lists.
        hvUserTreatPeopleSelect.showImageLLy(R.drawable.ic_txl_add, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {

                Intent intent=new Intent(activity,UserAddTreatMemberActivity.class);
                startActivityForResult(intent,100);

            }
        });
        tvSelfUserTreatPeopleSelect.setText(Constant.userInfo.getUserName());
        // The self image is switched to ic_ql_choice whenever the incoming id belongs to someone
        // else, and onClick later switches it to ic_ql_choose.
        if(!selectedUserId.equals(Constant.userInfo.getUserSeqId())){
            ivSelfUserTreatPeopleSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choice));
        }
        lvFamilyUserTreatPeopleSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes familyMembers directly, so this list must match what
                // the family adapter shows. The member's id and object are stored, the self image
                // is switched to ic_ql_choice, and both adapters are rebuilt so either list
                // reflects the new id.
                selectedUserId=familyMembers.get(position).getMemberUserId();
                selectedMember=familyMembers.get(position);
                ivSelfUserTreatPeopleSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choice));
                familyAdapter=new TreatPersonSelectAdapter(activity,familyMembers,selectedUserId);
                otherAdapter=new TreatPersonSelectAdapter(activity,otherMembers,selectedUserId);
                lvFamilyUserTreatPeopleSelect.setAdapter(familyAdapter);
                lvOtherUserTreatPeopleSelect.setAdapter(otherAdapter);
            }
        });
        lvOtherUserTreatPeopleSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same steps as the family list, but reading the tapped member from otherMembers.
                ivSelfUserTreatPeopleSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choice));
                selectedUserId=otherMembers.get(position).getMemberUserId();
                selectedMember=otherMembers.get(position);
                familyAdapter = new TreatPersonSelectAdapter(activity, familyMembers, selectedUserId);
                otherAdapter = new TreatPersonSelectAdapter(activity, otherMembers, selectedUserId);
                lvFamilyUserTreatPeopleSelect.setAdapter(familyAdapter);
                lvOtherUserTreatPeopleSelect.setAdapter(otherAdapter);
            }
        });
        //选中所需人员，传递参数至前页面
        hvUserTreatPeopleSelect.getLLy().setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Choosing self returns the user's own id and name. After onClick, selectedMember
                // is null here, so the Usermember extra carries no member.
                if(selectedUserId.equals(Constant.userInfo.getUserSeqId())){
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("patientUserId",selectedUserId);
                    bundle.putString("patientUserName", Constant.userInfo.getUserName());
                    intent.putExtras(bundle);
                    intent.putExtra("Usermember",selectedMember);
                    setResult(RESULT_OK,intent);
                    activity.finish();
             }else {
                    // When the id arrived through the intent and no row was tapped, selectedMember
                    // is still null, so the member is looked up by id in the loaded lists.
                    if(selectedMember==null){
                        selectedMember=findMember(selectedUserId);
                    }
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("patientUserId",selectedUserId);
                    bundle.putString("patientUserName",selectedMember.getMemberUserName());
                    intent.putExtras(bundle);
                    intent.putExtra("Usermember",selectedMember);
                    setResult(RESULT_OK,intent);
                    Log.i("tag", "select:" + selectedUserId);
                    activity.finish();
                }

            }
        });
    }

    /**
     * This is the member picked from a list. It is null while the self row is chosen, and confirm
     * looks it up from the lists when no row was tapped.
     */
    private UserFamilyMemberListEntity.MembersBean selectedMember;

    /**
     * Scans familyMembers first and then otherMembers, returning the first member whose id equals
     * userId, or null when neither list holds it. For example, an id present in both lists yields
     * the family entry.
     */
    private UserFamilyMemberListEntity.MembersBean findMember(String userId) {
        for (UserFamilyMemberListEntity.MembersBean member : familyMembers) {
            if (userId.equals(member.getMemberUserId())) return member;
        }
        for (UserFamilyMemberListEntity.MembersBean member : otherMembers) {
            if (userId.equals(member.getMemberUserId())) return member;
        }
        return null;
    }
    @OnClick(R.id.rl_self_UserTreatPeopleSelect)
    public void onClick() {
        selectedUserId=Constant.userInfo.getUserSeqId();
        selectedMember=null;
        ivSelfUserTreatPeopleSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choose));
        familyAdapter=new TreatPersonSelectAdapter(activity,familyMembers,selectedUserId);
        otherAdapter=new TreatPersonSelectAdapter(activity,otherMembers,selectedUserId);
        lvFamilyUserTreatPeopleSelect.setAdapter(familyAdapter);
        lvOtherUserTreatPeopleSelect.setAdapter(otherAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-member screen (request 100) triggers a reload.
        // Other request or result codes are ignored.
        if(requestCode==100)
            switch (resultCode) {
                case RESULT_OK:
                    loadFamilyMembers();
                    break;
            }

    }

}
