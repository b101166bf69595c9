package com.lanlanix.dhome.wallet.pwd;

import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Types digits on the payment password screens' keyboard (keys 1-9, blank, 0, backspace as 'X'). */
public final class Keyboard {
    private Keyboard() {
    }

    public static void type(GridView keyboard, String digits) throws Exception {
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c == 'X' ? 11 : c - '1';
            keyboard.performItemClick(keyboard.getChildAt(position), position, position);
        }
        // the password view reports the six digits a little after the last one
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
