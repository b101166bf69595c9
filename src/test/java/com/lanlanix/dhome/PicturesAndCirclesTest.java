/*
 * Each test builds one screen with Robolectric from an Intent holding the extras its caller would
 * put. It then reads what the screen shows (header titles, pager pages, text views) or what it
 * hands back through the shadow's result intent. No backend is started, so every check rests on
 * the built activity's own state. The title helper serves the two gallery tests, which compare
 * counter strings.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.entity.CircleInfo;
import com.lanlanix.self.CircleHomepageActivity;
import com.lanlanix.self.more.album.FullPictureActivity;
import com.lanlanix.widget.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture screens, the circle's page and the comment box, each opened with the extras its
 * caller puts, and what they hand back.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesAndCirclesTest {

    /**
     * Casts the view under the given id to HeaderView and returns its text as a String; a
     * ClassCastException here means that id is not a HeaderView.
     */
    private static String title(Activity activity, int header) {
        return ((HeaderView) activity.findViewById(header)).getHtext().getText().toString();
    }

    @Test
    public void thePortraitOpensLargeAsTheDoctorsPageOpensIt() {
        // One URL in "imgs" with "position" 0 gives the title "1/1" and a pager adapter with
        // exactly one page.
        IndexGalleryActivity gallery = Robolectric.buildActivity(IndexGalleryActivity.class, new Intent()
                .putExtra("position", 0).putExtra("imgs", new String[]{"http://dd-face.oss-cn-shenzhen.aliyuncs.com/face/a.jpg"}))
                .setup().get();

        assertEquals("1/1", title(gallery, R.id.hv_index_gallery));
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_gallery)).getAdapter().getCount());
    }

    @Test
    public void aStudioPictureDeletedInTheGalleryIsLeftOutOfTheListsHandedBack() {
        // The two lists are paired by index, one remote URL and one local path per picture, and
        // the screen starts at "2/2".
        Bundle bundle = new Bundle();
        bundle.putInt("id", 1);
        bundle.putStringArrayList("urllist", new ArrayList<>(Arrays.asList("u1", "u2")));
        bundle.putStringArrayList("absList", new ArrayList<>(Arrays.asList("/sdcard/a1.jpg", "/sdcard/a2.jpg")));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtras(bundle)).setup().get();
        assertEquals("2/2", title(gallery, R.id.hv_gallery));

        // The delete removes one pair from both lists. The checks after the back press show the
        // pair left is the first, "u1" with "/sdcard/a1.jpg".
        gallery.findViewById(R.id.btn_delete).performClick();
        assertEquals("1/1", title(gallery, R.id.hv_gallery));
        // The result is read only after the back press, since the lists come back through the
        // result intent.
        gallery.onBackPressed();

        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Arrays.asList("u1"), result.getStringArrayListExtra("urllist"));
        assertEquals(Arrays.asList("/sdcard/a1.jpg"), result.getStringArrayListExtra("absList"));
    }

    @Test
    public void theFullPictureHandsBackThePathItWasOpenedWith() {
        FullPictureActivity picture = Robolectric.buildActivity(FullPictureActivity.class,
                new Intent().putExtra("IMAGEPATH", "/sdcard/bg.jpg")).setup().get();

        // The path comes back under "IMAGE_PATH", a different key from the "IMAGEPATH" extra the
        // screen was opened with.
        picture.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        assertEquals("/sdcard/bg.jpg", shadowOf(picture).getResultIntent().getStringExtra("IMAGE_PATH"));
    }

    @Test
    public void aCirclesPageShowsTheCircleItWasOpenedWith() {
        // The CircleInfo travels as an object extra, so the page shows exactly the name and count
        // set here.
        CircleInfo circle = new CircleInfo();
        circle.setCoterieName("心内科交流圈");
        circle.setMemberCount("12");
        CircleHomepageActivity page = Robolectric.buildActivity(CircleHomepageActivity.class,
                new Intent().putExtra("circle", circle)).setup().get();

        assertEquals("心内科交流圈", ((TextView) page.findViewById(R.id.tv_circle_name)).getText().toString());
        // The member count string "12" is shown with "人" appended.
        assertEquals("12人", ((TextView) page.findViewById(R.id.tv_circle_member_count)).getText().toString());
    }

    @Test
    public void aCommentIsHandedBackAndAnEmptyOneRefused() {
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, new Intent()
                .putExtra("post_id", "p1").putExtra(Constant.USER_SEQ_ID, "2000001").putExtra("pcomment_id", "p2")).setup().get();
        // With the comment box empty, a toast refuses the send and the screen stays open.
        comment.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());

        ((EditText) comment.findViewById(R.id.et_comment)).setText("同意");
        comment.findViewById(R.id.btn_send).performClick();

        // Once text is typed, the send puts the text under "content" and passes the "post_id"
        // extra through unchanged.
        assertEquals("同意", shadowOf(comment).getResultIntent().getStringExtra("content"));
        assertEquals("p1", shadowOf(comment).getResultIntent().getStringExtra("post_id"));
    }
}
