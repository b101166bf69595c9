/*
 * Knowledge library tab: it builds its view once, wires five tiles that open the guide, paper or
 * medical record screens, and fills a slideshow with advertisement images. loadAds posts a
 * queryAdvertisementInfoList request, and its callback passes the result to imageHandler as a
 * message instead of setting images itself. The handler loads either the server's images with
 * their click links or a fixed fallback set, starts playback and sets adsStarted. The lifecycle
 * methods pause, resume and release the slideshow based on that flag.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.entity.AdpicEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.library.LibraryGuideActivity;
import com.lanlanix.library.LibraryMedicalRecordsActivity;
import com.lanlanix.library.LibraryPaperActivity;
import com.lanlanix.widget.SlideShowView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//知识库fragment，包含所有显示和交互

public class LibraryFragment extends Fragment implements View.OnClickListener {
    //控件
    private View rootView;
    private RelativeLayout sickLayout;
    private RelativeLayout caseLayout;
    private RelativeLayout drugLayout;
    private RelativeLayout medicalBookLayout;
    private RelativeLayout paperLayout;
    //无界面变量
    private MainActivity mainActivity;
    //广告View
    private SlideShowView slideShowView;
    private boolean ready=true;
    /**
     * Becomes true only after the handler has given images to the slideshow, so onResume never
     * starts playback on an empty slideshow.
     */
    private boolean adsStarted=false;



    //控件交互
    @Override
    public void onClick(View v) {
        // The three guide tiles all open LibraryGuideActivity and differ only in the categoryId
        // string they pass, for example the drug tile passes "652".
        switch(v.getId()){
            case R.id.rl_sick:
                Intent intentSick=new Intent(mainActivity, LibraryGuideActivity.class);
                intentSick.putExtra("categoryId","651");//决定查询的分类
                startActivity(intentSick);
                break;
            case R.id.rl_case:
                Intent intentCase=new Intent(mainActivity, LibraryGuideActivity.class);
                intentCase.putExtra("categoryId","653");//决定查询的分类
                startActivity(intentCase);
                break;
            case R.id.rl_drug:
                Intent intentStudy=new Intent(mainActivity, LibraryGuideActivity.class);
                intentStudy.putExtra("categoryId","652");//决定查询的分类
                startActivity(intentStudy);

                break;
            case R.id.rl_paper:
                // Paper and medical record tiles open their own activities with no extras.
                Intent intentPaper=new Intent(mainActivity, LibraryPaperActivity.class);
                startActivity(intentPaper);
                break;
            case R.id.rl_medicalbook:
                Intent intentBook=new Intent(mainActivity,LibraryMedicalRecordsActivity.class);
                startActivity(intentBook);
                break;
        }
    }
        /*
            交互方法结束
         */

    //生命周期函数
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in rootView, so inflation, binding, listeners and the ad request run
        // only on the first call; later calls return the same view and do not request ads again.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.library_fragment,null);
            ViewUtils.inject(this, rootView);
            // The host must be MainActivity or this cast throws; the cast activity is the Context
            // for every click Intent.
            mainActivity = (MainActivity) getActivity();
            //类内获取控件
            bindViews(rootView);
            // Must run after bindViews, because it uses the layout fields that bindViews assigns.
            setListeners();
            loadAds();
        }
        return rootView;
    }

    //获取控件
    private void bindViews(View rootView){
        sickLayout=(RelativeLayout)rootView.findViewById(R.id.rl_sick);
        caseLayout=(RelativeLayout)rootView.findViewById(R.id.rl_case);
        drugLayout=(RelativeLayout)rootView.findViewById(R.id.rl_drug);
        paperLayout=(RelativeLayout)rootView.findViewById(R.id.rl_paper);
        medicalBookLayout=(RelativeLayout)rootView.findViewById(R.id.rl_medicalbook);
        slideShowView=(SlideShowView)rootView.findViewById(R.id.ssv_library);
    }

    //添加监听器
    private void setListeners(){
        sickLayout.setOnClickListener(this);
        caseLayout.setOnClickListener(this);
        drugLayout.setOnClickListener(this);
        paperLayout.setOnClickListener(this);
        medicalBookLayout.setOnClickListener(this);
    }


    //加载广告图
        //定义Handler对象
    private Handler imageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Code 0 shows the fixed images with no click links (null); code 1 reads the image and
            // link arrays from the Bundle keys "adpic" and "adpicClick".
            switch (msg.what){
                case 0:
                    slideShowView.setImages(new String[]{
                            "http://images.example/tinified750x350--1.png",
                            "http://images.example/tinified750x350--2.png",
                            "http://images.example/tinified750x350--3.png",
                            "http://images.example/tinified750x350--4.png",
                    }, null);
                    slideShowView.start();
                    adsStarted=true;
                    break;
                case 1:
                    // The two arrays are index-aligned, so link i belongs to image i.
                    slideShowView.setImages(msg.getData().getStringArray("adpic"), msg.getData().getStringArray("adpicClick"));
                    slideShowView.start();
                    adsStarted=true;
                    break;
            }
        }
    };

    private void loadAds(){
        //请求头
        Map<String,Object> maps=new HashMap<String, Object>();
        // ServiceName selects the server operation, and BusiParams carries its arguments, here
        // only the delivery channel.
        maps.put("ServiceName","queryAdvertisementInfoList");
        //请求头体
        Map<String,String> BusiParams=new HashMap<String,String>();
        BusiParams.put("deliveryChannel","102");
        maps.put("BusiParams",BusiParams);
        DHttpService.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }
            @Override
            public void loading(long total, long current, boolean isUploading) {
            }
            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // Any HTTP failure falls back to the fixed image set.
                imageHandler.sendEmptyMessage(0);
            }
            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo= JSON.parseObject(jsonObject.getString("ErrorInfo"),ErrorInfo.class);
                // If the return code is anything but "0000", no message is sent, so the slideshow
                // gets no images and adsStarted stays false.
                if ("0000".equals(errorInfo.getReturnCode())){
                    List<AdpicEntity> adpics=JSON.parseArray(jsonObject.getJSONObject("ReturnInfo").getString("ListOut"),AdpicEntity.class);
                    Log.i("TAG",adpics.toString());
                    // For example, three entries give two arrays of length 3 and a message with
                    // what=1, while an empty list falls back to message 0.
                    if (adpics.size()!=0){
                        String advertUrl[] = new String[adpics.size()];
                        String advertClickUrl[] = new String[adpics.size()];
                        for(int i =0;i<adpics.size();i++){
                            advertUrl[i] = adpics.get(i).getAdPicUrl();
                            advertClickUrl[i]=adpics.get(i).getLinkUrl();
                            Log.i("tag",advertUrl[i]);
                        }
                        Message msg=new Message();
                        Bundle bundle=new Bundle();
                        bundle.putStringArray("adpic",advertUrl);
                        bundle.putStringArray("adpicClick",advertClickUrl);
                        msg.what=1;
                        msg.setData(bundle);
                        imageHandler.sendMessage(msg);
                    }else{
                        imageHandler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }


    //停止轮播
    @Override
    public void onStop() {
        // Playback pauses here and restarts in onResume only if images were already set.
        slideShowView.stopPlay();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adsStarted){
            slideShowView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the slideshow's bitmaps and clears Glide's memory cache, using the activity
        // that is still attached during onDestroy.
        slideShowView.stopPlay();
        slideShowView.destoryBitmaps();
        Glide.get(getActivity()).clearMemory();
    }

    //销毁重建周期
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached rootView is detached from its old parent so the next onCreateView can return
        // it without Android rejecting a child that already has a parent.
        if(rootView != null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }



}
