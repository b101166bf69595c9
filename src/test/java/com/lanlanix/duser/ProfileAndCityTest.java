/*
 * Exercises the patient's profile editor and the city pickers. The profile tests hand the
 * single-text screen's answer back through receiveResult with code 410. They then either confirm,
 * which must send dealCmUserBaseInfo and update Constant.userInfo, or leave, which must keep the
 * cached name. The city tests choose from the hot-city grid or search by text, and they read the
 * choice back from the choose_city preference. The search tests load LoaderDB first.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's own profile (a name edited and sent) and city (a hot city chosen, a city searched).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndCityTest extends PatientScreens {

    @Test
    public void anEditedNameIsSentAndKept() throws Exception {
        serve("profile");
        UserEditSelfActivity activity = Robolectric.buildActivity(UserEditSelfActivity.class).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_UserEditSelf_name);
        assertEquals("张医生", name.getText().toString());
        click(activity.findViewById(R.id.rl_UserEditSelf_name));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The edit Intent asks for the name type, and the answer fed back carries the new value
        // under the key name.
        assertEquals("name", edit.getStringExtra("type"));
        // What the single text screen hands back for a name.
        shadowOf(activity).receiveResult(edit, 410, new Intent().putExtra("name", "张小明"));
        // The label changes as soon as the result arrives, before anything is sent.
        assertEquals("张小明", name.getText().toString());

        click(((HeaderView) activity.findViewById(R.id.hv_UserEditSelf)).getTextBtn());
        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        // This screen reports a successful send with result code 101.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The signed-in user cached in Constant.userInfo takes the new name once it has been sent.
        assertEquals("张小明", Constant.userInfo.getUserName());
        assertTrue(backend.sent("dealCmUserBaseInfo").contains("\"userName\":\"张小明\""));
    }

    @Test
    public void aNameNotSentLeavesTheCachedName() throws Exception {
        // No answers are served here; the test finishes without waiting on the backend.
        UserEditSelfActivity activity = Robolectric.buildActivity(UserEditSelfActivity.class).setup().get();
        click(activity.findViewById(R.id.rl_UserEditSelf_name));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 410, new Intent().putExtra("name", "张小明"));
        // Left without "确认", so the server never gets the new name.
        activity.onBackPressed();

        // Back press finishes the screen straight away.
        assertTrue(activity.isFinishing());
        // The cached name stays as it was before the edit.
        assertEquals("张医生", Constant.userInfo.getUserName());
    }

    @Test
    public void aHotCityIsChosen() throws Exception {
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        assertEquals("广州", ((TextView) activity.findViewById(R.id.tv_current_city)).getText().toString());

        ((GridView) activity.findViewById(R.id.gv_hot_city)).performItemClick(null, 3, 3);

        // Tapping grid item 3 saves the city and finishes the screen, and both are checked with no
        // wait.
        assertTrue(activity.isFinishing());
        assertEquals("深圳", SharePerferenceUtil.getInstance(activity, "").getStringValue("choose_city"));
    }

    @Test
    public void aSearchedCityIsListed() throws Exception {
        // LoaderDB loads the data that the city search reads.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("深");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search_result_list);
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView has no children until it is measured and laid out; a 480 by 800 size
        // gives it room for the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("深圳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_city_name)).getText().toString());
    }

    /**
     * After two searches in a row, one tap on the list must start the main screen exactly once and
     * save the second search's city.
     */
    @Test
    public void aCityFoundBySecondSearchIsChosenOnce() throws Exception {
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search_result_list);
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("广");
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null);
        // Keeping the first adapter lets the wait detect the second search by its new adapter
        // instance.
        RecyclerView.Adapter first = list.getAdapter();
        search.setText("深");
        CoreBackend.idleUntil(10, () -> list.getAdapter() != first);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the first child at (10,
        // 10).
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(UserMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second call returning null shows that the tap started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("深圳", SharePerferenceUtil.getInstance(activity, "").getStringValue("choose_city"));
        // Resets the chosen city once the checks have passed.
        SharePerferenceUtil.getInstance(activity, "").setStringValue("choose_city", "");
    }
}
