/*
 * Runs the address book screen: a pinyin-sorted contact list with a letter side bar, under a
 * header holding search, shortcuts to circles, fans or friends, discussion chats and labels, and a
 * special-focus list. Two POST requests, getSpecFocusList and getUserFriends, fill the header list
 * and the contacts; both run in onCreate and again when an activity result asks for a refresh or
 * an UpdateContacts event arrives. Their callbacks write into header views and the adapter built
 * by initViews, so initViews must have run before a reply is handled. The title bar's add button
 * opens a three-item popup.
 */
package com.lanlanix.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.AddressBookAdapter;
import com.lanlanix.addressbook.adapter.SpecFocusAdapter;
import com.lanlanix.addressbook.discussion.DiscussionChatsActivity;
import com.lanlanix.addressbook.discussion.NewDiscusSelectContactsActivity;
import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.addressbook.lable.AddressBookLableActivity;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.search.SearchAddressBookActivity;
import com.lanlanix.duser.addressbook.AddFriendActivity;
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.explore.MyCircleActivity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.self.CreateCircleActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.sortlistview.BuyPinyinComparator;
import com.lanlanix.sortlistview.CharacterParser;
import com.lanlanix.sortlistview.ClearEditText;
import com.lanlanix.sortlistview.SideBar;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.RemoveDuplicate;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.AddListPopup;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressBookActivity extends BaseActivity {

    @Bind(R.id.hv_addressbook)
    HeaderView addressbookH;
    @Bind(R.id.filter_edit)
    ClearEditText filterEdit;
    @Bind(R.id.sv)
    SearchView sv;
    @Bind(R.id.ivs)
    ImageView ivs;
    @Bind(R.id.et_lable_name)
    ClearableEditText etLableName;
    @Bind(R.id.country_lvcountry)
    ListView countryLvcountry;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidrbar)
    SideBar sidrbar;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.ll_addressbook)
    LinearLayout llAddressbook;
    /**
     * Holds this activity so anonymous listeners and request callbacks can pass it as a Context.
     */
    private AddressBookActivity activity;
    private ListView specFocusListView;
    private ListView contactsListView;

    private SpecFocusAdapter specFocusAdapter;

    private AddressBookAdapter addressBookAdapter;

    /**
     * Turns user names into pinyin for the section letters; one shared instance from getInstance.
     */
    private CharacterParser pinyinParser;
    private BuyPinyinComparator pinyinComparator;
    private RelativeLayout searchLayout;
    private LinearLayout rootLayout;
    private RelativeLayout specFocusLayout;
    private RelativeLayout specFocusHzLayout;
    private TextView hzText;
    private TextView friendAndFText;
    private AddListPopup addPopup;
    /**
     * Filled from the last successful getUserFriends reply: buyers become the contact list and
     * friends are passed on as JSON to RelationshipActivity. Both stay null until such a reply
     * arrives.
     */
    private List<DocAddressBookBuyers.ListOutBean.BuyersBean> buyers;
    private List<DocAddressBookBuyers.ListOutBean.FriendsBean> friends;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        ButterKnife.bind(this);

        activity = this;
        pinyinParser = CharacterParser.getInstance();
        pinyinComparator = new BuyPinyinComparator();
        loadSpecFocusList();
        loadFriends();
        initViews();

        // The side bar listener reads contactsListView and addressBookAdapter, which initViews
        // assigns, so it is set up after initViews.
        setupSideBar();
    }

    private void setupSideBar() {
        // 设置右侧触摸监听
        sidrbar.setVisibility(View.VISIBLE);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = addressBookAdapter.getPositionForSection(s.charAt(0));
                // position is the adapter index of the first contact under that letter, or -1 when
                // none has it; the header view takes list slot 0, so adapter position 5 with one
                // header selects list row 6.
                if(position != -1){
                    contactsListView.setSelection(position + contactsListView.getHeaderViewsCount());
                }

            }
        });
    }

    private void loadSpecFocusList() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("ServiceName", "getSpecFocusList");
        Map<String, String> BusiParams = new HashMap<String, String>();
        BusiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        hashMap.put("BusiParams", BusiParams);
        httpPost(hashMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }


            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resp) {
                // On failure the reply is logged and a toast shown; the special-focus list keeps
                // whatever it showed before.
                Log.e(TAG, "failure: " + resp.toString());
                ToastUtils.getInstance().showMessage(activity, "获取特别关注失败");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" is used; any other code is dropped with no message and
                // no change to the list.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    String listOutString = returnInfo.getString("ListOut");
                    List<SpecFocusEntity> list = JSON.parseArray(listOutString, SpecFocusEntity.class);
                    showSpecFocusList(list);
                }
            }
        });
    }

    private void showSpecFocusList(List<SpecFocusEntity> list) {
        List<SpecFocusEntity> specFocusEntityList = RemoveDuplicate.removeSpecFocusEntityDuplicate(list);
        // Both branches install a new adapter with the deduplicated list, so an empty reply also
        // clears old entries; only the section's visibility depends on the list being empty.
        if (specFocusEntityList.size() == 0) {
            specFocusLayout.setVisibility(View.GONE);
            specFocusAdapter = new SpecFocusAdapter(activity, specFocusEntityList);
            specFocusListView.setAdapter(specFocusAdapter);
        } else {
            specFocusLayout.setVisibility(View.VISIBLE);
            specFocusAdapter = new SpecFocusAdapter(activity, specFocusEntityList);
            specFocusListView.setAdapter(specFocusAdapter);
        }
    }

    private void initViews() {
        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives UpdateContacts events.
        EventBus.getDefault().register(this);
        addressbookH.setHtext("通讯录");
        addressbookH.showImageLLy(R.drawable.ic_txl_add, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showAddPopup();
            }
        });

        contactsListView = (ListView) findViewById(R.id.country_lvcountry);

        View headView = View.inflate(activity, R.layout.address_book_header, null);

        // Header views are bound here because showSpecFocusList and sortAndShowBuyers write into
        // specFocusLayout, specFocusListView and specFocusHzLayout.
        bindHeaderViews(headView);

        // Starts with an empty list; sortAndShowBuyers swaps in the sorted contacts through
        // updateListView.
        addressBookAdapter = new AddressBookAdapter(activity, new ArrayList<DocAddressBookBuyers.ListOutBean.BuyersBean>());

        // The header is added before setAdapter, since older Android versions reject addHeaderView
        // once an adapter is set.
        contactsListView.addHeaderView(headView);
        contactsListView.setAdapter(addressBookAdapter);

        flContent.setVisibility(View.VISIBLE);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(SearchAddressBookActivity.class);
            }
        });
    }

    /**
     * A new popup and item list are built on every tap; each item's callback dismisses the popup
     * after acting.
     */
    private void showAddPopup() {
        List<AddPopupItem> datalist = new ArrayList<>();

        AddPopupItem item1 = new AddPopupItem();
        item1.setItemName("创建圈子");
        item1.setResId(R.drawable.ic_txl_foundcircle);
        item1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                Intent intent = new Intent(activity, CreateCircleActivity.class);
                startActivity(intent);
                addPopup.dismiss();
            }
        });

        AddPopupItem item2 = new AddPopupItem();
        item2.setItemName("发起群聊");
        item2.setResId(R.drawable.ic_txl_foundchats);
        item2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                // Group chat needs the chat connection flag; when it is off only a toast is shown,
                // and the popup still closes.
                if (ActivityKey.conn) {
                    Intent intent = new Intent(activity, NewDiscusSelectContactsActivity.class);
                    intent.putExtra("enable", false);
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance().showMessage(activity, "未连接聊天服务器");
                }
                addPopup.dismiss();
            }
        });

        AddPopupItem item3 = new AddPopupItem();
        item3.setItemName("添加好友");
        item3.setResId(R.drawable.ic_txl_addfriends);
        item3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                Intent it = new Intent(activity, AddFriendActivity.class);
                it.putExtra("title", "添加好友");
                startActivity(it);
                addPopup.dismiss();
            }
        });

        datalist.add(item1);
        datalist.add(item2);
        datalist.add(item3);

        addPopup = new AddListPopup(activity, datalist);
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Popup width is 4/11 of the screen width, multiplied first so integer division loses
        // less: on a 1080-pixel screen, 4320 / 11 gives 392.
        addPopup.setWidth(4 * dm.widthPixels / 11);
        // Anchored to the root layout at the top right, offset by 10 and 60 pixels.
        addPopup.show(llAddressbook, Gravity.RIGHT | Gravity.TOP, 10, 60);
    }

    private void bindHeaderViews(View header) {
        this.searchLayout = (RelativeLayout) header.findViewById(R.id.rl_search);
        this.rootLayout = (LinearLayout) header.findViewById(R.id.ll_root);
        RelativeLayout myCircleLayout = (RelativeLayout) header.findViewById(R.id.rl_addressbook_header);
        RelativeLayout followFansLayout = (RelativeLayout) header.findViewById(R.id.rl_addressbook_friend_header);
        RelativeLayout workRoomLayout = (RelativeLayout) header.findViewById(R.id.rl_addressbook_focus_header);
        RelativeLayout etLableNameLayout = (RelativeLayout) header.findViewById(R.id.rl_addressbook_lable_header);
        this.specFocusLayout = (RelativeLayout) header.findViewById(R.id.rl_spec);
        this.specFocusHzLayout = (RelativeLayout) header.findViewById(R.id.rl_spec_hz);
        this.hzText = (TextView) header.findViewById(R.id.tv_hz);
        this.friendAndFText = (TextView) header.findViewById(R.id.tv_friendandf);

        etLableNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(AddressBookLableActivity.class);
            }
        });

        this.specFocusListView = (ListView) header.findViewById(R.id.lv_head_sfocus);

        myCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MyCircleActivity.class);
            }
        });

        followFansLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The signed-in user's type picks the screen: 3 or 7 open FollowFansActivity, 2, 8
                // or 9 open RelationshipActivity with the friends from the last getUserFriends
                // reply, and any other type does nothing.
                switch (Integer.valueOf(Constant.userInfo.getUserType())) {
                    case 3:
                    case 7:
                        readyGo(FollowFansActivity.class);
                        break;
                    case 2:
                    case 8:
                    case 9:
                        Intent intent = new Intent(activity, RelationshipActivity.class);
                        intent.putExtra("friend", DjsonUtils.bean2Json(friends));
                        startActivity(intent);
                        break;
                }
            }
        });

        workRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DiscussionChatsActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, Constant.userInfo.getUserSeqId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Result codes other than RESULT_OK are logged, but handling still goes on.
            if (resultCode != RESULT_OK) {
                Log.i("", "RESULT_OK 未成功触发");
            }

            // Request 3003 returns early on null data; for 3003 and 3004 both lists reload only
            // when the "refresh" extra is true, and other request codes are ignored. Exceptions
            // from any of this are caught and printed below.
            switch (requestCode) {
                case 3003:
                    if (data == null) {
                        Log.e(TAG, "返回的data 是null值，当前无刷新操作");
                        return;
                    }

                    if (data.getBooleanExtra("refresh", false)) {
                        loadSpecFocusList();
                        loadFriends();
                    }
                    break;
                case 3004:
                    if (data.getBooleanExtra("refresh", false)) {
                        loadSpecFocusList();
                        loadFriends();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFriends() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", "getUserFriends");
        Map<String, Object> busiParams = new HashMap<String, Object>();

        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("type", "1");
        map.put("BusiParams", busiParams);

        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }


            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resp) {
                Log.e(TAG, "failure: " + resp.toString());

                ToastUtils.getInstance().showMessage(activity, "好友列表获取失败");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    handleFriendsResponse(returnInfo);

                }
            }
        });
    }

    private void handleFriendsResponse(JSONObject returnInfo) {
        // The whole ReturnInfo object is parsed as DocAddressBookBuyers, whose ListOut carries
        // both the buyers and the friends.
        DocAddressBookBuyers docAddressBookBuyers = JSON.parseObject(returnInfo.toString(), DocAddressBookBuyers.class);
        buyers = docAddressBookBuyers.getListOut().getBuyers();
        friends = docAddressBookBuyers.getListOut().getFriends();
        sortAndShowBuyers(buyers);
    }

    /**
     * Sort letters are written onto the buyers' own UserCards, so the buyers field sees them too;
     * the new list holds the same objects, only reordered.
     */
    private void sortAndShowBuyers(List<DocAddressBookBuyers.ListOutBean.BuyersBean> buyers) {
        List<DocAddressBookBuyers.ListOutBean.BuyersBean> addressList = new ArrayList<DocAddressBookBuyers.ListOutBean.BuyersBean>();
        //遍历姓名生成首字母
        for (int i = 0; i < buyers.size(); i++) {
            DocAddressBookBuyers.ListOutBean.BuyersBean b = buyers.get(i);
            String pinyin = pinyinParser.getSelling(b.getUserCard().getUserName());
            // The first pinyin letter, uppercased, becomes the section key: a name whose pinyin
            // starts with "zhang" gets "Z", and one whose pinyin starts with a digit or symbol
            // gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 分栏，判断是否是A-Z之内的
            if (sortString.matches("[A-Z]")) {
                b.getUserCard().setSortLetters(sortString.toUpperCase());
            } else {
                b.getUserCard().setSortLetters("#");
            }

            addressList.add(b);
        }

        // BuyPinyinComparator sets the final order, and the side bar's jump targets are positions
        // in this sorted list.
        Collections.sort(addressList, pinyinComparator);
        addressBookAdapter.updateListView(addressList);

        // specFocusHzLayout is shown only when at least one buyer came back in the reply.
        if (buyers.size() != 0) {
            this.specFocusHzLayout.setVisibility(View.VISIBLE);
        } else {
            this.specFocusHzLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching a screen that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus 事件接受处理函数
     */
    public void onEventMainThread(DhomeEvent.UpdateContacts event) {
        // By the EventBus method-name convention this runs on the main thread, so it can start
        // both reloads that later update views.
        Log.e(TAG, "收到刷新通知");
        loadSpecFocusList();
        loadFriends();
    }
}
