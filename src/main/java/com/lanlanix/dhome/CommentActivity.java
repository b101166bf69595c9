/*
 * Collects reply text and hands it back to the calling page as the activity result, with RESULT_OK
 * set only by the send button.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

/**
 * 回复评论: 写好的内容连同post_id、pcomment_id、comment_level交回上一页面
 */
@ContentView(R.layout.activity_comment)
public class CommentActivity extends BaseActivity {
    @ViewInject(R.id.hv_comment)
    private HeaderView headerView;
    @ViewInject(R.id.et_comment)
    private EditText commentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("评论");
    }

    @OnClick(R.id.btn_send)
    public void clickbtn_send(View v) {
        String content = commentEdit.getText().toString();
        // Blank input such as three spaces is rejected with a toast, but accepted text is returned
        // untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.getInstance().showMessage(instance, "请输入评论内容");
            return;
        }
        // Copying the launching intent keeps every extra the caller passed in, so the result
        // carries those ids alongside content.
        Intent data = new Intent(getIntent());
        data.putExtra("content", content);
        setResult(RESULT_OK, data);
        finish();
    }
}
