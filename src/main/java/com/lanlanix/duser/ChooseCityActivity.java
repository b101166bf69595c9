/*
 * Shows a current city, the city from the user profile and a grid of fixed hot cities, and lets
 * the user pick one. The current city comes from the "choose_city" preference, falling back to the
 * normalized profile city. The location label always shows the normalized profile city. Picking a
 * grid cell saves the name to that preference, posts a GetChooseCity event and closes the screen.
 * The search label opens SearchCityActivity, whose result arrives as a GetSearchCity event, so the
 * activity stays registered on EventBus from initViews until onDestroy.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.adapter.HotCityGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

/**
 * 选择城市界面
 */
public class ChooseCityActivity extends BaseActivity {

    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.tv_search_city)
    TextView tvSearchCity;
    @Bind(R.id.tv_current_city)
    TextView tvCurrentCity;
    @Bind(R.id.tv_location_city)
    TextView tvLocationCity;
    @Bind(R.id.gv_hot_city)
    GridView gvHotCity;
    private HotCityGridViewAdapter cityAdapter;
    /**
     * Fifteen names. The grid's click position indexes straight into this array, so the adapter
     * must show them in this order.
     */
    private static String[] hotCities = {"上海", "北京", "广州", "深圳", "厦门",
            "南京", "福建", "杭州", "西安", "天津", "重庆", "成都", "大连", "青岛", "烟台"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        hvTitle.setHtext("地区");

        //注册事件
        EventBus.getDefault().register(this);

        // A choice saved by an earlier grid pick takes priority over the profile city.
        if(!TextUtils.isEmpty(SharePerferenceUtil.getInstance(this, "").getStringValue("choose_city"))){
            tvCurrentCity.setText(SharePerferenceUtil.getInstance(this, "").getStringValue("choose_city"));
        }else if (!TextUtils.isEmpty(Constant.userInfo.getCity())) {
            String str = "";
            // A profile city ending in neither 市 nor 省 is kept whole, except for two exact values
            // that map to fixed short names. Otherwise the last character is cut, so "杭州市" (3
            // characters) becomes "杭州".
            if (!(Constant.userInfo.getCity().substring(Constant.userInfo.getCity().length() - 1, Constant.userInfo.getCity().length())).equals("市") &&
                    !(Constant.userInfo.getCity().substring(Constant.userInfo.getCity().length() - 1, Constant.userInfo.getCity().length())).equals("省")) {
                if(Constant.userInfo.getCity().equals("上海市市辖区")){
                    str = "上海";
                }else if(Constant.userInfo.getCity().equals("重庆市市辖区")){
                    str = "重庆";
                }else{
                    str = Constant.userInfo.getCity();
                }

            } else {
                str = Constant.userInfo.getCity().substring(0, Constant.userInfo.getCity().length() - 1);
            }

            tvCurrentCity.setText(str);

        } else {

            tvCurrentCity.setText("");

        }

        // Same normalization as above, applied to the profile city for the location label
        // regardless of any saved choice.
        if (!TextUtils.isEmpty(Constant.userInfo.getCity())) {

            if (!TextUtils.isEmpty(Constant.userInfo.getCity())) {
                String str = "";
                if (!(Constant.userInfo.getCity().substring(Constant.userInfo.getCity().length() - 1, Constant.userInfo.getCity().length())).equals("市") &&
                        !(Constant.userInfo.getCity().substring(Constant.userInfo.getCity().length() - 1, Constant.userInfo.getCity().length())).equals("省")) {

                    if(Constant.userInfo.getCity().equals("上海市市辖区")){
                        str = "上海";
                    }else if(Constant.userInfo.getCity().equals("重庆市市辖区")){
                        str = "重庆";
                    }else{
                        str = Constant.userInfo.getCity();
                    }
                } else {
                    str = Constant.userInfo.getCity().substring(0, Constant.userInfo.getCity().length() - 1);
                }
                tvLocationCity.setText(str);
            } else {

                tvLocationCity.setText("");

            }

        } else {

            tvLocationCity.setText("");

        }

        cityAdapter = new HotCityGridViewAdapter(this, hotCities);
        gvHotCity.setAdapter(cityAdapter);
        gvHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stores the name as the label shows it, so the preference and the event carry the
                // same string.
                String city = hotCities[position];
                tvCurrentCity.setText(city);
                //选择城市后存储到sp
                SharePerferenceUtil.getInstance(ChooseCityActivity.this, "").setStringValue("choose_city", tvCurrentCity.getText().toString());
                //发送选择城市事件
                EventBus.getDefault().post(new DhomeEvent.GetChooseCity(tvCurrentCity.getText().toString()));
                // Closes only after posting, so subscribers to GetChooseCity have already been
                // handed the pick.
                finish();
            }
        });

    }

    @OnClick(R.id.tv_search_city)
    public void onClick() {
        startActivity(new Intent(this, SearchCityActivity.class));
        // Uses zoom_in as the enter animation and no exit animation for this screen.
        overridePendingTransition(R.anim.zoom_in, 0);
    }

    /**
     * EventBus calls this on the main thread for each GetSearchCity post while the activity is
     * registered. An empty name leaves the label unchanged, and unlike a grid pick, nothing is
     * saved to the preference.
     */
    public void onEventMainThread(DhomeEvent.GetSearchCity getSearchCity) {
        String str = getSearchCity.getCityName();
        if (!TextUtils.isEmpty(str)) {
            tvCurrentCity.setText(str);
        }
    }

    @Override
    protected void onDestroy() {

        // Unregistering here stops events reaching the destroyed activity; registration happens
        // once, in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
