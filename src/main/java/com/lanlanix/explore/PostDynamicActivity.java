/*
 * Shows a list of post-activity items that mixes a local message store with a remote feed. On
 * creation it fills the adapter with up to 10 stored items, then asks the server for new trends.
 * The server reply is grouped by pushed post id into one view item per group, saved to the store
 * and shown. Pulling down repeats the server request, while pulling up pages older items out of
 * the store, using the footer item's dynamic_time as the cursor. Both paths end in showItems,
 * which appends or replaces adapter data and closes the refresh indicator. When the settings
 * screen, opened under rn1, reports a cleared store, the in-memory lists are emptied.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.DynamicAdapter;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DynamicItemEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PostAbstractList;
import com.lanlanix.entity.PostDynamcEntity;
import com.lanlanix.entity.TPostDynamicMessage;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.LogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentView(R.layout.activity_postdynamic)
public class PostDynamicActivity extends BaseActivity {
    int pageNum;
    @ViewInject(R.id.hv_postdynamic)
    private HeaderView headerView;
    @ViewInject(R.id.lv_dynamic)
    private PullToRefreshListView listView;
    private PostDynamicActivity activity;
    private DynamicAdapter adapter;
    private List<DynamicItemEntity> foundItems;
    protected List<DynamicItemEntity> targetlist2;
    /**
     * Backing list given to the adapter at construction; onCreate later replaces this reference
     * with the list read from the store, and onActivityResult clears whatever it then refers to.
     */
    private List<DynamicItemEntity> dynamicItems = new ArrayList<DynamicItemEntity>();
    /**
     * Chooses the loader the refresh listener calls: "true" means the server request and "false"
     * means the next local page. It keeps its last value when a refresh fires with neither header
     * nor footer shown.
     */
    String loadDirection = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        activity = this;
        adapter = new DynamicAdapter(activity, dynamicItems);
        listView.setAdapter(adapter);
        // BOTH enables pull-down at the top and pull-up at the bottom, which the refresh listener
        // maps to the two load paths.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        try {
            // Cursor 0 with size 10 reads the first page of stored items, so the list is filled
            // before the network reply arrives. A failure here is only printed, and the remote
            // load still runs.
            dynamicItems = new TPostDynamicMessage().find(0L, 10);
            adapter.newItemData(dynamicItems);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first server request runs before the refresh listener is attached, and its reply
        // goes through showItems like a pull-down refresh.
        loadByFlag("true");
        setupHeaderAndRefresh();
    }

    private void loadDynamicPage(int pageSize) {
        try {
            foundItems = new ArrayList<>();
            // The item returned by adapter.getFoot() supplies the time cursor; buildDynamicItem
            // stamps each item with its creation time, so the store returns entries relative to
            // that moment.
            long pageLastTime = adapter.getFoot().getDynamic_time();
            foundItems = new TPostDynamicMessage().find(pageLastTime, pageSize);
            // A null or empty page means the store has nothing more: a toast is shown and the
            // spinner is closed after one second instead of calling showItems.
            if (foundItems == null || foundItems.size() < 1) {
                ToastUtils.getInstance().showMessage(activity, "没有数据了");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                    }
                }, 1000);
                return;

            }
            showItems(foundItems);
        } catch (Exception ex) {
            Log.e("error", ex.getMessage(), ex);
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void showItems(List dynamicItems) {
        // A visible footer means a pull-up, so the page is appended. Otherwise the data is
        // replaced, and the two inner branches do the same thing.
        if (listView.isFooterShown()) {
            adapter.moreItemData(dynamicItems);
        } else {
            if (listView.isHeaderShown()) {
                adapter.newItemData(dynamicItems);
            } else {
                adapter.newItemData(dynamicItems);
            }
        }

        adapter.notifyDataSetChanged();
        // The indicator is closed two seconds later, and only if it is still spinning, so a call
        // that did not start from a pull leaves it untouched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, 2000);
    }

    /**
     * Sends a queryPostTrends call for the current user. baseId and isnew are passed through
     * unchanged, and loadByFlag always passes "0" and "true".
     */
    private void requestPostTrends(String baseId, String isnew) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> bizParams = new HashMap<String, Object>();
        params.put("ServiceName", "queryPostTrends");
        bizParams.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());
        bizParams.put("basePkId", baseId);
        bizParams.put("isNew", isnew);
        // The requested range is fixed at entries 0 to 100, sent as strings.
        bizParams.put("beginNum", "0");
        bizParams.put("endNum", "100");
        params.put("BusiParams", bizParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                // On network failure only the indicator is reset, and the list keeps its current
                // data.
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject responseInfo) {
                ErrorInfo errorInfo = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class);
                // "0000" is the only return code acted on; any other code leaves the list and the
                // indicator as they are.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    final JSONObject jsonObject = responseInfo.getJSONObject("ReturnInfo");
                    List<PostDynamcEntity> dynamcList = JSON.parseArray(jsonObject.getString("ListOut"), PostDynamcEntity.class);
                    LogUtil.i(TAG, dynamcList.toString());

                    // The items are grouped and converted first, then persisted so later pull-up
                    // paging can read them from the store. A storage error is logged, but the
                    // items are still shown.
                    targetlist2 = ConvertRemoteDataToViewData(dynamcList);
                    try {
                        Log.i("", targetlist2.size() + "> 获得推送的个数");
                        new TPostDynamicMessage().addMessage(targetlist2);
                    } catch (Exception ex) {
                        Log.e("error", ex.getMessage(), ex);
                    }
                    showItems(targetlist2);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == rn1) {
            if (resultCode == 1) {
                if (dynamicItems != null)
                    dynamicItems.clear();
                if (foundItems != null)
                    foundItems.clear();
                if (targetlist2 != null)
                    targetlist2.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any value other than "true" or "false" loads nothing.
     */
    private void loadByFlag(String loadDirection) {
        if (loadDirection.equals("false")) {
            loadDynamicPage(10);
        } else if (loadDirection.equals("true")) {
            requestPostTrends("0", loadDirection);
        }
    }

    /**
     * 后台转换数据的方法
     */
    protected List<DynamicItemEntity> ConvertRemoteDataToViewData(List<PostDynamcEntity> list) {
        // Groups entries by pushPostId in a LinkedHashMap that keeps first-appearance order,
        // builds one view item per group, then reverses the list. For ids A, B, A the map becomes
        // A -> [0, 2], B -> [1], which gives items [A, B] and then [B, A]. The inner loop over the
        // id set matches only the equal id, so each entry lands in exactly one group. An entry
        // with a null pushPostId throws a NullPointerException at equals.
        Set<String> targetIdSet = new HashSet<String>();
        for (int k = 0; k < list.size(); k++) {
            targetIdSet.add(list.get(k).getPushPostId());
        }
        Map<String, List<PostDynamcEntity>> targetMap = new LinkedHashMap<String, List<PostDynamcEntity>>();
        for (int i = 0; i < list.size(); i++) {
            String sourceId = list.get(i).getPushPostId();
            for (String targetId : targetIdSet) {
                if (sourceId.equals(targetId)) {
                    if (targetMap.get(targetId) == null) {
                        List<PostDynamcEntity> targetlist = new ArrayList<PostDynamcEntity>();
                        targetlist.add(list.get(i));
                        targetMap.put(targetId, targetlist);
                    } else {
                        targetMap.get(targetId).add(list.get(i));
                    }
                }
            }
        }
        List<DynamicItemEntity> targetlist = new ArrayList<DynamicItemEntity>();
        for (String key : targetMap.keySet()) {
            List<PostDynamcEntity> mutientitylist = targetMap.get(key);
            targetlist.add(buildDynamicItem(key, mutientitylist));
        }
        Log.i("targetlist", targetlist.toString());
        Collections.reverse(targetlist);
        return targetlist;
    }

    /**
     * Builds one view item from a group of entries that share a pushed post id. Almost every field
     * comes from the first entry, while usernum and the avatar list use the whole group. The group
     * must be non-empty, since get(0) is read unconditionally.
     */
    private DynamicItemEntity buildDynamicItem(String pushPostId, List<PostDynamcEntity> mutientitylist) {
        DynamicItemEntity entity = new DynamicItemEntity();
        if (mutientitylist.get(0) == null) {
        }
        int postType = mutientitylist.get(0).getPostType();
        String srcPostType = mutientitylist.get(0).getSrcPostAbstract().getPostType();
        entity.setPushPostId(pushPostId);
        // The creation time becomes dynamic_time, which loadDynamicPage uses as its paging cursor.
        entity.setDynamic_time(new Date().getTime());
        entity.setViewItemType(postType);
        // The source post type decides where title and content come from; types 102 and 103 read
        // the source abstract directly.
        if (srcPostType.equals("102") || srcPostType.equals("103")) {
            entity.setPostId(mutientitylist.get(0).getSrcPostAbstract().getPostId());
            entity.setTitletext(mutientitylist.get(0).getSrcPostAbstract().getPostTitle());
            entity.setContent(mutientitylist.get(0).getSrcPostAbstract().getContent());
        } else if (srcPostType.equals("202") || srcPostType.equals("204")) {
            // For 202 and 204, the nested abstract whose postId equals the source postId supplies
            // the id, and its content is used as both title and content. If none matches, these
            // three fields stay unset.
            List<PostAbstractList> postAbstractList = mutientitylist.get(0).getSrcPostAbstract().getPostAbstractList();
            for (int i = 0; i < postAbstractList.size(); i++) {
                if (postAbstractList.get(i).getPostAbstract().getPostId().equals(mutientitylist.get(0).getSrcPostAbstract().getPostId())) {
                    entity.setPostId(postAbstractList.get(i).getPostAbstract().getPostId());
                    entity.setContent(postAbstractList.get(i).getPostAbstract().getContent());
                    entity.setTitletext(postAbstractList.get(i).getPostAbstract().getContent());
                    break;
                }
            }
        } else {
            entity.setPostId(mutientitylist.get(0).getSrcPostAbstract().getPostId());
            // Both branches store the same text, and concatenating with "" turns a null content
            // into the string "null".
            if (mutientitylist.get(0).getSrcPostAbstract().getContent() == null || mutientitylist.get(0).getSrcPostAbstract().getContent().length() <= 10) {
                entity.setTitletext("" + mutientitylist.get(0).getSrcPostAbstract().getContent());
                entity.setContent("" + mutientitylist.get(0).getSrcPostAbstract().getContent());
            } else {
                entity.setTitletext("" + mutientitylist.get(0).getSrcPostAbstract().getContent());
                entity.setContent("" + mutientitylist.get(0).getSrcPostAbstract().getContent());
            }

        }
        // The picture falls back in order: the source background picture, then the first entry of
        // the '|'-separated picture list (so "a.jpg|b.jpg" gives "a.jpg"), then the source user's
        // face URL.
        String backgroundPic = mutientitylist.get(0).getSrcPostAbstract().getBackgroundPic();
        if (backgroundPic == null || backgroundPic.equals("")) {
            String picListstr = mutientitylist.get(0).getSrcPostAbstract().getPicListstr();
            if (picListstr == null || picListstr.equals("")) {
                backgroundPic = mutientitylist.get(0).getSrcUserCard().getUserFaceUrl();
            } else {
                String[] picList = picListstr.split("\\|");
                backgroundPic = picList[0];
            }
        }
        entity.setPostUrl(backgroundPic);
        entity.setFirstUser(mutientitylist.get(0).getUserCard().getUserName());
        entity.setTimestr(mutientitylist.get(0).getCreateDate());
        // usernum counts the entries in the group, including repeats by the same user.
        entity.setUsernum(mutientitylist.size());
        entity.setCurrentpid(mutientitylist.get(0).getPostAbstract().getPostId());
        entity.setCommentContent(mutientitylist.get(0).getPostAbstract().getContent());
        entity.setSrcPostType(mutientitylist.get(0).getSrcPostAbstract().getPostType());
        entity.setSrcUserId(mutientitylist.get(0).getSrcUserCard().getUserSeqId());
        // Avatar URLs are collected in group order with duplicates dropped, so three entries from
        // two users with different avatars give two URLs.
        List<String> userimgList = new ArrayList<String>();
        for (int kl = 0; kl < mutientitylist.size(); kl++) {
            String userimgurl = mutientitylist.get(kl).getUserCard().getUserFaceUrl();
            if (!userimgList.contains(userimgurl)) {
                userimgList.add(userimgurl);
            }
        }
        entity.setUserimgList(userimgList);

        return entity;
    }

    private void setupHeaderAndRefresh() {
        headerView.setHtext("帖子动态");
        // The settings icon opens PostDynamicSettingsActivity under request code rn1, so
        // onActivityResult can react to a cleared store.
        headerView.showImageLLy(R.drawable.ic_nav_messageset_2x, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, PostDynamicSettingsActivity.class);
                startActivityForResult(intent, rn1);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets pageNum and selects the server request, while a pull-up
                // selects the next local page.
                if (listView.isHeaderShown()) {
                    pageNum = 0;
                    loadDirection = "true";
                }
                if (listView.isFooterShown()) {
                    loadDirection = "false";
                }
                loadByFlag(loadDirection);
            }
        });
    }

    /**
     * Request code shared by the settings launch and the check in onActivityResult.
     */
    protected static final int rn1 = 1001;
}
