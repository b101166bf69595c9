/*
 * A bound Android service that only logs its lifecycle callbacks and hands itself out through a
 * MyBinder. The static sconnection, once a client binds with it, casts the received binder back to
 * MyBinder, takes the service instance and calls its onStartCommand directly, so the start log
 * line also appears on binding. That cast works only when the service runs in the binding code's
 * own process.
 */
package com.lanlanix.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * 守护service
 */
public class GuardService extends Service {

    private final String TAG = "Service--->";

    /**
     * Every onBind call returns this one instance, so all clients share the same binder.
     */
    private final IBinder binder = new MyBinder();


    public GuardService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Calls the destroy callback directly, which logs and runs the superclass teardown; the
        // system is not asked to stop the service.
        this.onDestroy();

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i(TAG, "onRebind");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(TAG, "onStartCommand-->" + "flags=" + flags + "  startId=" + startId);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    public class MyBinder extends Binder {

        public GuardService getService() {
            return GuardService.this;
        }
    }

    MyBinder mybinder = new MyBinder();

    public static ServiceConnection sconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("Service--->", "已绑定到  守护service");

            Intent intent = new Intent();

            MyBinder binder = (MyBinder)service;
            GuardService rommService = binder.getService();
            // Passes an empty intent with flags and startId of zero, which the override only logs
            // before delegating to the superclass.
            rommService.onStartCommand(intent, 0, 0);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("Service--->", "已断开绑定service");
        }
    };

}
