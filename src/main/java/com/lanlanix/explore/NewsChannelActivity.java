/*
 * Lets the user edit their list of news channels in two grids: the top grid holds the chosen
 * channels as parallel title and id lists, and the bottom grid holds every other channel. Tapping
 * a top item fades it out and then removes it. Tapping a bottom item appends it and greys its
 * text. Closing through the cancel button or the back key posts the id array to the
 * "updateUserInfCol" service and returns result code 200 with the ids and titles. A server error
 * keeps the screen open, and a request failure returns the lists as they stand.
 */
package com.lanlanix.explore;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.ExploreMyTypeGridViewAdapter;
import com.lanlanix.adapter.ExploreOtherTypeGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.IndexGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_news_channel)
public class NewsChannelActivity extends BaseActivity {

    @ViewInject(R.id.gv_my_type)
    private IndexGridView myTypeGridView;
    @ViewInject(R.id.gv_other_type)
    private IndexGridView otherTypeGridView;
    @ViewInject(R.id.iv_cancel)
    private ImageView cancelButton;

    /**
     * Holds this activity for the anonymous listeners, which use it as the toast context.
     */
    private NewsChannelActivity activity;
    private ExploreOtherTypeGridViewAdapter otherTypeAdapter;
    private ArrayList<String> indicatorTitles;
    /**
     * When the launching intent carries ids, initData points myTypeIdsList at this same list
     * object, so edits to one show in both.
     */
    private ArrayList<String> myTypeIds;
    private ArrayList<String> myTypeIdsList;
    private ExploreMyTypeGridViewAdapter myTypeAdapter;
    private ArrayList<String> myTypeTitles;
    private Dialog progressDialog;
    private Resources resources;
    /**
     * Set when a removal fade starts and cleared when it ends, so a second tap on the top grid is
     * ignored during the fade.
     */
    private boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Injection must come before initData, which uses the injected grid views.
        ViewUtils.inject(this);
        initData();
        setListeners();
        // Waits 500 ms before touching the bottom grid's child views so they have been laid out,
        // then greys every channel already chosen; a failure for one title is logged and the loop
        // moves on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for(String title : myTypeTitles){
                    try {
                        int position = otherTypeAdapter.getOtherTypePosition(title);
                        if(position!=-1){
                            View view = otherTypeGridView.getChildAt(position);
                            TextView textView = (TextView) ((RelativeLayout)view).getChildAt(0);
                            textView.setTextColor(resources.getColor(R.color.font_cell));
                        }
                    }catch (Exception e){
                        Log.e("NewsChannelActivity",e.toString());
                    }
                }
            }
        }, 500);
    }

    private void setListeners() {
        myTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {
                if (animating) {
                    return;
                }
                final String title = myTypeAdapter.getTitle(position);
                final String typeId = myTypeAdapter.getTypeId(position);
                if (title.equals("新闻")) {
                    //不可删除
                    return;
                }
                // Fades the tapped cell from 1 to 0 over 300 ms; fillAfter keeps it invisible
                // until the removal below redraws the grid.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                alphaAnimation.setFillAfter(true);
                ((RelativeLayout) view).startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The data is removed only after the fade ends, so the fading cell still
                        // matches its position. The id and the title are each removed by value,
                        // taking the first equal entry. The bottom grid's text colour is then
                        // reset so the channel shows as available again.
                        myTypeAdapter.removeItem(position);
                        myTypeIdsList.remove(typeId);
                        myTypeTitles.remove(title);
                        animating = false;
                        int position1 = otherTypeAdapter.getOtherTypePosition(title);
                        View inflate = otherTypeGridView.getChildAt(position1);
                        TextView textView = (TextView) ((RelativeLayout)inflate).getChildAt(0);
                        textView.setTextColor(resources.getColor(R.color.font_titleanduname));
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });

        otherTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = otherTypeAdapter.getType(position);
                String typeId = otherTypeAdapter.getTypeTag(position);
                // Duplicates are detected by title. A new channel is appended to both lists before
                // the adapter redraws, and an existing one only shows a toast.
                if (!myTypeTitles.contains(title)) {
                    myTypeIdsList.add(typeId);
                    myTypeTitles.add(title);
                    myTypeAdapter.notifyDataSetChanged();
                    RelativeLayout layout = (RelativeLayout) view;
                    TextView textView = (TextView) layout.getChildAt(0);
                    textView.setTextColor(resources.getColor(R.color.font_cell));
                } else {
                    ToastUtils.getInstance().showMessage(activity, "此栏目已添加");
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the edited ids when there are any, otherwise the ids from the intent;
                // toArray receives an array of the exact size.
                String[] strings = (myTypeIdsList != null && !myTypeIdsList.isEmpty()) ? myTypeIdsList.toArray(new String[myTypeIdsList.size()]) : myTypeIds.toArray(new String[myTypeIds.size()]);
                updateType(strings);
            }
        });
    }

    /**
     * Wraps the ids with the user's sequence id under "BusiParams" next to the service name. start
     * shows the progress dialog, and success and failure both dismiss it.
     */
    protected void updateType(final String[] types) {
        String serviceName = "updateUserInfCol";
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("infCols", types);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", serviceName);
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                progressDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void success(JSONObject t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ErrorInfo error = JSON.parseObject(t.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" finishes the activity; any other code leaves the user on
                // this screen with the dialog closed.
                if ("0000".equals(error.getReturnCode())) {
                    Intent intent = new Intent();
                    // If either edited list is empty, the lists read from the intent are sent back
                    // instead, still with result code 200.
                    if (myTypeIdsList.isEmpty() || myTypeTitles.isEmpty()) {
                        intent.putExtra("titles_id", myTypeIds);
                        intent.putExtra("indicatorTitle", indicatorTitles);
                        NewsChannelActivity.this.setResult(200, intent);
                        finish();
                    } else {
                        intent.putExtra("titles_id", myTypeIdsList);
                        intent.putExtra("indicatorTitle", myTypeTitles);
                        NewsChannelActivity.this.setResult(200, intent);
                        finish();
                    }
                }
            }

            @Override

            public void failure(HttpException e, JSONObject json) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A failed request also finishes with code 200, handing back the lists that
                // myTypeIds and indicatorTitles hold at this point.
                Intent intent = new Intent();
                intent.putExtra("titles_id", myTypeIds);
                intent.putExtra("indicatorTitle", indicatorTitles);
                NewsChannelActivity.this.setResult(200, intent);
                finish();
            }
        });
    }

    /**
     * Normalises the intent's lists before any adapter is built. For example, ids ["RD","YX"] and
     * titles ["热点","药讯"] become ["XW","YX"] and ["新闻","药讯"], with newsIdAdded set to true.
     */
    private void initData() {
        Intent intent = getIntent();
        myTypeIds = intent.getStringArrayListExtra("titles_id");
        indicatorTitles = intent.getStringArrayListExtra("indicatorTitle");
        boolean newsIdAdded = false;
        if (myTypeIds != null) {
            // "RD" and its title "热点" are dropped from the lists read in, so they never appear in
            // the top grid.
            myTypeIds.remove("RD");
            if (!myTypeIds.contains("XW")) {//保证新闻在第一位
                myTypeIds.add(0, "XW");
                newsIdAdded = true;
            }
            myTypeIdsList = myTypeIds;
        } else {
            myTypeIdsList = new ArrayList<String>();
        }
        if (indicatorTitles != null) {
            indicatorTitles.remove("热点");
            // "新闻" goes first where "XW" was put first, so a news channel named otherwise keeps
            // its title at its id's position.
            if (myTypeIds != null ? newsIdAdded : !indicatorTitles.contains("新闻")) {//保证新闻在第一位
                indicatorTitles.add(0, "新闻");
            }
            myTypeTitles = indicatorTitles;
        } else {
            myTypeTitles = new ArrayList<String>();
        }
        // Resources, the bottom adapter and the dialog must exist before initAdapters and the
        // listeners use them.
        resources = getResources();
        otherTypeAdapter = new ExploreOtherTypeGridViewAdapter(this);
        otherTypeGridView.setAdapter(otherTypeAdapter);
        progressDialog = ShowDialogUtil.createDialog(activity, "正在更新栏目");
        initAdapters();
    }

    private void initAdapters() {
        // Empty lists get the default pair XW/YX and 新闻/药讯. The two lists are checked separately,
        // so only an empty one gets its defaults.
        if (myTypeIdsList.isEmpty()) {
            myTypeIdsList.add("XW");
            myTypeIdsList.add("YX");
        }
        if (myTypeTitles.isEmpty()) {
            myTypeTitles.add("新闻");
            myTypeTitles.add("药讯");
        }
        myTypeAdapter = new ExploreMyTypeGridViewAdapter(this, myTypeTitles, myTypeIdsList);
        myTypeGridView.setAdapter(myTypeAdapter);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity finishes only through updateType's callbacks.
        String[] strings = (myTypeIdsList != null && !myTypeIdsList.isEmpty()) ? myTypeIdsList.toArray(new String[myTypeIdsList.size()]) : myTypeIds.toArray(new String[myTypeIds.size()]);
        updateType(strings);
    }

}
