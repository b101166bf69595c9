package com.lanlanix.explore;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An evaluation notice opens the evaluation of its order (queryOfficeOrderComments); the doctor's
 * reply goes to the patient who wrote it (replyOfficeOrderComment).
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationDetailActivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        backend = CoreBackend.serve("/explore/evaluation");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void repliesToTheEvaluation() throws Exception {
        // as EvaluationNoticeAdapter opens a notice's evaluation
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationDetailActivity.class)
                .putExtra("orderId", "O55").putExtra("isAllowReply", true);
        EvaluationDetailActivity activity = Robolectric.buildActivity(EvaluationDetailActivity.class, intent).setup().get();
        final TextView comment = (TextView) activity.findViewById(R.id.tv_content);
        CoreBackend.idleUntil(10, () -> comment.getText().length() > 0);
        assertEquals("医生很耐心", comment.getText().toString());
        assertEquals("上门换药", ((TextView) activity.findViewById(R.id.tv_source)).getText().toString());

        // the stand-in prints each request it gets; this test reads them from the output
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            activity.findViewById(R.id.tv_reply).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the clicks are debounced until the next frame
            ((EditText) activity.findViewById(R.id.et_talk)).setText("谢谢，按时换药");
            activity.findViewById(R.id.iv_send).performClick();
            CoreBackend.idleUntil(10, () -> seen.toString("UTF-8").contains("queryOfficeOrderComments"));
        } finally {
            System.setOut(out);
        }
        String requests = seen.toString("UTF-8");
        assertTrue(requests, requests.contains("ServiceName=replyOfficeOrderComment"));
        assertTrue(requests, requests.contains("谢谢，按时换药") && requests.contains("2000002"));
    }

    /** An evaluation that comes without the patient's user card is shown; a tap on its card or on reply opens nothing. */
    @Test
    public void showsAnEvaluationWithoutThePatientsCard() throws Exception {
        backend.stop();
        backend = CoreBackend.serve("/explore/evaluation-nocard");
        backend.use();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationDetailActivity.class)
                .putExtra("orderId", "O56").putExtra("isAllowReply", true);
        EvaluationDetailActivity activity = Robolectric.buildActivity(EvaluationDetailActivity.class, intent).setup().get();
        final TextView comment = (TextView) activity.findViewById(R.id.tv_content);
        CoreBackend.idleUntil(10, () -> comment.getText().length() > 0);
        assertEquals("换药很及时", comment.getText().toString());

        activity.findViewById(R.id.rl_userCard).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the clicks are debounced until the next frame
        activity.findViewById(R.id.tv_reply).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
