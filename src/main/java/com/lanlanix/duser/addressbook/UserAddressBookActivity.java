/*
 * Shows the user's address book: a header of navigation rows and a special-focus list above a
 * contact list sorted by pinyin initial, with a side bar that jumps between letters. onCreate
 * binds the views. initViews then builds the header, the empty contact adapter and the listeners
 * before two requests start: one for the special-focus list and one for friends. Their success
 * callbacks fill the header list and, through handleFriendsData and updateSellerList, the contact
 * list. handleFriendsData also stores sellers and friends for later clicks. Both requests run
 * again on an UpdateContacts event on the EventBus, and on an activity result that carries a true
 * refresh extra.
 */
package com.lanlanix.duser.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lanlanix.addressbook.RelationshipActivity;
import com.lanlanix.addressbook.discussion.NewDiscusSelectContactsActivity;
import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.search.SearchAddressBookActivity;
import com.lanlanix.duser.addressbook.adapter.UserAddressBookAdapter;
import com.lanlanix.duser.addressbook.adapter.UserSpecFocusAdapter;
import com.lanlanix.duser.addressbook.dis.UDiscussionChatsActivity;
import com.lanlanix.duser.addressbook.lable.UAddressBookLableActivity;
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.explore.MyCircleActivity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.sortlistview.AddressBookPinyinComparator;
import com.lanlanix.sortlistview.CharacterParser;
import com.lanlanix.sortlistview.ClearEditText;
import com.lanlanix.sortlistview.SideBar;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DjsonUtils;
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

public class UserAddressBookActivity extends BaseActivity {

    @Bind(R.id.hv_addressbook)
    HeaderView hvAddressbook;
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
     * Alias of this activity, used as the Context inside anonymous callbacks, where this would
     * mean the callback object.
     */
    private UserAddressBookActivity context;
    private CharacterParser characterParser;
    /**
     * Looked up again by findViewById in initViews, so it points at the same view as the bound
     * countryLvcountry. The same holds for filterEditText and filterEdit.
     */
    private ListView contactListView;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private AddressBookPinyinComparator pinyinComparator;
    private UserAddressBookAdapter contactAdapter;//联系人适配器
    private UserSpecFocusAdapter specFocusAdapter;//特别关注
    private ClearEditText filterEditText;
    /**
     * These four fields are set only in bindHeaderViews. They stay null until initViews has run,
     * and the network callbacks read them.
     */
    private RelativeLayout specFocusLayout;
    private RelativeLayout specHzLayout;
    private ListView specFocusListView;
    private TextView hzTextView;

    /**
     * The order is required. ButterKnife.bind fills the fields that initViews reads. initViews
     * creates contactAdapter and the header fields before the two loads, whose callbacks write
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        ButterKnife.bind(this);
        context = this;
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new AddressBookPinyinComparator();
        initViews();
        loadSpecFocusList();//特别关注
        loadFriends();


    }

    /**
     * Builds the request as a ServiceName plus a BusiParams map holding the current user's
     * userSeqId, then hands it to httpPost with a callback. Only failure and success do any work.
     */
    private void loadSpecFocusList() {

        Map<String, Object> map = new HashMap<>();
        map.put("ServiceName", "getSpecFocusList");
        Map<String, String> map1 = new HashMap();
        map1.put("userSeqId", Constant.userInfo.getUserSeqId());
        map.put("BusiParams", map1);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject resultEntity) {
                // On failure the code only logs and shows a toast, so the header keeps whatever
                // list it showed before.
                Log.e(TAG, "failure: " + resultEntity.toString());
                ToastUtils.getInstance().showMessage(context, "获取特别关注失败");

            }


            @Override
            public void success(JSONObject jsonObject) {
                // Success requires ErrorInfo's ReturnCode to equal "0000". Any other code is
                // ignored without notice. The data is ReturnInfo.ListOut, a JSON array string that
                // is parsed into SpecFocusEntity objects.
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ReturnInfo");
                    String listOut = jsonObject1.getString("ListOut");
                    List<SpecFocusEntity> list = JSON.parseArray(listOut, SpecFocusEntity.class);
                    updateSpecFocusList(list);
                }
            }
        });
    }

    /**
     * Both branches put a new adapter over the list. Only the section's visibility depends on
     * size: an empty list hides the special-focus block, and a list of, say, 3 entries shows it.
     */
    private void updateSpecFocusList(List<SpecFocusEntity> list) {
        if (list.size() == 0) {
            specFocusLayout.setVisibility(View.GONE);
            specFocusAdapter = new UserSpecFocusAdapter(context, list);
            specFocusListView.setAdapter(specFocusAdapter);
        } else {
            specFocusLayout.setVisibility(View.VISIBLE);
            specFocusAdapter = new UserSpecFocusAdapter(context, list);
            specFocusListView.setAdapter(specFocusAdapter);
        }
    }

    private void initViews() {
        // Paired with the unregister in onDestroy. While registered, onEventMainThread receives
        // UpdateContacts events.
        EventBus.getDefault().register(this);
        hvAddressbook.setHtext("通讯录");
        hvAddressbook.showImageLLy(R.drawable.ic_txl_add, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                //发起群聊、添加好友
                showAddPopup();
            }
        });
        // getPositionForSection gives the adapter index of the first contact in the touched
        // letter's section, and -1 means no such contact. setSelection counts header rows, so the
        // header count is added. With the single header added here and the first "B" contact at
        // adapter index 4, the list selects row 5.
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    contactListView.setSelection(position + contactListView.getHeaderViewsCount());
                }
            }
        });

        //初始化联系人
        contactListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header is inflated with no parent and wired by bindHeaderViews before it is added.
        // addHeaderView is called before setAdapter, which older Android versions require. The
        // adapter starts empty and is filled later by updateSellerList.
        View addressHeader = View.inflate(context, R.layout.address_book_header, null);
        bindHeaderViews(addressHeader);
        contactAdapter = new UserAddressBookAdapter(context, new ArrayList<DocAddressBookBuyers.ListOutBean.SellersBean>());
        contactListView.addHeaderView(addressHeader);
        contactListView.setAdapter(contactAdapter);

        flContent.setVisibility(View.VISIBLE);
        filterEditText = (ClearEditText) findViewById(R.id.filter_edit);
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Recreated on each showAddPopup. The item callbacks read this field to dismiss the popup they
     * were shown in.
     */
    private AddListPopup addPopup;
    /**
     * Set by handleFriendsData from the friends response. It also feeds updateSellerList.
     */
    private List<DocAddressBookBuyers.ListOutBean.SellersBean> sellers;

    /**
     * Builds two menu items, start group chat and then add friend, and shows them in a fresh
     * popup.
     */
    private void showAddPopup() {
        List<AddPopupItem> addPopupItemList = new ArrayList<>();
        AddPopupItem creatGTItem = new AddPopupItem();
        creatGTItem.setItemName("发起群聊");
        creatGTItem.setResId(R.drawable.ic_txl_foundchats);
        creatGTItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                // Group chat opens only while ActivityKey.conn is true; otherwise a toast reports
                // that the chat server is not connected. The popup is dismissed in both cases.
                if (ActivityKey.conn) {
                    Intent intent = new Intent(context, NewDiscusSelectContactsActivity.class);
                    intent.putExtra("enable", false);
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance().showMessage(context, "未连接聊天服务器");
                }
                addPopup.dismiss();
            }
        });

        AddPopupItem addFriendItem = new AddPopupItem();
        addFriendItem.setItemName("添加好友");
        addFriendItem.setResId(R.drawable.ic_txl_addfriends);
        addFriendItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                Intent intent = new Intent(context, AddFriendActivity.class);
                intent.putExtra("title", "添加好友");
                startActivity(intent);
                addPopup.dismiss();

            }
        });

        addPopupItemList.add(creatGTItem);
        addPopupItemList.add(addFriendItem);
        addPopup = new AddListPopup(context, addPopupItemList);

        // 计算宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The popup takes 4/11 of the screen width in integer arithmetic. Multiplying first keeps
        // precision: 1080 px gives 4320 / 11 = 392 px.
        addPopup.setWidth(metrics.widthPixels * 4 / 11);

        addPopup.show(llAddressbook, Gravity.TOP | Gravity.RIGHT, 10, 60);
    }

    private TextView friendHeaderText;

    /**
     * Finds the header's rows and keeps the ones later updates need: the special-focus block, its
     * list, and the studio heading with its text. Five rows get click listeners that open other
     * screens.
     */
    private void bindHeaderViews(View headerView) {
        RelativeLayout myCircleLayout = (RelativeLayout) headerView.findViewById(R.id.rl_addressbook_header);
        RelativeLayout relaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_addressbook_friend_header);
        RelativeLayout focusLayout = (RelativeLayout) headerView.findViewById(R.id.rl_addressbook_focus_header);
        RelativeLayout lableLayout = (RelativeLayout) headerView.findViewById(R.id.rl_addressbook_lable_header);
        RelativeLayout searchLayout = (RelativeLayout) headerView.findViewById(R.id.rl_search);
        specFocusLayout = (RelativeLayout) headerView.findViewById(R.id.rl_spec);
        specHzLayout = (RelativeLayout) headerView.findViewById(R.id.rl_spec_hz);
        hzTextView = (TextView) headerView.findViewById(R.id.tv_hz);
        friendHeaderText = (TextView) headerView.findViewById(R.id.tv_friendandf);
        lableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(UAddressBookLableActivity.class);
            }
        });
        specFocusListView = (ListView) headerView.findViewById(R.id.lv_head_sfocus);


        myCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MyCircleActivity.class);
            }
        });

        relaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "点击事件测试");
                Intent intent = new Intent(context, RelationshipActivity.class);
                intent.putExtra("eliminate", true);
                // friends is serialized at tap time, so the relationship screen gets the data from
                // the latest successful friends response.
                intent.putExtra("friend", DjsonUtils.bean2Json(friends));
                startActivity(intent);
            }
        });

        focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UDiscussionChatsActivity.class);
                // The discussion screen is given the current user's id under Constant.USER_SEQ_ID.
                intent.putExtra(Constant.USER_SEQ_ID, Constant.userInfo.getUserSeqId());
                startActivity(intent);
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SearchAddressBookActivity.class);
            }
        });

    }

    /**
     * Filled together with sellers by handleFriendsData and read only by the relationship header
     * row.
     */
    private List<DocAddressBookBuyers.ListOutBean.FriendsBean> friends;

    /**
     * The request has the same shape as loadSpecFocusList, with the type parameter added to
     * BusiParams.
     */
    private void loadFriends() {
        Map<String, Object> map = new HashMap<>();
        map.put("ServiceName", "getUserFriends");

        Map<String, String> map1 = new HashMap<>();
        map1.put("userSeqId", Constant.userInfo.getUserSeqId());
        map1.put("type", "2");
        map.put("BusiParams", map1);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject resultEntity) {
                ToastUtils.getInstance().showMessage(context, "获取失败");

            }

            //通讯录
            @Override
            public void success(JSONObject jsonObject) {

                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // "0000" means success. "0006" is only logged, and any other code is ignored, so
                // the contact list keeps its current contents.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ReturnInfo");
                    handleFriendsData(jsonObject1);
                } else if ("0006".equals(errorInfo.getReturnCode())) {
                    Log.i("好友列表", "异常");
                }

            }
        });
    }

    private void handleFriendsData(JSONObject jsonObject1) {
        // ReturnInfo is parsed whole into DocAddressBookBuyers. Its ListOut carries both sellers
        // and friends, but only sellers reach the contact list.
        DocAddressBookBuyers buyers = JSON.parseObject(jsonObject1.toString(), DocAddressBookBuyers.class);
        sellers = buyers.getListOut().getSellers();
        friends = buyers.getListOut().getFriends();
        updateSellerList(sellers);
    }

    /**
     * Gives every seller a sort letter taken from the first character of the pinyin of its user
     * name, uppercased. A pinyin starting "zhang" gives "Z"; a first character outside A-Z, such
     * as a digit, gives "#". The beans are changed in place. sellerFiltered keeps every seller,
     * and once sorted with pinyinComparator it replaces the adapter's data.
     */
    private void updateSellerList(List<DocAddressBookBuyers.ListOutBean.SellersBean> sellers) {
        List<DocAddressBookBuyers.ListOutBean.SellersBean> sellerFiltered = new ArrayList<>();

        for (int i = 0; i < sellers.size(); i++) {
            DocAddressBookBuyers.ListOutBean.SellersBean sellersBean = sellers.get(i);

            String pinyin = characterParser.getSelling(sellersBean.getUserCard().getUserName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sellersBean.getUserCard().setSortLetters(sortString.toUpperCase());
            } else {
                sellersBean.getUserCard().setSortLetters("#");
            }
            sellerFiltered.add(sellersBean);
        }

        Collections.sort(sellerFiltered, pinyinComparator);
        contactAdapter.updateListView(sellerFiltered);

        // The studio heading ("工作室") appears only when there is at least one seller.
        if (sellers.size() != 0) {
            specHzLayout.setVisibility(View.VISIBLE);
            hzTextView.setText("工作室");
        } else {
            specHzLayout.setVisibility(View.GONE);
        }
    }


    /**
     * A result code other than RESULT_OK is only logged, and processing goes on. For request codes
     * 3003 and 3004, both lists reload when the returned intent has refresh set to true.
     * Exceptions are caught and printed rather than passed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (resultCode != RESULT_OK) {
                Log.i("", "data 异常");
            }
            switch (requestCode) {
                case 3003://特别关注
                    if (data == null) {
                        Log.e(TAG, "data == null");
                        return;
                    }
                    if (data.getBooleanExtra("refresh", false)) {
                        loadSpecFocusList();//特别关注
                        loadFriends();

                    }
                    break;
                case 3004:
                    if (data.getBooleanExtra("refresh", false)) {
                        loadSpecFocusList();//特别关注
                        loadFriends();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus drops its reference to this activity and
        // stops delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The EventBus delivers UpdateContacts events to this method on the main thread, because of
     * its onEventMainThread name. It reloads both lists, just as a refreshing activity result
     * does.
     */
    public void onEventMainThread(DhomeEvent.UpdateContacts event) {
        loadSpecFocusList();//特别关注
        loadFriends();
    }
}
