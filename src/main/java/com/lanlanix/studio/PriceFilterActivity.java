/*
 * Lets the user pick one of seven fee ranges, each a row with a check icon, and returns the chosen
 * bounds to the caller. onCreate injects the views and builds checkIcons in row order, so
 * selectedIndex addresses both an icon and its range. It then restores the incoming choice in
 * initSelection and makes this activity the click listener of every row. Each click swaps the
 * visible check and rewrites beginFee and endFee; the header back button returns them with result
 * code 102 and finishes.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

@ContentView(R.layout.activity_price_filter)
public class PriceFilterActivity extends BaseActivity implements View.OnClickListener {
    private PriceFilterActivity activity;
    @ViewInject(R.id.hv_pricefilter)
    private HeaderView headerView;
    @ViewInject(R.id.rly_nolimit)
    private RelativeLayout noLimitLayout;
    @ViewInject(R.id.iv_nolimit)
    private ImageView noLimitIcon;
    @ViewInject(R.id.rly_1hundred)
    private RelativeLayout hundredLayout;
    @ViewInject(R.id.iv_1hundred)
    private ImageView hundredIcon;
    @ViewInject(R.id.rly_3hundred)
    private RelativeLayout threeHundredLayout;
    @ViewInject(R.id.iv_3hundred)
    private ImageView threeHundredIcon;
    @ViewInject(R.id.rly_5hundred)
    private RelativeLayout fiveHundredLayout;
    @ViewInject(R.id.iv_5hundred)
    private ImageView fiveHundredIcon;
    @ViewInject(R.id.rly_10hundred)
    private RelativeLayout tenHundredLayout;
    @ViewInject(R.id.iv_10hundred)
    private ImageView tenHundredIcon;
    @ViewInject(R.id.rly_15hundred)
    private RelativeLayout fifteenHundredLayout;
    @ViewInject(R.id.iv_15hundred)
    private ImageView fifteenHundredIcon;
    @ViewInject(R.id.rly_morehundred)
    private RelativeLayout moreHundredLayout;
    @ViewInject(R.id.iv_morehundred)
    private ImageView moreHundredIcon;

    /**
     * The order must match the selectedIndex values used in initSelection and onClick: 0 is no
     * limit, and 6 is the range whose end is "-1".
     */
    private ImageView[] checkIcons;// 勾选图片数组
    /**
     * Both bounds are kept as strings; "-1" marks an open side, as in the no-limit pair and the
     * top range's end.
     */
    private String beginFee;// 开始价格
    private String endFee;// 结束价格

    /**
     * Index into checkIcons of the row that is currently checked.
     */
    private int selectedIndex = 0;// 选择的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(this);
        headerView.setHtext("诊金筛选");
        headerView.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("beginFee", beginFee);
                intent.putExtra("endFee", endFee);
                // The caller receives result code 102 with both fees as String extras.
                setResult(102, intent);
                finish();
            }
        });
        checkIcons = new ImageView[]{noLimitIcon, hundredIcon, threeHundredIcon, fiveHundredIcon, tenHundredIcon, fifteenHundredIcon, moreHundredIcon};
        initSelection();
        bindListeners();
    }

    /**
     * 初始化勾选
     */
    private void initSelection() {
        // Only beginFee chooses the row; the incoming endFee is replaced by the matching pair, so
        // beginFee "30000" checks index 3 and sets endFee to "50000". A beginFee outside the list
        // leaves every icon hidden, selectedIndex at 0 and both fees as received.
        beginFee = getIntent().getStringExtra("beginFee");
        endFee = getIntent().getStringExtra("endFee");
        if(beginFee.equals("-1")){// 不限
            noLimitIcon.setVisibility(View.VISIBLE);
            selectedIndex = 0;
            beginFee = "-1";
            endFee = "-1";
        }else if(beginFee.equals("100")){
            hundredIcon.setVisibility(View.VISIBLE);
            selectedIndex = 1;
            beginFee = "100";
            endFee = "10000";
        }else if(beginFee.equals("10000")){
            threeHundredIcon.setVisibility(View.VISIBLE);
            selectedIndex = 2;
            beginFee = "10000";
            endFee = "30000";
        }else if(beginFee.equals("30000")){
            fiveHundredIcon.setVisibility(View.VISIBLE);
            selectedIndex = 3;
            beginFee = "30000";
            endFee = "50000";
        }else if(beginFee.equals("50000")){
            tenHundredIcon.setVisibility(View.VISIBLE);
            selectedIndex = 4;
            beginFee = "50000";
            endFee = "100000";
        }else if(beginFee.equals("100000")){
            fifteenHundredIcon.setVisibility(View.VISIBLE);
            selectedIndex = 5;
            beginFee = "100000";
            endFee = "150000";
        }else if(beginFee.equals("150000")){
            moreHundredIcon.setVisibility(View.VISIBLE);
            selectedIndex = 6;
            beginFee = "150000";
            endFee = "-1";
        }
    }


    /**
     * 布局加入监听器
     */
    private void bindListeners() {
        noLimitLayout.setOnClickListener(activity);
        hundredLayout.setOnClickListener(activity);
        threeHundredLayout.setOnClickListener(activity);
        fiveHundredLayout.setOnClickListener(activity);
        tenHundredLayout.setOnClickListener(activity);
        fifteenHundredLayout.setOnClickListener(activity);
        moreHundredLayout.setOnClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_nolimit:
                // The visibility test covers the case where initSelection matched nothing: the
                // index is already 0 but no icon shows, so tapping no limit must still check it.
                if (selectedIndex != 0 || noLimitIcon.getVisibility() != View.VISIBLE) {// 选择项和之前选择的不一样才操作
                    // When the index is already 0, this hides the no-limit icon and the next line
                    // shows it again.
                    checkIcons[selectedIndex].setVisibility(View.INVISIBLE);
                    noLimitIcon.setVisibility(View.VISIBLE);
                    selectedIndex = 0;
                    beginFee = "-1";
                    endFee = "-1";
                }
                break;
            case R.id.rly_1hundred:
                // Tapping the row that is already checked does nothing. Otherwise the new icon is
                // shown, the old one is hidden through checkIcons, and the pair is replaced;
                // moving from index 1 to 2 changes 100–10000 to 10000–30000.
                if (selectedIndex != 1) {
                    hundredIcon.setVisibility(View.VISIBLE);
                    checkIcons[selectedIndex].setVisibility(View.INVISIBLE);
                    selectedIndex = 1;
                    beginFee = "100";
                    endFee = "10000";
                }
                break;
            case R.id.rly_3hundred:
                if (selectedIndex != 2) {
                    threeHundredIcon.setVisibility(View.VISIBLE);
                    checkIcons[selectedIndex].setVisibility(View.INVISIBLE);
                    selectedIndex = 2;
                    beginFee = "10000";
                    endFee = "30000";
                }
                break;
            case R.id.rly_5hundred:
                if (selectedIndex != 3) {
                    fiveHundredIcon.setVisibility(View.VISIBLE);
                    checkIcons[selectedIndex].setVisibility(View.INVISIBLE);
                    selectedIndex = 3;
                    beginFee = "30000";
                    endFee = "50000";
                }
                break;
            case R.id.rly_10hundred:
                if (selectedIndex != 4) {
                    tenHundredIcon.setVisibility(View.VISIBLE);
                    checkIcons[selectedIndex].setVisibility(View.INVISIBLE);
                    selectedIndex = 4;
                    beginFee = "50000";
                    endFee = "100000";
                }
                break;
            case R.id.rly_15hundred:
                if (selectedIndex != 5) {
                    fifteenHundredIcon.setVisibility(View.VISIBLE);
                    checkIcons[selectedIndex].setVisibility(View.INVISIBLE);
                    selectedIndex = 5;
                    beginFee = "100000";
                    endFee = "150000";
                }
                break;
            case R.id.rly_morehundred:
                if (selectedIndex != 6) {
                    moreHundredIcon.setVisibility(View.VISIBLE);
                    checkIcons[selectedIndex].setVisibility(View.INVISIBLE);
                    selectedIndex = 6;
                    beginFee = "150000";
                    // The top range is open-ended, so its end is "-1", like both bounds of the
                    // no-limit row.
                    endFee = "-1";
                }
                break;
        }
    }

}
