/*
 * Screen that only inflates the activity_conversation layout and adds no behaviour of its own.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.os.Bundle;

public class ChatActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
    }
}
