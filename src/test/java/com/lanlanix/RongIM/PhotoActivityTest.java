/*
 * Writes a real 40×30 PNG into a temporary folder and passes its file URI as both URIs of
 * ImageMessage.obtain. It wraps that in a private message, starts the photo screen with the
 * message under the "photo" extra, and expects the photo fragment's view, cast to ImageView, to
 * hold a drawable after setup.
 */
package com.lanlanix.RongIM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import static org.junit.Assert.assertNotNull;

/** A chat photo opens full screen from the image message handed over under "photo". */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * TemporaryFolder deletes its files after each test, so the PNG lasts only for this test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsThePictureOfTheImageMessage() throws Exception {
        File file = folder.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(file);
        // A real compressed PNG is written rather than an empty file, so decoding it can produce a
        // drawable.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed before the activity starts, so the file is complete when it is
        // read.
        out.close();
        Uri uri = Uri.fromFile(file);
        Message message = Message.obtain("20001", Conversation.ConversationType.PRIVATE, ImageMessage.obtain(uri, uri));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("photo", message);
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists when get() returns.
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();

        // The fragment's root view itself must be the ImageView; any other layout fails this cast
        // with ClassCastException.
        ImageView image = (ImageView) activity.photoFragment.getView();
        assertNotNull(image.getDrawable());
    }
}
