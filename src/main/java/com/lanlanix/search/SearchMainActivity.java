/*
 * Runs the search screen: after xUtils injects the layout and views, it builds a row of
 * search-type entries for the logged-in user, prepares adapters for hot-search tips, autocomplete
 * and results, and hands the tips and autocomplete adapters to the SearchView. The SearchView
 * calls back onRefreshAutoComplete and onSearch with the typed text, and each callback refills its
 * list by title substring match over beans and notifies its adapter. The lists are created once
 * and then cleared and refilled in place, so the adapters built around them keep seeing the
 * current data.
 */
package com.lanlanix.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_search_main2)
public class SearchMainActivity extends BaseActivity implements SearchView.SearchViewListener {
    private String className = getClass().getCanonicalName();
    /**
     * Source pool that both filters scan; each bean is matched by its title only.
     */
    private List<Bean> beans;

    @ViewInject(R.id.sv_search)
    private SearchView searchView;

    @ViewInject(R.id.et_search)
    private EditText searchEditText;

    @ViewInject(R.id.ll_all_search_type)//所有查询类型布局
    private LinearLayout typeContainer;

    private List<String> tipsList;//提示列表
    /**
     * hintSize is static, so a value set through setHintSize is shared by every instance and caps
     * the autocomplete matches on the next update.
     */
    private static int DEFAULT_HINT_SIZE = 5;
    private static int hintSize = DEFAULT_HINT_SIZE;//提示数量

    private List<String> autoCompleteList;//自动完成列表
    private List<Bean> searchResults;
    private SearchAdapter searchAdapter;

    private ArrayAdapter<String> tipsAdapter;//tips适配器
    private ArrayAdapter<String> autoCompleteAdapter;//自动完成适配器

    public static void setHintSize(int hintSize) {
        SearchMainActivity.hintSize = hintSize;
    }

    /**
     * Static handle to the live activity, used as the Context for views built in code; set in
     * onCreate and cleared in onDestroy.
     */
    public static SearchMainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shrinks the window's layout to make room for the soft keyboard rather than letting it
        // cover content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewUtils.inject(this);
        // instance must be set before initTypeLayouts, whose view factories pass it as the
        // Context.
        instance=this;
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();

        // initAdapters must run before initSearchView, which hands over the adapters it creates.
        initTypeLayouts();
        initAdapters();
        initSearchView();
    }

    /**
     * 加载类型布局
     */
    private void initTypeLayouts() {
        // With no user info the type row stays empty; account type 11 gets three entries and any
        // other type gets four, added left to right in the order below.
        UserInfo userInfo = Constant.userInfo;
        if(null!=userInfo){
            if(userInfo.getAccountType()==11){
                LinearLayout commuItem = createTypeItem(R.drawable.ic_ss_addresslist, "通讯录");
                LinearLayout orderItem = createTypeItem(R.drawable.ic_ss_order,"订单");
                LinearLayout knowledgeItem = createTypeItem(R.drawable.ic_ss_zs,"知识");
                typeContainer.addView(commuItem);
                typeContainer.addView(orderItem);
                typeContainer.addView(knowledgeItem);
            }else{
                LinearLayout workgroupItem = createTypeItem(R.drawable.ic_ss_gzs,"工作室");
                LinearLayout doctorItem = createTypeItem(R.drawable.ic_ss_doctor,"医生");
                LinearLayout serveItem = createTypeItem(R.drawable.ic_ss_serve, "服务");
                LinearLayout knowledgeItem = createTypeItem(R.drawable.ic_ss_zs,"知识");
                typeContainer.addView(workgroupItem);
                typeContainer.addView(doctorItem);
                typeContainer.addView(serveItem);
                typeContainer.addView(knowledgeItem);
            }
        }
    }

    @NonNull
    private TextView createTextView() {
        // Full-width caption with a top margin that separates it from the icon above.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_13dp), 0, 0);
        TextView textView = new TextView(instance);
        textView.setLayoutParams(textParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.search_text));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @NonNull
    private ImageView createIconView() {
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(instance);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @NonNull
    private LinearLayout createTypeItem(int resId, CharSequence title) {
        // Zero width with weight 1 makes every entry share the container's space equally, so three
        // entries each take a third and four take a quarter.
        LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout typeItem = new LinearLayout(instance);
        typeItem.setLayoutParams(typeParams);
        typeItem.setOrientation(LinearLayout.VERTICAL);
        typeItem.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imageView = createIconView();
        imageView.setImageResource(resId);
        TextView textView = createTextView();
        textView.setText(title);
        typeItem.addView(imageView);
        typeItem.addView(textView);
        return typeItem;
    }

    private void initSearchView() {
        searchView.setSearchViewListener(this);
        /*设置adapter*/
        searchView.setTipsHintAdapter(tipsAdapter);
        searchView.setAutoCompleteAdapter(autoCompleteAdapter);
    }

    /**
     * 初始化数据
     */
    private void initAdapters() {
        initBeanList();
        initTipsAdapter();
        // Called with null only while the lists are still null, so this first pass just creates
        // the empty lists and adapters and never calls trim on the null text.
        updateAutoComplete(null);
        updateSearchResults(null);
    }

    /**
     * 初始化数据列表
     */
    private void initBeanList() {
        beans = new ArrayList<>(100);
    }

    /**
     * 初始化热搜版
     */
    private void initTipsAdapter() {
        // hintSize here only sets the starting capacity; the tips list begins empty.
        tipsList = new ArrayList<>(hintSize);
        tipsAdapter = new ArrayAdapter<>(this, R.layout.item_auto_complete_textview, R.id.tv_text, tipsList);
    }

    /**
     * 更新补全数据
     */
    private void updateAutoComplete(String text) {
        if (autoCompleteList == null) {
            autoCompleteList = new ArrayList<>(hintSize);
        } else {
            autoCompleteList.clear();
            int len = 0;
            // Stops at hintSize matches: with hintSize 5 and eight titles containing the text,
            // only the first five in beans order are offered.
            for (int i = 0; i < beans.size() && len < hintSize; i++) {
                // The text is trimmed, so " fox " matches titles containing "fox", and an empty
                // trimmed text matches every title.
                if (beans.get(i).getTitle().contains(text.trim())) {//找到title中含有补全文本的bean
                    autoCompleteList.add(beans.get(i).getTitle());
                    len++;
                }
            }
        }
        if (autoCompleteAdapter == null) {
            autoCompleteAdapter = new ArrayAdapter<>(this, R.layout.item_auto_complete_textview, R.id.tv_text, autoCompleteList);
        } else {
            // The adapter wraps autoCompleteList itself, so after the in-place refill a notify is
            // enough.
            autoCompleteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新搜索结果
     */
    private void updateSearchResults(String text) {
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        } else {
            searchResults.clear();
            // Unlike autocomplete, results are not capped: every bean whose title contains the
            // trimmed text is kept, in beans order.
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getTitle().contains(text.trim())) {
                    searchResults.add(beans.get(i));
                }
            }
        }
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter(SearchMainActivity.this, searchResults, R.layout.item_bean_list);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /*~~~~~~~~~~~回调~~~~~~~~~~~*/
    /**
     * @param text 最新自动补全改变时回调
     */
    @Override
    public void onRefreshAutoComplete(String text) {
        //更新自动补全数据
        updateAutoComplete(text);
    }

    /**
     * @param text 点击搜索键时回调
     */
    @Override
    public void onSearch(String text) {
       //更新result数据
        updateSearchResults(text);
    }
    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    //按返回键结束当前activity
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after super.onBackPressed, and the zoom animation pair then replaces
        // the default exit transition.
        this.finish();
        SearchMainActivity.this.overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out);
    }

    //去除static变量，防止内存泄漏
    @Override
    protected void onDestroy() {
        instance=null;
        super.onDestroy();
    }

}
