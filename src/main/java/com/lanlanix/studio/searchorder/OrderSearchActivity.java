/*
 * Provides an order search screen. onCreate inflates the layout, binds eleven view fields, then
 * attaches an editor-action listener to the search field. When the keyboard's search action fires,
 * the trimmed text is checked. Blank input is only logged, and non-blank input shows a fixed toast
 * message.
 */
package com.lanlanix.studio.searchorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.util.ToastUtils;

public class OrderSearchActivity extends BaseActivity {

    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ll_delete)
    LinearLayout llDelete;
    @Bind(R.id.ll_searchview)
    LinearLayout llSearchview;
    @Bind(R.id.rl_search_username)
    RelativeLayout rlSearchUsername;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.btn_filter)
    Button btnFilter;
    @Bind(R.id.iv_order)
    ImageView ivOrder;
    @Bind(R.id.rl_hint)
    RelativeLayout rlHint;
    @Bind(R.id.lv_order)
    ListView lvOrder;
    @Bind(R.id.rl_main)
    LinearLayout rlMain;
    /**
     * Kept as the toast context inside the anonymous listener, where this refers to the listener.
     */
    private OrderSearchActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        activity = this;
        // Exceptions from view setup and listener registration are logged instead of ending the
        // activity.
        try {
            setupViews();
            initSearchListener();
        } catch (Exception e) {
            Log.e("OrderSearchActivity", "error: ", e);
        }
    }

    private void initSearchListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {

                // Trimming means input made only of spaces counts as empty below.
                String searchtext = v.getText().toString().trim();
                Log.e("OrderSearchActivity", "keyCode:" + keyCode);

                // The second callback argument is the editor action id. 3 equals
                // EditorInfo.IME_ACTION_SEARCH, so other actions such as done or next do nothing
                // here.
                if (3 == keyCode){
                    Log.e("OrderSearchActivity","TAG:"+searchtext);
                    if (TextUtils.isEmpty(searchtext)){
                        Log.i("OrderSearchActivity", "onEditorAction: 空白");
                    }else{
                        showToast("调搜索接口");
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
    }

    private void setupViews() {

    }

    private void showToast(String msg){
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // on.
        ToastUtils.getInstance().showMessage(activity, "" + msg);
    }
}
