/*
 * Shows the signed-in user's favorited services as a paged pull-to-refresh list, with an edit list
 * for selecting and removing favorites. Every load goes through loadFavorites, which posts a query
 * built from the shared paging state baseId and isNewQuery and appends the results to
 * favoriteServices. Both adapters read that same list, and the edit adapter also reads
 * selectedIds. Pulling down, leaving edit mode and returning from a service detail each clear the
 * list and reset paging before reloading, while pulling up keys the next page on the last loaded
 * row.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserFavoriteAdapter;
import com.lanlanix.adapter.UserFavoriteEditAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.FavoriteServiceEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound view fields have no access modifier, so the view binder in the same package can assign
 * them.
 */
public class UserFavoriteServiceActivity extends BaseActivity {
    @Bind(R.id.hv_UserFavorite)
    HeaderView hvUserFavorite;
    @Bind(R.id.Relv_favorite)
    PullToRefreshListView RelvFavorite;
    @Bind(R.id.lv_delete)
    ListView lvDelete;
    @Bind(R.id.tv_favorite_delete)
    TextView tvFavoriteDelete;
    @Bind(R.id.lly_favorite_delete)
    LinearLayout llyFavoriteDelete;
    @Bind(R.id.iv_favorite_seleteAll)
    ImageView ivFavoriteSeleteAll;
    @Bind(R.id.rly_favorite_seleteAll)
    RelativeLayout rlyFavoriteSeleteAll;
    /**
     * Loaded favorites in display order. Both adapters share this list by reference, so any change
     * here needs notifyDataSetChanged on whichever adapter is showing.
     */
    private List<FavoriteServiceEntity> favoriteServices = new ArrayList<>();
    /**
     * officeFavoriteId values of the rows ticked in edit mode. The edit adapter gets this same
     * list, and the delete request is built from it.
     */
    private List<String> selectedIds = new ArrayList<>();
    private UserFavoriteEditAdapter editAdapter;
    private UserFavoriteAdapter favoriteAdapter;
    private ListView listView;
    private UserFavoriteServiceActivity activity;
    /**
     * Paging cursor sent as baseId: "0" starts from the top; otherwise it holds the
     * officeFavoriteId of the last loaded row.
     */
    private String baseId = "0";
    /**
     * Sent as isNew: "true" asks for a fresh first page and "false" for the page after baseId.
     */
    private String isNewQuery = "true";
    /**
     * Lets the select-all click know whether to fill or empty selectedIds.
     */
    private boolean allSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_favorite_service);
        ButterKnife.bind(this);
        activity = UserFavoriteServiceActivity.this;
        dialog = createDialog(activity, "请稍候...");
        // The adapter and item clicks go to the inner ListView hosted by the pull-to-refresh
        // wrapper.
        listView = RelvFavorite.getRefreshableView();
        listView.setDividerHeight(1);
        hvUserFavorite.setHtext("我的收藏");
        RelvFavorite.setMode(PullToRefreshBase.Mode.BOTH);
        loadFavorites();
        setupListeners();

    }

    /**
     * Posts one request for up to ten type-1 favorites of the current user, using whatever baseId
     * and isNewQuery the caller set. Results are appended, never replaced, so a caller that wants
     * a fresh list must clear favoriteServices first.
     */
    private void loadFavorites() {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryFavoriteByAttr");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("favoriteType", "1");
        busiParams.put("baseId", baseId);//基准查询ID
        busiParams.put("isNew", isNewQuery);//是否最新
        busiParams.put("beginNum", "0");
        busiParams.put("pageSize", "10");
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isOK) {

            }

            @Override
            public void failure(HttpException error, JSONObject jsonRequest) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "收藏列表获取失败，请稍后再试");
                // A failed network call closes the screen instead of leaving an empty list.
                activity.finish();
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorinfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" is handled. Any other code adds nothing but still falls
                // through to stop the refresh indicator and dismiss the dialog.
                if ("0000".equals(errorinfo.getReturnCode())) {

                    List<FavoriteServiceEntity> favorites = JSON.parseArray(jsonObject.getJSONObject("ReturnInfo").getString("ListOut"), FavoriteServiceEntity.class);
                    if (favorites.size() != 0) {
                        favoriteServices.addAll(favorites);
                        // The adapter is created on the first non-empty page, so favoriteAdapter
                        // stays null until then; every other use of it checks for null.
                        if (favoriteAdapter == null) {
                            setupAdapter();
                        } else {
                            favoriteAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page still notifies, because a pull-down may have cleared the
                        // list just before this request.
                        if (favoriteAdapter != null) {
                            favoriteAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.getInstance().showMessage(UserFavoriteServiceActivity.this, "没有更多了");
                    }
                }
                // Ends the pull indicator for either direction; the check keeps loads that no pull
                // started from touching it.
                if (RelvFavorite.isRefreshing()) {
                    RelvFavorite.onRefreshComplete();
                }
                dialog.dismiss();
            }
        });

    }

    private void setupAdapter() {
        favoriteAdapter = new UserFavoriteAdapter(UserFavoriteServiceActivity.this, favoriteServices);
        listView.setAdapter(favoriteAdapter);
    }


    private void setupListeners() {
        RelvFavorite.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                favoriteServices.clear();
                if (favoriteAdapter != null) {
                    favoriteAdapter.notifyDataSetChanged();
                }
                baseId = "0";
                isNewQuery = "true";
                loadFavorites();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (favoriteServices.size() != 0) {
                    // Uses the last row's officeFavoriteId as the cursor. For example, if the rows
                    // end with id "42", the next request asks for items after "42" with isNew
                    // "false". An empty list falls back to the first page.
                    baseId = favoriteServices.get(favoriteServices.size() - 1).getOfficeFavoriteId();
                } else {
                    baseId = "0";
                }

                isNewQuery = "false";
                loadFavorites();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, UserServiceActivity.class);
                // The position is shifted down by one, so row 0 of the inner list is not treated
                // as a favorite and position 1 opens the first entry of favoriteServices.
                intent.putExtra("serviceID", favoriteServices.get(position - 1).getOfficeServiceId());
                // Request code 100 makes onActivityResult reload the list when the detail screen
                // returns, so changes made there show up.
                startActivityForResult(intent, 100);
            }
        });


        hvUserFavorite.showTextBtn("编辑", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Edit mode is refused while nothing is loaded.
                if (favoriteServices.size() != 0) {
                    enterEditMode();
                } else {
                    ToastUtils.getInstance().showMessage(UserFavoriteServiceActivity.this, "您还没有收藏任何服务");
                }
            }
        });

        tvFavoriteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIds.size() != 0) {
                    cancelFavorites();
                } else {
                    ToastUtils.getInstance().showMessage(UserFavoriteServiceActivity.this, "您还没选中任何已收藏的服务");
                }
            }
        });

        rlyFavoriteSeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all clears selectedIds before adding every loaded id, so no id appears
                // twice. A second click empties the list.
                if (!allSelected) {
                    selectedIds.clear();
                    for (FavoriteServiceEntity entity : favoriteServices) {
                        selectedIds.add(entity.getOfficeFavoriteId());
                    }
                    ivFavoriteSeleteAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choose_wh));
                    allSelected = true;
                } else {
                    selectedIds.clear();
                    ivFavoriteSeleteAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choice));
                    allSelected = false;
                }
                if (editAdapter != null) {
                    editAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Joins the selected ids with commas, so ["5","9"] becomes "5,9", and posts them under the
     * addFavorite service name with favorite type 1. On a "0000" reply, the matching rows are
     * removed from favoriteServices and the selection is emptied.
     */
    private void cancelFavorites() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == 0) {
                buffer.append(selectedIds.get(i));
            } else {
                buffer.append("," + selectedIds.get(i));
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "addFavorite");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("favoriteType", "1");
        busiParams.put("officeFavoriteId", buffer.toString());
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isOK) {

            }

            @Override
            public void failure(HttpException error, JSONObject jsonRequest) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "取消收藏失败，请稍后再试");
            }

            @Override
            public void success(JSONObject jsonObject) {
                // The dialog closes before the return code is checked, so it also closes for codes
                // other than success.
                dialog.dismiss();
                ErrorInfo errorinfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "取消收藏成功");

                    // Each selected id is compared with every loaded row's officeFavoriteId, and
                    // matches are removed in place from the shared list.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        for (int j = 0; j < favoriteServices.size(); j++) {
                            if (selectedIds.get(i).equals(favoriteServices.get(j).getOfficeFavoriteId())) {
                                favoriteServices.remove(j);
                            }
                        }
                    }
                    selectedIds.clear();
                    if (editAdapter != null) {
                        editAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Hides the pull-to-refresh list, shows the edit list and delete bar, and builds a new edit
     * adapter over the same favoriteServices and selectedIds on each entry. The header button is
     * then switched to finish editing.
     */
    private void enterEditMode() {
        RelvFavorite.setVisibility(View.GONE);
        llyFavoriteDelete.setVisibility(View.VISIBLE);
        lvDelete.setVisibility(View.VISIBLE);
        editAdapter = new UserFavoriteEditAdapter(UserFavoriteServiceActivity.this, favoriteServices, selectedIds);
        lvDelete.setAdapter(editAdapter);

        lvDelete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the row's id: if the id is present it is removed and select-all is
                // turned off; otherwise it is added.
                boolean has = false;
                for (int i = 0; i < selectedIds.size(); i++) {
                    // The edit ListView's position indexes favoriteServices directly, with no
                    // shift.
                    if (selectedIds.get(i).equals(favoriteServices.get(position).getOfficeFavoriteId())) {
                        has = true;
                        selectedIds.remove(i);
                        if (editAdapter != null) {
                            editAdapter.notifyDataSetChanged();
                        }
                        ivFavoriteSeleteAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choice));
                        allSelected = false;
                        break;
                    }
                }
                if (!has) {
                    selectedIds.add(favoriteServices.get(position).getOfficeFavoriteId());
                    // Select-all turns on once the count matches; in a three-row list, that is the
                    // third distinct selection.
                    if (selectedIds.size() == favoriteServices.size()) {
                        ivFavoriteSeleteAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choose));
                        allSelected = true;
                    }
                    if (editAdapter != null) {
                        editAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        hvUserFavorite.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                exitEditMode();
            }
        });
    }

    /**
     * Restores the normal list, drops the loaded rows, the selection and the select-all state, and
     * resets paging to the first page. It then reinstalls the edit button and reloads, so removals
     * made while editing are replaced by fresh server data.
     */
    private void exitEditMode() {
        lvDelete.setVisibility(View.GONE);
        RelvFavorite.setVisibility(View.VISIBLE);
        llyFavoriteDelete.setVisibility(View.GONE);
        favoriteServices.clear();
        if (favoriteAdapter != null) {
            favoriteAdapter.notifyDataSetChanged();
        }
        selectedIds.clear();
        ivFavoriteSeleteAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_ql_choice));
        allSelected = false;
        baseId = "0";
        isNewQuery = "true";
        hvUserFavorite.showTextBtn("编辑", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (favoriteServices.size() != 0) {
                    enterEditMode();
                } else {
                    ToastUtils.getInstance().showMessage(UserFavoriteServiceActivity.this, "您还没有收藏任何服务");
                }
            }
        });
        loadFavorites();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the detail screen triggers a full reload from the first page.
        if (requestCode == 100) {
            favoriteServices.clear();
            if (favoriteAdapter != null) {
                favoriteAdapter.notifyDataSetChanged();
            }
            baseId = "0";
            isNewQuery = "true";
            loadFavorites();
        }
    }
}
