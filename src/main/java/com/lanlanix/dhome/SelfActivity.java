package com.lanlanix.dhome;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.widget.HeaderView;

/**
 * 我的详细资料
 */
@ContentView(R.layout.activity_self)
public class SelfActivity extends BaseActivity {
    /** Read count of an own post, written back by PostDetailFowardActivity2 (source flag 2). */
    public static int READ_NUM;
    @ViewInject(R.id.hv_self)
    private HeaderView headerView;
    @ViewInject(R.id.tv_name)
    private TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("我的资料");
        if (Constant.userInfo != null) {
            nameText.setText(Constant.userInfo.getUserName());
        }
    }
}
