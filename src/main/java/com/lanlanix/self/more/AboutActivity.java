/*
 * Shows an about screen: once xUtils has injected the layout views, it sets the header title and
 * fills a text view with the app's version name from the package manager, or with a fixed message
 * when that lookup throws.
 */
package com.lanlanix.self.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.hv_about)
    private HeaderView headerView;
    @ViewInject(R.id.tv_version)
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showVersion and setHtext, because both use fields that stay null until
        // injection fills them.
        ViewUtils.inject(this);
        showVersion();
        headerView.setHtext("关于我们");
        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
    }

    private void showVersion(){
        String versionName = getVersion();
        versionText.setText(versionName);
    }

    public String getVersion() {
        String versionName = null;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // The prefix has no space, so a version name of 1.2 is shown as version1.2.
            versionName = "version" + packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "can not find version name";
        }
        return versionName;
    }

}
