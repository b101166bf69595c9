/*
 * Sets up the search screen in onCreate, then fetches the contact list once. On success, the
 * buyers, sellers and friends are merged without repeats into contacts, and each edit to the text
 * re-filters them. filter fills matches and names in the same step, so one list position points
 * into both: the adapter shows names while a click opens the entry of matches at that position.
 * The contacts arrive asynchronously, so text typed before the reply shows no results until
 * setContacts runs filter again.
 */
package com.lanlanix.dhome.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录搜索: 取得通讯录 (getUserFriends) 的全部联系人, 按输入的名字筛选;
 * 点击联系人与通讯录一样打开医生主页 (userSeqId 以 "1" 开头) 或患者详情.
 */
public class SearchAddressBookActivity extends BaseActivity {
    private static final String LOG_TAG = "SearchAddressBook";

    private EditText etSearch;
    private ListView lvResult;
    /**
     * contacts holds every unique contact. matches and names must stay the same length and order,
     * since names backs the adapter and a tapped position is looked up in matches.
     */
    private final List<UserCard> contacts = new ArrayList<>();
    private final List<UserCard> matches = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address_book);
        ((HeaderView) findViewById(R.id.hv_search_addressbook)).setHtext("搜索");
        etSearch = (EditText) findViewById(R.id.et_search);
        lvResult = (ListView) findViewById(R.id.lv_search_result);
        // The ArrayAdapter keeps this names list itself, not a copy, so filter edits it in place
        // and then only has to call notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvResult.setAdapter(adapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openContact(matches.get(position));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, deletions included, so clearing the box empties
                // the results.
                filter();
            }
        });
        // Called last, so the adapter and the text field exist before a reply can reach
        // setContacts and filter.
        loadContacts();
    }

    private void loadContacts() {
        // Constant.userInfo must be set before this screen opens. A null userSeqId is still sent,
        // and the request type then becomes "2".
        String userSeqId = Constant.userInfo.getUserSeqId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", "getUserFriends");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", userSeqId);
        // the doctor's address book asks with type 1, the patient's with type 2
        busiParams.put("type", userSeqId != null && userSeqId.startsWith("1") ? "1" : "2");
        map.put("BusiParams", busiParams);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            // On failure the list keeps what it had, which is empty on the first load, and only a
            // toast is shown.
            @Override
            public void failure(HttpException error, JSONObject resp) {
                Log.e(LOG_TAG, "failure: " + resp);
                ToastUtils.getInstance().showMessage(SearchAddressBookActivity.this, "好友列表获取失败");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code is ignored silently: no toast is shown and the contacts
                // stay unchanged.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    DocAddressBookBuyers book = JSON.parseObject(response.getString("ReturnInfo"), DocAddressBookBuyers.class);
                    setContacts(book);
                }
            }
        });
    }

    /**
     * Merges the groups in the order buyers, sellers, friends. The LinkedHashMap keeps first-seen
     * order while dropping repeats by userSeqId, so a contact listed in both buyers and friends
     * appears once, as its buyers card. A null book or a null list out leaves contacts empty.
     */
    private void setContacts(DocAddressBookBuyers book) {
        Map<String, UserCard> bySeqId = new LinkedHashMap<>();
        DocAddressBookBuyers.ListOutBean out = book == null ? null : book.getListOut();
        if (out != null) {
            if (out.getBuyers() != null) {
                for (DocAddressBookBuyers.ListOutBean.BuyersBean b : out.getBuyers()) {
                    add(bySeqId, b.getUserCard());
                }
            }
            if (out.getSellers() != null) {
                for (DocAddressBookBuyers.ListOutBean.SellersBean s : out.getSellers()) {
                    add(bySeqId, s.getUserCard());
                }
            }
            if (out.getFriends() != null) {
                for (DocAddressBookBuyers.ListOutBean.FriendsBean f : out.getFriends()) {
                    add(bySeqId, f.getUserCard());
                }
            }
        }
        contacts.clear();
        contacts.addAll(bySeqId.values());
        // Re-runs the search so that text typed before the reply was received is applied to the
        // new contacts.
        filter();
    }

    private void add(Map<String, UserCard> bySeqId, UserCard card) {
        // Cards without a userSeqId are skipped, which also keeps openContact's startsWith from
        // seeing null. For a repeated id, the first card wins.
        if (card != null && card.getUserSeqId() != null && !bySeqId.containsKey(card.getUserSeqId())) {
            bySeqId.put(card.getUserSeqId(), card);
        }
    }

    /** Shows the contacts whose name contains the typed text; nothing while the text is empty. */
    private void filter() {
        // The text is trimmed, so input of only spaces counts as empty. Matching is a
        // case-sensitive substring test: "bc" matches "abcd" but not "aBcd".
        String keyword = etSearch.getText().toString().trim();
        matches.clear();
        names.clear();
        if (!TextUtils.isEmpty(keyword)) {
            for (UserCard card : contacts) {
                if (card.getUserName() != null && card.getUserName().contains(keyword)) {
                    matches.add(card);
                    names.add(card.getUserName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Routes by the first character of userSeqId, the same test loadContacts uses for the request
     * type. The id goes under "docID" for the doctor page and under Constant.USER_SEQ_ID for the
     * patient page.
     */
    private void openContact(UserCard card) {
        if (card.getUserSeqId().startsWith("1")) {
            Intent intent = new Intent(this, DoctorInfoActivity.class);
            intent.putExtra("docID", card.getUserSeqId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PatientDetailsActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, card.getUserSeqId());
            startActivity(intent);
        }
    }
}
