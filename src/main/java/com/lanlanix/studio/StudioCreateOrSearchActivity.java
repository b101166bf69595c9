/*
 * Entry screen for studios that offers search or creation. Search opens SearchStudioActivity
 * directly. Create looks at the first character of the user level: "1" opens CreateStudioActivity
 * unless the local studio record is still under review, and then a tip dialog is shown. Any other
 * value shows a dialog whose confirm button goes to an authentication screen chosen by user type.
 * The activity stays registered on the EventBus from onCreate to onDestroy so that a
 * StudioComplete event can close it.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.authentication.DoctorAuthentication;
import com.lanlanix.dhome.authentication.OtherAuthentication;
import com.lanlanix.dhome.authentication.StudentAuthentication;
import com.lanlanix.search.SearchStudioActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

public class StudioCreateOrSearchActivity extends Activity {

    private StudioCreateOrSearchActivity hostActivity;
    @Bind(R.id.hv_studio)
    HeaderView hvStudio;
    @Bind(R.id.ll_studio_search)
    LinearLayout llStudioSearch;
    @Bind(R.id.btn_create_studio)
    Button btnCreateStudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_create_or_search);
        hostActivity = this;
        ButterKnife.bind(hostActivity);
        // Registration is paired with unregister in onDestroy; while registered, onEventMainThread
        // receives StudioComplete events.
        EventBus.getDefault().register(hostActivity);
        setupHeader();
    }

    private void setupHeader() {
        hvStudio.setHtext("工作室");
    }

    @OnClick({R.id.ll_studio_search, R.id.btn_create_studio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_studio_search:
            startActivity(new Intent(hostActivity, SearchStudioActivity.class));
                break;
            case R.id.btn_create_studio:
                // Only the first character of the level matters; for example, "12" yields "1" and
                // allows creation.
                String userLevel = Constant.userInfo.getUserLevel();
                char authentication = userLevel.charAt(0);
                String auth = String.valueOf(authentication);
                if ("1".equals(auth)){
                    // While the studio record reports it is under review, creation is blocked and
                    // the tip dialog explains why.
                    boolean myStudioIsChecking = MyStudioInfoDBHelper.getInstance().myStudioIsChecking();
                    if (!myStudioIsChecking){
                        Intent intent = new Intent(hostActivity, CreateStudioActivity.class);
                        startActivity(intent);
                    }else {
                        DialogUtils.showIntimateTipsDialog2(hostActivity,
                                "您所创建工作室正在审核中，暂无法再开通工作室", null,
                                null);
                    }

                }else {
                    // The confirm button reads "提交身份审核" and leads to goToAuthentication; cancel
                    // does nothing.
                    DialogUtils.showIntimateTipsDialog2(hostActivity,
                            "申请加入工作室需要身份认证通过", "提交身份审核",
                            new UserDefinedDialog.ConfrimCancelListener() {
                                @Override
                                public void confrim(Button button) {
                                    goToAuthentication();
                                }

                                @Override
                                public void cancel() {

                                }
                            }, null);
                }
                break;
        }
    }

    /**
     * User types 2, 8 or 9 go to doctor authentication, 3 to student and 7 to other. Any other
     * type leaves the intent without a component, so nothing starts.
     */
    private void goToAuthentication() {
        String userType = Constant.userInfo.getUserType();
        Intent intent = new Intent();
        if ("2".equals(userType)||"8".equals(userType)||"9".equals(userType)){
            intent.setClass(hostActivity, DoctorAuthentication.class);
        }
        if ("3".equals(userType)){
            intent.setClass(hostActivity, StudentAuthentication.class);
        }
        if ("7".equals(userType)){
            intent.setClass(hostActivity, OtherAuthentication.class);
        }
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }
    /**
     * Finishes this screen only when the event reports complete; other events are ignored.
     */
    public void onEventMainThread(DhomeEvent.StudioComplete event) {
        boolean complete = event.complete();
        if (complete){
            hostActivity.finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so the bus no longer delivers
        // events to a destroyed activity.
        EventBus.getDefault().unregister(hostActivity);
    }
}
