/*
 * Shows a user's circle screen in one of two modes. One is a pull-to-refresh feed of circle posts;
 * the other is a scroll view with the user's own circles and a preview of at most three hot
 * circles. All loads go through DHttpService.httpPost with a ServiceName and a nested BusiParams
 * map, and a response counts as successful only when its ErrorInfo return code is "0000". The feed
 * is driven by PostListComm, which calls back into requestPostList with a method code and receives
 * the parsed posts back. The root view is cached across view recreation: views are bound and
 * EventBus registered in onCreateView, then undone in onDestroyView, and a refresh event reloads
 * the own-circles list.
 */
package com.lanlanix.duser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.CircleListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.IPostListCallback;
import com.lanlanix.dhome.PostListComm;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CircleInfo;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PostList;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.CircleHomepageActivity;
import com.lanlanix.self.CreateCircleActivity;
import com.lanlanix.self.HotCircleActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.InnerListView;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCircleFragment extends Fragment {
    public static int POSITION = -1;
    public static boolean ISDELETE = false;
    @Bind(R.id.lv_circle)
    PullToRefreshListView lvCircle;
    @Bind(R.id.rl_create_circle)
    RelativeLayout rlCreateCircle;
    @Bind(R.id.ib_more)
    ImageView ibMore;
    @Bind(R.id.sv_circle)
    ScrollView svCircle;

    @Bind(R.id.lly_more)
    LinearLayout llyMore;
    @Bind(R.id.lv_hot_circle)
    InnerListView lvHotCircle;
    @Bind(R.id.lv_my_circle)
    InnerListView lvMyCircle;

    /**
     * Survives onDestroyView, so the next onCreateView reuses this tree instead of inflating a new
     * one.
     */
    private View rootView;

    /**
     * Created only on the first onCreateView; every request callback below assumes it is non-null.
     */
    private Dialog loadingDialog;
    private CircleListAdapter circleAdapter;
    /**
     * Both stay null until the first successful response. myCircles is the exact list handed to
     * circleAdapter, so a list position maps straight to an element.
     */
    private List<CircleInfo> hotCircles, myCircles;
    /**
     * Backs lvHotCircle and holds at most three entries copied from hotCircles. Because
     * showHotCircles appends to it, it must be cleared before each reload.
     */
    private List<CircleInfo> hotCirclePreview = new ArrayList<>();
    /**
     * Assigned only on the first onCreateView, through clickcirclepost; onDestroy relies on it
     * being set.
     */
    private PostListComm postListComm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept across view recreation. Inflation, dialog creation and feed setup run
        // only on the first call; later calls rebind the views and return the same view.
        if (rootView == null) {
            // There is no parent at inflation time; the fragment manager attaches the returned
            // view, and onDestroyView detaches it again so it can be reused.
            rootView = inflater.inflate(R.layout.fragment_user_circle, null);
            ButterKnife.bind(this, rootView);

            // The dialog must exist before clickcirclepost, because the feed's first request reads
            // loadingDialog in its start callback.
            loadingDialog = createDialog(getActivity(), "加载中...");
            clickcirclepost();
            initListeners();
        } else {
            // Binding again is required because unbind in onDestroyView nulled every bound field,
            // even though the view tree itself was kept.
            ButterKnife.bind(this, rootView);
            initListeners();
        }
        // Registered on every view creation and unregistered in onDestroyView, so events arrive
        // only while a view exists.
        EventBus.getDefault().register(this);

        return rootView;
    }

    /**
     * Builds a cancelable dialog from the loading layout with a transparent window background and
     * msg in its text view. It is not shown until a request starts.
     */
    public Dialog createDialog(Context context, String msg) {
        Dialog workingDialog = new Dialog(context, R.style.loading_dialog);
        workingDialog.setContentView(R.layout.loading_layout);
        workingDialog.setCancelable(true);

        Window dialogWindow = workingDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        TextView message = (TextView) workingDialog.findViewById(R.id.tv_msg);
        message.setText(msg);

        return workingDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; later view accesses would fail until the next onCreateView binds
        // them again.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Detaching the cached root is needed because Android refuses to add a view that still has
        // a parent when onCreateView returns it again.
        if (null != rootView) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

    }

    @OnClick({R.id.rl_create_circle, R.id.ib_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_create_circle:
                break;
            case R.id.ib_more:
                break;
        }
    }

    /**
     * 点击圈子动态
     */
    public void clickcirclepost() {
        // Switches to feed mode by showing the list and hiding the circles scroll view, then
        // builds a fresh PostListComm.
        lvCircle.setVisibility(View.VISIBLE);
        svCircle.setVisibility(View.GONE);

        initPostList();
    }

    /**
     * 初始化动态列表
     */
    private void initPostList() {

        // The three callbacks pass the current user's id through to requestPostList with method
        // codes: 0 for the first load, 1 for loading more, 2 for new posts.
        postListComm = new PostListComm(this.getActivity(), Constant.userInfo.getUserSeqId(), lvCircle, new IPostListCallback() {
            /**
             * 下拉刷新
             */
            @Override
            public void getNewPosts(String targetUserSeqId, String basePostId,
                                    boolean show, String beginNum, String endNum, long recordNum) {
                // Code 2 makes the success handler reverse the returned list before passing it to
                // operNewPostsSucc.
                requestPostList(targetUserSeqId, basePostId, show, beginNum, endNum, 2);

            }

            /**
             * 首次加载页面
             */
            @Override
            public void getPosts(String targetUserSeqId, String basePostId, boolean show, String beginNum,
                                 String endNum, long recordNum) {
                requestPostList(targetUserSeqId, basePostId, show, beginNum, endNum, 0);

            }

            /**
             * 上拉加载更多
             */
            @Override
            public void getMorePosts(String targetUserSeqId, String basePostId,
                                     boolean show, String beginNum, String endNum, long recordNum) {
                requestPostList(targetUserSeqId, basePostId, show, beginNum, endNum, 1);

            }

        });
    }

    private void initListeners() {
        // Enables both pull directions on the feed list.
        lvCircle.setMode(PullToRefreshBase.Mode.BOTH);
        // Replaces the debounced listener attached by the binder, so a tap opens
        // CreateCircleActivity and never reaches onClick.
        rlCreateCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), CreateCircleActivity.class);
                startActivity(intent);

            }
        });

        lvMyCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes myCircles directly; this works because setCircleAdapter gives
                // the adapter that same list.
                CircleInfo circle = myCircles.get(i);
                Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                intent.putExtra("circle", circle);
                startActivity(intent);
            }
        });

        lvHotCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The index is taken into hotCirclePreview, the list backing lvHotCircle, and not
                // into the full hotCircles list.
                CircleInfo circle = hotCirclePreview.get(i);
                Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                intent.putExtra("circle", circle);
                startActivity(intent);
            }
        });

        llyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows a toast when the hot list has not loaded yet or came back empty. Otherwise
                // the full list, not the three-item preview, is passed as a Serializable extra.
                if (hotCircles == null || hotCircles.size() == 0) {
                    ToastUtils.getInstance().showMessage(getActivity(), "未有热门圈子");
                } else {
                    Intent intent = new Intent(getActivity(), HotCircleActivity.class);
                    intent.putExtra("circle", (Serializable) hotCircles);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 请求动态列表
     *
     * @param targetUserSeqId 目标用户(fuUserSeqId)标识
     * @param basePostId      基准动态id
     * @param isNew           是否加载最新动态列表
     * @param beginNum        开始下标
     * @param endNum          结束下标
     * @param method          请求方法（0-获取动态、1-加载更多、2-检测新动态）
     */
    private void requestPostList(final String targetUserSeqId, final String basePostId,
                                 final boolean isNew, String beginNum, String endNum, final int method) {
        // The body is ServiceName plus a BusiParams map. coterieId is fixed at "0", and isNew is
        // sent as the string "true" or "false".
        HashMap<String, Object> maps = new HashMap<>();
        //参数列表
        maps.put("ServiceName", "queryCoteriePostList");
        Map<String, Object> BusiParamsMap = new HashMap<>();
        //用户标识
        BusiParamsMap.put("userSeqId", targetUserSeqId);
        //圈子ID
        BusiParamsMap.put("coterieId", "0");
        //基准动态标识
        BusiParamsMap.put("basePostId", basePostId);
        //是否为最新
        BusiParamsMap.put("isNew", String.valueOf(isNew));

        BusiParamsMap.put("beginNum", beginNum);
        BusiParamsMap.put("endNum", endNum);
        maps.put("BusiParams", BusiParamsMap);

        DHttpService.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject arg0) {
                // The dialog is dismissed on any success callback, whatever the return code.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ErrorInfo errorInfo = JSON.parseObject(arg0.getString("ErrorInfo"), ErrorInfo.class);

                // When ReturnInfo is absent, an empty list is used so PostListComm still receives
                // a result and can finish its state.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = arg0.getJSONObject("ReturnInfo");
                    List<PostList> postlist = returnInfo == null ? new ArrayList<PostList>()
                            : JSON.parseArray(returnInfo.getString("ListOut"), PostList.class);
                    // Dispatches on the method code. For example, code 2 with posts [A, B, C]
                    // hands [C, B, A] to operNewPostsSucc.
                    if (method == 0) {
                        postListComm.operPostsSucc(postlist);
                    } else if (method == 2) {
                        Collections.reverse(postlist);
                        postListComm.operNewPostsSucc(postlist);
                    } else if (method == 1) {
                        postListComm.operMorePostsSucc(postlist);
                    }
                } else {

                    // A non-"0000" code is reported as "no new posts" and the refresh indicator is
                    // ended.
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                }

            }

            @Override
            public void start() {
                // The dialog appears only for the first load (code 0), and only when the list is
                // not already showing its own pull indicator and the dialog is not already up.
                if (method == 0 && !lvCircle.isRefreshing() && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Ends the pull indicator so it does not spin after a network failure, then toasts
                // an error.
                postListComm.operrefreshComplete();
                ToastUtils.getInstance().showMessage(getActivity(), "获取圈子动态失败，请检查网络");
            }

        });
    }

    /**
     * Switches to circles mode. It first empties all three lists and notifies the adapters so
     * stale rows disappear, then fires two independent requests.
     */
    public void clickcirclehomepage() {
        if (hotCircles != null) {
            hotCircles.clear();
        }
        if (hotCirclePreview != null) {
            // Clearing is required because showHotCircles appends; without it, each visit would
            // stack another three previews.
            hotCirclePreview.clear();
        }
        if (myCircles != null) {
            myCircles.clear();
        }
        if (circleAdapter != null) {
            circleAdapter.notifyDataSetChanged();
        }
        // The hot adapter is created locally in showHotCircles and kept in no field, so it is
        // fetched from the view. instanceof is also false when no adapter has been set yet.
        if (lvHotCircle.getAdapter() instanceof CircleListAdapter) {
            ((CircleListAdapter) lvHotCircle.getAdapter()).notifyDataSetChanged();
        }

        svCircle.setVisibility(View.VISIBLE);
        lvCircle.setVisibility(View.GONE);

        getCircles();
        loadHotCircles();
    }

    /**
     * Requests hot circles for positions 0 to 20, sent as integers unlike the feed's string
     * bounds. Only a "0000" response with ReturnInfo changes state: it stores the full list and
     * shows its preview.
     */
    private void loadHotCircles() {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        //参数列表
        maps.put("ServiceName", "getHotCoteries");
        Map<String, Object> BusiParamsMap = new HashMap<>();
        //用户标识
        BusiParamsMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        //起始位置
        BusiParamsMap.put("beginNum", 0);
        //终止位置
        BusiParamsMap.put("endNum", 20);
        maps.put("BusiParams", BusiParamsMap);

        DHttpService.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void success(JSONObject arg0) {
                ErrorInfo errorInfo = JSON.parseObject(arg0.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsoneObject = arg0.getJSONObject("ReturnInfo");
                    if (jsoneObject == null) {
                        Toast.makeText(getActivity(), "还没有圈子", Toast.LENGTH_SHORT).show();
                    } else {
                        hotCircles = JSON.parseArray(jsoneObject.getString("ListOut"), CircleInfo.class);
                        showHotCircles(hotCircles);
                    }
                }
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {

            }
        });
    }

    /**
     * Requests the user's own circles for positions 0 to 500; this list is read from coterieList,
     * not ListOut. The dialog is shown on start and dismissed on either outcome.
     */
    public void getCircles() {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        //参数列表
        maps.put("ServiceName", "getCoterieInfosByUser");
        Map<String, Object> BusiParamsMap = new HashMap<>();
        //用户标识
        BusiParamsMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        //起始位置
        BusiParamsMap.put("beginNum", 0);
        //终止位置
        BusiParamsMap.put("endNum", 500);
        maps.put("BusiParams", BusiParamsMap);

        DHttpService.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void success(JSONObject arg0) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(arg0.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsoneObject = arg0.getJSONObject("ReturnInfo");
                    if (jsoneObject == null) {
                        Toast.makeText(getActivity(), "还没有圈子", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each success replaces myCircles with a new list and builds a new adapter
                        // from it, keeping click positions and rows in step.
                        myCircles = JSON.parseArray(jsoneObject.getString("coterieList"), CircleInfo.class);
                        setCircleAdapter(myCircles);
                    }
                }
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(getActivity(), "获取失败");
            }
        });
    }

    /**
     * The parameter shadows the field. The adapter is stored in circleAdapter so later clears can
     * notify it.
     */
    protected void setCircleAdapter(List<CircleInfo> myCircles) {

        circleAdapter = new CircleListAdapter(myCircles, getActivity());
        lvMyCircle.setAdapter(circleAdapter);
    }

    /**
     * 根据所有子项的高度设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Both specs of 0 mean MeasureSpec UNSPECIFIED with size 0, so each row reports its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height =
                totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Copies the first min(3, size) circles into the preview. For example, five hot circles add
     * indices 0 to 2, and two add both. A new adapter is set each time.
     */
    private void showHotCircles(List<CircleInfo> circels) {

        if (circels.size() > 3) {
            for (int i = 0; i < 3; i++) {

                hotCirclePreview.add(circels.get(i));
            }
        } else {
            for (int i = 0; i < circels.size(); i++) {

                hotCirclePreview.add(circels.get(i));
            }
        }

        CircleListAdapter adapter = new CircleListAdapter(hotCirclePreview, getActivity());

        lvHotCircle.setAdapter(adapter);

    }

    /**
     * Delivered on the main thread, and only while registered between onCreateView and
     * onDestroyView. Only the own-circles list is cleared and reloaded; the hot circles stay as
     * they are.
     */
    public void onEventMainThread(DhomeEvent.F5CicleList event) {
        if (event.isF5()) {
            if (myCircles != null) myCircles.clear();
            if (circleAdapter != null) circleAdapter.notifyDataSetChanged();
            getCircles();
        }
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy; postListComm exists only if a view was ever created,
        // since it is set in the first onCreateView.
        postListComm.removeHandler();
        super.onDestroy();
    }

}
