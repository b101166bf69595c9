package com.lanlanix.studio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the studio screens: the local studio table, popups and dialogs. */
final class StudioScreens {

    /** The "backend: ..." lines the stand-in has printed since {@link #listen()}. */
    private static final List<String> sent = new CopyOnWriteArrayList<>();
    private static boolean listening;

    private StudioScreens() {
    }

    /** Keeps the requests the stand-in prints from now on; call before CoreBackend.serve. */
    static void listen() {
        sent.clear();
        if (listening) {
            return;
        }
        listening = true;
        final PrintStream out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("backend: ")) {
                    sent.add(line);
                }
                super.println(line);
            }
        });
    }

    /** The BusiParams of the last request for service, waiting up to ten seconds; null if none. */
    static JSONObject sent(String service) throws Exception {
        String prefix = "backend: ServiceName=" + service + " BusiParams=";
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = sent.size() - 1; j >= 0; j--) {
                if (sent.get(j).startsWith(prefix)) {
                    return JSON.parseObject(sent.get(j).substring(prefix.length()));
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Hands the result that callee set back to caller, which started it for a result. */
    static void handBack(Activity caller, Activity callee) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Stores the studios of a queryMyOffices ListOut in the local table, as the studio tab does. */
    static void stored(String listOut) {
        MyStudioInfoDBHelper.getInstance().deleteAllStudios();
        MyStudioInfoDBHelper.getInstance().insertOrUpdateStudios(JSON.parseArray(listOut, StudioEntity.class));
    }

    /** Taps the row showing text in the popup window shown last. */
    static void tapPopupRow(String text) {
        View row = withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        if (row == null) {
            throw new AssertionError("no popup row " + text);
        }
        row.performClick();
    }

    /** The text of the dialog shown last, after tapping its confirm button. */
    static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_dialogText)).getText().toString();
        dialog.findViewById(R.id.btn_confrim).performClick();
        return text;
    }

    /** The fragment of the given class that the activity holds. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Row i of the list, as its adapter draws it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The first view under root whose text holds text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
