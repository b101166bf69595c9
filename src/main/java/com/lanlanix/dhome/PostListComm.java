/*
 * Keeps a paged post list behind a pull-to-refresh ListView. The constructor wires the adapter and
 * both pull directions and asks the page's IPostListCallback for the first page. The page hands
 * each answer back through operPostsSucc, operNewPostsSucc or operMorePostsSucc, which grow
 * postList, userList and postOtherList together, redraw through PostAdapter and end the refresh
 * state. Each pull anchors on the first or last post, and with no posts yet either pull reloads
 * the first page.
 */
package com.lanlanix.dhome;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.entity.PostAbstractList;
import com.lanlanix.entity.PostInfo;
import com.lanlanix.entity.PostList;
import com.lanlanix.entity.PostOtherImformationInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表的分页: 首次加载、下拉取更新的、上拉取更早的; 取数据由页面通过IPostListCallback完成,
 * 结果经oper*方法交回. 帖子、发帖人、附加信息三个列表按位置一一对应.
 */
public class PostListComm {
    private static final String PAGE_SIZE = "10";

    private Context context;
    private String userSeqId;
    public PullToRefreshListView mPullRefreshListView;
    private IPostListCallback callback;
    /**
     * This handler is bound to the Looper of the thread that builds this object;
     * operrefreshComplete posts to it and removeHandler clears it.
     */
    private Handler handler = new Handler();
    public PostAdapter adapter;

    public ArrayList<PostInfo> postList = new ArrayList<>();
    public ArrayList<UserCard> userList = new ArrayList<>();
    public ArrayList<PostOtherImformationInfo> postOtherList = new ArrayList<>();

    public PostListComm(Context context, String userSeqId, PullToRefreshListView listView, IPostListCallback callback) {
        this.context = context;
        this.userSeqId = userSeqId;
        this.mPullRefreshListView = listView;
        this.callback = callback;
        adapter = new PostAdapter();
        listView.getRefreshableView().setAdapter(adapter);
        // BOTH enables pull-down for newer posts and pull-up for older posts on the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (postList.isEmpty()) {
                    PostListComm.this.callback.getPosts("", "0", true, "0", PAGE_SIZE, 0);
                } else {
                    // Pull-down anchors on the newest post at index 0, passing its id both as a
                    // string and as the number from idOf.
                    PostListComm.this.callback.getNewPosts("", postList.get(0).getPostId(), true, "0", PAGE_SIZE, idOf(postList.get(0)));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (postList.isEmpty()) {
                    PostListComm.this.callback.getPosts("", "0", true, "0", PAGE_SIZE, 0);
                } else {
                    int last = postList.size() - 1;
                    // Pull-up anchors on the oldest post at the last index; for example, with 25
                    // posts loaded, the post at index 24 is sent.
                    PostListComm.this.callback.getMorePosts("", postList.get(last).getPostId(), false, "0", PAGE_SIZE, idOf(postList.get(last)));
                }
            }
        });
        // The first page is requested before the constructor returns, so anything the callback
        // uses must already be set up when this object is built.
        callback.getPosts("", "0", true, "0", PAGE_SIZE, 0);
    }

    /**
     * 首次加载的结果: 替换列表
     */
    public void operPostsSucc(List<PostList> postLists) {
        // All three lists are cleared together so that their indexes keep matching.
        postList.clear();
        userList.clear();
        postOtherList.clear();
        add(postLists, false);
        updateData();
        operrefreshComplete();
    }

    /**
     * 更新的动态: 加在列表前面
     */
    public void operNewPostsSucc(List<PostList> postLists) {
        if (postLists == null || postLists.isEmpty()) {
            // A null or empty answer shows the no-more toast and leaves the lists unchanged; the
            // refresh state still ends below.
            operNOT_NEW_POST();
        } else {
            add(postLists, true);
            updateData();
        }
        operrefreshComplete();
    }

    /**
     * 更早的动态: 加在列表后面
     */
    public void operMorePostsSucc(List<PostList> postLists) {
        if (postLists == null || postLists.isEmpty()) {
            operNOT_NEW_POST();
        } else {
            add(postLists, false);
            updateData();
        }
        operrefreshComplete();
    }

    /**
     * Adds one entry per post to each of the three lists, either at the end or at the front. A
     * post with no abstract info is skipped in all three lists, so every list gains the same count
     * and their indexes stay aligned.
     */
    private void add(List<PostList> postLists, boolean atFront) {
        if (postLists == null) {
            return;
        }
        int index = 0;
        for (PostList item : postLists) {
            PostInfo info = item.getAbstractInfo();
            if (info == null) {
                continue;
            }
            UserCard card = null;
            if (info.getPostAbstractList() != null && !info.getPostAbstractList().isEmpty()) {
                PostAbstractList first = info.getPostAbstractList().get(0);
                card = first.getUserCard();
            }
            // A post without an abstract list, or whose first abstract has no card, gets an empty
            // UserCard so that userList still holds an entry at its index.
            if (card == null) {
                card = new UserCard();
            }
            if (atFront) {
                // index grows with each insert, so the batch keeps its own order at the front:
                // existing [C] plus batch [A, B] gives [A, B, C], not [B, A, C].
                postList.add(index, info);
                userList.add(index, card);
                postOtherList.add(index, new PostOtherImformationInfo());
                index++;
            } else {
                postList.add(info);
                userList.add(card);
                postOtherList.add(new PostOtherImformationInfo());
            }
        }
    }

    /**
     * 动态的序号, 作为取更新或更早动态的基准
     */
    private static long idOf(PostInfo info) {
        try {
            // Long.parseLong throws NumberFormatException for null as well as for non-digit text,
            // so both give 0; "1024" gives 1024.
            return Long.parseLong(info.getPostId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 没有新的动态
     */
    public void operNOT_NEW_POST() {
        ToastUtils.getInstance().showMessage(context, "没有更多动态了");
    }

    /**
     * 结束下拉/上拉的刷新状态
     */
    public void operrefreshComplete() {
        // onRefreshComplete runs later, on the handler's thread, rather than inside the caller's
        // stack.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * 页面销毁时移除未执行的任务
     */
    public void removeHandler() {
        // A null token removes every pending callback and message, so a queued onRefreshComplete
        // does not run after the page is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public ArrayList<PostInfo> getPostList() {
        return postList;
    }

    /**
     * The adapter reads these fields on each call, so a replaced list shows after updateData. It
     * should match the other two lists in length to keep indexes aligned.
     */
    public void setPostList(ArrayList<PostInfo> postList) {
        this.postList = postList;
    }

    public ArrayList<UserCard> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserCard> userList) {
        this.userList = userList;
    }

    public ArrayList<PostOtherImformationInfo> getPostOtherList() {
        return postOtherList;
    }

    public void setPostOtherList(ArrayList<PostOtherImformationInfo> postOtherList) {
        this.postOtherList = postOtherList;
    }

    /**
     * 按当前的列表刷新显示
     */
    public void updateData() {
        adapter.notifyDataSetChanged();
    }

    public class PostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return postList.size();
        }

        @Override
        public Object getItem(int position) {
            return postList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is, and all four texts are set below on each
                // call, so no earlier post's text stays visible.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_post_list, parent, false);
            }
            PostInfo info = postList.get(position);
            // This bound check covers a userList shorter than postList, for example after
            // setUserList; the user name is then blank.
            UserCard card = position < userList.size() ? userList.get(position) : null;
            ((TextView) convertView.findViewById(R.id.tv_post_user)).setText(card == null ? "" : card.getUserName());
            ((TextView) convertView.findViewById(R.id.tv_post_date)).setText(info.getCreateDate());
            ((TextView) convertView.findViewById(R.id.tv_post_title)).setText(info.getPostTitle());
            ((TextView) convertView.findViewById(R.id.tv_post_content)).setText(info.getContent());
            return convertView;
        }
    }
}
