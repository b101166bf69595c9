/*
 * Sends bytes through UploadPhotoUtils.upData, with the storage root redirected by a system
 * property, then waits on the main looper until the IImgUrlCallback reports a url or "onFailure".
 * The success test points the root at a temporary folder and reads the stored file back from the
 * face bucket, under the key taken from the url. The failure test points the root at a plain file
 * instead. The property is cleared after each test so one test's folder does not leak into the
 * next.
 */
package com.lanlanix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.sdk.android.oss.storage.OSSData;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.entity.IImgUrlCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A portrait's upload through the storage replacement, as the profile screens receive it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BaseActivity activity;

    @Before
    public void setUp() {
        // A set-up BaseActivity serves as the host the upload utility is built with.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing the property returns storage to its default location for later tests.
        System.clearProperty(OSSData.STORAGE_DIR_PROPERTY);
    }

    /** Uploads the bytes as UploadPhotoUtils does after compressing, and returns the url handed back. */
    private String upload(byte[] bytes) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand its value back.
        final String[] url = new String[1];
        UploadPhotoUtils photoUtils = new UploadPhotoUtils(activity, false);
        // 0 is neither camera nor album: only the callback is kept, no picker opens.
        photoUtils.getImageInfo(0, new IImgUrlCallback() {
            @Override
            public void operImgUrl(String pos) {
                url[0] = pos;
                done.countDown();
            }

            @Override
            public void operImgPic(String pos) {
            }
        });
        photoUtils.upData(bytes);
        long end = System.currentTimeMillis() + 10000;
        // The callback is delivered through the main looper, so the looper is pumped while
        // waiting, for up to ten seconds; on timeout url[0] stays null.
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        // One more idle runs anything posted after the countdown.
        shadowOf(Looper.getMainLooper()).idle();
        return url[0];
    }

    @Test
    public void uploadedPortraitIsStoredUnderItsKeyAndTheUrlComesBack() throws Exception {
        File storage = folder.newFolder("oss");
        System.setProperty(OSSData.STORAGE_DIR_PROPERTY, storage.getPath());
        byte[] bytes = "jpeg bytes".getBytes("UTF-8");

        String url = upload(bytes);

        assertTrue(url, url.startsWith(OssUpdateImgUtil.facePicFilterUrl + "face/"));
        assertTrue(url.endsWith(".jpg"));
        // The key is the url without its public prefix, of the form "face/<name>.jpg", and it maps
        // to storage/FACE_BUCKET/key.
        String key = url.substring(OssUpdateImgUtil.facePicFilterUrl.length());
        File stored = new File(new File(storage, OssUpdateImgUtil.FACE_BUCKET), key);
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
        // The same bytes again get a new key, so a second upload never overwrites the first.
        assertTrue(!key.equals(upload(bytes).substring(OssUpdateImgUtil.facePicFilterUrl.length())));
    }

    @Test
    public void failedUploadIsReportedAsOnFailure() throws Exception {
        // A file sitting where the storage folder should be makes the write fail.
        File notAFolder = folder.newFile("occupied");
        System.setProperty(OSSData.STORAGE_DIR_PROPERTY, notAFolder.getPath());
        assertEquals("onFailure", upload(new byte[]{1, 2, 3}));
    }
}
