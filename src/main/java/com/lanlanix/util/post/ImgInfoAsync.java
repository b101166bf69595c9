/*
 * Reads every PostImgInfo record in the background, then, in onPostExecute on the main thread,
 * posts them as an Event.ReUploader on the default EventBus.
 */
package com.lanlanix.util.post;

import android.os.AsyncTask;
import android.util.Log;

import com.lanlanix.dbDao.PostImgInfo;
import com.lanlanix.dbDao.PostImgInfoDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.service.eventbus.Event;
import com.lanlanix.util.DjsonUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ImgInfoAsync extends AsyncTask<Void, Void, List<PostImgInfo>> {

    private static final String TAG ="ImgInfoAsync";

    @Override
    protected List<PostImgInfo> doInBackground(Void... params) {
        PostImgInfoDao session = DHomeApplication.userDhomeDaoSession.getPostImgInfoDao();
        return session.queryBuilder().list();
    }

    @Override
    protected void onPostExecute(List<PostImgInfo> result) {
        Log.e(TAG,""+DjsonUtils.bean2Json(result));
        // An empty table posts nothing, so subscribers only receive non-empty lists.
        if (result.size() != 0) {
            EventBus.getDefault().post(new Event.ReUploader(result));
        }
    }
}
