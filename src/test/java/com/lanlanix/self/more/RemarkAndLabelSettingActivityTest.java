/*
 * Opens the remark-and-tag screen for a user signed in with true, each time against a backend
 * served from its own path. It checks both what the screen loads and the result Intent it finishes
 * with. That Intent carries the remark text under "remark" and the held tags under "label", each
 * tag followed by a comma.
 */
package com.lanlanix.self.more;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's remark and tags (opened from the patient's details): the screen shows the remark and
 * tags the server holds, and "完成" saves the new remark (updateObjUserNickName) and tags
 * (dealObjUserTagInfos) and hands them back.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkAndLabelSettingActivityTest {
    /**
     * Served fresh for every test in signIn and stopped in stopBackend, unlike PublicPagesTest's
     * class-wide backend.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        // Signs in before the backend is made current, so the screen built in the test finds a
        // signed-in user.
        CoreBackend.signIn(true);
        backend = CoreBackend.serve("/self/remark");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void savesTheRemarkAndAnAddedTag() throws Exception {
        // as PatientDetailsActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkAndLabelSettingActivity.class)
                .putExtra(Constant.USER_SEQ_ID, "2000002").putExtra(Constant.USER_NAME, "张三");
        RemarkAndLabelSettingActivity activity = Robolectric.buildActivity(RemarkAndLabelSettingActivity.class, intent).setup().get();
        final EditText remark = (EditText) activity.findViewById(R.id.et_remark);
        final ViewGroup allTags = (ViewGroup) activity.findViewById(R.id.fl_label);
        // A non-empty remark and two children in fl_label mean that both the remark and the tag
        // list have loaded.
        CoreBackend.idleUntil(10, () -> remark.getText().length() > 0 && allTags.getChildCount() == 2);
        assertEquals("张三（3床）", remark.getText().toString());

        remark.setText("张三（5床）");
        // Clicking the second tag in the full list adds it to the tags the patient holds.
        allTags.getChildAt(1).performClick(); // 糖尿病
        ((HeaderView) activity.findViewById(R.id.hv_remark_information)).getTextBtn().performClick();
        CoreBackend.idleUntil(10, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("张三（5床）", result.getStringExtra("remark"));
        // Each tag is followed by a comma, including the last: the held 高血压 plus the added 糖尿病
        // gives "高血压,糖尿病,".
        assertEquals("高血压,糖尿病,", result.getCharSequenceExtra("label").toString());
    }

    /** A tag the patient still holds but the doctor no longer has is deleted (two taps) and saved without it. */
    @Test
    public void deletesAHeldTagThatIsNoLongerInTheTagList() throws Exception {
        // In this backend the patient holds a tag that is missing from the full list. It is made
        // current after the @Before backend and stopped in finally, while @After stops the other.
        CoreBackend oldTag = CoreBackend.serve("/self/remarkoldtag");
        oldTag.use();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkAndLabelSettingActivity.class)
                    .putExtra(Constant.USER_SEQ_ID, "2000002").putExtra(Constant.USER_NAME, "张三");
            RemarkAndLabelSettingActivity activity = Robolectric.buildActivity(RemarkAndLabelSettingActivity.class, intent).setup().get();
            final ViewGroup heldTags = (ViewGroup) activity.findViewById(R.id.fdl_label);
            final ViewGroup allTags = (ViewGroup) activity.findViewById(R.id.fl_label);
            // fdl_label holds the patient's tags and fl_label the full list; both show two
            // children before the delete.
            CoreBackend.idleUntil(10, () -> heldTags.getChildCount() == 2 && allTags.getChildCount() == 2);

            heldTags.getChildAt(0).performClick(); // 已停用
            // The first tap does not remove the tag; the second does, leaving one child in
            // fdl_label.
            heldTags.getChildAt(0).performClick();
            assertEquals(1, heldTags.getChildCount());
            ((HeaderView) activity.findViewById(R.id.hv_remark_information)).getTextBtn().performClick();
            CoreBackend.idleUntil(10, activity::isFinishing);

            // With the old tag deleted, the saved label is empty, with no trailing comma.
            assertEquals("", shadowOf(activity).getResultIntent().getCharSequenceExtra("label").toString());
        } finally {
            oldTag.stop();
        }
    }
}
