/*
 * Shows one picture, picked by a file path passed in the launching Intent, full screen, and hands
 * that same path back to the caller when the user confirms. onCreate binds the views, decodes a
 * size-sampled bitmap, rotates it when the file reports a non-zero degree and passes it to Glide
 * as PNG bytes. The bitmap is kept in a field only so onDestroy can recycle it.
 */
package com.lanlanix.self.more.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.util.DrawableUtils;
import com.lanlanix.util.GlideUtil;

import java.io.ByteArrayOutputStream;

@ContentView(R.layout.activity_full_picture)
public class FullPictureActivity extends BaseActivity {

   private String logTag = this.getClass().getCanonicalName();
   private FullPictureActivity activity;


    @ViewInject(R.id.iv_picture)
    private ImageView pictureView;

    @ViewInject(R.id.btn_confirm)
    private Button confirmButton;


    private Bitmap bitmap;
    private String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @OnClick handler, so it must run before loadPicture
        // and initConfirmButton touch pictureView and confirmButton.
        ViewUtils.inject(this);
        activity = this;
        // The input key is "IMAGEPATH"; when it is absent imagePath stays null, nothing is shown
        // and confirming returns a null path.
        imagePath = getIntent().getStringExtra("IMAGEPATH");
        loadPicture();
        initConfirmButton();
    }


    private void initConfirmButton(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                // The result key is "IMAGE_PATH", not the input key "IMAGEPATH", so callers must
                // read this one.
                intent.putExtra("IMAGE_PATH",imagePath);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
    private void loadPicture() {
        try {
            // 读取路径所在的图片
            if (imagePath != null) {
                bitmap = DrawableUtils.decodeSampledBitmapFromFile(this, imagePath);
                // When the degree is non-zero, the rotated bitmap replaces the decoded one, so
                // only one bitmap stays referenced.
                if(DrawableUtils.readPictureDegree(imagePath)!=0){
                    bitmap = DrawableUtils.rotaingImageBitmap(DrawableUtils.readPictureDegree(imagePath),bitmap);
                }
                if (bitmap != null) {
                    showImage(bitmap);
                }
            }
        } catch (Exception e) {
            Log.i(logTag, e.toString());
        }
    }

    private void showImage(Bitmap bitmap) {
        GlideUtil
                .getInstance()
                .showNormalImage(activity, pictureView, bitmap2Bytes(bitmap),  new ColorDrawable(Color.WHITE));
    }

    /**
     * PNG is lossless, so the quality argument 100 has no effect; Glide then decodes these bytes
     * again for display.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRecycled check keeps a bitmap from being recycled twice, and nulling it drops the
        // reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        System.gc();
    }

    /**
     * Closes without setResult, so the caller receives RESULT_CANCELED and no path.
     */
    @OnClick(R.id.iv_back)
    public void onBackImageView(View view){
        finish();
    }
}
