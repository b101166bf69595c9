/*
 * Shows another user's profile as three tabbed fragments (homepage, dynamic, comments) sharing one
 * container, and offers relationship actions from a popup menu. onCreate binds the views, adds the
 * homepage fragment, reads the viewed user's id and queries the relationship; that query's success
 * then loads the home page, whose reply fills userHomePageInfo plus the flags and labels the
 * popups and share flow read. Each action (add or delete friend, special focus, blacklist) posts a
 * request through DHttpService; a successful reply sets isChange, posts EventBus events and
 * updates labels. A tab switch hides currentFragment and adds or shows the chosen fragment. Back
 * returns a refresh flag whenever isChange is set.
 */
package com.lanlanix.dhome.doctorinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.UsercardMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.fragment.CommentFragment;
import com.lanlanix.dhome.doctorinfo.fragment.DocDynamicFragment;
import com.lanlanix.dhome.doctorinfo.fragment.HomepageFragment;
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserHomePageInfo;
import com.lanlanix.entity.UserRelationship;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.RemarkAndLabelSettingActivity;
import com.lanlanix.self.more.ReportActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.share.ShareActionCallBackInterface;
import com.lanlanix.share.ShareApi;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.dialog.DDialogUtils;
import com.lanlanix.widget.AddListPopup;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.DialogShare;
import com.lanlanix.widget.UserDefinedDialog;
import com.lanlanix.widget.UserDialogShare;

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
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

/**
 * Registered on the EventBus from initFragments until onDestroy; the onEventMainThread methods
 * receive events on the main thread, and the network callbacks change the same fields the popups
 * read.
 */
public class DoctorInfoActivity extends FragmentActivity {
    private final static String TAG = "DoctorInfoActivity";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.headerview_text)
    TextView headerviewText;
    @Bind(R.id.lly_hv)
    LinearLayout llyHv;
    @Bind(R.id.tv_homepage)
    TextView tvHomepage;
    @Bind(R.id.tv_dynamic)
    TextView tvDynamic;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.lly_Image)
    LinearLayout llyImage;
    @Bind(R.id.btn_Image)
    ImageView btnImage;
    @Bind(R.id.ll_header_view)
    LinearLayout llHeaderView;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.btn_tv_back)
    TextView btnTvBack;
    /**
     * Each tab fragment is kept for the activity's life once created; the homepage one is made in
     * initFragments, the others on their first tab tap.
     */
    private HomepageFragment homepageFragment;
    private DocDynamicFragment docDynamicFragment;
    private CommentFragment commentFragment;
    /**
     * One flag per tab, true until that fragment has been added to fl_content; after that a switch
     * only shows it, so the same fragment is never added twice.
     */
    private boolean commentNotAdded = true;
    private boolean homepageNotAdded = true;
    private boolean dynamicNotAdded = true;
    /**
     * The fragment now visible in fl_content; each switch hides it first, so it has to be set
     * before any tab tap, which initFragments does.
     */
    private Fragment currentFragment;
    private AddListPopup addListPopup;
    private DoctorInfoActivity activity;
    /**
     * Chooses between the friend popup and the stranger popup; set to true by a home page reply
     * that marks the user as a friend, and changed by the CancleSpe and AddFocus events.
     */
    private boolean isFriendFlag;
    private boolean isFocus;
    private boolean specFocus;
    private UserHomePageInfo userHomePageInfo;
    /**
     * Holds the dialog from the latest showLoadingDialog call; the friend and special-focus
     * callbacks dismiss whatever this holds when their reply comes back.
     */
    private Dialog loadingDialog;
    private String relationStatus;
    private String isDefriend;
    private boolean relationChanged;
    /**
     * Both labels drive actions as well as display: clickSpecialFocus and clickBlackName compare
     * them to exact strings to choose operation A or D, so values assigned elsewhere must match
     * those strings character for character.
     */
    private String specFocusLabel;
    private String blackNameLabel;
    /**
     * Set to true by any relationship request that reaches its success callback; onBackPressed
     * reads it to decide whether to return a refresh result.
     */
    public boolean isChange;
    /**
     * Id of the viewed user, taken from the "docID" extra; every request and the report screen use
     * it.
     */
    private String objId;
    private boolean isDoctor;
    /**
     * The raw isMyFans string from the home page reply; code compares it only to "true", so null
     * or any other text counts as false.
     */
    private String isMyFans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, because binding looks the
        // annotated views up inside it.
        setContentView(R.layout.activity_doctor_info);
        ButterKnife.bind(this);
        activity = this;
        // Fragment setup and EventBus registration come first, so they are in place before
        // readIntentExtras starts the network query whose replies post events.
        try {
            initFragments();
            readIntentExtras();
            bindClickListeners();
        } catch (Exception e) {
            // Any exception in setup is only logged; the activity stays open in whatever state the
            // steps before it reached.
            Log.e(TAG, "error: ", e);
        }

    }


    private void readIntentExtras() {

        // Without a "docID" extra objId is null, and that null goes into each request map.
        objId = getIntent().getStringExtra("docID");
        // Missing extra reads as false.
        isDoctor = getIntent().getBooleanExtra("isDoctor", false);
        // Starts the load chain: queryRelationship, then queryHomePage when its reply succeeds.
        queryRelationship();
    }

    public String getObjId() {
        return objId;
    }

    public boolean getIsDoctor() {
        return isDoctor;
    }

    private void bindClickListeners() {
        // The popup is chosen when the button is tapped, so it reflects the latest home page reply
        // or event rather than the state at creation.
        llyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFriendFlag) {
                    showFriendPopup();
                } else {
                    showStrangerPopup();
                }
            }
        });

        llyHv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() here skips onBackPressed, so no refresh result is set even when
                // isChange is true.
                DoctorInfoActivity.this.finish();
            }
        });

        // Tapping the header clears focus from the comment input, but only while the comment tab
        // is visible and its fragment exists.
        llHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment instanceof CommentFragment && commentFragment != null) {
                    commentFragment.getEtTalk().clearFocus();
                }
            }
        });
    }

    /**
     * Hides the keyboard on a Timer thread 100 ms later, then at once empties the comment input
     * and hides the send bar. If no view has focus, getCurrentFocus returns null; the resulting
     * exception inside run is caught and logged. Callers need the comment fragment to exist,
     * because commentFragment is dereferenced straight away.
     */
    public void hideSoftInput() {//定时器手动隐藏键盘
        new Timer().schedule(new TimerTask() {

            public void run() {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputMethodManager
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
            }

        }, 100);
        if (commentFragment.getRlySendMessage() != null) {
            commentFragment.getEtTalk().setText("");
            commentFragment.getRlySendMessage().setVisibility(View.GONE);
        }
    }


    private void initFragments() {
        // Registration sits here and is undone in onDestroy; the two must stay paired or events
        // would reach a destroyed activity.
        EventBus.getDefault().register(this);
        homepageFragment = new HomepageFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The homepage fragment is added and shown in one transaction, then recorded as current
        // and as added, so the first tab tap has something to hide and will only show homepage
        // again.
        transaction.add(R.id.fl_content, homepageFragment);
        transaction.show(homepageFragment);
        transaction.commit();
        currentFragment = homepageFragment;
        homepageNotAdded = false;
        highlightHomepageTab();
    }


    /**
     * Reached from the ButterKnife click bindings on the three tabs. Each branch highlights its
     * tab, creates the fragment if needed, hides the current one, then adds or shows the target.
     * Example: from homepage, the first dynamic tap hides homepage and adds dynamic
     * (dynamicNotAdded becomes false); a later homepage tap hides dynamic and only shows homepage,
     * because homepageNotAdded was cleared in initFragments.
     */
    @OnClick({R.id.tv_dynamic, R.id.tv_homepage, R.id.tv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dynamic:
                highlightDynamicTab();
                if (docDynamicFragment == null) {
                    docDynamicFragment = new DocDynamicFragment();
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(currentFragment);
                if (dynamicNotAdded) {
                    transaction.add(R.id.fl_content, docDynamicFragment);
                    dynamicNotAdded = false;
                } else {
                    transaction.show(docDynamicFragment);
                }
                transaction.commit();
                currentFragment = docDynamicFragment;
                break;
            case R.id.tv_comment:
                // The comment tab shares its switch logic with the JumpComments event.
                showCommentFragment();
                break;
            case R.id.tv_homepage:
                highlightHomepageTab();
                if (homepageFragment == null) {
                    homepageFragment = new HomepageFragment();
                }
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.hide(currentFragment);
                if (homepageNotAdded) {
                    transaction.add(R.id.fl_content, homepageFragment);
                    homepageNotAdded = false;
                } else {
                    transaction.show(homepageFragment);
                }
                transaction.commit();
                currentFragment = homepageFragment;
                break;
        }
    }

    public boolean getIsFocus() {
        return isFocus;
    }

    /**
     * Same pattern as the other tabs: highlight, create lazily, hide the current fragment, add on
     * the first visit and show afterwards, then record it as current.
     */
    private void showCommentFragment() {
        highlightCommentTab();
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(currentFragment);
        if (commentNotAdded) {
            transaction.add(R.id.fl_content, commentFragment);
            commentNotAdded = false;
        } else {
            transaction.show(commentFragment);
        }
        transaction.commit();
        currentFragment = commentFragment;
    }

    /**
     * Each highlight method sets all three tabs: the chosen one gets global_main at 17 sp, the
     * other two auth_left at 16 sp. Calling any one of them leaves exactly one tab highlighted,
     * whatever state came before.
     */
    private void highlightDynamicTab() {
        tvDynamic.setTextColor(getResources().getColor(R.color.global_main));
        tvDynamic.setTextSize(17f);
        tvComment.setTextColor(getResources().getColor(R.color.auth_left));
        tvComment.setTextSize(16f);
        tvHomepage.setTextColor(getResources().getColor(R.color.auth_left));
        tvHomepage.setTextSize(16f);
    }

    private void highlightHomepageTab() {
        tvHomepage.setTextColor(getResources().getColor(R.color.global_main));
        tvHomepage.setTextSize(17f);
        tvComment.setTextColor(getResources().getColor(R.color.auth_left));
        tvComment.setTextSize(16f);
        tvDynamic.setTextColor(getResources().getColor(R.color.auth_left));
        tvDynamic.setTextSize(16f);
    }

    private void highlightCommentTab() {
        tvComment.setTextColor(getResources().getColor(R.color.global_main));
        tvComment.setTextSize(17f);
        tvDynamic.setTextColor(getResources().getColor(R.color.auth_left));
        tvDynamic.setTextSize(16f);
        tvHomepage.setTextColor(getResources().getColor(R.color.auth_left));
        tvHomepage.setTextSize(16f);
    }

    /**
     * Clears isFriendFlag so the next menu tap opens the stranger popup, and resets specFocusLabel
     * to the value that makes clickSpecialFocus send A.
     */
    public void onEventMainThread(DhomeEvent.CancleSpe spe) {
        isFriendFlag = false;
        specFocusLabel = "标为特别关注";

    }


    /**
     * isFriendFlag follows the isMyFans value from the last home page reply: true only for the
     * exact string "true"; null, or a reply that has not arrived yet, gives false.
     */
    public void onEventMainThread(DhomeEvent.AddFocus focus) {
        if ("true".equals(isMyFans)) {
            isFriendFlag = true;
        } else {
            isFriendFlag = false;
        }
    }

    private boolean flagV = true;
    private boolean flagW = true;

    /**
     * Builds a fresh item list on every tap, so labels read here, such as specFocusLabel, show the
     * state at that moment. Each item's callback runs one click method, and that method dismisses
     * the popup.
     */
    private void showFriendPopup() {
        List<AddPopupItem> itemLists = new ArrayList<AddPopupItem>();
        AddPopupItem editor = new AddPopupItem();
        editor.setItemName("设置备注和标签");
        editor.setResId(R.drawable.ic_xxzl_editor);
        editor.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickSetRemark();
            }
        });
        AddPopupItem setticlabel = new AddPopupItem();
        setticlabel.setItemName(specFocusLabel);
        setticlabel.setResId(R.drawable.ic_xxzl_esfocus);
        setticlabel.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickSpecialFocus();
            }
        });
        AddPopupItem sendcard = new AddPopupItem();
        sendcard.setItemName("发送名片");
        sendcard.setResId(R.drawable.ic_xxzl_card);
        sendcard.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickSendCard();
            }
        });
        AddPopupItem report = new AddPopupItem();
        report.setItemName("举报");
        report.setResId(R.drawable.ic_xxzl_jb);
        report.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickReport();
            }
        });
        AddPopupItem black = new AddPopupItem();
        black.setItemName(blackNameLabel);
        black.setResId(R.drawable.ic_xxzl_blackname);
        black.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickBlackName();
            }
        });
        AddPopupItem cancel = new AddPopupItem();
        cancel.setItemName("删除");
        cancel.setResId(R.drawable.ic_xxzl_cancle);
        cancel.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickCancel();
            }
        });
        AddPopupItem addshortcut = new AddPopupItem();
        addshortcut.setItemName("添加到桌面");
        addshortcut.setUrl(ConstantUser.getUserInfo().getUserFaceUrl());
        addshortcut.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickAddShortcut();
            }
        });

        // Only the items added to this list appear, in this order; building an item has no effect
        // unless it is added here.
        itemLists.add(editor);
        itemLists.add(setticlabel);
        itemLists.add(sendcard);
        itemLists.add(report);
        itemLists.add(cancel);
        // addListPopup is replaced on every show, and the click handlers dismiss whichever popup
        // this field holds at that moment.
        addListPopup = new AddListPopup(activity, itemLists);
        addListPopup.show(llRoot,
                Gravity.TOP | Gravity.RIGHT, 10,
                60);
    }

    /**
     * The stranger menu offers sharing the card, reporting, and a friend request sent as operation
     * A.
     */
    private void showStrangerPopup() {
        List<AddPopupItem> itemLists = new ArrayList<AddPopupItem>();
        AddPopupItem card = new AddPopupItem();
        card.setItemName("分享名片");
        card.setResId(R.drawable.ic_xxzl_card);
        card.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickSendCard();
            }
        });
        AddPopupItem report = new AddPopupItem();
        report.setItemName("举报");
        report.setResId(R.drawable.ic_xxzl_jb);
        report.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                clickReport();
            }
        });
        AddPopupItem addFriend = new AddPopupItem();
        addFriend.setItemName("添加好友");
        addFriend.setResId(R.drawable.ic_txl_addfriends);
        addFriend.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                dealFriendRelation("A");
                // Dismissed right after the request starts; the request's own loading dialog and
                // toasts report the result.
                addListPopup.dismiss();
            }
        });

        itemLists.add(card);
        itemLists.add(report);
        itemLists.add(addFriend);
        addListPopup = new AddListPopup(activity, itemLists);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is three eighths of the screen width, multiplied before dividing so integer math
        // keeps precision: 1080 px wide gives 1080*3 = 3240, / 8 = 405 px. The friend popup sets
        // no width and keeps AddListPopup's default.
        int getPopWindowWidth = dm.widthPixels * 3 / 8;
        addListPopup.setWidth(getPopWindowWidth);
        addListPopup.show(llRoot,
                Gravity.TOP | Gravity.RIGHT, 10,
                60);
    }

    /**
     * Reads userHomePageInfo, so it depends on the home page reply having arrived. Request code 0
     * comes back to onActivityResult, which does nothing with it.
     */
    protected void clickSetRemark() {
        Intent intent = new Intent(activity, RemarkAndLabelSettingActivity.class);
        intent.putExtra(Constant.USER_SEQ_ID, userHomePageInfo.getUserSeqId());
        intent.putExtra(Constant.USER_NAME, userHomePageInfo.getUserName());
        activity.startActivityForResult(intent, 0);
        addListPopup.dismiss();
    }

    protected void clickSpecialFocus() {
        // Equal to the mark label sends A (add special focus), anything else sends D;
        // dealSpecialFocus flips the label on success, so repeated taps alternate.
        if (specFocusLabel.equals("标为特别关注")) {
            dealSpecialFocus("A");
        } else {
            dealSpecialFocus("D");
        }
        addListPopup.dismiss();
    }

    protected void clickSendCard() {
        // Every share target reads userHomePageInfo, so nothing is shared before it has loaded.
        if (userHomePageInfo != null) {
            shareProfile();
        }
        addListPopup.dismiss();
    }


    /**
     * Opens the share sheet; each platform callback builds its content from userHomePageInfo when
     * the platform is picked. Example with name N, company C, title T: WeChat and QQ get title "N"
     * and text "C T"; Sina gets one text "N C T" with shareUrl appended directly. The custom
     * target opens the in-app card dialog.
     */
    private void shareProfile() {
        final ShareApi shareApi = new ShareApi(activity);
        shareApi.oneKeyShare(new ShareActionCallBackInterface() {
            @Override
            public void shareToWechat(Platform.ShareParams sp) {
                // Prefixing "" turns a null user name into the text "null" instead of passing
                // null.
                shareApi.shareToWechatAction(sp, "" + userHomePageInfo.getUserName(), userHomePageInfo.getCompanyName() + " " + userHomePageInfo.getProfessionalTitle(), Constant.shareUrl, userHomePageInfo.getUserFaceUrl(), 1);
            }

            @Override
            public void shareToSina(Platform.ShareParams sp) {
                shareApi.shareToSinaAction(sp, userHomePageInfo.getUserName() + " " + userHomePageInfo.getCompanyName() + " " + userHomePageInfo.getProfessionalTitle() + Constant.shareUrl, userHomePageInfo.getUserFaceUrl(), 1);
            }

            @Override
            public void shareToQQ(Platform.ShareParams sp) {
                shareApi.shareToQQAction(sp, "" + userHomePageInfo.getUserName(), userHomePageInfo.getCompanyName() + " " + userHomePageInfo.getProfessionalTitle(), Constant.shareUrl, userHomePageInfo.getUserFaceUrl(), 1);
            }

            @Override
            public void shareToCustom(String url) {
                showShareCardDialog();
            }
        });

    }

    /**
     * User type "10" selects the Messages store, the UserDialogShare picker and sendCardViaRong;
     * any other type uses the D_Messages store, the DialogShare picker and sendCardViaRongDb. Both
     * branches build the same card from userHomePageInfo.
     */
    private void showShareCardDialog() {
        if ("10".equals(Constant.userInfo.getUserType())) {
            List<Messages> recentChatMsgList = UserMessagesDBHelper.getInstance().getRecentChatMessage(1, 0);
            UserCard userCard = new UserCard();
            // Checked after the recent chats are read, so that read still happens when the method
            // returns here.
            if (userHomePageInfo == null) {
                Log.e(TAG, "userHomePageInfo is null  --异常");
                return;
            }
            userCard.setUserSeqId(userHomePageInfo.getUserSeqId());
            userCard.setUserName(userHomePageInfo.getUserName());
            userCard.setUserType(userHomePageInfo.getUserType());
            userCard.setUserLevel(userHomePageInfo.getUserLevel());
            userCard.setProfessionalTitle(userHomePageInfo.getProfessionalTitle());
            userCard.setDeptName(userHomePageInfo.getDeptName());
            userCard.setUserFaceUrl(userHomePageInfo.getUserFaceUrl());
            userCard.setCompanyName(userHomePageInfo.getCompanyName());
            //最近的聊天记录
            DialogUtils.showUserShareLately(activity, "11", recentChatMsgList, userCard, new UserDialogShare.ConfrimCancelListener() {
                @Override
                public void confrim(Object object) {
                    // The picker hands back the chosen conversation row; null means nothing usable
                    // was chosen and is only logged.
                    if (object == null) {
                        Log.e(TAG, "返回空值");
                        return;
                    } else {
                        Messages message = ((Messages) object);
                        //分享给好友
                        sendCardViaRong(message);
                    }
                }

                @Override
                public void cancel() {

                }
            }, null);
        } else {
            // Same card construction as above, with rows from the D_Messages helper.
            List<D_Messages> recentChatMsgList = DMessageDBHelper.getInstance().getRecentChatMessage(1, 0);
            UserCard userCard = new UserCard();
            userCard.setUserSeqId(userHomePageInfo.getUserSeqId());
            userCard.setUserName(userHomePageInfo.getUserName());
            userCard.setUserType(userHomePageInfo.getUserType());
            userCard.setUserLevel(userHomePageInfo.getUserLevel());
            userCard.setProfessionalTitle(userHomePageInfo.getProfessionalTitle());
            userCard.setDeptName(userHomePageInfo.getDeptName());
            userCard.setUserFaceUrl(userHomePageInfo.getUserFaceUrl());
            userCard.setCompanyName(userHomePageInfo.getCompanyName());
            //最近的聊天记录
            DialogUtils.showShareLately(activity, "11", recentChatMsgList, userCard, new DialogShare.ConfrimCancelListener() {
                @Override
                public void confrim(Object object) {
                    if (object == null) {
                        Log.e(TAG, "返回空值");
                        return;
                    } else {
                        D_Messages message = ((D_Messages) object);
                        //分享给好友
                        sendCardViaRongDb(message);
                    }
                }

                @Override
                public void cancel() {

                }
            }, null);
        }
    }

    /**
     * Sends a UsercardMessage in a private conversation whose target id is the chosen row's
     * messageId. It carries the sender's identity and the viewed user's card fields, and toasts on
     * success or error. Whenever RongIM exists, even if its client is null and nothing was sent,
     * it then sets the current user, turns on attached user info and refreshes the user-info cache
     * for the sender and for the recipient built from the row's title and face URL.
     */
    private void sendCardViaRong(Messages message) {

        if (RongIM.getInstance() != null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, message.getMessageId(),
                        UsercardMessage.obtain(new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())), userHomePageInfo.getUserSeqId(), userHomePageInfo.getUserFaceUrl(),
                                userHomePageInfo.getUserName(), userHomePageInfo.getProfessionalTitle(),userHomePageInfo.getCompanyName(), userHomePageInfo.getDeptName(), userHomePageInfo.getUserType()),
                        null, null, new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                                ToastUtils.getInstance().showMessage(activity, "发送名片失败");
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                ToastUtils.getInstance().showMessage(activity, "发送名片成功");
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
            UserInfo userSelf = new UserInfo(Constant.userInfo.getUserSeqId(),
                    Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));

            RongIM.getInstance().setCurrentUserInfo(userSelf);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().refreshUserInfoCache(userSelf);
            // A null face URL becomes a null Uri; Uri.parse itself would throw on null.
            UserInfo userInfo = new UserInfo(message.getMessageId(), message.getMessageTitle(), message.getFaceUrl() == null ? null : Uri.parse(message.getFaceUrl()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    /**
     * Same flow as sendCardViaRong for D_Messages rows, and it also logs the error codes from both
     * callbacks.
     */
    private void sendCardViaRongDb(D_Messages message) {

        if (RongIM.getInstance() != null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, message.getMessageId(),
                        UsercardMessage.obtain(new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())), userHomePageInfo.getUserSeqId(), userHomePageInfo.getUserFaceUrl(),
                                userHomePageInfo.getUserName(), userHomePageInfo.getProfessionalTitle(),userHomePageInfo.getCompanyName(), userHomePageInfo.getDeptName(), userHomePageInfo.getUserType()),
                        null, null, new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                                Log.e(TAG, "errorCode:" + e);
                                ToastUtils.getInstance().showMessage(activity, "发送名片失败");
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                ToastUtils.getInstance().showMessage(activity, "发送名片成功");
                            }
                        }, new RongIMClient.ResultCallback<Message>() {

                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e(TAG, "errorCode:" + errorCode);
                            }
                        });
            }
            UserInfo userSelf = new UserInfo(Constant.userInfo.getUserSeqId(),
                    Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));

            RongIM.getInstance().setCurrentUserInfo(userSelf);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().refreshUserInfoCache(userSelf);
            UserInfo userInfo = new UserInfo(message.getMessageId(), message.getMessageTitle(), message.getFaceUrl() == null ? null : Uri.parse(message.getFaceUrl()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    protected void clickReport() {
        Intent intent = new Intent(activity, ReportActivity.class);
        // Uses objId rather than userHomePageInfo, so reporting works before the home page has
        // loaded.
        intent.putExtra(Constant.USER_SEQ_ID, objId);
        activity.startActivity(intent);
        addListPopup.dismiss();
    }

    protected void clickBlackName() {
        // The popup closes at once while the confirmation stays open; only confirm sends a
        // request, with A when the label equals the add-to-blacklist text and D otherwise.
        DialogUtils.showIntimateTipsDialog(activity, "加入黑名单，你将不再收到对方的消息，并且你们互相不能查看对方的主页", new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button button) {
                if (blackNameLabel.equals("加入黑名单")) {
                    dealBlacklist("A");
                } else {
                    dealBlacklist("D");
                }
            }

            @Override
            public void cancel() {

            }
        }, null);
        addListPopup.dismiss();
    }

    protected void clickCancel() {
        // Deleting sends operation D; on success dealFriendRelation finishes the activity.
        dealFriendRelation("D");
        addListPopup.dismiss();
    }

    protected void clickAddShortcut() {


    }

    /**
     * Sends dealUserFriendRel with operateType A (request friendship) or D (delete). Failure and
     * success both dismiss the loading dialog. When the reply's return code is "0000", A only
     * toasts; D posts DelectFriend, resets the special-focus label and finishes. Both then set
     * relationStatus to "isMyFans".
     */
    private void dealFriendRelation(final String operateType) {

        showLoadingDialog();

        final HashMap<String, Object> RequestJsonObject = new HashMap<String, Object>();

        RequestJsonObject.put("ServiceName", "dealUserFriendRel");

        Map<String, String> BusiParams = new HashMap<String, String>();
        BusiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        BusiParams.put("objUserSeqId", objId);
        BusiParams.put("operateType", operateType);
        BusiParams.put("description", "");

        RequestJsonObject.put("BusiParams", BusiParams);

        DHttpService.httpPost(RequestJsonObject, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean progress) {

            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {
                loadingDialog.dismiss();
                if (operateType.equals("A")) {
                    CenterToastUtils.show(activity, "添加好友请求发送失败");
                } else {
                    CenterToastUtils.show(activity, "删除好友失败");
                }
            }

            @Override
            public void success(JSONObject result) {
                // isChange and the UpdateContacts event are set for every reply that reaches
                // success, before the return code is checked.
                isChange = true;
                EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Only "0000" counts as success; other codes fall through with no toast, although
                // isChange and UpdateContacts were already set above.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    if (operateType.equals("A")) {
                        CenterToastUtils.show(activity, "已发送请求");


                    } else {
                        relationChanged = true;
                        EventBus.getDefault().post(new DhomeEvent.DelectFriend(objId));
                        specFocusLabel = "标为特别关注";
                        CenterToastUtils.show(activity, "删除好友成功");
                        // Finishing through finish() skips onBackPressed, so no refresh result is
                        // returned on this path.
                        finish();
                    }

                    relationStatus = "isMyFans";

                }
            }
        });
    }

    /**
     * Sends dealSpecFocus for objId, wrapped as a one-element array. On "0000", A sets the label
     * that makes the next tap send D and posts UpdateSpec(true); D does the reverse with
     * UpdateSpec(false). Trace: label mark, tap sends A, success, label becomes cancel, next tap
     * sends D.
     */
    private void dealSpecialFocus(final String operateType) {

        showLoadingDialog();

        final HashMap<String, Object> RequestJsonObject = new HashMap<String, Object>();

        RequestJsonObject.put("ServiceName", "dealSpecFocus");

        Map<String, Object> BusiParams = new HashMap<>();
        BusiParams.put("userSeqId", Constant.userInfo.getUserSeqId());

        BusiParams.put("objUserSeqIds", new String[]{objId});

        BusiParams.put("operateType", operateType);

        RequestJsonObject.put("BusiParams", BusiParams);

        DHttpService.httpPost(RequestJsonObject, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean progress) {

            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {
                loadingDialog.dismiss();
                Log.e(TAG, "" + returnInfo.toString());
                // Appending "" turns a missing ErrorMessage into the text "null" rather than
                // passing null to the toast.
                ToastUtils.getInstance().showMessage(activity, returnInfo.getString("ErrorMessage") + "");
            }

            @Override
            public void success(JSONObject result) {
                isChange = true;
                loadingDialog.dismiss();
                EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    relationChanged = true;
                    if (operateType.equals("A")) {
                        specFocusLabel = "取消特别关注";
                        EventBus.getDefault().post(new DhomeEvent.UpdateSpec(true));
                    } else {
                        EventBus.getDefault().post(new DhomeEvent.UpdateSpec(false));
                        specFocusLabel = "标为特别关注";
                    }

                }
            }
        });
    }

    /**
     * Each call creates and shows a new dialog and stores it in loadingDialog, replacing the
     * earlier reference.
     */
    private void showLoadingDialog() {

        loadingDialog = new DDialogUtils(activity, "加载中...").createDialog();
        // Not cancelable, so back does not cancel it on its own; dialogKeyListener handles back by
        // dismissing it.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(dialogKeyListener);
        loadingDialog.show();
    }

    /**
     * Reacts only to the ACTION_DOWN of back, so one press dismisses once. It returns false and
     * does not consume the key.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissDialog();
                }
            }
            return false;
        }
    };


    /**
     * Guarded on finishing, null and showing, so it can be called when no dialog was ever shown or
     * the activity is being torn down.
     */
    public void dismissDialog() {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Shows no loading dialog. The server is updated first; on "0000", A adds objId to the Rong
     * blacklist only when the client reports CONNECTED, and D removes it when a client exists.
     * blackNameLabel and the success toast change only in the Rong callbacks, so if those calls
     * are skipped the label stays as it was and no success toast appears.
     */
    private void dealBlacklist(final String operateType) {
        final HashMap<String, Object> RequestJsonObject = new HashMap<String, Object>();

        RequestJsonObject.put("ServiceName", "dealDefriends");

        Map<String, Object> BusiParams = new HashMap<>();
        BusiParams.put("userSeqId", Constant.userInfo.getUserSeqId());

        BusiParams.put("objIds", new String[]{objId});

        BusiParams.put("operateType", operateType);

        RequestJsonObject.put("BusiParams", BusiParams);

        DHttpService.httpPost(RequestJsonObject, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean progress) {

            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {
                Log.e(TAG, "" + returnInfo.toString());
                if (operateType.equals("A")) {
                    CenterToastUtils.show(activity, "加入黑名单失败");
                } else {
                    CenterToastUtils.show(activity, "移出黑名单失败");
                }

            }

            @Override
            public void success(JSONObject result) {
                isChange = true;
                EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    relationChanged = true;
                    if (operateType.equals("A")) {
                        // When not connected, the server change is already done but the Rong list
                        // and the label are left untouched.
                        if (RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                            RongIM.getInstance().getRongIMClient().addToBlacklist(objId, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    blackNameLabel = "移出黑名单";
                                    CenterToastUtils.show(activity, "加入黑名单成功");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    CenterToastUtils.show(activity, "加入黑名单失败");
                                }
                            });
                        }
                    } else {
                        if (RongIM.getInstance().getRongIMClient() != null) {
                            RongIM.getInstance().getRongIMClient().removeFromBlacklist(objId, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    blackNameLabel = "加入黑名单";
                                    CenterToastUtils.show(activity, "移出黑名单成功");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    CenterToastUtils.show(activity, "移出黑名单失败");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for the relationship to objId, including the card, paged as one record from offset 0.
     * Failure toasts and closes the activity, so the page is not shown without this data.
     */
    private void queryRelationship() {
        final HashMap<String, Object> RequestJsonObject = new HashMap<String, Object>();
        RequestJsonObject.put("ServiceName", "queryUserRel");

        Map<String, String> BusiParams = new HashMap<String, String>();
        BusiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        BusiParams.put("objId", objId);
        BusiParams.put("needCard", "1");
        BusiParams.put("beginNum", "0");
        BusiParams.put("sizeNum", "1");


        RequestJsonObject.put("BusiParams", BusiParams);

        DHttpService.httpPost(RequestJsonObject, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean progress) {

            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {
                Log.e(TAG, "" + returnInfo.toString());
                ToastUtils.getInstance().showMessage(activity, "查询详细信息失败");
                finish();

            }

            @Override
            public void success(JSONObject result) {

                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // The home page request starts before ReturnInfo is checked, so it loads even
                    // when the relationship list below is missing or empty.
                    queryHomePage();
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");

                    if (returnInfo == null || returnInfo.equals("")) {
                        return;
                    }
                    // A missing ListOut parses to null and returns through the check below.
                    ArrayList<UserRelationship> userRelationshipArrayList = (ArrayList<UserRelationship>) JSON.parseArray(returnInfo.getString("ListOut"), UserRelationship.class);
                    if (userRelationshipArrayList == null || userRelationshipArrayList.isEmpty()) {
                        return;
                    }

                    // Every entry whose objId matches posts its nickname; if several match,
                    // isDefriend keeps the last one's value.
                    for (UserRelationship userRelationship : userRelationshipArrayList) {
                        String accountId = userRelationship.getObjId();
                        if (accountId != null && accountId.equals(objId)) {
                            String nickname = userRelationship.getNickName();
                            EventBus.getDefault().post(new DhomeEvent.NickName(nickname));
                            isDefriend = userRelationship.getIsDefriend();
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the viewed user's home page with keys userId and objUserId, which differ from the
     * names the other requests use. On "0000" it stores userHomePageInfo, posts it as a DoctorInfo
     * event, and derives the friend flags, the special-focus label, isMyFans and relationStatus
     * from it.
     */
    private void queryHomePage() {
        final HashMap<String, Object> RequestJsonObject = new HashMap<String, Object>();

        RequestJsonObject.put("ServiceName", "queryUserHomePage");

        Map<String, String> BusiParams = new HashMap<>();
        BusiParams.put("userId", Constant.userInfo.getUserSeqId());
        BusiParams.put("objUserId", objId);

        RequestJsonObject.put("BusiParams", BusiParams);
        DHttpService.httpPost(RequestJsonObject, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean progress) {

            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {
                Log.e(TAG, "" + returnInfo.toString());
                ToastUtils.getInstance().showMessage(activity, "设置失败");
            }

            @Override
            public void success(JSONObject result) {

                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    // ListOut is read as a single object here, unlike the array in
                    // queryRelationship.
                    JSONObject dataJSON = returnInfo.getJSONObject("ListOut");

                    userHomePageInfo = JSON.parseObject(dataJSON.toJSONString(), UserHomePageInfo.class);
                    // Only sets the flags to true; any other value leaves isFriendFlag and isFocus
                    // as they were, for example false at first load.
                    if ("true".equals(userHomePageInfo.getIsFriend())) {
                        isFriendFlag = true;
                        isFocus = true;
                    }

                    EventBus.getDefault().post(new DhomeEvent.DoctorInfo(userHomePageInfo));
                    specFocus = userHomePageInfo.isSpecFocus();

                    // The label is taken from the reply, so the next clickSpecialFocus sends D for
                    // a user already special-focused and A otherwise.
                    if (specFocus) {
                        specFocusLabel = "取消特别关注";
                    } else {
                        specFocusLabel = "标为特别关注";
                    }
                    String isFollow = userHomePageInfo.getIsFollow();
                    String isFriend = userHomePageInfo.getIsFriend();
                    isMyFans = userHomePageInfo.getIsMyFans();
                    // The first match wins: friend, then follow, then fan. Example: isFriend
                    // "false", isFollow "true", isMyFans "true" gives "isFollow"; all null gives
                    // "".
                    if (isFriend != null && isFriend.equals("true")) {
                        relationStatus = "isFriend";
                    } else if (isFollow != null && isFollow.equals("true")) {
                        relationStatus = "isFollow";
                    } else if (isMyFans != null && isMyFans.equals("true")) {
                        relationStatus = "isMyFans";
                    } else {
                        relationStatus = "";
                    }
                }
            }
        });
    }

    public String getIsMyFans() {
        return isMyFans;
    }

    /**
     * Results, including request 0 from the remark screen, get no handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Switches to the comment tab exactly as tapping it would, including the highlight.
     */
    public void onEventMainThread(DhomeEvent.JumpComments jumpComments) {
        showCommentFragment();
    }

    @Override
    protected void onDestroy() {
        // Pairs the register call in initFragments.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. Only this path
        // returns "refresh"; finish() calls elsewhere skip it.
        if (isChange) {
            Intent intent = new Intent();
            intent.putExtra("refresh", true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

}
