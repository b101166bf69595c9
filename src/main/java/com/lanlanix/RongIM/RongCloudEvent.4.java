package com.lanlanix.RongIM;

import android.os.Handler;
import android.util.Log;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongCloudEvent implements Handler.Callback, RongIM.ConversationBehaviorListener, RongIM.LocationProvider, RongIM.OnReceiveUnreadCountChangedListener, RongIM.OnSendMessageListener, RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {

    /**
     * 连接状态监听，以此来判定连接状态
     *
     * @param connectionStatus 融云连接状态
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Only CONNECTED reports true. Any status not listed here posts no event and leaves
        // ActivityKey.conn at its last value.
        switch (connectionStatus) {

            case CONNECTED://连接成功。
                Log.i("ldr融云监听链接", "onChanged:连接成功 ");
                DhomeEvent.IMConnet imConnet = new DhomeEvent.IMConnet();
                imConnet.setConn(true);
                // The event is posted before ActivityKey.conn is updated, so a subscriber that
                // reads the flag while handling it may still see the previous value.
                EventBus.getDefault().post(imConnet);
                ActivityKey.conn =true;
                break;
            // Disconnected, connecting, no network and kicked offline all count as not connected,
            // and each posts false with the flag cleared.
            case DISCONNECTED://断开连接。
                Log.i("ldr融云监听链接", "onChanged:断开连接 ");
                DhomeEvent.IMConnet imConnet1 = new DhomeEvent.IMConnet();
                imConnet1.setConn(false);
                EventBus.getDefault().post(imConnet1);
                ActivityKey.conn =false;
                break;
            case CONNECTING://连接中。
                Log.i("ldr融云监听链接", "onChanged:连接中 ");
                DhomeEvent.IMConnet imConnet2 = new DhomeEvent.IMConnet();
                imConnet2.setConn(false);
                EventBus.getDefault().post(imConnet2);
                ActivityKey.conn =false;
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                Log.i("ldr融云监听链接", "onChanged:网络不可用 ");
                DhomeEvent.IMConnet imConnet3 = new DhomeEvent.IMConnet();
                imConnet3.setConn(false);
                EventBus.getDefault().post(imConnet3);
                ActivityKey.conn =false;
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                Log.i("ldr融云监听链接", "onChanged:用户账户在其他设备登录，本机会被踢掉线 ");
                DhomeEvent.IMConnet imConnet4 = new DhomeEvent.IMConnet();
                imConnet4.setConn(false);
                EventBus.getDefault().post(imConnet4);
                ActivityKey.conn =false;
                break;
        }

    }


}
