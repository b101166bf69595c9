/*
 * Shows a contact picker for starting a chat and sends one item to the contact the user taps: a
 * user card, a studio share or a service card, chosen by the intent's entryType. onCreate binds
 * the views, reads the extra and its entity, then starts a chain of requests. The special-focus
 * request runs first, and its failure, or a success with code 0000, leads to the friends request.
 * A successful friends request fills the shared newMembers list, removes duplicates and only then
 * creates the list adapter. Typing in the search box filters newMembers, and a successful send
 * shows a toast, posts DismissDialog on the EventBus and finishes.
 */
package com.lanlanix.addressbook.discussion;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.ChatShareServiceMessage;
import com.lanlanix.RongIM.UsercardMessage;
import com.lanlanix.addressbook.adapter.NewChatSelectUserAdapter;
import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.addressbook.entity.NewMembersInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.share.ShareMyStudio;
import com.lanlanix.sortlistview.CharacterParser;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.RemoveDuplicate;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建新的聊天：从特别关注、工作室/买家和好友中选择联系人，发送名片、工作室或服务
 */
public class NewChatActivity extends BaseActivity {

  @Bind(R.id.hv_select)
  HeaderView hvSelect;

  /**
   * Hidden in initViews.
   */
  @Bind(R.id.edDesName)
  EditText edDesName;
  @Bind(R.id.lv_user)
  InnerListView lvUser;
  @Bind(R.id.et_search)
  ClearableEditText etSearch;
  /**
   * Set to this in onCreate and used as the context for the adapter, toasts and ShareMyStudio from
   * inside anonymous callbacks.
   */
  private NewChatActivity activityRef;
  private List<SpecFocusEntity> specFocusList;//特别关注集合
  public static List<MemberInfo> members;
  private TextView headerTextBtn;
  /**
   * Read from the "entryType" extra. "11" sends a user card, "22" shares a studio and "33" shares
   * a service.
   */
  private String entryType;//跳转到此界面的入口类型
  /**
   * Only filled when entryType is "11".
   */
  private UserCard userCard; // 用户名片实体
  /**
   * Only filled when entryType is "22".
   */
  private StudioEntity studioEntity; //工作室实体
  /**
   * The one list that both network callbacks append to and that the adapter is built on.
   * filterMembers treats it as the unfiltered source.
   */
  private ArrayList<NewMembersInfo> newMembers;
  private NewChatSelectUserAdapter userAdapter;
  private CharacterParser characterParser;  //中文转拼音
  /**
   * Only filled when entryType is "33".
   */
  private UserServiceEntity userServiceEntity;
  /**
   * Recomputed on each sendServiceCard call, before the message is built.
   */
  private String serviceImageUrl ;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_selectcontacts);
    ButterKnife.bind(this);
    activityRef = this;
    // The order matters. initViews registers for events, and receiveIntentData must set entryType
    // and its entity before any tap can be handled. initMemberList starts the network chain. Any
    // exception is logged and the remaining steps are skipped, so a failure here leaves the screen
    // without listeners.
    try {
      initViews();
      receiveIntentData();//接收传递过来的数据
      initMemberList();//初始化成员列表
      setupListeners();
    } catch (Exception e) {
      Log.e("ldrSelectContacts", "onCreate: ", e);
    }
  }

  private void setupListeners() {
    //去掉搜索框默认获得焦点
    hvSelect.setFocusable(true);
    hvSelect.setFocusableInTouchMode(true);
    hvSelect.requestFocus();
    hvSelect.requestFocusFromTouch();
    //根据输入框输入值的改变来过滤搜索
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        filterMembers(s.toString());
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // userAdapter is non-null here, because lvUser only gets rows once populateMembers has set
        // the adapter.
        NewMembersInfo memberInfo = userAdapter.getAllItems().get(position);
        Log.e("ldrSelectContacts", "名片：" + DjsonUtils.bean2Json(memberInfo));
        // Dispatch follows entryType. A value other than the three handled ones makes a tap do
        // nothing beyond the log line.
        if ("11".equals(entryType)) {
          //发送名片
          sendUserCard(memberInfo);
        } else if ("22".equals(entryType)) {
          // Studio sharing is handed to ShareMyStudio with the tapped member. Unlike the card
          // paths, no finish is called from this branch.
          ShareMyStudio myStudio = new ShareMyStudio(activityRef, studioEntity);
          myStudio.shareStudioToChat(studioEntity, memberInfo);
        } else if ("33".equals(entryType)) {
          //分享工作室服务入口
          sendServiceCard(memberInfo);
        }
      }
    });
  }

  /**
   * Sends the service from the intent as a ChatShareServiceMessage in a private conversation with
   * the tapped member, with the logged-in user as sender.
   */
  private void sendServiceCard(NewMembersInfo memberInfo) {
    // The cover image is the first entry of a pipe-separated URL list, so "a.png|b.png" gives
    // "a.png". The pipe is escaped because split takes a regex. An empty list falls back to a
    // fixed default image.
    if (TextUtils.isEmpty(userServiceEntity.getOfficeServiceUrls())){
      serviceImageUrl = "http://cdn.example/pic_gzs_bg.png";
    }else {
      serviceImageUrl = userServiceEntity.getOfficeServiceUrls().split("\\|")[0];
    }

    // Sending is skipped when the IM instance or its client is null. The user-info caching below
    // still runs whenever the instance exists.
    if (RongIM.getInstance() != null) {
      if (RongIM.getInstance().getRongIMClient() != null) {
        // The message carries the service id, name, type, cover image and the minimum and maximum
        // price taken from the intent's entity.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE
            , memberInfo.getUserSeqId(), ChatShareServiceMessage.obtain(
                new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()))
                , userServiceEntity.getOfficeServiceId(), userServiceEntity.getOfficeServiceName(), userServiceEntity.getOfficeServiceType(), serviceImageUrl
                , userServiceEntity.getOfficeServiceAttrMinprice(), userServiceEntity.getOfficeServiceAttrMaxprice()
            ), null, null, new RongIMClient.SendMessageCallback() {
              @Override
              public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                ToastUtils.getInstance().showMessage(NewChatActivity.this.instance, "发送名片失败");
              }

              @Override
              public void onSuccess(Integer integer) {
                ToastUtils.getInstance().showMessage(NewChatActivity.this.instance, "发送名片成功");
                // Every DismissDialog subscriber gets this signal, and this activity is one of
                // them through onEventMainThread.
                EventBus.getDefault().post(new DhomeEvent.DismissDialog());
                NewChatActivity.this.finish();
              }
            }, new RongIMClient.ResultCallback<Message>() {
              @Override
              public void onSuccess(Message message) {
              }

              @Override
              public void onError(RongIMClient.ErrorCode errorCode) {
              }
            });
      }
      // Sets the logged-in user as current user, turns on attaching user info to messages and
      // refreshes the cached info of both sender and target. This runs right after the send call
      // returns, without waiting for its callbacks.
      UserInfo currentUserInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
      RongIM.getInstance().setCurrentUserInfo(currentUserInfo);
      RongIM.getInstance().setMessageAttachedUserInfo(true);
      RongIM.getInstance().refreshUserInfoCache(currentUserInfo);
      // A null face URL stays null instead of being passed to Uri.parse.
      UserInfo targetUserInfo = new UserInfo(memberInfo.getUserSeqId(), memberInfo.getUserName(), memberInfo.getUserFaceUrl() == null ? null : Uri.parse(memberInfo.getUserFaceUrl()));
      RongIM.getInstance().refreshUserInfoCache(targetUserInfo);
    }
  }

  /**
   * EventBus delivers DismissDialog here on the main thread because of the method name. It is
   * registered in initViews and unregistered in onDestroy.
   */
  public void onEventMainThread(final DhomeEvent.DismissDialog event) {
    finish();
  }

  //发送用户名片给用户
  private void sendUserCard(final NewMembersInfo memberInfo) {
    // Both branches send a UsercardMessage to the tapped member with the logged-in user as sender.
    // They differ only in whose card fills the message: the logged-in user's fields from
    // Constant.userInfo, or the fields of userCard from the intent when it has a userSeqId.
    if (TextUtils.isEmpty(userCard.getUserSeqId())) {
      //空 就是已登陆用户的名片
      if (RongIM.getInstance() != null) {
        if (RongIM.getInstance().getRongIMClient() != null) {
          RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE
              , memberInfo.getUserSeqId(), UsercardMessage.obtain(
                  new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())),
                  Constant.userInfo.getUserSeqId(),
                  Constant.userInfo.getUserFaceUrl(),
                  Constant.userInfo.getUserName(),
                  Constant.userInfo.getProfessionalTitle(),
                  Constant.userInfo.getCompanyName(),
                  Constant.userInfo.getDeptName(),
                  Constant.userInfo.getUserType())
              , null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                  Log.i("ldrSelectContacts", "onError: " + errorCode);
                  ToastUtils.getInstance().showMessage(NewChatActivity.this.instance, "发送名片失败");
                }

                @Override
                public void onSuccess(Integer integer) {
                  ToastUtils.getInstance().showMessage(NewChatActivity.this.instance, "发送名片成功");
                  EventBus.getDefault().post(new DhomeEvent.DismissDialog());
                  NewChatActivity.this.finish();
                }
              }, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                  // The sent content is cast back to UsercardMessage only so it can be logged as
                  // JSON.
                  UsercardMessage usercardMessage = (UsercardMessage) message.getContent();
                  Log.i("ldrSelectContacts", "onError: " + DjsonUtils.bean2Json(usercardMessage));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                  Log.i("ldrSelectContacts", "onError: " + errorCode);
                }
              });
        }

        UserInfo currentUserInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
        RongIM.getInstance().setCurrentUserInfo(currentUserInfo);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().refreshUserInfoCache(currentUserInfo);
        UserInfo targetUserInfo = new UserInfo(memberInfo.getUserSeqId(), memberInfo.getUserName(), memberInfo.getUserFaceUrl() == null ? null : Uri.parse(memberInfo.getUserFaceUrl()));
        RongIM.getInstance().refreshUserInfoCache(targetUserInfo);
      }
    } else {
      if (RongIM.getInstance() != null) {
        if (RongIM.getInstance().getRongIMClient() != null) {

          RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE
              , memberInfo.getUserSeqId(), UsercardMessage.obtain(
                  new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())),
                  userCard.getUserSeqId(),
                  userCard.getUserFaceUrl(),
                  userCard.getUserName(),
                  userCard.getProfessionalTitle(),
                  userCard.getCompanyName(),
                  userCard.getDeptName(),
                  userCard.getUserType())
              , null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                  Log.i("ldrSelectContacts", "onError: " + errorCode);
                  ToastUtils.getInstance().showMessage(NewChatActivity.this.instance, "发送名片失败");
                }

                @Override
                public void onSuccess(Integer integer) {
                  ToastUtils.getInstance().showMessage(NewChatActivity.this.instance, "发送名片成功");
                  EventBus.getDefault().post(new DhomeEvent.DismissDialog());
                  NewChatActivity.this.finish();
                }
              }, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                  UsercardMessage usercardMessage = (UsercardMessage) message.getContent();
                  Log.i("ldrSelectContacts", "onError: " + DjsonUtils.bean2Json(usercardMessage));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                  Log.i("ldrSelectContacts", "onError: " + errorCode);
                }
              });
        }
        UserInfo currentUserInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
        RongIM.getInstance().setCurrentUserInfo(currentUserInfo);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().refreshUserInfoCache(currentUserInfo);
        UserInfo targetUserInfo = new UserInfo(memberInfo.getUserSeqId(), memberInfo.getUserName(), memberInfo.getUserFaceUrl() == null ? null : Uri.parse(memberInfo.getUserFaceUrl()));
        RongIM.getInstance().refreshUserInfoCache(targetUserInfo);
      }
    }
  }

  /**
   * Registers this activity with EventBus, paired with the unregister in onDestroy, then hides the
   * name field and sets the header title.
   */
  private void initViews() {
    EventBus.getDefault().register(this);
    edDesName.setVisibility(View.GONE);
    characterParser = CharacterParser.getInstance();//汉字转拼音
    hvSelect.setHtext("创建新的聊天");
    headerTextBtn = hvSelect.getTextBtn();
  }

  //过滤
  private void filterMembers(String s) {

    List<NewMembersInfo> filterDateList = new ArrayList<>();
    if (TextUtils.isEmpty(s)) {
      filterDateList = newMembers;
    } else {
      filterDateList.clear();
      if (newMembers == null) {
        Log.e("ldrSelectContacts", "数据源== null");
        return;
      }
      for (NewMembersInfo newMembersInfo : newMembers) {
        String name = newMembersInfo.getUserName();
        // Names are read without a null check. Every member built in this class gets its name from
        // a string concatenation, which turns a null into the text "null".
        if (name.indexOf(s.toString()) != -1 || characterParser.getSelling(name).startsWith(s.toString())) {
          filterDateList.add(newMembersInfo);
        }
      }
    }
    // Before the friends request succeeds the filtered list is built but not shown.
    if (userAdapter != null) {
      userAdapter.updateListView(filterDateList);
    }
  }

  //初始化成员列表
  private void initMemberList() {
    // Creates the list that both callbacks append to, then starts the request chain. The field is
    // not reassigned elsewhere.
    newMembers = new ArrayList<>();
    loadSpecFocusList();//加载特别关注
  }

  //接收传递过来的页面数据即用户通过名片发送给好友
  private void receiveIntentData() {
    Log.e("ldrSelectContacts", "" + entryType);
    // Each entry type casts the "entity" extra to its own class. A wrong class throws
    // ClassCastException, which onCreate catches and logs, and setupListeners is then skipped.
    entryType = getIntent().getStringExtra("entryType");
    if ("11".equals(entryType)) {
      userCard = (UserCard) getIntent().getSerializableExtra("entity");
      Log.e("ldrSelectContacts", "" + entryType);
      Log.i("ldrSelectContacts", "receiveIntentData: " + DjsonUtils.bean2Json(userCard));
    } else if ("22".equals(entryType)) {
      studioEntity = (StudioEntity) getIntent().getSerializableExtra("entity");
      Log.i("ldrSelectContacts", "receiveIntentData: " + DjsonUtils.bean2Json(studioEntity));
    } else if ("33".equals(entryType)){
      userServiceEntity = (UserServiceEntity) getIntent().getSerializableExtra("entity");
      Log.i("ldrSelectContacts", "receiveIntentData: " + DjsonUtils.bean2Json(userServiceEntity));
    }
  }

  //获取用户特别关注
  private void loadSpecFocusList() {

    // The request body names the service and carries the logged-in user's id in BusiParams. The
    // reply arrives through the callback below.
    HashMap<String, Object> map = new HashMap<>();
    map.put("ServiceName", "getSpecFocusList");
    Map<String, Object> bsParams = new HashMap<String, Object>();
    bsParams.put("userSeqId", Constant.userInfo.getUserSeqId());
    map.put("BusiParams", bsParams);
    httpPost(map, new AbstractDhomeRequestCallBack() {
      @Override
      public void start() {

      }

      @Override
      public void loading(long total, long current, boolean isUploading) {

      }

      @Override
      public void failure(HttpException arg0, JSONObject object) {
        Log.e("ldrSelectContacts", "failure: " + object.toString());
        ToastUtils.getInstance()
            .showMessage(activityRef, "获取特别关注失败");
        loadFriends();
      }

      @Override
      public void success(JSONObject object) {
        ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
        String errorCode = errorInfo.getReturnCode();
        // Only return code "0000" is processed. Friends are loaded after it, and also after a
        // failure.
        if ("0000".equals(errorCode)) {
          JSONObject jsonObject = object.getJSONObject("ReturnInfo");
          specFocusList = JSON.parseArray(jsonObject.getString("ListOut"), SpecFocusEntity.class);
          //只取类型为用户的特别关注
          for (int i = 0; i < specFocusList.size(); i++) {
            SpecFocusEntity specFocusEntity = specFocusList.get(i);
            if ("1".equals(specFocusEntity.getObjType())) {
              NewMembersInfo newMembersInfo = new NewMembersInfo();
              // Each value is prefixed with "", so a missing field becomes the text "null" rather
              // than null.
              newMembersInfo.setCompanyName("" + specFocusEntity.getObjCard().getCompanyName());
              newMembersInfo.setDeptName("" + specFocusEntity.getObjCard().getDeptName());
              newMembersInfo.setProfessionalTitle("" + specFocusEntity.getObjCard().getProfessionalTitle());
              newMembersInfo.setUserFaceUrl("" + specFocusEntity.getObjCard().getUserFaceUrl());
              newMembersInfo.setUserLevel("" + specFocusEntity.getObjCard().getUserLevel());
              newMembersInfo.setUserName("" + specFocusEntity.getObjCard().getUserName());
              newMembersInfo.setUserSeqId("" + specFocusEntity.getObjCard().getUserSeqId());
              newMembersInfo.setUserType("" + specFocusEntity.getObjCard().getUserType());
              // This label and the isBub value travel with the member into the adapter.
              newMembersInfo.setCustomType("★特别关注");
              // Card user type "10" gets isBub 11, like the studio and buyer entries. Any other
              // type gets 22, like friends.
              if ("10".equals(specFocusEntity.getObjCard().getUserType())) {
                newMembersInfo.setIsBub(11);
              } else {
                newMembersInfo.setIsBub(22);
              }
              newMembers.add(newMembersInfo);
            }
          }
          //继续加载好友
          loadFriends();
        }
      }
    });
  }

  //获取用户好友接口
  private void loadFriends() {

    HashMap<String, Object> map = new HashMap<>();
    map.put("ServiceName", "getUserFriends");
    Map<String, Object> bsParams = new HashMap<String, Object>();
    bsParams.put("userSeqId", Constant.userInfo.getUserSeqId());
    // The request type follows the logged-in user's type: "10" asks for type "2" and any other
    // type asks for "1". populateMembers branches on the same user type to read sellers or buyers.
    if ("10".equals(Constant.userInfo.getUserType())) {
      bsParams.put("type", "2");
    } else {
      bsParams.put("type", "1");
    }
    bsParams.put("isContains", "1");
    map.put("BusiParams", bsParams);
    httpPost(map, new AbstractDhomeRequestCallBack() {
      @Override
      public void start() {

      }

      @Override
      public void loading(long total, long current, boolean isUploading) {

      }

      @Override
      public void failure(HttpException arg0, JSONObject object) {
        // On failure only a toast is shown. No adapter is created, so the list stays empty.
        ToastUtils.getInstance()
            .showMessage(instance, "获取好友列表失败");
      }

      @Override
      public void success(JSONObject object) {
        ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
        String errorCode = errorInfo.getReturnCode();
        // Other return codes are ignored silently, with no adapter and no toast.
        if ("0000".equals(errorCode)) {
          JSONObject jsonObject = object.getJSONObject("ReturnInfo");
          populateMembers(jsonObject);
        }
      }
    });
  }

  //填充数据
  @SuppressWarnings("all")
  private void populateMembers(JSONObject object) {
    // Appends to the list that already holds special-focus entries. A type-"10" user gets sellers
    // labelled 工作室, and any other user gets buyers labelled 买家. Friends are added after that, and
    // duplicate removal runs after each batch.
    DocAddressBookBuyers addressBook = JSON.parseObject(object.toString(), DocAddressBookBuyers.class);
    //需要将工作室和买家或者工作室和客户移除一个重复的人

    if ("10".equals(Constant.userInfo.getUserType())) {
      List<DocAddressBookBuyers.ListOutBean.SellersBean> sellers = addressBook.getListOut().getSellers();
      Log.i("ldrSelectContacts", "工作室" + DjsonUtils.bean2Json(sellers));
      for (int i = 0; i < sellers.size(); i++) {
        DocAddressBookBuyers.ListOutBean.SellersBean seller = sellers.get(i);
        NewMembersInfo member = new NewMembersInfo();
        member.setUserName(seller.getUserCard().getUserName() + "");
        member.setUserFaceUrl(seller.getUserCard().getUserFaceUrl() + "");
        member.setUserSeqId(seller.getUserCard().getUserSeqId() + "");
        member.setProfessionalTitle(seller.getUserCard().getProfessionalTitle() + "");
        member.setCompanyName(seller.getUserCard().getCompanyName() + "");
        member.setDeptName(seller.getUserCard().getDeptName() + "");
        member.setCustomType("工作室");
        member.setIsBub(11);
        member.setUserType(seller.getUserCard().getUserType() + "");
        member.setUserLevel(seller.getUserCard().getUserLevel() + "");
        newMembers.add(member);
      }
    } else {
      //买家
      List<DocAddressBookBuyers.ListOutBean.BuyersBean> buyers = addressBook.getListOut().getBuyers();
      Log.i("ldrSelectContacts", "买家" + DjsonUtils.bean2Json(buyers));
      for (int i = 0; i < buyers.size(); i++) {
        DocAddressBookBuyers.ListOutBean.BuyersBean buyer = buyers.get(i);
        NewMembersInfo member = new NewMembersInfo();
        // Buyer entries carry no title, company or department, unlike studios and friends.
        member.setUserName(buyer.getUserCard().getUserName() + "");
        member.setUserFaceUrl(buyer.getUserCard().getUserFaceUrl() + "");
        member.setUserSeqId(buyer.getUserCard().getUserSeqId() + "");
        member.setCustomType("买家");
        member.setIsBub(11);
        member.setUserType(buyer.getUserCard().getUserType() + "");
        member.setUserLevel(buyer.getUserCard().getUserLevel() + "");
        newMembers.add(member);
      }
    }
    //剔除重复
    new RemoveDuplicate().removeNewMembersInfoDuplicate(newMembers);

    List<DocAddressBookBuyers.ListOutBean.FriendsBean> friends = addressBook.getListOut().getFriends();
    for (int i = 0; i < friends.size(); i++) {
      DocAddressBookBuyers.ListOutBean.FriendsBean friend = friends.get(i);
      NewMembersInfo member = new NewMembersInfo();
      // Friend entries repeat the full card fields. Only userType is copied without concatenation,
      // so it can stay null.
      member.setUserSeqId(friend.getUserCard().getUserSeqId() + "");
      member.setUserFaceUrl(friend.getUserCard().getUserFaceUrl() + "");
      member.setUserName(friend.getUserCard().getUserName() + "");
      member.setProfessionalTitle(friend.getUserCard().getProfessionalTitle() + "");
      member.setDeptName(friend.getUserCard().getDeptName() + "");
      member.setCompanyName(friend.getUserCard().getCompanyName() + "");
      member.setUserLevel(friend.getUserCard().getUserLevel() + "");
      member.setCustomType("好友");
      member.setIsBub(22);
      member.setUserType(friend.getUserCard().getUserType());
      newMembers.add(member);
    }
    //剔除重复
    new RemoveDuplicate().removeNewMembersInfoDuplicate(newMembers);

    // The adapter is created only here, after the friends request has succeeded. Until then
    // userAdapter is null.
    userAdapter = new NewChatSelectUserAdapter(activityRef, newMembers);
    lvUser.setAdapter(userAdapter);
  }

  /**
   * dialog is inherited from the base activity. It is only dismissed while this activity is not
   * finishing and the dialog exists and is showing.
   */
  public void dismissDialog() {
    if (!this.isFinishing() && dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Acts only on the key-down of back, so one press does not dismiss twice.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        dismissDialog();
      }
      // Returning false leaves the back event unconsumed, so the dialog still applies its normal
      // back handling.
      return false;
    }
  };

  @Override
  protected void onDestroy() {
    // Pairs with the register in initViews. Without it EventBus would keep a reference to the
    // destroyed activity and still deliver DismissDialog to it.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
