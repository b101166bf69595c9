/*
 * Keeps one eagerly created PushService shared through getInstance, holding a registration flag
 * and a Context; recycleData puts both back to false and null.
 */
package com.lanlanix.dhome;

import android.content.Context;
import android.os.Handler;

public class PushService {
    private static final PushService instance = new PushService();
    public boolean isRegisterSuccess = false;
    private Context context;
    private Handler handler = new Handler();


    public static PushService getInstance() {
        return instance;
    }

    public void recycleData() {
        isRegisterSuccess = false;
        context = null;
    }


    public void pushOnAppStart(final Context context) {

    }
}
