/*
 * Appends a timestamped text entry to a per-title, per-day log file on external storage, at
 * errorLog/<year-month>/"<title> <day>.txt", and does nothing when storage is not mounted.
 */
package com.lanlanix.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CatchLogCatTextUtil {

    public static void addLogcat2file(String title, String str)throws Exception{
        String dirname="errorLog";
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat formatterDay = new SimpleDateFormat ("yyyy-MM-dd");
            // now is today's date truncated to midnight by formatting and parsing back with the
            // day pattern; it only feeds the month folder name.
            Date now = formatterDay.parse(formatterDay.format(new Date()));
            String day = formatterDay.format(new Date());
            String time = formatter.format(new Date());

            String month=DDateUtils.dformatDateToStr(now,"yyyy-MM");
            //创建文件夹

            File file = new File(Environment.getExternalStorageDirectory().getCanonicalPath(), dirname+"/"+month);

            if(!file.exists()){
                file.mkdirs();
                Log.i("tag", "dir create complete!");
            }
            // Each entry is the full timestamp line, then the text, then a newline.
            str=time+"\n"+str+"\n";
            File logFile = new File(file, title+" "+day+".txt");
            // 打开文件
            FileOutputStream out = new FileOutputStream(logFile,true);
            try {
                byte[] buf = str.getBytes();
                out.write(buf);
            } finally {
                out.close();
            }
            Log.i("tag", "text save complete!");
        }
    }
}
