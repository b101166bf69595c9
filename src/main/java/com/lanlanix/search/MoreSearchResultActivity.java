/*
 * Shows one category of search results for a keyword, one page at a time, and opens a detail
 * screen when an item is tapped. The keyword, category code and title come from the launching
 * Intent. loadSearchResults posts a "searchAll" request for the next page. Its success handler
 * adds the page to userCards for person-type codes 11, 12, 14, 15 and 16, or to searchEntities for
 * the other codes, and then rebuilds the list adapter. Pulling up at the end of the list asks for
 * the next page, and recordOffset and listPosition carry the paging state between requests.
 */
package com.lanlanix.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.CaseDetailActivity;
import com.lanlanix.dynamic.PostDetailActivity;
import com.lanlanix.dynamic.PostDetailFowardActivity;
import com.lanlanix.dynamic.PostDetailFowardActivity2;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.library.DiseasesDetailedActivity;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.CircleHomepageActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_more_search_result)
public class MoreSearchResultActivity extends BaseActivity {

    /**
     * Holds the full class name of the runtime class, taken once when the instance is created.
     */
    private String canonicalName = getClass().getCanonicalName();
    @ViewInject(R.id.hv_more_search_result)
    private HeaderView headerView;
    /**
     * Kept so the anonymous callbacks and listeners below can pass this activity as a Context
     * without writing the qualified this.
     */
    private MoreSearchResultActivity activity;

    private UserInfo userInfo;
    private String userSeqId;
    private int accountType;

    /**
     * Two-digit category code from the Intent; every branch below compares it as a string, so an
     * unknown or null code matches no branch.
     */
    private String searchType;
    private String searchTitle;
    private String keyWord;
    /**
     * Starts at 0 and is sent as baseRecordId; it grows by 10 only after a non-empty page, so the
     * first, second and third requests send 0, 10 and 20.
     */
    private int recordOffset;

    /**
     * Holds entities for codes 13, 21 to 23 and 31 to 35; it is only appended to, so each new
     * adapter gets every page loaded so far.
     */
    private ArrayList<SearchEntity> searchEntities=new ArrayList<>();

    @ViewInject(R.id.ptrl_more_search_result)
    private PullToRefreshListView refreshListView;
    private ListView listView;

    /**
     * Holds the person results for codes 11, 12, 14, 15 and 16, converted by toUserCard and added
     * page by page.
     */
    private List<UserCard> userCards = new ArrayList<>();

    /**
     * Row the list scrolls back to after each page loads, so the new adapter does not jump the
     * user back to the top.
     */
    private int listPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the annotated views and sets the content layout; this must run before initData,
        // which uses refreshListView at once.
        ViewUtils.inject(this);
        activity=this;
        initData();
        setListeners();
    }

    private void initData() {
        // Only pulling up at the bottom is enabled, so onRefresh always means "load the next
        // page", never reload from the start.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        refreshListView.getLoadingLayoutProxy(true,true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        refreshListView.getLoadingLayoutProxy(true,true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        listView = refreshListView.getRefreshableView();

        Intent intent = getIntent();
        keyWord = intent.getStringExtra("keyWord");
        searchType = intent.getStringExtra("searchType");
        searchTitle = intent.getStringExtra("searchTitle");

        // Needs Constant.userInfo to be set before this screen opens, because its fields are read
        // here without a check.
        userInfo = Constant.userInfo;
        userSeqId = userInfo.getUserSeqId();
        accountType = userInfo.getAccountType();

        if (searchTitle != null) {
            headerView.setHtext(searchTitle);
        }

        // Loads the first page straight away, with recordOffset still at 0.
        loadSearchResults();
    }

    private void loadSearchResults() {

        HashMap<String, Object> businessHashMap = new HashMap<>();
        businessHashMap.put("ServiceName", "searchAll");

        Map<String, Object> messageInfoHashMap = new HashMap<>();

        messageInfoHashMap.put("channel", "H");
        messageInfoHashMap.put("userSeqId", userSeqId);
        messageInfoHashMap.put("searchType", searchType);
        messageInfoHashMap.put("searchWord", keyWord);
        messageInfoHashMap.put("baseRecordId", String.valueOf(recordOffset));
        messageInfoHashMap.put("pageSize", "10");

        // The server receives 2 for account type 11 and 1 for any other account type.
        if (accountType == 11) {
            messageInfoHashMap.put("accountType", 2);
        } else {
            messageInfoHashMap.put("accountType", 1);
        }

        businessHashMap.put("BusiParams", messageInfoHashMap);
        DHttpService.httpPost(businessHashMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject paramObject) {

                // The dialog is dismissed before the return code is checked, so it closes whether
                // or not the code is "0000".
                dialog.dismiss();
                String errorInfo = paramObject.getString("ErrorInfo");
                ErrorInfo errorInfoObj = JSON.parseObject(errorInfo, ErrorInfo.class);
                String returnCode = errorInfoObj.getReturnCode();

                if ("0000".equals(returnCode)) {

                    JSONObject returnObj = paramObject.getJSONObject("ReturnInfo");
                    String listOut = returnObj.getString("ListOut");

                    List<SearchEntity> searchEntityList = JSON.parseArray(listOut, SearchEntity.class);

                    // A null or empty ListOut leaves the lists and recordOffset as they were, so
                    // the next pull asks for the same offset again.
                    if (searchEntityList == null || searchEntityList.isEmpty()) {
                        ToastUtils.getInstance().showMessage(activity,"没有更多了");
                    } else {

                        List<UserCard> userCardList = new ArrayList<>();

                        for(int i = 0; i < searchEntityList.size(); i++){

                            SearchEntity searchEntity = searchEntityList.get(i);

                            // Each entity goes to at most one of the two lists: person codes
                            // become UserCards, and content codes keep the raw entity.
                            if ("11".equals(searchType)||"12".equals(searchType)||"14".equals(searchType)||
                                    "15".equals(searchType)||"16".equals(searchType)) {

                                userCardList.add(toUserCard(searchEntity));
                            }

                            if ("13".equals(searchType)||"21".equals(searchType)||"22".equals(searchType)||
                                    "23".equals(searchType)||"31".equals(searchType)||"32".equals(searchType)||
                                    "33".equals(searchType)||"34".equals(searchType)||"35".equals(searchType)) {

                                searchEntities.add(searchEntity);
                            }
                        }

                        if (userCardList != null && !userCardList.isEmpty()) {
                            userCards.addAll(userCardList);
                        }

                        recordOffset += 10;
                    }

                    // The adapter is rebuilt even when the page was empty. For code 21 this
                    // happens only for account type 12 or 11, and for codes 22 and 23 only for
                    // account type 11.
                    if ("11".equals(searchType) || "12".equals(searchType) || "14".equals(searchType) ||
                            "15".equals(searchType) || "16".equals(searchType)) {

                        setAddressListAdapter();
                    }

                    if ("13".equals(searchType)) {
                        showCoterieFragmentList();
                    }

                    if (accountType == 12 && "21".equals(searchType)) {
                        showCoterieList();
                    }

                    if (accountType == 11 && ("21".equals(searchType) || "22".equals(searchType) || "23".equals(searchType))) {
                        showPostList();
                    }

                    if ("34".equals(searchType)) {
                        showPagerList();
                    }

                    if ("31".equals(searchType) || "32".equals(searchType) || "33".equals(searchType) || "35".equals(searchType)) {
                        showFragmentList();
                    }

                    if (refreshListView.isRefreshing()) {
                        refreshListView.onRefreshComplete();
                    }

                    // Restores the scroll position that onRefresh recorded; for the first page
                    // listPosition is 0, so the list starts at the top.
                    listView.setSelectionFromTop(listPosition, 0);
                }

            }

            @Override
            public void start() {

                dialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject paramObject) {
                dialog.dismiss();
                // Ends the pull indicator so the user can pull again after a network failure.
                if (refreshListView.isRefreshing()) {
                    refreshListView.onRefreshComplete();
                }
                ToastUtils.getInstance().showMessage(activity,"无法连接到服务器（0，-1），请检查您的网络或稍后重试");
            }
        });
    }

    @NonNull
    private UserCard toUserCard(SearchEntity searchEntity) {
        UserCard userCard = new UserCard();

        userCard.setUserSeqId(searchEntity.getRecordId());
        userCard.setUserFaceUrl(searchEntity.getUser_face_url());
        userCard.setUserLevel(searchEntity.getUser_level());
        userCard.setUserType(searchEntity.getUser_type());
        userCard.setUserName(searchEntity.getTitle());
        userCard.setCompanyName(searchEntity.getSummary());
        userCard.setProfessionalTitle(searchEntity.getProfessional_title());
        userCard.setDeptName(searchEntity.getDept_name());
        return userCard;
    }

    private void showPostList() {

        // Each show method makes a new adapter over the shared searchEntities list, so it always
        // shows all the pages loaded so far.
        SearchPostAdapter adapter = new SearchPostAdapter(activity,searchEntities);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showCoterieList() {

        SearchCoterieAdapter adapter = new SearchCoterieAdapter(activity,searchEntities);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showFragmentList() {

        SearchFragmentAdapter adapter = new SearchFragmentAdapter(activity,searchEntities,searchType);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showPagerList() {

        SearchPagerAdapter adapter = new SearchPagerAdapter(activity,searchEntities);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showCoterieFragmentList() {

        CoterieFragmentAdapter adapter = new CoterieFragmentAdapter(activity,searchEntities);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    protected void setAddressListAdapter() {

        // Uses the accumulated userCards rather than searchEntities, since the person-type codes
        // fill only that list.
        CoterieMemberListAdapter cmlAdapter = new CoterieMemberListAdapter(activity,userCards, true);
        listView.setAdapter(cmlAdapter);
        cmlAdapter.setFlag(1111);
        cmlAdapter.notifyDataSetChanged();
    }

    private void setListeners() {

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list size is read after the request is sent. It marks the first row of the
                // new page only if success runs after this listener returns, because that is when
                // the lists grow.
                loadSearchResults();

                // For example, with 10 cards already loaded, listPosition becomes 10, the index
                // where the new page will start.
                if ("11".equals(searchType) || "12".equals(searchType) || "14".equals(searchType) ||
                        "15".equals(searchType) || "16".equals(searchType)) {

                    listPosition = userCards.size();
                }

                if ("13".equals(searchType) || "21".equals(searchType) || "22".equals(searchType) ||
                        "23".equals(searchType) || "31".equals(searchType) || "32".equals(searchType) ||
                        "33".equals(searchType) || "34".equals(searchType) || "35".equals(searchType)) {

                    listPosition = searchEntities.size();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps on person-type codes (11, 12, 14, 15, 16) open nothing, since no branch
                // here handles them.
                if ("13".equals(searchType)) {
                    openCircleHomepage(position);
                }

                if ("21".equals(searchType) || "22".equals(searchType) || "23".equals(searchType)) {
                    openPostDetail(position);
                }

                if ("31".equals(searchType) || "32".equals(searchType) || "33".equals(searchType) ||
                        "34".equals(searchType) || "35".equals(searchType)) {
                    openDiseaseDetail(position);
                }
            }
        });
    }

    private void openPostDetail(int position) {

        Intent intent = new Intent();

        // Rows are read at position - 1, so the list position of a tapped row is one more than its
        // index in searchEntities. A null or non-numeric post type makes Integer.valueOf throw
        // NumberFormatException.
        int postType = Integer.valueOf(searchEntities.get(position - 1).getPostType());
        String postId = searchEntities.get(position - 1).getRecordId();
        String userSeqId = searchEntities.get(position - 1).getUser_seq_id();

        // Post types 101 and 104 open the plain post view, 102 and 103 the case view, and 202 and
        // 204 their two forward views.
        switch(postType){
            case 101:
            case 104:
                intent.setClass(activity, PostDetailActivity.class);
                break;
            case 202:
                intent.setClass(activity, PostDetailFowardActivity.class);
                break;

            case 102:
            case 103:
                intent.setClass(activity,CaseDetailActivity.class);
                break;

            case 204:
                intent.setClass(activity, PostDetailFowardActivity2.class);
                break;
            default:
                // Any other post type returns without starting an activity, so the tap does
                // nothing.
                return;
        }
        // The extras carry the post author's id from the entity, not the signed-in user's id from
        // the field of the same name.
        intent.putExtra(Constant.USER_SEQ_ID,userSeqId);
        intent.putExtra("post_id",postId);
        startActivity(intent);
    }

    private void openDiseaseDetail(int position) {

        Intent intent = new Intent(activity, DiseasesDetailedActivity.class);
        // Uses the same offset by one as openPostDetail, so tapping position 3 opens
        // searchEntities[2].
        intent.putExtra("searchID",searchEntities.get(position-1).getRecordId());
        intent.putExtra("searchTitle",searchEntities.get(position-1).getTitle());
        // The ServiceName extra comes from the entity's own search type, not from the screen's
        // searchType field.
        intent.putExtra("ServiceName",getType(searchEntities.get(position-1).getSearchType()));
        startActivity(intent);
    }

    /**
     * Maps detail codes to the service number the detail screen expects: 31 gives "1", 32 gives
     * "3", 33 gives "2", 34 gives "4" and 35 gives "5". Any other code, including null, gives
     * null.
     */
    protected String getType(String searchType) {

        String serviceName = null;

        if ("31".equals(searchType)) {
            serviceName = "1";
        }

        if ("32".equals(searchType)) {
            serviceName = "3";
        }

        if ("33".equals(searchType)) {
            serviceName = "2";
        }

        if ("34".equals(searchType)) {
            serviceName = "4";
        }

        if ("35".equals(searchType)) {
            serviceName = "5";
        }

        return serviceName;
    }

    private void openCircleHomepage(int position) {

        Intent intent = new Intent(activity, CircleHomepageActivity.class);
        // Passes the tapped circle's record id as the circle id, with the same offset by one as
        // the other open methods.
        intent.putExtra("intent_param_circle_id",searchEntities.get(position-1).getRecordId());
        startActivity(intent);
    }
}
