/*
 * Shows a chat message's image in its own screen. The message arrives as a Parcelable under the
 * "photo" extra and is handed to the PhotoFragment declared in the layout.
 */
package com.lanlanix.RongIM;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanlanix.dhome.R;

import io.rong.imkit.tools.PhotoFragment;
import io.rong.imlib.model.Message;

public class PhotoActivity extends FragmentActivity {

    PhotoFragment photoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_photo);
        // The fragment is declared in de_ac_photo, so it exists once setContentView returns.
        photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
        Intent intent = getIntent();
        Message message = intent.getParcelableExtra("photo");
        // Both callbacks are empty, so a finished or failed download triggers nothing in this
        // activity.
        photoFragment.initPhoto(message, new PhotoFragment.PhotoDownloadListener() {
            @Override
            public void onDownloaded(Uri uri) {

            }

            @Override
            public void onDownloadError() {

            }
        });
    }
}
