/*
 * Shows the post part of a search screen: one searchAll request returns every category, its
 * entries are split into four lists, and each list gets a count label, an adapter and, when its
 * total exceeds three, a footer that opens a fuller result screen. The account type read from the
 * shared user info decides both which sections are visible and the accountType value sent to the
 * server. The keyword is read from the hosting SearchResultActivity on every load, so
 * refreshSearch must be called after the activity's keyword changes, to clear the lists and totals
 * and query again. The footers and openMoreResults share the searchType, searchTitle and keyWord
 * fields.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.lanlanix.util.SetListViewHeightUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子搜索
 */
public class PostFragment extends Fragment {

    @ViewInject(R.id.ll_post_coterie)
    private LinearLayout llPostCoterie;
    @ViewInject(R.id.ll_coterie_post)
    private LinearLayout llCoteriePost;
    @ViewInject(R.id.lv_coterie_post)
    private NoScrollListView lvCoteriePost;

    @ViewInject(R.id.ll_post)
    private LinearLayout llPost;
    @ViewInject(R.id.tv_post)
    private TextView tvPost;
    @ViewInject(R.id.lv_post)
    private NoScrollListView lvPost;

    @ViewInject(R.id.ll_puzzle)
    private LinearLayout llPuzzle;
    @ViewInject(R.id.tv_puzzle)
    private TextView tvPuzzle;
    @ViewInject(R.id.lv_puzzle)
    private NoScrollListView lvPuzzle;

    @ViewInject(R.id.ll_case_share)
    private LinearLayout llCaseShare;
    @ViewInject(R.id.tv_case_share)
    private TextView tvCaseShare;
    @ViewInject(R.id.lv_case_share)
    private NoScrollListView lvCaseShare;

    @ViewInject(R.id.tv_empty_coterie_post)
    private TextView tvEmptyCoteriePost;
    @ViewInject(R.id.tv_empty_post)
    private TextView tvEmptyPost;
    @ViewInject(R.id.tv_empty_puzzle)
    private TextView tvEmptyPuzzle;
    @ViewInject(R.id.tv_empty_case_share)
    private TextView tvEmptyCaseShare;

    /**
     * Host activity, cast in onCreateView; the cast throws ClassCastException if this fragment is
     * placed in any other activity.
     */
    private SearchResultActivity activity;
    private String userSeqId;
    private UserInfo userInfo;
    /**
     * Sent as baseRecordId; it is only ever set to 0 here, by its initializer and by
     * refreshSearch.
     */
    private int recordOffset = 0;
    private int accountType;
    private String keyWord;
    /**
     * Holds "20" for the combined request and is overwritten by a footer click with the category
     * code passed to MoreSearchResultActivity; each new load sets it back to "20".
     */
    private String searchType;
    private String searchTitle;

    /**
     * Entries for each category, appended to by success and emptied only by refreshSearch; each
     * adapter is built on its list directly.
     */
    private List<SearchEntity> coterieEntries = new ArrayList<SearchEntity>();
    private List<SearchEntity> postEntries = new ArrayList<SearchEntity>();
    private List<SearchEntity> puzzleEntries = new ArrayList<SearchEntity>();
    private List<SearchEntity> casesShareEntries = new ArrayList<SearchEntity>();

    /**
     * Totals reported by the server for each category, taken from the last entry of that type in a
     * response; a value above 3 adds that category's more-results footer.
     */
    private long coterieTotal;
    private long postTotal;
    private long puzzleTotal;
    private long caseShareTotal;

    /**
     * Footer last added to each list, kept so it can be removed when a later result has three or
     * fewer matches.
     */
    private View coterieFooterView;
    private View postFooterView;
    private View puzzleFooterView;
    private View caseShareFooterView;

    private SearchCoterieAdapter coterieAdapter;
    private SearchPostAdapter postAdapter;
    private SearchPostAdapter puzzleAdapter;
    private SearchPostAdapter caseShareAdapter;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (SearchResultActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_post, null);
        // Injection must come before setupRoleViews, which changes the visibility of injected
        // layouts and would otherwise hit null fields.
        ViewUtils.inject(this, view);

        setupRoleViews();
        initData();
        return view;
    }

    private void setupRoleViews() {

        // Requires Constant.userInfo to be set before this fragment's view is created; a null
        // value throws here.
        userInfo = Constant.userInfo;
        userSeqId = userInfo.getUserSeqId();
        accountType = userInfo.getAccountType();

        // Account type 11 shows the post, puzzle and case-share sections and drops the coterie
        // empty text; any other type shows only the coterie section and drops the other three
        // empty texts.
        if (accountType == 11) {
            llPost.setVisibility(View.VISIBLE);
            llPuzzle.setVisibility(View.VISIBLE);
            llCaseShare.setVisibility(View.VISIBLE);

            llPostCoterie.removeView(tvEmptyCoteriePost);
        } else {
            llCoteriePost.setVisibility(View.VISIBLE);

            llPostCoterie.removeView(tvEmptyPost);
            llPostCoterie.removeView(tvEmptyPuzzle);
            llPostCoterie.removeView(tvEmptyCaseShare);
        }
        // The first search starts here, so it runs once each time the fragment's view is created.
        loadSearchResults();
    }

    /**
     * Clears all entries and totals before reloading because success only appends; without this a
     * new keyword's results would be added after the old ones.
     */
    public void refreshSearch() {
        coterieEntries.clear();
        postEntries.clear();
        puzzleEntries.clear();
        casesShareEntries.clear();

        coterieTotal = 0;
        postTotal = 0;
        puzzleTotal = 0;
        caseShareTotal = 0;

        recordOffset = 0;
        loadSearchResults();
    }

    private void loadSearchResults() {

        keyWord = activity.getKeyWord();
        // Code for the all-categories request; the response entries carry their own codes 21, 22
        // and 23.
        searchType = "20";

        Map<String, Object> allParams = new HashMap();
        allParams.put("ServiceName", "searchAll");

        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("channel", "H");
        busiParams.put("userSeqId", userSeqId);
        busiParams.put("searchType", searchType);
        busiParams.put("searchWord", keyWord);
        busiParams.put("baseRecordId", String.valueOf(recordOffset));
        busiParams.put("pageSize", "100");
        // Maps the local account type to the server's value: 11 sends 2, every other type sends 1.
        if (accountType == 11) {
            busiParams.put("accountType", 2);
        } else {
            busiParams.put("accountType", 1);
        }
        allParams.put("BusiParams", busiParams);

        // The callbacks run once the response arrives; start and loading do nothing, and failure
        // only shows a toast, leaving the lists as they were.
        DHttpService.httpPost(allParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject jsonResult) {
                ToastUtils.getInstance().showMessage(activity, "无法连接到服务器（1，-1），请检查您的网络或稍后重试");
            }

            @Override
            public void success(JSONObject jsonResult) {

                String error = jsonResult.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(error, ErrorInfo.class);

                // Only return code 0000 updates the screen; any other code leaves lists and labels
                // unchanged and shows no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    String listOut = jsonResult.getJSONObject("ReturnInfo").getString("ListOut");
                    List<SearchEntity> entries = JSON.parseArray(listOut, SearchEntity.class);

                    // A null or empty ListOut still reaches setCounts and setAdapter, so the
                    // labels lose their counts and each list shows its empty view.
                    if (entries != null && !entries.isEmpty()) {
                        for (int ix = 0; ix < entries.size(); ix++) {
                            SearchEntity entry = entries.get(ix);
                            // An entry of type 21 is added to both the coterie list and the post
                            // list, and both totals take its total value.
                            if ("21".equals(entry.getSearchType())) {
                                coterieEntries.add(entry);
                                coterieTotal = entry.getTotal();

                                postEntries.add(entry);
                                postTotal = entry.getTotal();
                            }
                            if ("22".equals(entry.getSearchType())) {
                                puzzleEntries.add(entry);
                                puzzleTotal = entry.getTotal();
                            }
                            if ("23".equals(entry.getSearchType())) {
                                casesShareEntries.add(entry);
                                caseShareTotal = entry.getTotal();
                            }
                        }
                    }

                    // Labels are set before the adapters; setAdapter then decides the footers from
                    // the same totals.
                    setCounts();
                    setAdapter();
                }
            }
        });
    }

    /**
     * Appends the server total to a category label only when that category has entries, e.g. three
     * puzzle entries with puzzleTotal 12 give the puzzle label followed by (12); with no entries
     * the bare label is shown.
     */
    protected void setCounts() {

        if (coterieEntries.size() > 0) {
            tvPost.setText("圈内帖  (" + coterieTotal + ")");
        } else {
            tvPost.setText("圈内贴");
        }

        if (postEntries.size() > 0) {
            tvPost.setText("普通帖子  (" + postTotal + ")");
        } else {
            tvPost.setText("普通帖子");
        }

        if (puzzleEntries.size() > 0) {
            tvPuzzle.setText("疑难求助  (" + puzzleTotal + ")");
        } else {
            tvPuzzle.setText("疑难求助");
        }

        if (casesShareEntries.size() > 0) {
            tvCaseShare.setText("病例分享  (" + caseShareTotal + ")");
        } else {
            tvCaseShare.setText("病例分享");
        }
    }

    protected void setAdapter() {

        // The inflater must be fetched before the four setup methods, which inflate their footer
        // views with it.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setupCoterieList();
        setupPostList();
        setupPuzzleList();
        setupCaseShareList();
    }

    private void setupCoterieList() {
        // A total of 4 or more adds the footer, e.g. total 5 adds it while total 3 removes an
        // earlier one; the getFooterViewsCount check keeps repeated loads from stacking a second
        // footer.
        if(coterieTotal > 3) {
            if (lvCoteriePost.getFooterViewsCount() == 0) {
                View footerView = inflater.inflate(R.layout.item_footer_view_search, null);
                TextView tv = (TextView) footerView.findViewById(R.id.tv_footer_view);
                tv.setText("查看更多圈内帖");

                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the shared fields that openMoreResults reads; the click uses
                        // whatever keyWord the last load stored.
                        searchType = "21";
                        searchTitle = "更多圈内帖";
                        openMoreResults();
                    }
                });
                lvCoteriePost.addFooterView(footerView);
                coterieFooterView = footerView;
            }
        } else {
            if (coterieFooterView != null) {
                lvCoteriePost.removeFooterView(coterieFooterView);
            }
        }
        // A fresh adapter wraps the shared list on every load, and setEmptyView shows the empty
        // text whenever that adapter has no rows.
        coterieAdapter = new SearchCoterieAdapter(activity, coterieEntries);
        lvCoteriePost.setEmptyView(tvEmptyCoteriePost);
        lvCoteriePost.setAdapter(coterieAdapter);
        coterieAdapter.notifyDataSetChanged();
        // Called after setAdapter so the height helper works on the rows just bound.
        SetListViewHeightUtils.setListViewHeight(lvCoteriePost);
    }

    private void setupPostList() {

        if(postTotal > 3) {
            if (lvPost.getFooterViewsCount() == 0) {
                View footerView = inflater.inflate(R.layout.item_footer_view_search, null);
                TextView tv = (TextView) footerView.findViewById(R.id.tv_footer_view);
                tv.setText("查看更多普通帖子");

                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType = "21";
                        searchTitle = "更多普通帖子";
                        openMoreResults();
                    }
                });
                lvPost.addFooterView(footerView);
                postFooterView = footerView;
            }
        } else {
            if (postFooterView != null) {
                lvPost.removeFooterView(postFooterView);
            }
        }
        postAdapter = new SearchPostAdapter(activity, postEntries);
        lvPost.setEmptyView(tvEmptyPost);
        lvPost.setAdapter(postAdapter);
        postAdapter.notifyDataSetChanged();
        SetListViewHeightUtils.setListViewHeight(lvPost);
    }

    private void setupPuzzleList() {

        if(puzzleTotal > 3) {
            if (lvPuzzle.getFooterViewsCount() == 0) {
                View footerView = inflater.inflate(R.layout.item_footer_view_search, null);
                TextView tv = (TextView) footerView.findViewById(R.id.tv_footer_view);
                tv.setText("查看更多求助帖子");

                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 22 matches the puzzle entries picked out in success.
                        searchType = "22";
                        searchTitle = "更多求助帖子";
                        openMoreResults();
                    }
                });
                lvPuzzle.addFooterView(footerView);
                puzzleFooterView = footerView;
            }
        } else {
            if (puzzleFooterView != null) {
                lvPuzzle.removeFooterView(puzzleFooterView);
            }
        }
        puzzleAdapter = new SearchPostAdapter(activity, puzzleEntries);
        lvPuzzle.setEmptyView(tvEmptyPuzzle);
        lvPuzzle.setAdapter(puzzleAdapter);
        puzzleAdapter.notifyDataSetChanged();
        SetListViewHeightUtils.setListViewHeight(lvPuzzle);
    }

    private void setupCaseShareList() {

        if(caseShareTotal > 3) {
            if (lvCaseShare.getFooterViewsCount() == 0) {
                View footerView = inflater.inflate(R.layout.item_footer_view_search, null);
                TextView tv = (TextView) footerView.findViewById(R.id.tv_footer_view);
                tv.setText("查看更多病例帖子");

                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 23 matches the case-share entries picked out in success.
                        searchType = "23";
                        searchTitle = "更多病例帖子";
                        openMoreResults();
                    }
                });
                lvCaseShare.addFooterView(footerView);
                caseShareFooterView = footerView;
            }
        } else {
            if (caseShareFooterView != null) {
                lvCaseShare.removeFooterView(caseShareFooterView);
            }
        }
        caseShareAdapter = new SearchPostAdapter(activity, casesShareEntries);
        lvCaseShare.setEmptyView(tvEmptyCaseShare);
        lvCaseShare.setAdapter(caseShareAdapter);
        caseShareAdapter.notifyDataSetChanged();
        SetListViewHeightUtils.setListViewHeight(lvCaseShare);
    }

    private void initData() {
    }

    /**
     * Starts MoreSearchResultActivity with the keyword, category code and title under the keys
     * keyWord, searchType and searchTitle.
     */
    private void openMoreResults() {
        Intent intent = new Intent(activity, MoreSearchResultActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchTitle", searchTitle);
        startActivity(intent);
    }

}
