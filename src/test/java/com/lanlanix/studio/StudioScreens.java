package com.lanlanix.studio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the studio screens: the local studio table, popups and dialogs. */
final class StudioScreens {

    private StudioScreens() {
    }

    /** The BusiParams of the last request for service, waiting up to ten seconds and a second more for its reply; null if none. */
    static JSONObject sent(CoreBackend backend, String service) throws Exception {
        if (!CoreBackend.idleUntil(10, () -> backend.sent(service) != null)) {
            return null;
        }
        // lets the reply to the request arrive and be handled
        CoreBackend.idleUntil(1, () -> false);
        return JSON.parseObject(backend.sent(service));
    }

    /** Hands the result that callee set back to caller, which started it for a result. */
    static void handBack(Activity caller, Activity callee) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The edit screen of studio officeId, as the workroom's home page opens it. */
    static EditStudioActivity editFromWorkroom(String officeId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, officeId);
        WorkroomActivity workroom = Robolectric.buildActivity(WorkroomActivity.class, intent).setup().get();
        CoreBackend.idleUntil(5, () -> false);
        fragment(workroom, WorkroomHomePageFragment.class).getView().findViewById(R.id.btn_edit).performClick();
        return Robolectric.buildActivity(EditStudioActivity.class, shadowOf(workroom).getNextStartedActivity()).setup().get();
    }

    /** Stores the studios of a queryMyOffices ListOut in the local table, as the studio tab does. */
    static void stored(String listOut) {
        MyStudioInfoDBHelper.getInstance().deleteAllStudios();
        MyStudioInfoDBHelper.getInstance().insertOrUpdateStudios(JSON.parseArray(listOut, StudioEntity.class));
    }

    /** Taps the row showing text in the popup window shown last. */
    static void tapPopupRow(String text) {
        if (!Views.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text)) {
            throw new AssertionError("no popup row " + text);
        }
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

    /** Row i of the list (after its header views), as its adapter draws it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }
}
