/*
 * Copies a prebuilt Userdb.db from the app's assets into the app's database directory when no file
 * of that name exists there. An existing file, even an older one, is never replaced. initDb must
 * run before anything opens that database.
 */
package com.lanlanix.db;

import android.content.ContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Dbhelper 用户数据库
 * 拷贝 Userdb.db 到 手机默认路径下
 */

public class userDbHelper {

    public static void initDb(ContextWrapper context) {
        // 数据库名称
        String dbName = "Userdb.db";
        // 数据库文件路径(手机上即 /data/data/com.lanlanix.dhome/databases/)
        String dbPath = context.getDatabasePath(dbName).getParent() + "/";
        // 判断文件是否存在,不存在则复制到数据库目录
        File dir = new File(dbPath + dbName);
        if (!dir.exists()) {
            // 存放数据库文件的目录
            File file = new File(dbPath);
            // 判断该路径是否存在，如果不存在则创建该路径
            if (!file.exists()) {
                // mkdir creates only the last directory level, and its result is not checked; if
                // it fails, opening the output stream below throws and the catch block handles it.
                file.mkdir();
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                // 得到assets资源下的文件
                is = context.getBaseContext().getAssets()
                        .open(dbName);
                // 得到要写入的数据库文件
                os = new FileOutputStream(dbPath + dbName);
                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
                byte[] buffer = new byte[1024];
                int length = 0;
                // 循环把数据写入指定db数据库文件
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                // 关闭文件
                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                // 复制失败则删除不完整的数据库文件,下次重新复制
                closeQuietly(os);
                // The partial file must be removed, or the existence check above would skip the
                // copy on every later call.
                dir.delete();
            } finally {
                // Closing a stream a second time after the explicit close is harmless, because
                // closeQuietly swallows any exception.
                closeQuietly(os);
                closeQuietly(is);
            }

        }
    }

    /**
     * Closes and ignores any exception, so cleanup in the catch and finally blocks never throws or
     * hides the error already being handled.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
