/*
 * Runs the management screen for one workroom. The header shows its portrait, name, verification
 * badge, star hearts and status, and below it seven caption tabs are kept in step with a ViewPager
 * of seven fragments. The studio record comes from the local database, or from the server when no
 * local row exists, and the service list is always fetched from the server. The fragments read
 * this state back through the public getters. A status popup sends status updates and then posts
 * DhomeEvent.StudioComplete, which this activity also receives in order to reload the studio and
 * the home page's system services. onCreate needs a non-null Constant.userInfo with a user id;
 * without one it hands off to AppUtil.startAPP and finishes without building the screen.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.HeartAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.EvaluateItem;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.share.ShareMyStudio;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomHorizontalListView;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

@ContentView(R.layout.activity_workroom)
public class WorkroomActivity extends FragmentActivity {

    private String tag = this.getClass().getCanonicalName();

    /**
     * Holds this activity so the anonymous listeners and request callbacks below can pass it as a
     * Context and register it on EventBus.
     */
    private WorkroomActivity instance;

    @ViewInject(R.id.ll_root)
    private LinearLayout llRoot;

    @ViewInject(R.id.hv_workroom)
    private HeaderView hvWorkroom;

    @ViewInject(R.id.ll_workroom_information)
    private LinearLayout llWorkroomInformation;

    @ViewInject(R.id.iv_portrait)
    private ImageView ivPortrait;

    @ViewInject(R.id.iv_authentication)
    private ImageView ivAuthentication;

    @ViewInject(R.id.tv_workroom_name)
    private TextView tvWorkroomName;

    @ViewInject(R.id.gv_heart)
    private GridView gvHeart;

    @ViewInject(R.id.hlv_caption)
    private CustomHorizontalListView hlvCaption;

    @ViewInject(R.id.vp_workroom)
    private ViewPager vpWorkroom;

    /**
     * Local database row for this workroom. When it is present, it is copied into studioEntity and
     * the server is not asked.
     */
    private MyStudioInfo myStudioInfo;

    /**
     * Set to true only in fillStudioInfo, when the studio's creator id equals the logged-in user's
     * seq id. Nothing sets it back to false, so a later refill cannot clear it.
     */
    private boolean creator;//是否是创建人

    /**
     * Read from the Constant.WORKROOM_ID intent extra. It is the database key and the officeId
     * sent with every request in this class.
     */
    private String workroomId;

    private String workroomName;

    /**
     * Stays null until fillStudioInfo runs, which is why the portrait click checks it before
     * opening the gallery.
     */
    private String faceUrl;

    /**
     * Seven tab titles. A title's index is also its pager position and its index in fragments.
     */
    private String[] captions;

    /**
     * Page fragments in caption order, served by WorkroomPagerAdapter.getItem. The seven typed
     * fields below point to the same objects so the activity can call into specific pages.
     */
    private List<Fragment> fragments;
    private WorkroomHomePageFragment homePageFragment;
    private WorkroomServiceFragment serviceFragment;
    private WorkroomEvaluationFragment evaluationFragment;
    private WorkroomOrderFragment orderFragment;
    private WorkroomPromotionFragment promotionFragment;
    private WorkroomMemberFragment memberFragment;
    private WorkroomUserFragment userFragment;

    private List<View> captionViews;

    /**
     * Caption TextViews keyed by position, so a tap or a swipe can find the caption to highlight
     * from a pager position alone.
     */
    private HashMap<Integer, TextView> captionTextViews;

    //选中的分类
    private TextView selectedCaption;

    private UserInfo userInfo;

    /**
     * Null until queryStudioServices gets a "0000" reply. Fragments reach it through
     * getServiceItemList.
     */
    private ArrayList<ServiceItem> serviceItemList;

    private StudioEntity studioEntity;

    /**
     * Status code kept as a string ("3", "4" or "5" are the values handled here) and compared with
     * equals. It is taken from the studio record and replaced only after a successful status
     * update.
     */
    private String officeStatus;//工作室状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts back the user that onSaveInstanceState stored, so a recreated process that lost the
        // static Constant.userInfo can still pass the check below.
        if (savedInstanceState != null) {
            Constant.userInfo = savedInstanceState.getParcelable("userInfo");
        }
        instance = this;
        ViewUtils.inject(instance);
        // These static filter lists are created fresh for every new activity and set to null again
        // in onDestroy.
        chooseStarList = new ArrayList<EvaluateItem>();
        chooseReplyList = new ArrayList<EvaluateItem>();
        chooseTimeOrderByList = new ArrayList<EvaluateItem>();
        chooseTimeList = new ArrayList<HashMap<String, String>>();

        // With no user id, creator status and every request have nothing to go on. The main app is
        // launched instead, and initView is skipped, so no pager is built and nothing is
        // registered on EventBus.
        if (Constant.userInfo == null || Constant.userInfo.getUserSeqId() == null) {
            AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
            finish();
        } else {
            initView();
            initListeners();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        L.e("WorkroomActivity", "onSaveInstance Exit:" + Constant.userInfo);
        // Saves the static user into the bundle that onCreate restores from.
        outState.putParcelable("userInfo", Constant.userInfo);
        super.onSaveInstanceState(outState);
    }

    public ArrayList<ServiceItem> getServiceItemList() {
        return serviceItemList;
    }

    public StudioEntity getStudioEntity() {
        return studioEntity;
    }

    public String getWorkroomId() {
        return workroomId;
    }

    public boolean isCreator() {
        return creator;
    }

    private void initView() {
        userInfo = Constant.userInfo;

        workroomId = getIntent().getStringExtra(Constant.WORKROOM_ID);

        // May call fillStudioInfo at once, before the captions and pager exist. That works because
        // fillStudioInfo touches only header views.
        loadStudioInfo();

        captions = new String[]{"主页", "服务", "评价", "订单", "推广", "成员", "用户"};

        captionViews = new ArrayList<>();
        captionTextViews = new HashMap<>();
        // Builds one caption view per title and tags its TextView with its index, which
        // selectCaption compares. For index 0, selectedCaption is still null, so the first tab
        // starts out selected.
        for (int i = 0; i < captions.length; i++) {
            View v = LayoutInflater.from(instance).inflate(R.layout.item_caption, null);
            TextView tvCaption = (TextView) v.findViewById(R.id.tv_caption);
            tvCaption.setTag(i);
            if (i == 0) {
                selectCaption(tvCaption);
            }
            tvCaption.setText(captions[i]);
            captionTextViews.put(i, tvCaption);
            captionViews.add(v);
        }
        CaptionAdapter captionAdapter = new CaptionAdapter();
        hlvCaption.setAdapter(captionAdapter);


        // Keeps three pages on each side of the current one alive, so neighbouring pages are not
        // rebuilt while swiping.
        vpWorkroom.setOffscreenPageLimit(3);
        fragments = new ArrayList<>();
        // After a recreation, the FragmentManager already holds the old page fragments. Reusing
        // them keeps these fields pointing at the fragments that are actually shown; the new
        // instance passed in is simply dropped.
        homePageFragment = (WorkroomHomePageFragment) findPage(0, new WorkroomHomePageFragment());
        serviceFragment = (WorkroomServiceFragment) findPage(1, new WorkroomServiceFragment());
        evaluationFragment = (WorkroomEvaluationFragment) findPage(2, new WorkroomEvaluationFragment());
        orderFragment = (WorkroomOrderFragment) findPage(3, new WorkroomOrderFragment());
        promotionFragment = (WorkroomPromotionFragment) findPage(4, new WorkroomPromotionFragment());
        memberFragment = (WorkroomMemberFragment) findPage(5, new WorkroomMemberFragment());
        userFragment = (WorkroomUserFragment) findPage(6, new WorkroomUserFragment());

        // The adding order must match the positions passed to findPage and the captions array, or
        // a tab would open the wrong page.
        fragments.add(homePageFragment);
        fragments.add(serviceFragment);
        fragments.add(evaluationFragment);
        fragments.add(orderFragment);
        fragments.add(promotionFragment);
        fragments.add(memberFragment);
        fragments.add(userFragment);
        WorkroomPagerAdapter workroomPagerAdapter = new WorkroomPagerAdapter(getSupportFragmentManager());
        vpWorkroom.setAdapter(workroomPagerAdapter);

        // The first services fetch passes false, so a reply only stores serviceItemList and the
        // fragments are not told to refresh.
        queryStudioServices(false);

        // Registration happens only after the user check has passed, so the onEventMainThread
        // handlers run only on a fully built screen. onDestroy unregisters.
        EventBus.getDefault().register(instance);
    }

    /**
     * Returns the page fragment the pager restored for this position, or the given new one.
     */
    private Fragment findPage(int position, Fragment fallback) {
        // FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager id>:<item
        // id>", and the item id defaults to the position, so this finds the fragment restored for
        // that position.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + vpWorkroom.getId() + ":" + position);
        return restored != null ? restored : fallback;
    }

    /**
     * 获取本地工作室信息，没有向服务器请求
     */
    private void loadStudioInfo() {
        // Takes the first stored row for this id. It is turned into a StudioEntity by serialising
        // to JSON and parsing back, so the field names of the two classes must match for the
        // values to carry over.
        myStudioInfo = MyStudioInfoDBHelper.getInstance().getStudio(workroomId).get(0);
        if (myStudioInfo != null) {
            studioEntity = DjsonUtils.json2Bean(DjsonUtils.bean2Json(myStudioInfo), StudioEntity.class);
            fillStudioInfo();
        } else {
            queryStudioInfo();
        }
    }

    /**
     * 填充头部的工作室信息
     */
    private void fillStudioInfo() {
        // Only ever sets creator to true; a mismatched or null creator id leaves it as it was.
        String creatorId = studioEntity.getOffice_create_user_id();
        if (creatorId != null && creatorId.equals(userInfo.getUserSeqId())) {
            creator = true;
        }

        officeStatus = studioEntity.getOffice_status();
        // Only statuses 3, 4 and 5 change the header text; any other number leaves it untouched.
        switch (Integer.valueOf(officeStatus)) {
            case 3:
                hvWorkroom.setHtext("状态：运营中");
                break;
            case 4:
                hvWorkroom.setHtext("状态：申请下线中");
                break;
            case 5:
                hvWorkroom.setHtext("状态：停止运营");
                break;
        }
        faceUrl = studioEntity.getOffice_face_url();
        // Shows the face image with a corner radius of 15, using ic_gzs_home as the placeholder.
        GlideUtil.getInstance().showRoundedImage(instance, ivPortrait, 15, faceUrl, R.drawable.ic_gzs_home);

        String businesslicence = studioEntity.getOffice_businesslicence_urls();
        String businesslicenceStatus = studioEntity.getOffice_businesslicence_urls_status();
        // The badge is shown only when a licence URL is present and its status is "1". This method
        // never hides it again.
        if (businesslicence != null && !businesslicence.equals("") && "1".equals(businesslicenceStatus)) {
            ivAuthentication.setVisibility(View.VISIBLE);
        }

        workroomName = studioEntity.getOffice_name();
        tvWorkroomName.setText(workroomName);

        String star = studioEntity.getOffice_comment_star();
        // The star count becomes the number of hearts. For example, "4" builds an array of four
        // ic_gzs_heart ids, so HeartAdapter shows four hearts. A null, empty or "0" value leaves
        // the grid untouched.
        if (star != null && !"0".equals(star) && !TextUtils.isEmpty(star)) {
            gvHeart.setVisibility(View.VISIBLE);
            int[] ints = new int[Integer.valueOf(star)];
            for (int i = 0; i < Integer.valueOf(star); i++) {
                ints[i] = R.drawable.ic_gzs_heart;
            }
            HeartAdapter adapter = new HeartAdapter(instance, ints);
            gvHeart.setAdapter(adapter);
        }
    }

    private void initListeners() {
        // Tapping the status text opens the status popup for 3 and 5 and only shows a toast for 4,
        // because no action is allowed while going offline is pending. Every tap also clears focus
        // from the evaluation page's input box.
        hvWorkroom.getHtext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("3".equals(officeStatus)) {
                    showStatusPopup();
                } else if ("4".equals(officeStatus)) {
                    ToastUtils.getInstance().showMessage(instance, "工作室正在申请下线中，不允许进行其他操作。");
                } else if ("5".equals(officeStatus)) {
                    showStatusPopup();
                }

                if (evaluationFragment != null) {
                    evaluationFragment.getEtTalk().clearFocus();
                }
            }
        });

        // The share button builds a ShareMyStudio from the current studioEntity at the time of
        // each click, so it shares whatever record was loaded most recently.
        hvWorkroom.showImageLLy(R.drawable.ic_gzs_share, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                ShareMyStudio shareMyStudio = new ShareMyStudio(instance, studioEntity);
                shareMyStudio.showShare();
            }
        });

        // Tapping a caption highlights it and scrolls the pager to it. The resulting
        // onPageSelected calls selectCaption again with the same index, which changes nothing.
        hlvCaption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = captionTextViews.get(position);
                selectCaption(textView);
                vpWorkroom.setCurrentItem(position, true);
                if (evaluationFragment != null) {
                    evaluationFragment.getEtTalk().clearFocus();
                }
            }
        });

        vpWorkroom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TextView textView = captionTextViews.get(position);
                // Scrolls the caption strip so a caption reached by swiping is visible, then
                // highlights it.
                hlvCaption.setSelection(position);
                selectCaption(textView);
                if (evaluationFragment != null) {
                    evaluationFragment.getEtTalk().clearFocus();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap on the header info area is used only to take focus away from the evaluation input
        // box.
        llWorkroomInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (evaluationFragment != null) {
                    evaluationFragment.getEtTalk().clearFocus();
                }
            }
        });
    }

    /**
     * Builds a one-item popup whose label and colours depend on the status: status 3 offers
     * applying to go offline, and status 5 offers going back online. It is only called for those
     * two statuses.
     */
    private void showStatusPopup() {
        ArrayList<PopupItem> popupItems = new ArrayList<PopupItem>();
        PopupItem popupItem = new PopupItem();
        if ("3".equals(officeStatus)) {
            popupItem.setColor(getResources().getColor(R.color.white));
            popupItem.setBackgroundColor(getResources().getColor(R.color.cancel_red));
            popupItem.setItemname("申请工作室下线");
        }
        if ("5".equals(officeStatus)) {
            popupItem.setColor(getResources().getColor(R.color.white));
            popupItem.setBackgroundColor(getResources().getColor(R.color.search_bg));
            popupItem.setItemname("工作室重新上线");
        }
        popupItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(final PopupWindow popupWindow) {
                // The status is read again at click time, so the action always matches the current
                // officeStatus.
                if ("3".equals(officeStatus)) {
                    DialogUtils.showRedTitleDialog(instance, "申请工作室下线", "工作室下线后，将不会被用户找到。并且需要将当前工作室未完成的订单，全部处理完才会下线成功。在申请下线期间，工作室将不会产生任何新订单。", "确认继续", "返回", new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button positiveButton) {
                            // Sends "4", which puts the studio into the pending-offline state, and
                            // closes the popup right away without waiting for the reply.
                            updateOfficeStatus("4");
                            popupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {

                        }
                    }, null);
                }
                if ("5".equals(officeStatus)) {
                    DialogUtils.showIntimateTipsDialog2(instance, "工作室将重新运营，可以接受新订单", new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button positiveButton) {
                            // Sends "3", which puts the studio back into operation.
                            updateOfficeStatus("3");
                            popupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {

                        }
                    }, null);
                }
            }
        });
        popupItems.add(popupItem);
        new ListPopup(instance, popupItems, llRoot, false);
    }

    /**
     * Uses the same request envelope as the other calls here: a ServiceName plus a BusiParams map
     * carrying officeId and, here, the target status.
     */
    private void updateOfficeStatus(final String status) {
        HashMap<String, Object> httpParam = new HashMap<String, Object>();
        httpParam.put("ServiceName", "updateOfficeStatus");
        Map<String, String> busiParam = new HashMap<String, String>();
        busiParam.put("officeId", workroomId);
        busiParam.put("officeStatus", status);
        httpParam.put("BusiParams", busiParam);
        DHttpService.httpPost(httpParam, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }


            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                // The failure toast is chosen by the requested status, not the current one.
                if ("3".equals(status)) {
                    ToastUtils.getInstance().showMessage(instance, "工作室上线失败");
                }
                if ("4".equals(status)) {
                    ToastUtils.getInstance().showMessage(instance, "申请工作室下线失败");
                }
            }

            @Override
            public void success(JSONObject mJson) {
                ErrorInfo eInfo = JSON.parseObject(mJson.getString("ErrorInfo"), ErrorInfo.class);
                // Return code "0000" means the update succeeded. Only then are officeStatus and
                // the header text changed, so a rejected update leaves the old status in effect.
                if ("0000".equals(eInfo.getReturnCode())) {
                    officeStatus = status;

                    if ("3".equals(status)) {
                        hvWorkroom.setHtext("状态：运营中");
                        ToastUtils.getInstance().showMessage(instance, "工作室上线成功");
                    }
                    if ("4".equals(status)) {
                        hvWorkroom.setHtext("状态：申请下线中");
                        ToastUtils.getInstance().showMessage(instance, "申请工作室下线成功");
                    }
                }

                // Posted on every success callback, whatever the return code. This activity's own
                // StudioComplete handler then reloads the studio record and the home page's system
                // services.
                EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
            }
        });
    }

    /**
     * 从网络获取工作室信息
     */
    private void queryStudioInfo() {
        // Fetches the studio record from the server. It runs when no local row exists and whenever
        // a StudioComplete event reports true.
        HashMap<String, Object> httpParam = new HashMap<String, Object>();
        httpParam.put("ServiceName", "queryOfficeByAttr");
        Map<String, String> busiParam = new HashMap<String, String>();
        busiParam.put("officeId", workroomId);
        httpParam.put("BusiParams", busiParam);

        DHttpService.httpPost(httpParam, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }


            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                ToastUtils.getInstance().showMessage(instance, "获取工作室数据失败，请稍后重试");
            }

            @Override
            public void success(JSONObject mJson) {
                ErrorInfo eInfo = JSON.parseObject(mJson.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(eInfo.getReturnCode())) {
                    // The studio list sits under ReturnInfo.ListOut, and only its first element is
                    // used. An empty or missing list leaves studioEntity as it was.
                    JSONObject retuInfo = mJson.getJSONObject("ReturnInfo");
                    List<StudioEntity> listOut = JSON.parseArray(retuInfo.getString("ListOut"), StudioEntity.class);
                    if (listOut != null && !listOut.isEmpty()) {
                        studioEntity = listOut.get(0);
                        if (studioEntity != null) {
                            // The home page is told after studioEntity has been replaced, so it
                            // can read the new record through getStudioEntity.
                            if (homePageFragment != null) {
                                homePageFragment.setWorkroomAddress();
                            }

                            fillStudioInfo();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取对应的工作室服务
     *
     * @param isRefresh true刷新主页和服务页，false不刷新
     */
    private void queryStudioServices(final boolean isRefresh) {
        // Service list request for this office, always sent with systemType "2".
        HashMap<String, Object> httpParam = new HashMap<String, Object>();
        httpParam.put("ServiceName", "queryOfficeServiceByAttr");
        Map<String, String> busiParam = new HashMap<String, String>();
        busiParam.put("officeId", workroomId);
        busiParam.put("systemType", "2");
        httpParam.put("BusiParams", busiParam);
        DHttpService.httpPost(httpParam, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            // A failed request is ignored, so serviceItemList keeps its previous value, which may
            // still be null.
            @Override
            public void failure(HttpException error, JSONObject errMsg) {

            }

            @Override
            public void success(JSONObject mJson) {
                ErrorInfo eInfo = JSON.parseObject(mJson.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(eInfo.getReturnCode())) {
                    JSONObject retuInfo = mJson.getJSONObject("ReturnInfo");
                    serviceItemList = (ArrayList<ServiceItem>) JSON.parseArray(retuInfo.getString("ListOut"), ServiceItem.class);

                    // On a refresh, the home page reloads its list from getServiceItemList and the
                    // service page redraws its controls. For the first load, the fragments are not
                    // told.
                    if (isRefresh) {
                        if (homePageFragment != null) {
                            homePageFragment.setServiceItemList();
                        }

                        if (serviceFragment != null) {
                            serviceFragment.refreshControl();
                            serviceFragment.priceChoose = 3;
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps at most one caption selected. A different index moves the selection, the same index
     * changes nothing, and the very first call just marks the caption and remembers it.
     */
    private void selectCaption(TextView caption) {
        if (selectedCaption != null) {
            int selectedIndex = (int) selectedCaption.getTag();
            int captionIndex = (int) caption.getTag();
            if (selectedIndex != captionIndex) {
                selectedCaption.setSelected(false);
                caption.setSelected(true);
                selectedCaption = caption;
            }
        } else {
            caption.setSelected(true);
            selectedCaption = caption;
        }
    }

    @OnClick({R.id.iv_portrait})
    public void clickiv_portrait(View v) {
        // Opens the gallery with a one-element array holding the face URL. Before the studio is
        // loaded there is nothing to show, so the gallery is not opened.
        if (faceUrl != null) {
            Intent intent = new Intent(instance, IndexGalleryActivity.class);
            String[] imgs = new String[1];
            imgs[0] = faceUrl;
            intent.putExtra("imgs", imgs);
            instance.startActivity(intent);
        }

        if (evaluationFragment != null) {
            evaluationFragment.getEtTalk().clearFocus();
        }
    }

    /**
     * EventBus calls this on the main thread. A true event reloads the services with refresh on,
     * so both the home page and the service page pick up the new list.
     */
    public void onEventMainThread(DhomeEvent.StudioServiceComplete event) {
        if (event.complete()) {
            queryStudioServices(event.complete());
        }
    }

    /**
     * Reloads the studio record, then has the home page drop and fetch its system services again.
     */
    public void onEventMainThread(DhomeEvent.StudioComplete event) {
        if (event.complete()) {
            queryStudioInfo();
            if (homePageFragment != null) {
                homePageFragment.clearSystomServices();
                homePageFragment.getSystomServices();
            }
        }
    }

    @Override
    protected void onResume() {
        // Schedules the keyboard hide before the rest of the resume work runs.
        hideSoftInput();
        super.onResume();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Waits 100 ms on a Timer thread so focus has settled, then hides the keyboard for the
        // focused view. It does nothing when no view has focus, the input method is not active, or
        // the view has no window token.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                //隐藏软键盘
                View vl = getCurrentFocus();
                if (vl != null) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    IBinder binder = vl.getWindowToken();
                    if (mInputMethodManager.isActive() && binder != null) {
                        mInputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }, 100);
    }

    /**
     * These filter lists are public and static so they can be reached without a reference to this
     * activity. They hold values only between this activity's onCreate and onDestroy.
     */
    public static ArrayList<EvaluateItem> chooseStarList = null;

    public static ArrayList<EvaluateItem> chooseReplyList = null;

    public static ArrayList<EvaluateItem> chooseTimeOrderByList = null;

    public static ArrayList<HashMap<String, String>> chooseTimeList = null;

    @Override
    protected void onDestroy() {
        // Setting them to null when the screen closes means any later reader sees null rather than
        // stale filters.
        chooseStarList = null;
        chooseReplyList = null;
        chooseTimeOrderByList = null;
        chooseTimeList = null;

        if (instance != null) {
            EventBus.getDefault().unregister(instance);
        }
        super.onDestroy();
    }

    /**
     * Serves the prebuilt fragments list instead of creating pages on demand.
     */
    class WorkroomPagerAdapter extends FragmentPagerAdapter {

        public WorkroomPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The empty body means pages are never removed from the pager. A page's fragment and state
         * stay alive even when it is far outside the offscreen limit.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //页面不销毁，保留已创建的Fragment
        }
    }

    /**
     * Hands back the caption views built in initView and ignores convertView. Each position
     * therefore always shows the same view, whose TextView is the one stored in captionTextViews.
     */
    class CaptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return captions.length;
        }

        @Override
        public Object getItem(int position) {
            return captions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return captionViews.get(position);
        }
    }
}
