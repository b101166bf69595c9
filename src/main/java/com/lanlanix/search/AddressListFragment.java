/*
 * Shows the address-book part of the search results for the keyword held by the hosting
 * SearchResultActivity, split into friend, doctor or patient, circle, fan and following sections.
 * onCreateView injects the views, and initViews reads the current user, shows either the doctor or
 * the patient section, builds footer views and wires clicks before calling refreshSearch.
 * refreshSearch empties every list and total and redraws, then loadSearchData sends one
 * "searchAll" request whose callback sorts returned entities into lists by their searchType code
 * before redrawing again. A section with a total above 3 gets a footer that opens
 * MoreSearchResultActivity with that section's code and title.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.CircleHomepageActivity;
import com.lanlanix.util.SetListViewHeightUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//查找主界面中“通讯录”部分
public class AddressListFragment extends Fragment {
    /**
     * Host activity, set in initViews by casting getActivity(); it supplies the keyword and is the
     * Context for adapters, toasts and intents.
     */
    private SearchResultActivity searchActivity;

    @ViewInject(R.id.ll_addressbook)
    private LinearLayout addressBookLayout;
    @ViewInject(R.id.tv_friend)
    private TextView friendTab;
    @ViewInject(R.id.lv_friend)
    private NoScrollListView friendListView;
    @ViewInject(R.id.ll_doctor)
    private LinearLayout doctorLayout;
    @ViewInject(R.id.tv_doctor)
    private TextView doctorTab;
    @ViewInject(R.id.lv_doctor)
    private NoScrollListView doctorListView;
    @ViewInject(R.id.ll_patient)
    private LinearLayout patientLayout;
    @ViewInject(R.id.tv_patient)
    private TextView patientTab;
    @ViewInject(R.id.lv_patient)
    private NoScrollListView patientListView;
    @ViewInject(R.id.tv_coterie)
    private TextView coterieTab;
    @ViewInject(R.id.lv_coterie)
    private NoScrollListView coterieListView;
    @ViewInject(R.id.tv_fans)
    private TextView fansTab;
    @ViewInject(R.id.lv_fans)
    private NoScrollListView fansListView;
    @ViewInject(R.id.tv_attention)
    private TextView attentionTab;
    @ViewInject(R.id.lv_attention)
    private NoScrollListView attentionListView;
    @ViewInject(R.id.tv_empty_attention)
    private TextView attentionEmptyView;
    @ViewInject(R.id.tv_empty_fans)
    private TextView fansEmptyView;
    @ViewInject(R.id.tv_empty_coterie)
    private TextView coterieEmptyView;
    @ViewInject(R.id.tv_empty_patient)
    private TextView patientEmptyView;
    @ViewInject(R.id.tv_empty_doctor)
    private TextView doctorEmptyView;
    @ViewInject(R.id.tv_empty_friend)
    private TextView friendEmptyView;
    /**
     * Footer views are inflated once in initViews and reused by every bind; setClickListeners
     * dereferences them, so they must exist before it runs.
     */
    private View doctorFooterView,patientFooterView,coterieFooterView,fansFooterView,attentionFooterView,friendFooterView;

    /**
     * Read from Constant.userInfo in initViews and sent as the request's userSeqId.
     */
    private String userSeqId;
    /**
     * Re-read from the host on each load and later passed to MoreSearchResultActivity, so the
     * "more" screen uses the keyword of the last load rather than the current text.
     */
    private String keyWord;
    /**
     * Totals are reset by refreshSearch and otherwise overwritten only when a result of that section arrives.
     */
    private long friendTotal, doctorTotal, patientTotal, coterieTotal, fansTotal, attentionTotal;
    /**
     * Chooses the visible section in initViews and the accountType request value in
     * loadSearchData.
     */
    private int accountType;
    /**
     * searchType is shared: loadSearchData sets it to "10" for the combined request, and each
     * footer click overwrites it with its section code before openMoreSearchResult reads it.
     */
    protected String searchType, searchTitle;

    private String logTag = getClass().getCanonicalName();
    /**
     * Sent as baseRecordId; refreshSearch resets it to 0 before each load.
     */
    private int recordOffset = 0;

    /**
     * Each list is owned by the fragment and handed to a fresh adapter on every bind, so clearing
     * or appending here changes what the next bind shows.
     */
    private List<UserCard> friendCards = new ArrayList<>();
    private List<UserCard> doctorCards = new ArrayList<>();
    private List<UserCard> patientCards = new ArrayList<>();
    private List<SearchEntity> coterieEntities = new ArrayList<>();
    private List<UserCard> fansCards = new ArrayList<>();
    private List<UserCard> attentionCards = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's XML layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_address_list,null);
        // Fills every @ViewInject field from the inflated view; initViews needs them, so injection
        // must come first.
        ViewUtils.inject(this, view);
        initViews();
        return view;
    }

    private void initViews(){
        // Throws ClassCastException if the fragment is attached to any other activity type.
        searchActivity = (SearchResultActivity) getActivity();

        // Constant.userInfo must already be populated; a null here fails with NullPointerException
        // before any view is configured.
        UserInfo userInfo = Constant.userInfo;
        userSeqId = userInfo.getUserSeqId();
        accountType = userInfo.getAccountType();

        // Only one of the doctor and patient sections is made visible, and the empty-state view of
        // the other one is removed from the container; setAdapter still binds the hidden section's
        // list.
        if(accountType == 11){
            patientLayout.setVisibility(View.VISIBLE);
            addressBookLayout.removeView(doctorEmptyView);
        }else{
            doctorLayout.setVisibility(View.VISIBLE);
            addressBookLayout.removeView(patientEmptyView);
        }

        // Each section gets its own footer instance because one View can be attached to only one
        // list at a time.
        LayoutInflater inflater = (LayoutInflater) searchActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        friendFooterView = inflater.inflate(R.layout.item_footer_view_search, null);
        ((TextView) friendFooterView.findViewById(R.id.tv_footer_view)).setText("查看更多好友");
        doctorFooterView = inflater.inflate(R.layout.item_footer_view_search, null);
        ((TextView) doctorFooterView.findViewById(R.id.tv_footer_view)).setText("查看更多医生");
        patientFooterView = inflater.inflate(R.layout.item_footer_view_search, null);
        ((TextView) patientFooterView.findViewById(R.id.tv_footer_view)).setText("查看更多患者");
        coterieFooterView = inflater.inflate(R.layout.item_footer_view_search, null);
        ((TextView) coterieFooterView.findViewById(R.id.tv_footer_view)).setText("查看更多圈子");
        fansFooterView = inflater.inflate(R.layout.item_footer_view_search, null);
        ((TextView) fansFooterView.findViewById(R.id.tv_footer_view)).setText("查看更多粉丝");
        attentionFooterView = inflater.inflate(R.layout.item_footer_view_search, null);
        ((TextView) attentionFooterView.findViewById(R.id.tv_footer_view)).setText("查看更多关注");

        // Listeners are set before refreshSearch so footers are clickable as soon as a result adds
        // them.
        setClickListeners();
        refreshSearch();
    }

    /**
     * Clearing first means the tabs show bare titles and the empty views until a response arrives;
     * if the request fails, the sections stay empty.
     */
    public void refreshSearch(){
        friendCards.clear();
        doctorCards.clear();
        patientCards.clear();
        coterieEntities.clear();
        fansCards.clear();
        attentionCards.clear();
        friendTotal = doctorTotal = patientTotal = coterieTotal = fansTotal = attentionTotal = 0;
        recordOffset = 0;
        setCounts();
        setAdapter();
        loadSearchData();
    }

    /**
     * Builds a request with ServiceName "searchAll" and BusiParams for every section at once
     * (searchType "10", up to 100 records from recordOffset); the account type sent is 2 when
     * accountType is 11, otherwise 1.
     */
    private void loadSearchData() {
        keyWord = searchActivity.getKeyWord();
        searchType = "10";
        Map<String,Object> commMap = new HashMap<String,Object>();
        commMap.put("ServiceName", "searchAll");

        Map<String,Object> busiMap = new HashMap<String,Object>();
        busiMap.put("channel","H");
        busiMap.put("userSeqId", userSeqId);
        busiMap.put("searchType", searchType);
        busiMap.put("searchWord", keyWord);
        busiMap.put("baseRecordId", String.valueOf(recordOffset));
        busiMap.put("pageSize","100");
        if(accountType == 11){
            busiMap.put("accountType", 2);
        }else{
            busiMap.put("accountType", 1);
        }
        commMap.put("BusiParams", busiMap);

        // The callback appends to the lists, so the result is only correct on top of a preceding
        // refreshSearch.
        DHttpService.httpPost(commMap,new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
            // Only ReturnCode "0000" updates the lists; other codes are ignored without a message,
            // and parse errors, including a missing ErrorInfo or ReturnInfo, are caught and
            // logged.
            @Override
            public void success(JSONObject json) {
                try {
                    ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                    if("0000".equals(errorInfo.getReturnCode())){
                        JSONObject returnInfo = json.getJSONObject("ReturnInfo");
                        String listOut = returnInfo.getString("ListOut");

                        List<SearchEntity> searchEntities = JSON.parseArray(listOut, SearchEntity.class);
                        // Each entity is routed by its searchType code, and the section total is
                        // overwritten by each matching entity, so the last one wins. Example:
                        // three entities of type "11", each with total 7, give three friend cards
                        // and friendTotal 7.
                        if(searchEntities != null && !searchEntities.isEmpty()){
                            for(int i=0; i<searchEntities.size(); i++){
                                SearchEntity entity = searchEntities.get(i);
                                if("11".equals(entity.getSearchType())){
                                    friendTotal = entity.getTotal();
                                    UserCard card = toUserCard(entity);
                                    friendCards.add(card);
                                }
                                if("12".equals(entity.getSearchType())){
                                    patientTotal = entity.getTotal();
                                    UserCard card = toUserCard(entity);
                                    patientCards.add(card);
                                }
                                if("13".equals(entity.getSearchType())){
                                    coterieTotal = entity.getTotal();
                                    coterieEntities.add(entity);
                                }
                                if("14".equals(entity.getSearchType())){
                                    fansTotal = entity.getTotal();
                                    UserCard card = toUserCard(entity);
                                    fansCards.add(card);
                                }
                                if("15".equals(entity.getSearchType())){
                                    attentionTotal = entity.getTotal();
                                    UserCard card = toUserCard(entity);
                                    attentionCards.add(card);
                                }
                                if("16".equals(entity.getSearchType())){
                                    doctorTotal = entity.getTotal();
                                    UserCard card = toUserCard(entity);
                                    doctorCards.add(card);
                                }
                            }
                        }
                        // Redraw happens only after the whole list is sorted, so tabs and footers
                        // read final totals.
                        setCounts();
                        setAdapter();
                    }
                } catch (Exception e) {
                    Log.i(logTag,e.toString());
                }
            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                // Network failure only shows a toast; lists and totals keep their cleared state.
                ToastUtils.getInstance().showMessage(searchActivity,"无法连接到服务器（1，-1），请检查您的网络或稍后重试");
            }
        });
    }

    @NonNull
    private UserCard toUserCard(SearchEntity entity) {
        UserCard card = new UserCard();
        card.setUserSeqId(entity.getRecordId());
        card.setUserFaceUrl(entity.getUser_face_url());
        card.setUserLevel(entity.getUser_level());
        card.setUserType(entity.getUser_type());
        card.setUserName(entity.getTitle());
        card.setCompanyName(entity.getSummary());
        card.setProfessionalTitle(entity.getProfessional_title());
        card.setDeptName(entity.getDept_name());
        return card;
    }

    /**
     * Each tab shows the server total, not the list size, and only when its list is non-empty.
     * Example: 3 doctor cards with doctorTotal 12 show "医生  (12)"; no cards show "医生" even if the
     * total is nonzero.
     */
    protected void setCounts() {
        if(friendCards.size() > 0){
            friendTab.setText("好友  (" + friendTotal + ")");
        }else{
            friendTab.setText("好友");
        }

        if(doctorCards.size() > 0){
            doctorTab.setText("医生  (" + doctorTotal + ")");
        }else{
            doctorTab.setText("医生");
        }

        if(patientCards.size() > 0){
            patientTab.setText("患者  (" + patientTotal + ")");
        }else{
            patientTab.setText("患者");
        }

        if(coterieEntities.size() > 0){
            coterieTab.setText("圈子  (" + coterieTotal + ")");
        }else{
            coterieTab.setText("圈子");
        }

        if(fansCards.size() > 0){
            fansTab.setText("粉丝  (" + fansTotal + ")");
        }else{
            fansTab.setText("粉丝");
        }

        if(attentionCards.size() > 0){
            attentionTab.setText("关注  (" + attentionTotal + ")");
        }else{
            attentionTab.setText("关注");
        }
    }

    /**
     * Rebinds all six sections after every data change, including the section hidden by account
     * type.
     */
    protected void setAdapter(){
        bindFriendList();
        bindDoctorList();
        bindPatientList();
        bindCoterieList();
        bindFansList();
        bindAttentionList();
    }

    private void bindFriendList(){
        // A footer appears when more records exist than the threshold of 3. The footer count check
        // stops the same footer being added twice across repeated binds; with total 4 it is added,
        // and with total 3 or less any existing one is removed.
        if(friendTotal > 3L){
            if(friendListView.getFooterViewsCount()==0){
                friendListView.addFooterView(friendFooterView);
            }
        }else{
            if(friendFooterView!=null && friendListView.getFooterViewsCount()!=0){
                friendListView.removeFooterView(friendFooterView);
            }
        }
        // A new adapter is built over the shared list on each bind; setting it after the footer
        // change keeps addFooterView ahead of setAdapter, which older Android releases require.
        CoterieMemberListAdapter friendAdapter=new CoterieMemberListAdapter(searchActivity,friendCards,false);
        friendAdapter.setFlag(1111);
        friendListView.setEmptyView(friendEmptyView);
        friendListView.setAdapter(friendAdapter);
        friendAdapter.notifyDataSetChanged();
        // Measures the list after the adapter is set so the computed height covers the new rows
        // and any footer.
        SetListViewHeightUtils.setListViewHeight(friendListView);
    }

    private void bindDoctorList(){
        if(doctorTotal > 3L){
            if(doctorListView.getFooterViewsCount()==0){
                doctorListView.addFooterView(doctorFooterView);
            }
        }else{
            if(doctorFooterView!=null && doctorListView.getFooterViewsCount()!=0){
                doctorListView.removeFooterView(doctorFooterView);
            }
        }
        CoterieMemberListAdapter doctorAdapter=new CoterieMemberListAdapter(searchActivity,doctorCards,false);
        doctorAdapter.setFlag(1111);
        doctorListView.setEmptyView(doctorEmptyView);
        doctorListView.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
        SetListViewHeightUtils.setListViewHeight(doctorListView);
    }

    private void bindPatientList(){
        if(patientTotal > 3L){
            if(patientListView.getFooterViewsCount()==0){
                patientListView.addFooterView(patientFooterView);
            }
        }else{
            if(patientFooterView!=null && patientListView.getFooterViewsCount()!=0){
                patientListView.removeFooterView(patientFooterView);
            }
        }
        CoterieMemberListAdapter patientAdatper=new CoterieMemberListAdapter(searchActivity,patientCards,false);
        patientAdatper.setFlag(1111);
        patientListView.setEmptyView(patientEmptyView);
        patientListView.setAdapter(patientAdatper);
        patientAdatper.notifyDataSetChanged();
        SetListViewHeightUtils.setListViewHeight(patientListView);
    }

    /**
     * Circle results stay as SearchEntity objects and use their own adapter, without the card
     * conversion or flag the other sections use.
     */
    private void bindCoterieList(){
        if(coterieTotal > 3L){
            if(coterieListView.getFooterViewsCount()==0){
                coterieListView.addFooterView(coterieFooterView);
            }
        }else{
            if(coterieFooterView!=null && coterieListView.getFooterViewsCount()!=0){
                coterieListView.removeFooterView(coterieFooterView);
            }
        }
        CoterieFragmentAdapter coterieFragmentAdapter=new CoterieFragmentAdapter(searchActivity,coterieEntities);
        coterieListView.setEmptyView(coterieEmptyView);
        coterieListView.setAdapter(coterieFragmentAdapter);
        coterieFragmentAdapter.notifyDataSetChanged();
        SetListViewHeightUtils.setListViewHeight(coterieListView);
    }

    private void bindFansList(){
        if(fansTotal > 3L){
            if(fansListView.getFooterViewsCount()==0){
                fansListView.addFooterView(fansFooterView);
            }
        }else{
            if(fansFooterView!=null && fansListView.getFooterViewsCount()!=0){
                fansListView.removeFooterView(fansFooterView);
            }
        }
        CoterieMemberListAdapter fansAdapter=new CoterieMemberListAdapter(searchActivity,fansCards,false);
        fansAdapter.setFlag(1111);
        fansListView.setEmptyView(fansEmptyView);
        fansListView.setAdapter(fansAdapter);
        fansAdapter.notifyDataSetChanged();
        SetListViewHeightUtils.setListViewHeight(fansListView);
    }

    private void bindAttentionList(){
        if(attentionTotal > 3L){
            if(attentionListView.getFooterViewsCount()==0){
                attentionListView.addFooterView(attentionFooterView);
            }
        }else{
            if(attentionFooterView!=null && attentionListView.getFooterViewsCount()!=0){
                attentionListView.removeFooterView(attentionFooterView);
            }
        }
        CoterieMemberListAdapter attentionAdapter=new CoterieMemberListAdapter(searchActivity,attentionCards,false);
        attentionAdapter.setFlag(1111);
        attentionListView.setEmptyView(attentionEmptyView);
        attentionListView.setAdapter(attentionAdapter);
        attentionAdapter.notifyDataSetChanged();
        SetListViewHeightUtils.setListViewHeight(attentionListView);
    }

    private void setClickListeners() {
        // Position indexes coterieEntities directly; item rows come before the footer, so
        // positions within the list match the list indices.
        coterieListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(searchActivity,CircleHomepageActivity.class);
                // The circle's recordId is passed as the circle id extra for the homepage.
                intent.putExtra("intent_param_circle_id",coterieEntities.get(position).getRecordId());
                AddressListFragment.this.startActivity(intent);
            }
        });

        // Each footer click stores its section code and title in the shared fields, then opens the
        // "more" screen; the next loadSearchData sets searchType back to "10".
        friendFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "11";
                searchTitle = "更多好友";
                openMoreSearchResult();
            }
        });

        doctorFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "16";
                searchTitle = "更多医生";
                openMoreSearchResult();
            }
        });

        patientFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "12";
                searchTitle = "更多患者";
                openMoreSearchResult();
            }
        });

        coterieFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "13";
                searchTitle = "更多圈子";
                openMoreSearchResult();
            }
        });

        fansFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "14";
                searchTitle = "更多粉丝";
                openMoreSearchResult();
            }
        });

        attentionFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "15";
                searchTitle = "更多关注";
                openMoreSearchResult();
            }
        });
    }

    /**
     * Reads keyWord, searchType and searchTitle at click time, so the footer handler must set
     * searchType and searchTitle before calling here.
     */
    private void openMoreSearchResult() {
        Intent intent = new Intent(searchActivity,MoreSearchResultActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchTitle", searchTitle);
        startActivity(intent);
    }
}
