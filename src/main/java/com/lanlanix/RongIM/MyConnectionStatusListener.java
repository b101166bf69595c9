/*
 * Reports messaging connection changes to the rest of the app. Each handled status posts a
 * DhomeEvent.IMConnet on the SDK's EventBus and writes the same flag to the static
 * ActivityKey.conn. Screens can therefore subscribe to the event or read the flag.
 */
package com.lanlanix.RongIM;

import android.util.Log;

import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;

public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {


    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {


        // Only CONNECTED sets the flag to true. Disconnecting, network loss, connecting, and being
        // kicked offline by a login on another device all report false.
        switch (status) {

            case DISCONNECTED://断开连接
                Log.i("dev融云监听链接", "onChanged:断开连接 ");

                DhomeEvent.IMConnet iMconnet_d = new DhomeEvent.IMConnet();
                iMconnet_d.setConn(false);
                EventBus.getDefault().post(iMconnet_d);

                ActivityKey.conn = false;
                break;
            case NETWORK_UNAVAILABLE://网络不可用
                Log.i("dev融云监听链接", "onChanged:网络不可用 ");

                DhomeEvent.IMConnet iMconnet_n = new DhomeEvent.IMConnet();
                iMconnet_n.setConn(false);
                EventBus.getDefault().post(iMconnet_n);

                ActivityKey.conn = false;
                break;
            case CONNECTED://连接成功
                Log.i("dev融云监听链接", "onChanged:连接成功 ");


                DhomeEvent.IMConnet iMconnet_C = new DhomeEvent.IMConnet();
                iMconnet_C.setConn(true);
                EventBus.getDefault().post(iMconnet_C);

                ActivityKey.conn = true;

                break;
            // Connecting counts as not connected, so the flag stays false until CONNECTED arrives.
            case CONNECTING://连接中
                Log.i("dev融云监听链接", "onChanged:连接中 ");
                DhomeEvent.IMConnet iMconnet_ING = new DhomeEvent.IMConnet();
                iMconnet_ING.setConn(false);
                EventBus.getDefault().post(iMconnet_ING);

                ActivityKey.conn = false;

                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户帐户在其他设备登录
                Log.i("dev融云监听链接", "onChanged:用户账户在其他设备登录，本机会被踢掉线 ");

                DhomeEvent.IMConnet IMconnet_s = new DhomeEvent.IMConnet();
                IMconnet_s.setConn(false);
                EventBus.getDefault().post(IMconnet_s);


                ActivityKey.conn = false;
                break;

            // Any other status posts nothing and leaves ActivityKey.conn unchanged.
            default:
                break;
        }


    }

}
