package com.lanlanix.util;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package for the update dialog, showing its progress.
 */
public class DownLoadManager {

    /**
     * Saves the file at path under the app's external files folder (named by the path's last
     * part) and returns it; the dialog's maximum and progress follow the bytes read.
     */
    public static File getFileFromServer(Context context, String path, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            int total = conn.getContentLength();
            if (pd != null && total > 0) {
                pd.setMax(total);
            }
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            File file = new File(dir, name.length() == 0 ? "update.apk" : name);
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int len;
                int done = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    done += len;
                    if (pd != null) {
                        pd.setProgress(done);
                    }
                }
            } finally {
                fos.close();
                is.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
