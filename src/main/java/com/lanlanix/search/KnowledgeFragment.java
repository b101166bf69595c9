/*
 * Runs one combined knowledge search for the host activity's keyword and shows the results in five
 * category lists: diseases, medicines, typical cases, papers and medical records. onCreateView
 * injects the views, then initViews builds the five "see more" footers, attaches the click
 * listeners and calls refreshSearch. refreshSearch empties the lists and redraws them, then
 * requestSearch posts a single request of type "30". Its success callback sorts each returned
 * entity into a list by its searchType ("31" to "35"), then setCounts and setAdapter redraw the
 * titles and lists. A row click opens the detail screen; a footer click opens the per-category
 * result screen, passing the keyWord and searchType fields that the other methods share.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.library.DiseasesDetailedActivity;
import com.lanlanix.util.SetListViewHeightUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeFragment extends Fragment {
    /**
     * Filled by the cast in onCreateView, so the fragment must be hosted by SearchResultActivity;
     * it supplies the keyword and serves as the Context for inflation, adapters and intents.
     */
    private SearchResultActivity activity;
    private String userSeqId;
    private int accountType;

    private String keyWord;
    private String searchType;
    private String moreTitle;
    /**
     * Sent as the request offset. refreshSearch sets it to 0 and nothing here advances it, so
     * every request asks for the first page.
     */
    private int baseRecordId = 0;

    @ViewInject(R.id.tv_sickness)
    private TextView sicknessTitle;
    @ViewInject(R.id.lv_sickness)
    private NoScrollListView sicknessList;
    @ViewInject(R.id.tv_medicine)
    private TextView medicineTitle;
    @ViewInject(R.id.lv_medicine)
    private NoScrollListView medicineList;
    @ViewInject(R.id.tv_typical_case)
    private TextView caseTitle;
    @ViewInject(R.id.lv_typical_case)
    private NoScrollListView caseList;
    @ViewInject(R.id.tv_medical_paper)
    private TextView paperTitle;
    @ViewInject(R.id.lv_medical_paper)
    private NoScrollListView paperList;
    @ViewInject(R.id.tv_medical_record)
    private TextView recordTitle;
    @ViewInject(R.id.lv_medical_record)
    private NoScrollListView recordList;
    @ViewInject(R.id.tv_empty_sickness)
    private TextView emptySickness;
    @ViewInject(R.id.tv_empty_medicine)
    private TextView emptyMedicine;
    @ViewInject(R.id.tv_empty_typical_case)
    private TextView emptyCase;
    @ViewInject(R.id.tv_empty_medical_paper)
    private TextView emptyPaper;
    @ViewInject(R.id.tv_empty_medical_record)
    private TextView emptyRecord;

    /**
     * Each footer is inflated once in initViews and then added to or removed from its list on
     * every bind. They are never recreated, so their click listeners stay attached.
     */
    private View sicknessFooter;
    private View medicineFooter;
    private View caseFooter;
    private View paperFooter;
    private View recordFooter;

    /**
     * Category totals as reported by the server. They can exceed the number of rows held, and they
     * drive both the count in the title and whether the footer is shown.
     */
    private long sicknessTotal;
    private long medicineTotal;
    private long caseTotal;
    private long paperTotal;
    private long recordTotal;

    /**
     * Owned by the fragment and handed to a fresh adapter on each bind. refreshSearch clears them
     * and the success callback appends to them.
     */
    private List<SearchEntity> sicknessEntities = new ArrayList<SearchEntity>();
    private List<SearchEntity> medicineEntities = new ArrayList<SearchEntity>();
    private List<SearchEntity> caseEntities = new ArrayList<SearchEntity>();
    private List<SearchEntity> paperEntities = new ArrayList<SearchEntity>();
    private List<SearchEntity> recordEntities = new ArrayList<SearchEntity>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before initViews, which needs the activity to obtain the inflater and to read
        // the keyword.
        activity = (SearchResultActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_knowledge, null);
        // Fills the @ViewInject fields from the inflated layout. It must run before initViews,
        // because the listeners, titles and lists are used there.
        ViewUtils.inject(this, view);

        initViews();
        return view;
    }

    private void initViews() {
        // Constant.userInfo must already be set when this fragment is created. The user id and
        // account type are captured once here and reused by every later search.
        UserInfo userInfoBean = Constant.userInfo;
        userSeqId = userInfoBean.getUserSeqId();
        accountType = userInfoBean.getAccountType();

        // Each footer is inflated separately from the same layout because a View can have only one
        // parent, so one view cannot serve as the footer of five lists.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sicknessFooter = inflater.inflate(R.layout.item_footer_view_search, null);
        TextView tvSickness = (TextView) sicknessFooter.findViewById(R.id.tv_footer_view);
        tvSickness.setText("查看更多疾病");

        medicineFooter = inflater.inflate(R.layout.item_footer_view_search, null);
        TextView tvMedicine = (TextView) medicineFooter.findViewById(R.id.tv_footer_view);
        tvMedicine.setText("查看更多药物");

        caseFooter = inflater.inflate(R.layout.item_footer_view_search, null);
        TextView tvCase = (TextView) caseFooter.findViewById(R.id.tv_footer_view);
        tvCase.setText("查看更多病例");

        paperFooter = inflater.inflate(R.layout.item_footer_view_search, null);
        TextView tvPaper = (TextView) paperFooter.findViewById(R.id.tv_footer_view);
        tvPaper.setText("查看更多论文");

        recordFooter = inflater.inflate(R.layout.item_footer_view_search, null);
        TextView tvRecord = (TextView) recordFooter.findViewById(R.id.tv_footer_view);
        tvRecord.setText("查看更多医案");

        // Listeners are bound before the first search, so each footer already responds to clicks
        // when a bind adds it.
        bindItemListeners();
        refreshSearch();
    }

    /**
     * Resets the lists, totals and offset, then reissues the search.
     */
    public void refreshSearch() {
        // Clearing the lists and redrawing before the request makes old results vanish at once.
        // While the response is pending, titles show without counts and the empty views are shown.
        sicknessEntities.clear();
        medicineEntities.clear();
        caseEntities.clear();
        paperEntities.clear();
        recordEntities.clear();
        sicknessTotal = medicineTotal = caseTotal = paperTotal = recordTotal = 0;
        baseRecordId = 0;
        setCounts();
        setAdapter();

        requestSearch();
    }

    private void requestSearch() {
        // Re-read on every search, so a refresh picks up the activity's current keyword.
        keyWord = activity.getKeyWord();
        // Type "30" asks for all categories in one request. The footer clicks overwrite this
        // field, and the next search resets it.
        searchType = "30";

        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "searchAll");

        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("channel", "H");
        busiMap.put("userSeqId", userSeqId);
        busiMap.put("searchType", searchType);
        busiMap.put("searchWord", keyWord);
        // Always "0" here, because refreshSearch zeroes baseRecordId before calling this method.
        busiMap.put("baseRecordId", String.valueOf(baseRecordId));
        busiMap.put("pageSize", "100");
        // An accountType of 11 is sent as 2 and any other value as 1. Unlike the string parameters
        // around it, this one is sent as an int.
        if (accountType == 11) {
            busiMap.put("accountType", 2);
        } else {
            busiMap.put("accountType", 1);
        }
        params.put("BusiParams", busiMap);

        // The callback does nothing on start or while loading. Only failure and success change
        // what the user sees.
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long index, boolean downloading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                // On a network failure only a toast appears, and the lists stay as refreshSearch
                // left them.
                ToastUtils.getInstance().showMessage(activity, "无法连接到服务器（1，-1），请检查您的网络或稍后重试");
            }

            @Override
            public void success(JSONObject responseObject) {
                // ErrorInfo arrives as a JSON string and is parsed separately. For any return code
                // other than "0000", nothing is redrawn and no message is shown.
                ErrorInfo errorInfo = JSON.parseObject(responseObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnJson = responseObject.getJSONObject("ReturnInfo");
                    // ListOut mixes entities from every category. Each entity is routed by its own
                    // searchType, and entities whose type is outside "31" to "35" are dropped.
                    List<SearchEntity> paperItems = JSON.parseArray(returnJson.getString("ListOut"), SearchEntity.class);
                    // A null or empty ListOut skips the loop but still reaches setCounts and
                    // setAdapter below, so the titles stay bare and the empty views appear.
                    if (paperItems != null && !paperItems.isEmpty()) {
                        for (int i = 0; i < paperItems.size(); i++) {
                            SearchEntity entity = paperItems.get(i);
                            if ("31".equals(entity.getSearchType())) {
                                sicknessEntities.add(entity);
                                // The total is overwritten by each matching entity, so the last
                                // one wins. For example, three "31" entities each carrying total
                                // 12 give three rows and a sicknessTotal of 12.
                                sicknessTotal = entity.getTotal();
                            }
                            if ("32".equals(entity.getSearchType())) {
                                medicineEntities.add(entity);
                                medicineTotal = entity.getTotal();
                            }
                            if ("33".equals(entity.getSearchType())) {
                                caseEntities.add(entity);
                                caseTotal = entity.getTotal();
                            }
                            if ("34".equals(entity.getSearchType())) {
                                paperEntities.add(entity);
                                paperTotal = entity.getTotal();
                            }
                            if ("35".equals(entity.getSearchType())) {
                                recordEntities.add(entity);
                                recordTotal = entity.getTotal();
                            }
                        }
                    }
                    setCounts();
                    setAdapter();
                }
            }
        });
    }

    /**
     * The count appears only when the category has rows, so an empty category shows its bare
     * title rather than "(0)".
     */
    protected void setCounts() {
        if (sicknessEntities.size() > 0) {
            // For example, two sickness rows with a total of 17 produce the title "疾病百科  (17)",
            // with two spaces before the count.
            sicknessTitle.setText("疾病百科" + "  (" + sicknessTotal + ")");
        } else {
            sicknessTitle.setText("疾病百科");
        }
        if (medicineEntities.size() > 0) {
            medicineTitle.setText("药物百科" + "  (" + medicineTotal + ")");
        } else {
            medicineTitle.setText("药物百科");
        }
        if (caseEntities.size() > 0) {
            caseTitle.setText("典型病例" + "  (" + caseTotal + ")");
        } else {
            caseTitle.setText("典型病例");
        }
        if (paperEntities.size() > 0) {
            paperTitle.setText("医学论文" + "  (" + paperTotal + ")");
        } else {
            paperTitle.setText("医学论文");
        }
        if (recordEntities.size() > 0) {
            recordTitle.setText("中医医案" + "  (" + recordTotal + ")");
        } else {
            recordTitle.setText("中医医案");
        }
    }

    /**
     * Rebuilds all five lists. It is called both after the reset in refreshSearch and after a
     * successful response.
     */
    protected void setAdapter() {
        bindSicknessList();
        bindMedicineList();
        bindCaseList();
        bindPaperList();
        bindRecordList();
    }

    private void bindSicknessList() {
        // The footer is shown only when the total exceeds 3. A total of 4 adds it; a total of 3
        // removes it. Checking getFooterViewsCount keeps repeated binds from adding the footer
        // twice.
        if (sicknessTotal > 3) {
            if (sicknessList.getFooterViewsCount() == 0) {
                // Before API level 19, ListView accepts a footer only while no adapter is set. The
                // adapter is therefore cleared first and attached again below.
                sicknessList.setAdapter(null);
                sicknessList.addFooterView(sicknessFooter);
            }
        } else {
            if (sicknessFooter != null && sicknessList.getFooterViewsCount() != 0) {
                sicknessList.removeFooterView(sicknessFooter);
            }
        }
        // A new adapter is built on every bind, typed "31", over the shared sicknessEntities list.
        SearchFragmentAdapter sicknessAdapter = new SearchFragmentAdapter(activity, sicknessEntities, "31");
        sicknessList.setEmptyView(emptySickness);
        sicknessList.setAdapter(sicknessAdapter);
        sicknessAdapter.notifyDataSetChanged();

        // Called after setAdapter so the height utility measures the rows of the new adapter.
        SetListViewHeightUtils.setListViewHeight(sicknessList);
    }

    /**
     * Follows the same footer and adapter steps as bindSicknessList, for medicines with type "32".
     */
    private void bindMedicineList() {
        if (medicineTotal > 3) {
            if (medicineList.getFooterViewsCount() == 0) {
                medicineList.setAdapter(null);
                medicineList.addFooterView(medicineFooter);
            }
        } else {
            if (medicineFooter != null && medicineList.getFooterViewsCount() != 0) {
                medicineList.removeFooterView(medicineFooter);
            }
        }
        SearchFragmentAdapter adapter = new SearchFragmentAdapter(activity, medicineEntities, "32");
        medicineList.setEmptyView(emptyMedicine);
        medicineList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        SetListViewHeightUtils.setListViewHeight(medicineList);
    }

    /**
     * Follows the same steps for typical cases with type "33".
     */
    private void bindCaseList() {
        if (caseTotal > 3) {
            if (caseList.getFooterViewsCount() == 0) {
                caseList.setAdapter(null);
                caseList.addFooterView(caseFooter);
            }
        } else {
            if (caseFooter != null && caseList.getFooterViewsCount() != 0) {
                caseList.removeFooterView(caseFooter);
            }
        }
        SearchFragmentAdapter adapter = new SearchFragmentAdapter(activity, caseEntities, "33");
        caseList.setEmptyView(emptyCase);
        caseList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        SetListViewHeightUtils.setListViewHeight(caseList);
    }

    /**
     * Follows the same footer steps, but papers use SearchPagerAdapter, which takes no type
     * argument.
     */
    private void bindPaperList() {
        if (paperTotal > 3) {
            if (paperList.getFooterViewsCount() == 0) {
                paperList.setAdapter(null);
                paperList.addFooterView(paperFooter);
            }
        } else {
            if (paperFooter != null && paperList.getFooterViewsCount() != 0) {
                paperList.removeFooterView(paperFooter);
            }
        }
        SearchPagerAdapter paperAdapter = new SearchPagerAdapter(activity, paperEntities);
        paperList.setEmptyView(emptyPaper);
        paperList.setAdapter(paperAdapter);
        paperAdapter.notifyDataSetChanged();

        SetListViewHeightUtils.setListViewHeight(paperList);
    }

    /**
     * Follows the same steps for medical records with type "35".
     */
    private void bindRecordList() {
        if (recordTotal > 3) {
            if (recordList.getFooterViewsCount() == 0) {
                recordList.setAdapter(null);
                recordList.addFooterView(recordFooter);
            }
        } else {
            if (recordFooter != null && recordList.getFooterViewsCount() != 0) {
                recordList.removeFooterView(recordFooter);
            }
        }
        SearchFragmentAdapter adapter = new SearchFragmentAdapter(activity, recordEntities, "35");
        recordList.setEmptyView(emptyRecord);
        recordList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        SetListViewHeightUtils.setListViewHeight(recordList);
    }

    /**
     * Each row listener uses arg2 directly as an index into its category's list. Rows come before
     * the footer, so row positions match list indices.
     */
    private void bindItemListeners() {
        sicknessList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                openDetail(sicknessEntities, arg2);
            }
        });

        medicineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                openDetail(medicineEntities, arg2);
            }
        });

        caseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                openDetail(caseEntities, arg2);
            }
        });

        paperList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                openDetail(paperEntities, arg2);
            }
        });

        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                openDetail(recordEntities, arg2);
            }
        });

        // Each footer sets the shared searchType and moreTitle fields before openMoreSearch reads
        // them, so a category's values go out with its own click.
        sicknessFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                searchType = "31";
                moreTitle = "更多疾病";
                openMoreSearch();
            }
        });

        medicineFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "32";
                moreTitle = "更多药物";
                openMoreSearch();
            }
        });

        caseFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "33";
                moreTitle = "更多病例";
                openMoreSearch();
            }
        });

        paperFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "34";
                moreTitle = "更多论文";
                openMoreSearch();
            }
        });

        recordFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "35";
                moreTitle = "更多医案";
                openMoreSearch();
            }
        });
    }

    /**
     * The detail screen receives the record id, the title and a ServiceName code. The code comes
     * from the entity's own searchType rather than from the list it sits in.
     */
    private void openDetail(List<SearchEntity> lists, int position) {
        SearchEntity entity = lists.get(position);
        Intent intent = new Intent(activity, DiseasesDetailedActivity.class);
        intent.putExtra("searchID", entity.getRecordId());
        intent.putExtra("searchTitle", entity.getTitle());
        intent.putExtra("ServiceName", getType(entity.getSearchType()));
        startActivity(intent);
    }

    /**
     * Maps a result type to a detail code; the mapping is not sequential. For example, "31" gives
     * "1", "32" gives "3" and "33" gives "2". Any other input returns null, so the ServiceName
     * extra is null.
     */
    protected String getType(String searchType) {
        String type = null;
        if ("31".equals(searchType)) {
            type = "1";
        }
        if ("32".equals(searchType)) {
            type = "3";
        }
        if ("33".equals(searchType)) {
            type = "2";
        }
        if ("34".equals(searchType)) {
            type = "4";
        }
        if ("35".equals(searchType)) {
            type = "5";
        }
        return type;
    }

    /**
     * Sends the keyWord captured by the last requestSearch, which can differ from the activity's
     * current text if it changed without a refresh.
     */
    private void openMoreSearch() {
        Intent intent = new Intent(activity, MoreSearchResultActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchTitle", moreTitle);
        startActivity(intent);
    }


}
