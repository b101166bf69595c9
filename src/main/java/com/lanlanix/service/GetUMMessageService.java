/*
 * Exposes a Messenger through onBind so a bound client can send it messages. A message with what 1
 * is read as a remind flag and posted as a RemindEvent on the default EventBus. A message with
 * what 2 is only logged.
 */
package com.lanlanix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;

import com.lanlanix.entity.RemindEvent;

import io.rong.eventbus.EventBus;

import sj.mblog.L;

public class GetUMMessageService extends Service{

    /**
     * Created when the service is instantiated; every client that binds gets this Messenger's
     * binder and sends into the same handler.
     */
    private final Messenger messenger = new Messenger(new PushMessageHandler());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
    static class PushMessageHandler extends Handler{

        private PushMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            int msgFlag = 0;
            // Example: what 1 with data int "msg" = 9 posts RemindEvent(9); a flag other than 1 or
            // 9 is logged and dropped.
            switch (msg.what){
                case 1:
                    L.e("GetUMMessageService", "receive push_msg from UMService:" + msg.getData().getInt("msg"));
                    msgFlag = msg.getData().getInt("msg");
                    switch (msgFlag) {
                        case 1:
                            EventBus.getDefault().post(new RemindEvent(1));
                            break;

                        case 9:
                            EventBus.getDefault().post(new RemindEvent(9));
                            break;
                    }
                    break;
                case 2:
                    L.e("GetUMMessageService", "receive msg from UMService:" + msg.getData().getString("test_msg"));
                    break;
                default:
                    // Unknown what codes fall through to the base Handler implementation.
                    super.handleMessage(msg);
            }
        }
    }
}
