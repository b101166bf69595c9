/*
 * An Android screen that picks one contact and sends them, over RongIM, a card message describing
 * the user whose details arrive in the launching intent, then opens a private chat with that
 * contact. On creation it requests the special-focus list, and only when that request succeeds
 * does it request the buyer, seller and friend lists. Each non-empty group fills its own section
 * and merges into allUserCards, which the search box uses for highlighted suggestions and for the
 * filtered result list. The confirm button reads the selection from whichever adapter was stored
 * last in contactsAdapter.
 */
package com.lanlanix.self.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.RongIM.UsercardMessage;
import com.lanlanix.adapter.SelectContactsAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.search.AutoCompleteAdapter;
import com.lanlanix.util.MxgsaTagHandler;
import com.lanlanix.util.SetListViewHeightUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择联系人页面，需要首先发请求加载所有联系人信息
 */
@ContentView(R.layout.activity_select_contacts_send_card)
public class SelectContactsSendCardActivity extends BaseActivity {
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy; the listeners
     * and callbacks use it as the Context for toasts, adapters and the chat launch.
     */
    public static SelectContactsSendCardActivity instance = null;
    private String logTag = this.getClass().getCanonicalName();

    @ViewInject(R.id.hv_select_contacts)
    private HeaderView headerView;

    //初始加载时页面顶部搜索栏布局
    @ViewInject(R.id.ll_search_contacts)
    private LinearLayout contactsSearchLayout;

    //进行搜索操作时页面顶部搜索栏布局
    @ViewInject(R.id.rl_search_contacts)
    private RelativeLayout searchRootLayout;
    @ViewInject(R.id.et_search)
    private EditText searchEditText;
    @ViewInject(R.id.ll_delete)
    private LinearLayout deleteLayout;

    //加载所有联系人信息的根布局
    @ViewInject(R.id.sv_all_contacts)
    private ScrollView allContactsScroll;
    /**
     * Replaced each time a section gets data or a filter runs, so it always points at the most
     * recently built list; the confirm button, the delete button and onDestroy all act on that one
     * adapter.
     */
    private SelectContactsAdapter contactsAdapter;

    //根据过滤条件显示联系人—根布局和联系人列表布局
    @ViewInject(R.id.sv_partial_contacts)
    private ScrollView partialContactsScroll;
    @ViewInject(R.id.lv_partial_contacts)
    private ListView partialContactsList;

    //联想相似名字时的布局（依赖于rl_search_contacts布局显示）
    @ViewInject(R.id.lv_search_tips)
    private ListView searchTipsList;

    //联想相似名字，找不到相似的提示符视图
    @ViewInject(R.id.tv_search_tips_empty)
    private TextView searchEmptyView;

    //特别关注布局
    @ViewInject(R.id.rl_special_focus)
    private RelativeLayout specialFocusLayout;
    @ViewInject(R.id.lv_special_focus)
    private ListView specialFocusList;

    //病人布局
    @ViewInject(R.id.rl_patient)
    private RelativeLayout patientLayout;
    @ViewInject(R.id.lv_patient)
    private ListView patientList;

    //医生布局
    @ViewInject(R.id.rl_doctor)
    private RelativeLayout doctorLayout;
    @ViewInject(R.id.lv_doctor)
    private ListView doctorList;

    //朋友布局
    @ViewInject(R.id.rl_friend)
    private RelativeLayout friendLayout;
    @ViewInject(R.id.lv_friend)
    private ListView friendList;

    private UserInfo currentUserInfo;
    /**
     * Card details taken from the intent in initData and packed into the outgoing card message;
     * the last four default to empty strings when the extra is missing.
     */
    private String userName, userSeqId, userFaceUrl,professionalTitle, hospital,department,userType;
    /**
     * Created once and then cleared and refilled in place, so an AutoCompleteAdapter built over
     * this list can be refreshed with notifyDataSetChanged.
     */
    private List<String> suggestions;
    private SearchViewListener searchViewListener;
    private AutoCompleteAdapter autoCompleteAdapter;

    /**
     * Union of every loaded contact, used by both filterContacts and showSuggestions; cards are
     * only ever appended, either directly from the special-focus list or through addNewCards.
     */
    private ArrayList<UserCard> allUserCards = new ArrayList<>();
    /**
     * Cleared and refilled on each filter; the adapter of the partial list is built over this
     * list.
     */
    private ArrayList<UserCard> filteredUserCards = new ArrayList<>();

    //联想位置最多显示的提示条数
    private int maxSuggestions = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // instance has to be set before the injection call because ViewUtils.inject is given
            // instance, and initData needs the injected views such as headerView.
            instance = this;
            ViewUtils.inject(instance);
        // Any exception from setup is only logged at info level, so the screen can stay open with
        // listeners or data only partly set up.
        try {
            initData();
            initListeners();
        } catch (Exception e) {
            Log.i(logTag, e.toString());
        }
    }

    /**
     * Reads the card to be sent from the intent, configures the header and its confirm button,
     * then starts the chained contact loading.
     */
    private void initData() {
        //初始化头部信息
        currentUserInfo = ConstantUser.getUserInfo();
        // userSeqId, userName and userFaceUrl have no fallback and may stay null; only hospital,
        // professionalTitle, department and userType are replaced with empty strings.
        Intent intent = getIntent();
        userSeqId = intent.getStringExtra(Constant.USER_SEQ_ID);
        userName = intent.getStringExtra(Constant.USER_NAME);
        userFaceUrl = intent.getStringExtra("userFaceUrl");
        hospital = intent.getStringExtra("hospital");
        if (hospital == null) {
            hospital = "";
        }
        professionalTitle = intent.getStringExtra("professionalTitle");

        if (professionalTitle == null) {
            professionalTitle = "";
        }
        department = intent.getStringExtra("department");
        if (department == null) {
            department = "";
        }
        userType = intent.getStringExtra("userType");
        if (userType == null) {
            userType = "";
        }
        headerView.setHtext("选择联系人");
        // Confirm handler: contactsAdapter is still null only if no section received data and no
        // filter ran.
        headerView.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // 确认，触发发送名片
                if (contactsAdapter!=null){
                    // Asks only the adapter currently held in contactsAdapter, so a contact ticked
                    // in an earlier section is seen only if that section's adapter is still the
                    // stored one.
                    UserCard selectUserCard = contactsAdapter.getSelectUserCard();
                    if (selectUserCard==null){
                        ToastUtils.getInstance().showMessage(instance,"请选择联系人");
                        return ;
                    }

                    // Sending and opening the chat both happen only when RongIM has an instance;
                    // finish still runs afterwards once a contact was selected.
                    if (RongIM.getInstance() != null) {
                        if (RongIM.getInstance().getRongIMClient() != null) {
                            // Sends a PRIVATE message to the selected contact's id; the sender
                            // info comes from currentUserInfo, with a null face URL mapped to a
                            // null Uri, and the card fields come from the intent extras.
                            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE,
                                    selectUserCard.getUserSeqId()
                                    , UsercardMessage.obtain(new io.rong.imlib.model.UserInfo(
                                            currentUserInfo.getUserSeqId(),
                                            currentUserInfo.getUserName()
                                            , currentUserInfo.getUserFaceUrl() == null ? null : Uri.parse(currentUserInfo.getUserFaceUrl())), userSeqId, userFaceUrl, userName, professionalTitle,hospital,department,userType)
                                    , null
                                    , null,
                                    new RongIMClient.SendMessageCallback() {
                                        @Override
                                        public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                                            // Send results are reported only as toasts; the screen
                                            // has normally finished by the time either callback
                                            // runs.
                                            ToastUtils.getInstance().showMessage(instance,"发送名片失败");
                                        }

                                        @Override
                                        public void onSuccess(Integer messageId) {
                                            ToastUtils.getInstance().showMessage(instance,"发送名片成功");
                                        }
                                    }, new RongIMClient.ResultCallback<Message>() {
                                        // The second callback receives the stored Message and
                                        // ignores both outcomes.
                                        @Override
                                        public void onSuccess(Message message) {
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                        }
                                    }
                            );
                        }


                        // The current user is rebuilt from Constant.userInfo, a different source
                        // from the currentUserInfo used for the message sender.
                        io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(),
                                Constant.userInfo.getUserName(), Constant.userInfo.getUserFaceUrl() == null ? null : Uri.parse(Constant.userInfo.getUserFaceUrl()));

                        // The current user is registered with RongIM, user info is attached to
                        // messages, and the cache is refreshed for both ends before the chat
                        // opens, so it can show names and avatars.
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(selectUserCard.getUserSeqId(),selectUserCard.getUserName(), selectUserCard.getUserFaceUrl() == null ? null : Uri.parse(selectUserCard.getUserFaceUrl())));
                        // Opens the chat with the selected contact, using the selected card's id
                        // and name.
                        RongIM.getInstance().startPrivateChat(SelectContactsSendCardActivity.instance, selectUserCard.getUserSeqId(), selectUserCard.getUserName());
                    }
                    // Closes the picker after a successful selection; an unselected state returns
                    // earlier with a toast and leaves the screen open.
                    finish();
                }else{
                    CenterToastUtils.show(instance, "目前还没有任何联系人，先去添加联系人吧");
                }
            }
        });

        //加载特别关注信息
        loadSpecialFocus();
    }


    /**
     * Wires the search box: typing drives suggestions, while Enter, a tapped suggestion or the
     * search button run the filter.
     */
    private void initListeners() {
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        // 点中EditText的键盘上的的搜索按钮时（回车键）
        // 根据EditText的内容过滤联系人，
        // 并展现友好的界面，同时要求输入焦点消失
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacts only to the key-down half of Enter, so one press filters once rather than
                // on both down and up.
                if(keyCode==KeyEvent.KEYCODE_ENTER && keyEvent.getAction()==KeyEvent.ACTION_DOWN){
                    String searchKey=searchEditText.getText().toString();
                    if ("".equals(searchKey)){
                        CenterToastUtils.show(instance, "请输入名字");
                    }else {
                        searchTipsList.setVisibility(View.GONE);
                        filterContacts(searchKey);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still runs its
                // own Enter handling.
                return false;
            }
        });

        searchTipsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 给EditText补全内容
                // 相当于用户自己输入一次内容
                // 隐藏相似词语列表
                // 过滤联系人，刷新界面
                Object selectItem = searchTipsList.getAdapter().getItem(position);
                // Removes exactly the font tags showSuggestions adds to recover the plain name,
                // for example "<font color=green>A</font>nna" becomes "Anna".
                String searchKey = selectItem.toString().replace("<font color=green>", "").replace("</font>", "");
                // setText fires SearchTextWatcher at once, which makes the tips list visible again
                // and rebuilds suggestions, so hiding the list has to come after it.
                searchEditText.setText(searchKey);
                // Puts the cursor after the inserted name.
                searchEditText.setSelection(searchKey.length());
                searchTipsList.setVisibility(View.GONE);
                // triggerSearch reads the EditText rather than its argument; here both hold the
                // same name because it was just set.
                triggerSearch(searchKey);
            }
        });

        setSearchViewListener(new SearchViewListener() {
            // 做相似联想词的提示信息
            @Override
            public void onRefreshAutoComplete(String text) {
                // Called from SearchTextWatcher for every non-empty change.
                showSuggestions(text);
            }

            // 其他情况点击搜索后，隐藏相似词语列表
            // 展现搜索结果或者根据搜索结果刷新界面
            @Override
            public void onSearch(String text) {
                // Called through triggerSearch when a suggestion is tapped.
                filterContacts(text);
            }

            @Override
            public void onTipsItemClick(String text) {}
        });

    }


    /**
     * 根据searchViewListener接口进行搜索
     */
    private void triggerSearch(String searchKey) {
        // The searchKey parameter is not used; the current EditText text is passed to the listener
        // instead.
        if (searchViewListener != null) {
            // 展示列表信息，刷新文本信息
            searchViewListener.onSearch(searchEditText.getText().toString());
        }
    }



    /**
     * 根据姓名过滤出相关联系人信息进行展示
     *
     * @param userKey 过滤关键字
     */
    private void filterContacts(String userKey) {
        //清空遗留的复选框
        contactsAdapter.setLastCheckBox(null);
        // Swaps the full sectioned view for the single result list and clears the previous results
        // before scanning allUserCards.
        hideKeyboard();
        allContactsScroll.setVisibility(View.GONE);
        partialContactsScroll.setVisibility(View.VISIBLE);
        partialContactsList.setVisibility(View.VISIBLE);
        //清空上一次过滤的所有信息
        filteredUserCards.clear();
        //进行过滤
        for (int i = 0; i < allUserCards.size(); i++) {
            UserCard userCardTemp = allUserCards.get(i);
            String nameTemp = userCardTemp.getUserName();
            // This is a case-sensitive substring test, unlike the case-insensitive suggestions.
            // Contacts without a name are skipped.
            if (nameTemp != null&&nameTemp.contains(userKey)) {
                // Example: with names "Anna", "anne" and "Bob", the key "An" keeps only "Anna".
                filteredUserCards.add(userCardTemp);
            }
        }

        // A new adapter over the filtered list replaces contactsAdapter, so the confirm button now
        // reads its selection from the search results.
        contactsAdapter = new SelectContactsAdapter(instance, filteredUserCards);
        partialContactsList.setAdapter(contactsAdapter);
        contactsAdapter.notifyDataSetChanged();
        // The height is adjusted only after the adapter holds the new results.
        SetListViewHeightUtils.setListViewHeight(partialContactsList);
    }

    //隐藏软键盘
    private void hideKeyboard() {
        // Hides the keyboard for the window of the currently focused view.
        InputMethodManager imm = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(instance.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //展示软键盘
    private void showKeyboard() {
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 is a plain show request for the search box.
        m.showSoftInput(searchEditText, 0);
    }


    /**
     * 输入框文字改变监听
     */
    class SearchTextWatcher implements TextWatcher {
        /**
         * Only onTextChanged does work; the before and after callbacks are empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * 每次对searchEditText进行编辑时执行
         * s-当前searchEditText的文本-当执行删除时s为空字符串
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text returns the page to the full contact list with no filter.
            //在编辑框中输入文字，那么提示栏出现
            if (!"".equals(s.toString())) {
                // Non-empty text shows the clear button and the tips list and asks the listener to
                // rebuild suggestions from the whole current text.
                deleteLayout.setVisibility(View.VISIBLE);
                searchTipsList.setVisibility(View.VISIBLE);
                if (searchViewListener != null) {
                    searchViewListener.onRefreshAutoComplete( s + "");
                }
            } else {
                //恢复为初始状态
                deleteLayout.setVisibility(View.GONE);
                //清除结果过滤框
                partialContactsScroll.setVisibility(View.GONE);
                // Brings back the sectioned full list and hides the filtered list, so clearing the
                // text also discards the last filter view.
                allContactsScroll.setVisibility(View.VISIBLE);

                //隐藏提示列表框
                searchTipsList.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Once an adapter is set here, showSuggestions only notifies it and no longer builds one over
     * its own suggestions list.
     */
    public void setAutoCompleteAdapter(AutoCompleteAdapter autoCompleteAdapter) {
        this.autoCompleteAdapter = autoCompleteAdapter;
    }

    /**
     * 自动补全
     * 搜索关键字每增加一个字符过滤一次
     * 按顺序（忽略大小写）包含关键字所有字符的姓名作为联想项，匹配字符用绿色显示
     *
     * @param userKey
     */
    private void showSuggestions(String userKey) {
        //说明之前已经有补全信息展现过
        //之前的需要清除
        if (suggestions == null) {
            //开辟空间
            suggestions = new ArrayList<>(maxSuggestions);
        } else {
            // Cleared in place rather than replaced so the existing adapter keeps the same list
            // object.
            suggestions.clear();
        }
        // Every character of the key must be found in order, ignoring case; a single missing
        // character rejects the name.
        int length = userKey.length();
        // Counts only distinct suggestions added; the outer loop stops once maxSuggestions of them
        // are collected.
        int showCnt = 0;
        // Example: name "Anna Lee" and key "al" give "<font color=green>A</font>nna <font
        // color=green>L</font>ee"; the key "ax" on the same name fails at x and adds nothing.
        for (int i = 0; i < allUserCards.size() && showCnt < maxSuggestions; i++) {
            //原始的姓名（未被正则匹配干扰）
            String rawContent = allUserCards.get(i).getUserName();
            // Contacts without a name are skipped.
            if (rawContent == null) continue;
            //防止正则干扰，用old取代之
            String old = new String(rawContent);
            // isPartMatched records whether the latest key character was found; isFirstMatched
            // becomes false after the final key character is highlighted, so later look-alike
            // characters stay plain.
            boolean isPartMatched = false;
            boolean isFirstMatched = true;
            StringBuffer stringBuffer = new StringBuffer();
            // j walks the key, and k is the position in old where the next highlighting scan
            // resumes.
            int j=0,k=0;
            for (; j<length; j++) {
                String target = String.valueOf(userKey.charAt(j));
                //匹配中排除大小写
                Pattern p = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE);
                // Searching only the remaining rawContent forces the key characters to match in
                // order, each after the previous one.
                Matcher m = p.matcher(rawContent);
                //匹配成功时把rawContent切割到匹配字符之后
                if (m.find()) {
                    //如果userKey是小写的
                    if (Character.isLowerCase(userKey.charAt(j))) {
                        //如果包含小写的userKey
                        if (rawContent.contains(target) && rawContent.indexOf(target) == m.start())
                            rawContent = rawContent.substring(rawContent.indexOf(target), rawContent.length()).replaceFirst(Pattern.quote(target), "");
                        else
                            //应该从rawContent中去掉第一个大写字符
                            rawContent = rawContent.substring(rawContent.indexOf(target.toUpperCase()), rawContent.length()).replaceFirst(Pattern.quote(target.toUpperCase()), "");
                    }else {
                        //加入当前的userKey是大写的
                        //但是由于内容最开始的字符可能是大写也可能是小写
                        if (rawContent.contains(target) && rawContent.indexOf(target) == m.start())
                            rawContent = rawContent.substring(rawContent.indexOf(target), rawContent.length()).replaceFirst(Pattern.quote(target), "");
                        else
                            //用第一个小写字符去掉原字符串
                            rawContent = rawContent.substring(rawContent.indexOf(target.toLowerCase()), rawContent.length()).replaceFirst(Pattern.quote(target.toLowerCase()), "");
                    }
                    //由于已经通过一次匹配 所以还是要把该字符append到buffer中的
                    //接下来应该在原来的name里面接着匹配后续连续的userKey
                    //把需要加粗的内容顺序append到buffer中

                    //本轮命中字符之后的位置
                    int nextStart = k;
                    //遍历原始姓名串
                    for (; k < old.length(); k++) {
                        // Characters passed over before the match are copied to the buffer
                        // unhighlighted, so the buffer always rebuilds the full name in order.
                        String temp = String.valueOf(old.charAt(k));
                        //比较同时应该将走过的字符加入buffer中
                        //注意忽略了大小写，所以姓名串中可能有多个匹配结果
                        //所以用isFirstMatched的false表明该匹配结果是最后一个
                        if (temp.compareToIgnoreCase(target) == 0 && isFirstMatched) {
                            // The matched character keeps its original case from the name, not the
                            // case typed in the key.
                            String bold = "<font color=green>" + temp + "</font>";
                            stringBuffer.append(bold);
                            // The scan for the next key character starts right after this hit, so
                            // the same letter is never highlighted twice.
                            nextStart = k + 1;
                            //不是最后一个关键字符时，停在命中处
                            if (j != userKey.length() - 1)
                                break;
                            //最后一次匹配之后的字符只追加不加粗
                            isFirstMatched = false;
                        } else {
                            //普通的不匹配字符直接添加就好了
                            stringBuffer.append(temp);
                        }
                    }
                    //最后一轮结束就该出去，否则从命中位置之后继续
                    if (j == userKey.length() - 1)
                        k = old.length();
                    else
                        k = nextStart;
                    //一次成功的匹配之后，继续接下去匹配
                    isPartMatched = true;
                    //某次匹配失败了，停止进行下去
                } else {
                    // A miss stops the inner loop for this name, and the false flag keeps it out
                    // of the suggestions.
                    isPartMatched = false;
                    break;
                }
            }
            // With a single-character key such as "n" on "Anna", only the first n is green and the
            // rest of the name follows in plain text.
            String tipTemp = stringBuffer.toString();
            //匹配部分不能为空
            if (isPartMatched && !TextUtils.isEmpty(tipTemp)) {
                //去重
                if (!suggestions.contains(tipTemp)) {
                    // Identical highlighted strings, such as two contacts with the same name and
                    // key, are kept once.
                    suggestions.add(tipTemp);
                    showCnt += 1;
                }
            }
        }
        if (autoCompleteAdapter == null) {
            // The adapter is created over the suggestions list on the first call; later calls only
            // notify it because the list was refilled in place.
            autoCompleteAdapter = new AutoCompleteAdapter(instance, suggestions);
        } else {
            autoCompleteAdapter.notifyDataSetChanged();
        }

        //设置找不到匹配字符串时的展示内容
        String emptyS = "没有找到"+"\""+"<font color=green>" + userKey + "</font>"+"\""+"相关结果";
        // MxgsaTagHandler is passed as the tag handler when the message is parsed by
        // Html.fromHtml.
        searchEmptyView.setText(Html.fromHtml(emptyS, null, new MxgsaTagHandler(instance)));
        // The adapter and empty view are set again on each call; the ListView shows
        // searchEmptyView whenever the adapter has no items.
        searchTipsList.setAdapter(autoCompleteAdapter);
        searchTipsList.setEmptyView(searchEmptyView);
    }

    /**
     * Callbacks the search box uses to ask the screen for suggestions and for filtering.
     */
    public interface SearchViewListener {
        // 提示信息的提供
        void onRefreshAutoComplete(String text);

        // 执行搜索（点击键盘的搜索按钮）
        void onSearch(String text);

        void onTipsItemClick(String s);
    }

    public void setSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /**
     * load特别关注信息列表
     */
    private void loadSpecialFocus() {
        // The request names its service in ServiceName and carries the current user's id in
        // BusiParams; httpPost runs the callbacks below.
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "getSpecFocusList");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userSeqId", currentUserInfo.getUserSeqId());
        requestMap.put("BusiParams", params);
        // start shows the dialog here, and it is dismissed by either failure callback or by
        // loadFriends on a "0000" reply.
        httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject jsonobj) {
                //特别关注加载成功后再加载好友
                loadFriends();
                // loadFriends is called before the reply is checked, so the friend lists load
                // after any successful special-focus response, even one without a "0000" code; if
                // this request fails they are never requested.
                final ErrorInfo errorInfo = JSON.parseObject(jsonobj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonobj.getJSONObject("ReturnInfo");
                    JSONArray dataList = returnInfo.getJSONArray("ListOut");
                    if (dataList != null && !dataList.isEmpty()) {
                        specialFocusLayout.setVisibility(View.VISIBLE);
                        specialFocusList.setVisibility(View.VISIBLE);
                        ArrayList<UserCard> userCards = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            JSONObject element = dataList.getJSONObject(i);
                            if (element!=null){
                               // Only entries whose objType is "1" are turned into cards; any
                               // other objType is skipped.
                               String objType=element.getString("objType");
                                if (objType!=null&&objType.equals("1")) {
                                    UserCard card = JSON.parseObject(element.getString("objCard"), UserCard.class);
                                    userCards.add(card);
                                    // Cards go both to this section and to allUserCards, which
                                    // feeds search and suggestions. allUserCards is never cleared;
                                    // a contact also returned by the friend lists is not added
                                    // to it again.
                                    allUserCards.add(card);
                                }
                            }
                        }
                        // Special-focus cards get their own adapter, which stays in
                        // contactsAdapter only if no friend group fills in later.
                        contactsAdapter = new SelectContactsAdapter(instance, userCards);
                        specialFocusList.setAdapter(contactsAdapter);
                        SetListViewHeightUtils.setListViewHeight(specialFocusList);
                    }
                }
            }

            @Override
            public void failure(HttpException error, JSONObject jsonobj) {
                // Failure closes the progress dialog and reports with a toast, and no friend lists
                // are requested afterward.
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(instance,"获取特别关注列表失败");
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void start() {
                dialog.show();
            }
        });
    }

    /**
     * 调用getUserFriends接口，加载好友列表
     */
    private void loadFriends() {
        // Asks getUserFriends for the current user's contacts, which come back split into buyers,
        // sellers and friends.
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "getUserFriends");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userSeqId", currentUserInfo.getUserSeqId());
        // An accountType of 11 sends type "1"; any other account type sends "2".
        if (currentUserInfo != null && currentUserInfo.getAccountType() == 11) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        params.put("isContains", "1");

        requestMap.put("BusiParams", params);
        httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject jsonobj) {
                final ErrorInfo errorInfo = JSON.parseObject(jsonobj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonobj.getJSONObject("ReturnInfo");
                    JSONObject dataObj = returnInfo.getJSONObject("ListOut");
                    // Each group is optional; a missing or empty array leaves its section hidden.
                    JSONArray buyerArray = dataObj.getJSONArray("buyers");
                    JSONArray sellerArray = dataObj.getJSONArray("sellers");
                    JSONArray friendArray = dataObj.getJSONArray("friends");

                    ArrayList<UserCard> buyers = new ArrayList<>();
                    ArrayList<UserCard> sellers = new ArrayList<>();
                    ArrayList<UserCard> friends = new ArrayList<>();
                    if (buyerArray != null && !buyerArray.isEmpty()) {
                        for (int i = 0; i < buyerArray.size(); i++) {
                            JSONObject buyerObj = buyerArray.getJSONObject(i);
                            // Each array entry holds its card as a JSON string under "userCard",
                            // parsed into a UserCard.
                            UserCard userCard = JSON.parseObject(buyerObj.getString("userCard"), UserCard.class);
                            buyers.add(userCard);
                        }
                    }

                    if (sellerArray != null && !sellerArray.isEmpty()) {
                        for (int i = 0; i < sellerArray.size(); i++) {
                            JSONObject sellerObj = sellerArray.getJSONObject(i);
                            UserCard userCard = JSON.parseObject(sellerObj.getString("userCard"), UserCard.class);
                            sellers.add(userCard);
                        }
                    }

                    if (friendArray != null && !friendArray.isEmpty()) {
                        for (int i = 0; i < friendArray.size(); i++) {
                            JSONObject friendObj = friendArray.getJSONObject(i);
                            UserCard userCard = JSON.parseObject(friendObj.getString("userCard"), UserCard.class);
                            friends.add(userCard);
                        }
                    }

                    // Buyers fill the patient section, sellers the doctor section and friends the
                    // friend section; each non-empty group is merged into allUserCards and gets
                    // its own adapter, in that order.
                    if (!buyers.isEmpty()) {
                        addNewCards(buyers);
                        patientLayout.setVisibility(View.VISIBLE);
                        patientList.setVisibility(View.VISIBLE);
                        contactsAdapter = new SelectContactsAdapter(instance, buyers);
                        patientList.setAdapter(contactsAdapter);
                        SetListViewHeightUtils.setListViewHeight(patientList);
                    }

                    if (!sellers.isEmpty()) {
                        addNewCards(sellers);
                        doctorLayout.setVisibility(View.VISIBLE);
                        doctorList.setVisibility(View.VISIBLE);
                        contactsAdapter = new SelectContactsAdapter(instance, sellers);
                        doctorList.setAdapter(contactsAdapter);
                        SetListViewHeightUtils.setListViewHeight(doctorList);
                    }

                    if (!friends.isEmpty()) {
                        addNewCards(friends);
                        friendLayout.setVisibility(View.VISIBLE);
                        friendList.setVisibility(View.VISIBLE);
                        // Being processed last, the friends adapter is the one left in
                        // contactsAdapter whenever friends exist.
                        contactsAdapter = new SelectContactsAdapter(instance, friends);
                        friendList.setAdapter(contactsAdapter);
                        SetListViewHeightUtils.setListViewHeight(friendList);
                    }
                    // The dialog shown for the special-focus request is closed here, after a
                    // "0000" reply.
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(HttpException error, JSONObject jsonobj) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(instance,"获取好友列表失败");
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void start() {
            }
        });

    }

    /**
     * Appends each card unless one with the same userSeqId is already in allUserCards, including
     * cards added earlier in the same call; a null card or a card with a null id is always
     * appended.
     */
    private void addNewCards(List<UserCard> cards) {
        for (UserCard card : cards) {
            boolean known = false;
            for (UserCard old : allUserCards) {
                // Example: allUserCards holds id "7" and cards arrive with ids "7", "9", "9"; only
                // the first "9" is added.
                if (old != null && card != null && card.getUserSeqId() != null
                        && card.getUserSeqId().equals(old.getUserSeqId())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                allUserCards.add(card);
            }
        }
    }

    /**
     * 渐变动画
     *
     * @param view     根控件
     */
    private void animateFade(View view, boolean shouldFadeOut) {
        // Plays a one-second alpha fade, from opaque to transparent when shouldFadeOut is true and
        // the reverse otherwise.
        AlphaAnimation alphaAnimation;
        AnimationSet animationSet = new AnimationSet(true);
        if (shouldFadeOut) {
            //从有到无
            alphaAnimation = new AlphaAnimation(1, 0);
        } else {
            //从无到有
            alphaAnimation = new AlphaAnimation(0, 1);
        }
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Replaces the compact search bar with the editable one, gives the EditText focus and opens
     * the keyboard.
     */
    @OnClick(R.id.rl_search)
    public void clickrl_search(View view) {
        //实现搜索界面动画切换
        //搜索界面渐变隐藏
        contactsSearchLayout.setVisibility(View.GONE);
        animateFade(contactsSearchLayout, true);
        //编辑界面渐变显示
        searchRootLayout.setVisibility(View.VISIBLE);
        animateFade(searchRootLayout, false);
        //编辑立刻获得焦点
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // The EditText is made focusable first so this focus request can take effect before the
        // keyboard is shown.
        searchEditText.requestFocus();
        //打开软键盘
        showKeyboard();
    }

    /**
     * Declared click target for the search box with no action.
     */
    @OnClick(R.id.et_search)
    public void clicket_search(View view) {
    }

    @OnClick(R.id.ll_delete)
    public void clickll_delete(View view) {
        // Setting empty text runs the watcher's empty branch, which restores the full contact list
        // and hides the tips.
        searchEditText.setText("");
        deleteLayout.setVisibility(View.GONE);
        // Clears the remembered checkbox only in the adapter currently held in contactsAdapter.
        contactsAdapter.setLastCheckBox(null);
    }

    @OnClick(R.id.ll_search)
    public void clickll_search(View view) {
        // Same check and filter as pressing Enter in the search box.
        String searchKey=searchEditText.getText().toString();
        if ("".equals(searchKey)) {
            CenterToastUtils.show(instance, "请输入名字");
        }else {
            searchTipsList.setVisibility(View.GONE);
            filterContacts(searchKey);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static handle and then asks the current adapter to release its remembered
        // checkbox before the normal teardown.
        instance = null;
        contactsAdapter.destoryLastCheckBox();
        super.onDestroy();
    }
}
