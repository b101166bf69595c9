/*
 * Drives PostListComm against a real PullToRefreshListView in a Robolectric activity, recording
 * through an IPostListCallback which request each gesture makes. The test fills the list with two
 * posts, drags down and answers with an empty list, then drags up and answers with one older post.
 * After each answer the main looper is idled so queued UI work runs before the asserts.
 */
package com.lanlanix.pull;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import com.lanlanix.dhome.IPostListCallback;
import com.lanlanix.dhome.PostListComm;
import com.lanlanix.entity.PostInfo;
import com.lanlanix.entity.PostList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The post list: pulled down it asks for posts newer than the first one, pulled up for posts
 * older than the last one, and the answer ends the refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class PostListCommTest {

    private PullToRefreshListView list;

    /**
     * Sends one touch sequence: a down at fromY, ten moves that each cover a tenth of the
     * distance, and an up at toY, then idles the main looper. For drag(100, 500) the moves land at
     * 140, 180, and so on up to 500. A growing y is a pull down and a shrinking y a pull up.
     */
    private void drag(float fromY, float toY) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a list item whose abstract info carries only an id and a title, enough for a row to
     * show and for the requests to name the id.
     */
    private static PostList post(String id) {
        PostInfo info = new PostInfo();
        info.setPostId(id);
        info.setPostTitle("post " + id);
        PostList item = new PostList();
        item.setAbstractInfo(info);
        return item;
    }

    @Test
    public void pullDownAsksForNewerPostsAndPullUpForOlder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        final List<String> asked = new ArrayList<String>();
        PostListComm comm = new PostListComm(activity, "u1", list, new IPostListCallback() {
            @Override
            public void getNewPosts(String type, String basePostId, boolean isNew, String beginNum, String endNum, long timestamp) {
                asked.add("new after " + basePostId);
            }

            @Override
            public void getPosts(String type, String basePostId, boolean isNew, String beginNum, String endNum, long timestamp) {
                asked.add("first");
            }

            @Override
            public void getMorePosts(String type, String basePostId, boolean isNew, String beginNum, String endNum, long timestamp) {
                asked.add("older than " + basePostId);
            }
        });
        // Two posts make the count three, so the list view holds one row beyond the posts. The
        // first request, "first", is recorded before any drag.
        comm.operPostsSucc(Arrays.asList(post("30"), post("20")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getRefreshableView().getCount());

        drag(100, 500);
        assertTrue(list.isRefreshing());
        // An empty answer to the newer-posts request still ends the refresh and shows a toast
        // instead of adding rows.
        comm.operNewPostsSucc(new ArrayList<PostList>());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isRefreshing());
        assertEquals("没有更多动态了", ShadowToast.getTextOfLatestToast());

        drag(500, 100);
        // One older post raises the count from three to four, and the answer also ends the pull-up
        // refresh.
        comm.operMorePostsSucc(Arrays.asList(post("10")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isRefreshing());
        assertEquals(4, list.getRefreshableView().getCount());
        // The pull down is based on the first post's id, 30, and the pull up on the last post's
        // id, 20. The first answer did not change which post is first or last.
        assertEquals(Arrays.asList("first", "new after 30", "older than 20"), asked);
    }
}
