package com.lanlanix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.lanlanix.config.Constant;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.explore.UserMessagesDBHelper;

import sj.mblog.L;

public class NotificationUtil {
    /**
     * context and nm are static and set only in getInstance. showNotification uses whatever
     * context was passed last, so getInstance must run first.
     */
    private static Context context;
    public static NotificationManager nm;
    public static final NotificationUtil notificationUtil = new NotificationUtil();

    public static NotificationUtil getInstance(Context context)
    {
        NotificationUtil.context = context;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationUtil;
    }

    public void showNotification(Intent intent,String contentTitle,String contentText,String tickerText,int smallIcon,boolean autoclean,boolean clean){
        // With request code 0 and no flags, an intent equal to an earlier one (extras aside)
        // reuses the earlier PendingIntent, extras included.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, 0);
        Notification notification = new Notification.Builder(context)
                .setTicker(tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(smallIcon)
                .build();
        notification.contentIntent = contentIntent;

        // if this bit is set, this notification cannot be cleaned
        if(autoclean){
            // Plain assignment, so it must stay before the |= below. Swapping the two would drop
            // FLAG_AUTO_CANCEL.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        }
        // auto clean after the notification has been pulled down
        if(clean){
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        // DEFAULT_ALL turns on default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL;

        // 获取当前应用的主界面的ComponentName（组件名称）
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // cn is used only to name the component in the badge broadcast below.
        ComponentName cn = i.getComponent();

        // 查询当前桌面应用
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(homeIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // The home package is used only for the log line below.
        String currentHomePagePackage = res.activityInfo.packageName;

        L.e("NotificationUtil", "currentHomePages:" + currentHomePagePackage);


        // 未读消息数
        int new_msgSize = (Constant.userInfo != null ? (
                (Constant.userInfo.getUserType().equals("10")) ? UserMessagesDBHelper.getInstance().getAllUnReadNum() : DMessageDBHelper.getInstance().getAllUnReadNum()
        ) : 0);

        // The badge count is unread messages, read from the user store for type "10" and the other
        // store otherwise. It is 0 when no user is signed in.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                // 通过MIUI的extraNotification设置角标数
                Object extraNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extraNotification, new_msgSize);
            } catch (Exception e) {
                L.e("Error",e.toString(),e);
                //适配小米
                Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
                localIntent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/" + cn.getClassName());
                localIntent.putExtra("android.intent.extra.update_application_message_text", new_msgSize);
                context.sendBroadcast(localIntent);
            }
        }

        // Fixed id 1, so each call replaces the previous notification instead of adding another.
        nm.notify(1, notification);
    }
}
