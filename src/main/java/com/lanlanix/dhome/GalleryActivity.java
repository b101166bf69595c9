/*
 * Lets the user review chosen pictures one at a time and delete the one shown. urlList and absList
 * are index-aligned: a deletion removes the same index from both. Both lists go back to the caller
 * with RESULT_OK whether the user leaves by the header back button or the system back key.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.widget.HeaderView;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑已选的图片: 查看第id张, 可删除; 返回时把剩下的urllist与absList交回
 */
@ContentView(R.layout.activity_gallery)
public class GalleryActivity extends BaseActivity {
    @ViewInject(R.id.hv_gallery)
    private HeaderView headerView;
    @ViewInject(R.id.iv_gallery)
    private ImageView imageView;

    private ArrayList<String> urlList;
    private ArrayList<String> absList;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Bundle bundle = getIntent().getExtras();
        // Missing extras give index 0 and empty lists, which showCurrent renders as 0/0 with no
        // image.
        current = bundle == null ? 0 : bundle.getInt("id", 0);
        urlList = bundle == null ? null : bundle.getStringArrayList("urllist");
        absList = bundle == null ? null : bundle.getStringArrayList("absList");
        if (urlList == null) urlList = new ArrayList<>();
        if (absList == null) absList = new ArrayList<>();
        headerView.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnLists();
            }
        });
        showCurrent();
    }

    private void showCurrent() {
        if (absList.isEmpty()) {
            headerView.setHtext("0/0");
            imageView.setImageDrawable(null);
            return;
        }
        // Clamps after a deletion at the end: with 3 pictures and current 2, deleting leaves 2 and
        // current becomes 1, shown as 2/2.
        if (current >= absList.size()) {
            current = absList.size() - 1;
        }
        headerView.setHtext((current + 1) + "/" + absList.size());
        imageView.setImageURI(Uri.fromFile(new File(absList.get(current))));
    }

    @OnClick(R.id.btn_delete)
    public void clickbtn_delete(View v) {
        // Each list is checked separately, so a shorter urlList loses an entry only when it has
        // one at that index.
        if (current < absList.size()) {
            absList.remove(current);
        }
        if (current < urlList.size()) {
            urlList.remove(current);
        }
        showCurrent();
    }

    @Override
    public void onBackPressed() {
        returnLists();
    }

    /**
     * Only the remaining lists are returned, in an intent without the launch extras; the caller
     * must replace its own lists with them.
     */
    private void returnLists() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("urllist", urlList);
        intent.putStringArrayListExtra("absList", absList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
