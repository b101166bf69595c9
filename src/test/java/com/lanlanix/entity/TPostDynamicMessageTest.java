/*
 * Checks the dynamic-feed cache in TPostDynamicMessage. addMessage stores items under the id in
 * Constant.userInfo. find(time, count) returns that user's items newest first, limited to times
 * strictly below the given one, with 0 meaning the top. delAll removes only the current user's
 * items. Each test binds the cache to the user database and signs in u1, and signIn switches users
 * mid-test so rows of two users share one table.
 */
package com.lanlanix.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlanix.config.Constant;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dynamic feed's local cache (an AbstractUserEntity kept in the user database through
 * DbUtils): items are stored and read back per user, newest first, in pages of 4.
 */
@RunWith(RobolectricTestRunner.class)
public class TPostDynamicMessageTest {

    private final TPostDynamicMessage cache = new TPostDynamicMessage();

    @Before
    public void openUserDb() {
        cache.initTable(DbUtils.create(RuntimeEnvironment.getApplication(), AbstractUserEntity.dbname,
                AbstractUserEntity.UserdbVersion, null));
        signIn("u1");
    }

    /**
     * Replaces the global signed-in user; the cache calls after it act for this id.
     */
    private static void signIn(String userSeqId) {
        UserInfo user = new UserInfo();
        user.setUserSeqId(userSeqId);
        Constant.userInfo = user;
    }

    /**
     * Content is built from postId, so a row read back can be checked on its content as well as
     * its id.
     */
    private static DynamicItemEntity item(String postId, long time) {
        DynamicItemEntity item = new DynamicItemEntity();
        item.setPostId(postId);
        item.setDynamic_time(time);
        item.setContent("content of " + postId);
        return item;
    }

    private static List<String> postIds(List<DynamicItemEntity> page) {
        List<String> ids = new ArrayList<String>();
        for (DynamicItemEntity e : page) {
            ids.add(e.getPostId());
        }
        return ids;
    }

    @Test
    public void feedIsCachedAndPagedBackNewestFirstForTheSignedInUser() throws Exception {
        // Five items for u1, at times 100 through 500.
        cache.addMessage(Arrays.asList(item("p1", 100), item("p2", 200), item("p3", 300), item("p4", 400),
                item("p5", 500)));
        signIn("u2");
        // u2's item at 600 is newer than all of u1's items and must still stay out of u1's pages.
        cache.addMessage(Arrays.asList(item("other", 600)));
        signIn("u1");

        // A time of 0 gives the first page: 500, 400, 300 and 200 out of u1's five items, with
        // u2's 600 left out.
        List<DynamicItemEntity> first = cache.find(0, 4);
        assertEquals(Arrays.asList("p5", "p4", "p3", "p2"), postIds(first));
        assertEquals("content of p5", first.get(0).getContent());
        assertEquals(500, first.get(0).getDynamic_time());

        // the next page starts strictly below the last shown time
        assertEquals(Arrays.asList("p1"), postIds(cache.find(200, 4)));
        // Nothing of u1's lies below 100, so the page is an empty list, not null.
        assertTrue(cache.find(100, 4).isEmpty());
    }

    @Test
    public void nothingCachedYetGivesAnEmptyPage() throws Exception {
        // An empty table gives an empty list, not an exception.
        assertTrue(cache.find(0, 4).isEmpty());
    }

    @Test
    public void delAllClearsOnlyTheSignedInUsersItems() throws Exception {
        cache.addMessage(Arrays.asList(item("mine", 100)));
        signIn("u2");
        cache.addMessage(Arrays.asList(item("theirs", 200)));

        signIn("u1");
        // delAll runs as u1 and removes only "mine"; u2's row is checked below.
        cache.delAll();

        assertTrue(cache.find(0, 4).isEmpty());
        signIn("u2");
        assertEquals(Arrays.asList("theirs"), postIds(cache.find(0, 4)));
    }
}
