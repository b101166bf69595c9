/*
 * Reads the latest toast's text by walking its custom view: a TextView gives its own text, a
 * ViewGroup the texts of its children joined in order, and any other view an empty string.
 */
package com.lanlanix.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** The text of the latest toast shown through widget.CenterToastUtils (a toast with its own view). */
public final class CenterToast {
    private CenterToast() {
    }

    public static String text() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
