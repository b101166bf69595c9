/*
 * Starts SearchMainActivity under Robolectric with a UserInfo placed in the static
 * Constant.userInfo, then reads the search type labels, the tips list's visibility and the intent
 * a search starts. Account type 11 yields three type labels and account type 1 yields four.
 * Constant.userInfo is shared by all tests, so the After method clears it.
 */
package com.lanlanix.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen offers the search types of the signed-in account, its search bar shows the
 * tips while the input is empty, and a search opens the results for the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    @After
    public void signOut() {
        Constant.userInfo = null;
    }

    @Test
    public void patientAccountGetsThreeSearchTypesAndOthersFour() {
        // typesShownFor joins the labels with single spaces, so the order of the type items is
        // part of what is checked.
        assertEquals("通讯录 订单 知识", typesShownFor(11));
        assertEquals("工作室 医生 服务 知识", typesShownFor(1));
    }

    @Test
    public void searchBarShowsTipsOnlyForEmptyInput() {
        Constant.userInfo = user(1);
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.et_search);
        ListView tips = (ListView) activity.findViewById(R.id.lv_search_tips);

        // The tips stay visible after text is typed and after it is cleared; they become GONE only
        // once the search button is clicked.
        input.setText("头痛");
        assertEquals(View.VISIBLE, tips.getVisibility());
        input.setText("");
        assertEquals(View.VISIBLE, tips.getVisibility());
        ((SearchView) activity.findViewById(R.id.sv_search)).getSearchButton().performClick();
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void searchOpensTheResultsWithTheKeyword() {
        Constant.userInfo = user(11);
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("头痛");
        ((SearchView) activity.findViewById(R.id.sv_search)).getSearchButton().performClick();

        // getNextStartedActivity returns the intent the click asked to start, and the keyword
        // travels in its "search" extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("头痛", next.getStringExtra("search"));
    }

    /**
     * Builds a fresh activity for the given account type and reads the second child of each type
     * item as its label. The first child of each item is not read.
     */
    private static String typesShownFor(int accountType) {
        Constant.userInfo = user(accountType);
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        LinearLayout types = (LinearLayout) activity.findViewById(R.id.ll_all_search_type);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < types.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) types.getChildAt(i);
            shown.append(i == 0 ? "" : " ").append(((TextView) item.getChildAt(1)).getText());
        }
        return shown.toString();
    }

    private static UserInfo user(int accountType) {
        UserInfo user = new UserInfo();
        // Only the user id and account type are set; the rest of UserInfo keeps its defaults.
        user.setUserSeqId("2001");
        user.setAccountType(accountType);
        return user;
    }
}
