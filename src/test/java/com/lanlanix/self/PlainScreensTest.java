package com.lanlanix.self;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.PickedPhoto;
import com.lanlanix.dhome.R;
import com.lanlanix.self.more.SetingActivity;
import com.lanlanix.self.more.album.AlbumGalleryActivity;
import com.lanlanix.widget.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of this group that their callers only open: each, started with the extras its caller
 * puts, shows its title and closes from its back control; the portrait that a doctor's page hands
 * over; and the album a chat's background is picked from.
 */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    /** Starts the screen of this kind, checks the title of its header and that its back control closes it. */
    public static void opensWithTitleAndCloses(Class<? extends Activity> kind, Intent intent, int header, String title) {
        Activity screen = Robolectric.buildActivity(kind, intent).setup().get();
        HeaderView bar = (HeaderView) screen.findViewById(header);
        assertEquals(title, bar.getHtext().getText().toString());
        bar.findViewById(R.id.ll_header_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachOpensAsItsCallerStartsItWithItsTitleAndClosesFromBack() throws Exception {
        CoreBackend.signIn(true);
        // the address book's and the circles tab's create button
        opensWithTitleAndCloses(CreateCircleActivity.class, new Intent(), R.id.hv_create_circle, "创建圈子");
        // a user name of userType 1 or 11 (UserNameJumpUtil)
        opensWithTitleAndCloses(SystemUserActivity.class, new Intent().putExtra(Constant.USER_SEQ_ID, "1"),
                R.id.hv_system_user, "平台账号");
        // a professor's page, choosing the background of a service
        opensWithTitleAndCloses(UserBackgroundSelectActivity.class, new Intent().putExtra("entryType", "2")
                .putExtra("Office_service_attr_id", "a1"), R.id.hv_user_background_select, "选择背景");
        // the patient's own tab
        CoreBackend.signIn(false);
        opensWithTitleAndCloses(SetingActivity.class, new Intent(), R.id.hv_seting, "设置");
    }

    @Test
    public void thePortraitShowsThePictureItWasGiven() throws Exception {
        File face = File.createTempFile("face", ".png");
        face.deleteOnExit();
        FileOutputStream out = new FileOutputStream(face);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // as the head of a doctor's posts tab opens it (查看头像)
        Activity portrait = Robolectric.buildActivity(UserAvatarImageChangerActivity.class, new Intent()
                .putExtra("image", face.getPath()).putExtra("code", "201")).setup().get();
        final ImageView image = (ImageView) portrait.findViewById(R.id.iv_avatar);
        CoreBackend.idleUntil(10, () -> image.getDrawable() instanceof BitmapDrawable);

        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aChatsBackgroundPickedFromTheAlbumGoesBackAsTheFirstPath() throws Exception {
        CoreBackend.signIn(true);
        // as ConversationBackgroundUtils opens it from a chat's settings
        Activity album = Robolectric.buildActivity(AlbumGalleryActivity.class, new Intent().putExtra("num", 1)).setup().get();
        PickedPhoto.picked();
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        String[] arr = shadowOf(album).getResultIntent().getStringArrayExtra("arr");
        assertTrue(new File(arr[0]).isFile());
    }
}
