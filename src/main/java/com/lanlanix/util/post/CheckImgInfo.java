/*
 * Reconciles stored post-image records. Each record's remote path is handed to UtilsImageLoader,
 * and the bitmap returned to the callback decides the outcome. A non-null bitmap deletes the
 * record from the PostImgInfo table. Otherwise the compressed bytes of the local file are
 * requested: no bytes also deletes the record, while bytes start AgainUploadService. Work begins
 * in the constructor and continues inside the loader callbacks, which all share the one DAO field.
 */
package com.lanlanix.util.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.lanlanix.dbDao.PostImgInfo;
import com.lanlanix.dbDao.PostImgInfoDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.service.AgainUploadService;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.UtilsImageLoader;

import java.util.List;

public class CheckImgInfo {

    private static final String TAG = "CheckImgInfo";
    private Context mContext;
    /**
     * The DAO is read from the application's session when the object is built, so that session
     * must already exist before construction.
     */
    private PostImgInfoDao session = DHomeApplication.userDhomeDaoSession.getPostImgInfoDao();

    private List<PostImgInfo> imgInfo;

    public CheckImgInfo(Context mContext, List<PostImgInfo> imgInfo) {
        this.mContext = mContext;
        this.imgInfo = imgInfo;
        // Each record is checked independently of the others, and an empty list does nothing.
        for (int i = 0; i < imgInfo.size(); i++)
            loadAliImg(imgInfo.get(i));
    }

    public void loadAliImg(final PostImgInfo info) {
        new UtilsImageLoader(mContext, info.getAliPath(), new UtilsImageLoader.IReturnBitmap() {
            @Override
            public void returnBitmap(Bitmap bp) {
                if (bp != null) {//存在
                    session.deleteByKey(info.getId());
                    Log.e(TAG, "删除图片：" + DjsonUtils.bean2Json(info));

                } else {//不存在,重传
                    new UtilsImageLoader(mContext, info.getLocalPath(), new UtilsImageLoader.IReturnBitmapByteArray() {
                        @Override
                        public void returnByteArray(byte[] targetByte) {
                            // With no local bytes the image cannot be sent again, so its record is
                            // dropped, just as when the remote copy exists.
                            if (targetByte == null) {
                                session.deleteByKey(info.getId());
                                Log.e(TAG, "删除图片：" + DjsonUtils.bean2Json(info));
                            } else {
                                Log.e(TAG, "尝试再次上传之前失败的图片："+DjsonUtils.bean2Json(info));
                                // The record stays in the table on this path; the service receives
                                // the bytes, the local path, the remote path and the fixed type
                                // "feed".
                                Intent intent = new Intent(mContext, AgainUploadService.class);
                                intent.putExtra("aly_image_byte", targetByte);
                                intent.putExtra("imageFromSDcard", info.getLocalPath());
                                intent.putExtra("aly_path", info.getAliPath());
                                intent.putExtra("image_type", "feed");
                                mContext.startService(intent);
                            }
                        }
                    }).getBitmapCompressByte();
                }
            }
        }).displayNetWorkImage();
    }
}
