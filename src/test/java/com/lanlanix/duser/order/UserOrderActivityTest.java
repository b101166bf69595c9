/*
 * Works through the order list and the two details screens it opens, each fed by serve from a
 * named folder. openOrder loads UserOrderActivity, checks that it holds two orders, clicks a row
 * and returns the intent that the click started. Tests build UserOrderDetailsActivity or
 * ExpertAppointmentDetailsActivity from that intent after switching the served folder. Completing
 * an order goes through rate, which opens the rating dialog; the test then switches to the
 * completed answers before sending, so the reload that follows sees the new state. Other tests
 * check that no loading dialog is left showing, and that a rating without a comment is refused.
 */
package com.lanlanix.duser.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.PatientScreens;
import com.lanlanix.duser.order.adapter.UserOrderEntity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.widget.JackRatingBar;

import io.rong.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's orders (from the self tab) are listed; a row opens its details, where an order in
 * progress is completed and rated.
 */
@RunWith(RobolectricTestRunner.class)
public class UserOrderActivityTest extends PatientScreens {

    /** Opens the order list and taps the row at position; returns the details screen's intent. */
    private Intent openOrder(int position) throws Exception {
        serve("orders");
        UserOrderActivity activity = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        // PullToRefreshListView wraps the real ListView, and getRefreshableView returns it so that
        // adapter counts and header views can be read.
        ListView list = ((com.lanlanix.pull.PullToRefreshListView) activity.findViewById(R.id.lv_user_order)).getRefreshableView();
        // The adapter's count includes any header and footer views, so this wait is loose and the
        // exact order count is checked on the next line.
        CoreBackend.idleUntil(10, () -> list.getAdapter().getCount() > 1);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The position is shifted by the header count. For example, position 1 with one header
        // reads adapter row 2.
        View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, new FrameLayout(activity));
        // Only the first order, the one in progress, has its status and studio source checked.
        if (position == 0) {
            assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
            assertEquals("来源于 李医生工作室", ((TextView) row.findViewById(R.id.tv_source)).getText().toString());
        }
        click(row);
        // getNextStartedActivity returns the intent that the row's click started; Robolectric does
        // not launch that activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void ordersAreListedAndARowOpensItsDetails() throws Exception {
        Intent next = openOrder(1);
        assertEquals(ExpertAppointmentDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M2", ((UserOrderEntity) next.getParcelableExtra("entity")).getMainOrderId());
        // Row 1 opens the expert appointment details, passing its order as a Parcelable "entity"
        // and its list position as "index".
        assertEquals(1, next.getIntExtra("index", -1));
    }

    /** Opens the order in progress from the list, as its row does. */
    private UserOrderDetailsActivity openOrderInProgress() throws Exception {
        Intent intent = openOrder(0);
        // Row 0 opens the general order details instead, so the list chooses the screen for each
        // order.
        assertEquals(UserOrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The answers switch to "order-complete" before the details screen is built and makes its
        // first request.
        serve("order-complete");
        UserOrderDetailsActivity activity = Robolectric.buildActivity(UserOrderDetailsActivity.class, intent).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tv_status);
        CoreBackend.idleUntil(10, () -> "处理中".equals(status.getText().toString()));
        return activity;
    }

    /** Taps the complete button and gives the order stars in its rating dialog. */
    private static Dialog rate(UserOrderDetailsActivity activity, int stars) throws InterruptedException {
        click(activity.findViewById(R.id.ll_complete));
        // The rating dialog is the latest one shown after the click. Attitude and speed get fixed
        // values, and quality gets the given number of stars.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((JackRatingBar) dialog.findViewById(R.id.rating_ATTITUDE)).setRating(5);
        ((JackRatingBar) dialog.findViewById(R.id.rating_QUALITY)).setRating(stars);
        ((JackRatingBar) dialog.findViewById(R.id.rating_SPEED)).setRating(3);
        return dialog;
    }

    @Test
    public void anOrderInProgressIsCompletedAndRated() throws Exception {
        UserOrderDetailsActivity activity = openOrderInProgress();
        assertEquals("内科", text(activity.findViewById(android.R.id.content), R.id.tv_service_dept));
        // The quantity shows as "x" followed by the count, here 2.
        assertEquals("x2", text(activity.findViewById(android.R.id.content), R.id.tv_count));

        Dialog dialog = rate(activity, 4);
        ((EditText) dialog.findViewById(R.id.et_comment_text)).setText("护士很耐心细致");
        // The server now answers with the order completed.
        serve("order-completed");
        click(dialog.findViewById(R.id.tv_send_recommend));

        // showedToast matches any toast shown so far, not only the latest, so a later toast cannot
        // hide the confirmation.
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("订单完成已提交")));
        assertFalse(dialog.isShowing());
        // Once the order is completed, the chat entry shows and the complete button is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_chat).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_complete).getVisibility());
    }

    /** Whether any dialog shown so far (loading or rating) is still on screen. */
    private static boolean aDialogShows() {
        // Checks every dialog shown during the test, because the latest one alone could miss an
        // earlier dialog that was left open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCompletedOrderLeavesNoLoadingDialog() throws Exception {
        UserOrderDetailsActivity activity = openOrderInProgress();
        Dialog dialog = rate(activity, 4);
        ((EditText) dialog.findViewById(R.id.et_comment_text)).setText("护士很耐心细致");
        // The completed answers are served before sending, so the reload after the confirmation
        // reads the finished order.
        serve("order-completed");
        click(dialog.findViewById(R.id.tv_send_recommend));

        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("订单完成已提交")));
        // The details reload that the confirmation starts closes its own dialog.
        assertTrue(CoreBackend.idleUntil(10, () -> !aDialogShows()));
    }

    @Test
    public void anOrderChangeDuringTheFirstLoadLeavesNoLoadingDialog() throws Exception {
        serve("orders");
        UserOrderActivity activity = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        // Another screen reports a changed order before the list has arrived.
        EventBus.getDefault().post(new DhomeEvent.OrderChange("0,333"));

        ListView list = ((com.lanlanix.pull.PullToRefreshListView) activity.findViewById(R.id.lv_user_order)).getRefreshableView();
        // The list must arrive and every dialog must be closed within the same wait, and the
        // result is asserted.
        assertTrue(CoreBackend.idleUntil(10, () -> list.getAdapter().getCount() > 1 && !aDialogShows()));
    }

    @Test
    public void anExpertAppointmentInProgressIsCancelled() throws Exception {
        // Row 1 is the expert appointment, and its intent is reused to build the expert screen.
        Intent intent = openOrder(1);
        serve("expert");
        ExpertAppointmentDetailsActivity activity = Robolectric.buildActivity(ExpertAppointmentDetailsActivity.class, intent).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tv_status);
        CoreBackend.idleUntil(10, () -> "处理中".equals(status.getText().toString()));
        assertEquals("购买 王医生 专家预约服务", ((TextView) activity.findViewById(R.id.tv_service)).getText().toString());
        // While the order is in progress, the complete button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_complete).getVisibility());

        // The server now answers with the order back in state 444.
        serve("expert-cancelled");
        activity.findViewById(R.id.rl_cancle).performClick();

        assertTrue(CoreBackend.idleUntil(10, () -> "未处理".equals(status.getText().toString())));
        // The cancel request's body carries orderStatus as the string "444".
        assertTrue(backend.sent("dealOfficeCancelOrderById").contains("\"orderStatus\":\"444\""));
        // After the cancellation, the revoke entry shows in place of the complete button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_revoke).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_complete).getVisibility());
    }

    @Test
    public void aRatingWithoutCommentIsRefused() throws Exception {
        // Quality gets 5 stars, and no comment text is set before sending.
        Dialog dialog = rate(openOrderInProgress(), 5);
        click(dialog.findViewById(R.id.tv_send_recommend));

        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal.
        assertTrue(dialog.isShowing());
    }
}
