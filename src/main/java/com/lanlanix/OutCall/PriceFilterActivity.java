/*
 * Lets the user pick one fee range from seven rows and returns it to the calling screen.
 * getIntentData marks the row that matches the incoming beginFee and rewrites both bounds for that
 * row. Each row click moves the single check mark, tracked by price_position as an index into iv,
 * and sets that row's bounds. The header back button returns the current beginFee and endFee with
 * result code 102. "-1" is used for both bounds of the no-limit row and for the upper bound of the
 * top row.
 */
package com.lanlanix.OutCall;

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
public class PriceFilterActivity extends BaseActivity implements View.OnClickListener{


    private PriceFilterActivity instance;

    @ViewInject(R.id.hv_pricefilter)
    private HeaderView hv_pricefilter;//标题

    @ViewInject(R.id.rly_nolimit)
    private RelativeLayout rly_nolimit;
    @ViewInject(R.id.rly_1hundred)
    private RelativeLayout rly_1hundred;
    @ViewInject(R.id.rly_3hundred)
    private RelativeLayout rly_3hundred;
    @ViewInject(R.id.rly_5hundred)
    private RelativeLayout rly_5hundred;
    @ViewInject(R.id.rly_10hundred)
    private RelativeLayout rly_10hundred;
    @ViewInject(R.id.rly_15hundred)
    private RelativeLayout rly_15hundred;
    @ViewInject(R.id.rly_morehundred)
    private RelativeLayout rly_morehundred;

    @ViewInject(R.id.iv_nolimit)
    private ImageView iv_nolimit;
    @ViewInject(R.id.iv_1hundred)
    private ImageView iv_1hundred;
    @ViewInject(R.id.iv_3hundred)
    private ImageView iv_3hundred;
    @ViewInject(R.id.iv_5hundred)
    private ImageView iv_5hundred;
    @ViewInject(R.id.iv_10hundred)
    private ImageView iv_10hundred;
    @ViewInject(R.id.iv_15hundred)
    private ImageView iv_15hundred;
    @ViewInject(R.id.iv_morehundred)
    private ImageView iv_morehundred;

    /**
     * Check marks in row order, so index i is the mark for price_position i. The order must match
     * the positions assigned in getIntentData and onClick.
     */
    private ImageView iv[];
    /**
     * Index of the marked row, from 0 (no limit) to 6 (top row). It starts at 0.
     */
    private int price_position = 0;
    private String beginFee;//开始价格
    private String endFee;//结束价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Injection must come before any annotated field is used below.
        ViewUtils.inject(this);

        hv_pricefilter.setHtext("诊金筛选");
        // Back returns whatever range is selected at that moment, even when it is unchanged from
        // the incoming one.
        hv_pricefilter.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("beginFee",beginFee);
                intent.putExtra("endFee",endFee);
                setResult(102,intent);
                finish();
            }
        });

        // The array is built after inject, because before that the fields it copies are still
        // null.
        iv = new ImageView[]{iv_nolimit,iv_1hundred,iv_3hundred,iv_5hundred,iv_10hundred,iv_15hundred,iv_morehundred};

        getIntentData();
        initListener();
    }

    private void getIntentData() {
        beginFee = getIntent().getStringExtra("beginFee");
        endFee = getIntent().getStringExtra("endFee");
        // beginFee must be present in the intent, since equals is called on it. A value that
        // matches no row marks nothing, leaves price_position at 0 and keeps both incoming
        // strings.
        if(beginFee.equals("-1")){
            iv_nolimit.setVisibility(View.VISIBLE);
            price_position = 0;
            // Each branch sets endFee from its row, so a matched beginFee overrides any incoming
            // endFee; beginFee "30000", for example, always gets "50000".
            beginFee = "-1";
            endFee = "-1";
        }else if(beginFee.equals("100")){
            iv_1hundred.setVisibility(View.VISIBLE);
            price_position = 1;
            beginFee = "100";
            endFee = "10000";
        }else if(beginFee.equals("10000")){
            iv_3hundred.setVisibility(View.VISIBLE);
            price_position = 2;
            beginFee = "10000";
            endFee = "30000";
        }else if(beginFee.equals("30000")){
            iv_5hundred.setVisibility(View.VISIBLE);
            price_position = 3;
            beginFee = "30000";
            endFee = "50000";
        }else if(beginFee.equals("50000")){
            iv_10hundred.setVisibility(View.VISIBLE);
            price_position = 4;
            beginFee = "50000";
            endFee = "100000";
        }else if(beginFee.equals("100000")){
            iv_15hundred.setVisibility(View.VISIBLE);
            price_position = 5;
            beginFee = "100000";
            endFee = "150000";
        }else if(beginFee.equals("150000")){
            iv_morehundred.setVisibility(View.VISIBLE);
            price_position = 6;
            beginFee = "150000";
            endFee = "-1";
        }
    }

    private void initListener() {
        // One handler, this activity, serves all seven rows and tells them apart by view id.
        rly_nolimit.setOnClickListener(instance);
        rly_1hundred.setOnClickListener(instance);
        rly_3hundred.setOnClickListener(instance);
        rly_5hundred.setOnClickListener(instance);
        rly_10hundred.setOnClickListener(instance);
        rly_15hundred.setOnClickListener(instance);
        rly_morehundred.setOnClickListener(instance);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_nolimit:
                // Re-tapping the selected row does nothing; with no mark shown (an unmatched
                // beginFee) it still selects no limit. The old mark is hidden through
                // iv[price_position] before the index moves, so this order matters.
                if (price_position != 0 || iv_nolimit.getVisibility() != View.VISIBLE) {
                    iv[price_position].setVisibility(View.INVISIBLE);
                    iv_nolimit.setVisibility(View.VISIBLE);
                    price_position = 0;
                    beginFee = "-1";
                    endFee = "-1";
                }
                break;
            case R.id.rly_1hundred:
                // Rows 1 to 6 show the new mark first, then hide iv[price_position] while it still
                // holds the old index. For example, going from row 2 to row 4 shows iv_10hundred,
                // hides iv[2], then sets position 4 and the bounds 50000 and 100000.
                if (price_position != 1) {
                    iv_1hundred.setVisibility(View.VISIBLE);
                    iv[price_position].setVisibility(View.INVISIBLE);
                    price_position = 1;
                    beginFee = "100";
                    endFee = "10000";
                }
                break;
            case R.id.rly_3hundred:
                if (price_position != 2) {
                    iv_3hundred.setVisibility(View.VISIBLE);
                    iv[price_position].setVisibility(View.INVISIBLE);
                    price_position = 2;
                    beginFee = "10000";
                    endFee = "30000";
                }
                break;
            case R.id.rly_5hundred:
                if (price_position != 3) {
                    iv_5hundred.setVisibility(View.VISIBLE);
                    iv[price_position].setVisibility(View.INVISIBLE);
                    price_position = 3;
                    beginFee = "30000";
                    endFee = "50000";
                }
                break;
            case R.id.rly_10hundred:
                if (price_position != 4) {
                    iv_10hundred.setVisibility(View.VISIBLE);
                    iv[price_position].setVisibility(View.INVISIBLE);
                    price_position = 4;
                    beginFee = "50000";
                    endFee = "100000";
                }
                break;
            case R.id.rly_15hundred:
                if (price_position != 5) {
                    iv_15hundred.setVisibility(View.VISIBLE);
                    iv[price_position].setVisibility(View.INVISIBLE);
                    price_position = 5;
                    beginFee = "100000";
                    endFee = "150000";
                }
                break;
            case R.id.rly_morehundred:
                // Re-tapping the row that is already marked changes nothing, because the guard
                // compares the stored index.
                if (price_position != 6) {
                    iv_morehundred.setVisibility(View.VISIBLE);
                    iv[price_position].setVisibility(View.INVISIBLE);
                    price_position = 6;
                    beginFee = "150000";
                    endFee = "-1";
                }
                break;
        }
    }
}
