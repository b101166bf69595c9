/*
 * Edits a discussion's name. It fills the field from the intent extras, and the header's confirm
 * button sends the text to RongIM setDiscussionName. On success it refreshes RongIM's discussion
 * cache, returns the new name with result code 100 (the code DiscussionChatSettingActivity checks)
 * and finishes. On failure it shows a toast and stays open. The delete row clears the field, hides
 * itself and shows the soft keyboard.
 */
package com.lanlanix.addressbook.discussion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

@ContentView(R.layout.activity_discussion_name)
public class DiscussionNameActivity extends BaseActivity {

    @ViewInject(R.id.hv_discussion_name)
    private HeaderView header;
    @ViewInject(R.id.et_discussion_name)
    private EditText nameEditText;
    @ViewInject(R.id.ll_delete)
    private LinearLayout deleteLayout;
    private String discussionId;
    private String discussionName;
    private DiscussionNameActivity activity;

    //日志编制
    private String tag=getClass().getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        initView();
    }

    private void initView() {
        header.setHtext("群名片");
        Intent intent = getIntent();
        // The key is spelled "disscussionId" to match the extra that the settings screen puts.
        discussionId=intent.getStringExtra("disscussionId");
        discussionName = intent.getStringExtra("discussionName");
        nameEditText.setText(discussionName);
        nameEditText.requestFocus();//获取焦点
        // the discussion may have no name yet
        if(discussionName==null){
            discussionName = "";
        }
        // Only the local copy is cut to 16 characters; the text field keeps the full name, so for
        // a 20-character name the cursor is placed at 16.
        if(discussionName.length()>16){
            discussionName = discussionName.substring(0,16);
        }
        nameEditText.setSelection(discussionName.length());
        header.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if(RongIM.getInstance().getRongIMClient()!=null){
                    // The text is read when the button is clicked and sent as-is, including an
                    // empty string.
                    final String newName = nameEditText.getText().toString();
                    RongIM.getInstance().getRongIMClient().setDiscussionName(discussionId, newName, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            // Refreshing RongIM's discussion cache lets other RongIM views show
                            // the new name without fetching it again.
                            RongIM.getInstance().refreshDiscussionCache(new Discussion(discussionId, newName));
                            CenterToastUtils.show(activity,"修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("discussionName",newName);
                            // Result code 100 with the "discussionName" extra is what the settings
                            // screen's onActivityResult looks for.
                            setResult(100,intent);
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            CenterToastUtils.show(activity,"修改失败");
                        }
                    });

                }
            }
        });
    }
    @OnClick(R.id.ll_delete)
    public void clickll_delete(View view){
        nameEditText.setText("");
        nameEditText.requestFocus();
        // The delete row is hidden once the field has been cleared.
        deleteLayout.setVisibility(View.GONE);
        InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameEditText,0);
    }
}
