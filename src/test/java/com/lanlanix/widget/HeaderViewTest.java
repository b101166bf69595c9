/*
 * Exercises HeaderView inside two real screens and on its own. The screens are started through
 * Robolectric so their layouts and click handling run as in the app. The header's title text, back
 * area (getLLy), and right-hand text and image buttons are checked by clicking them. The price
 * filter screen shows a screen handling back itself so it can return the chosen range as a result.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanlanix.OutCall.PriceFilterActivity;
import com.lanlanix.dhome.CopyrightNoticeActivity;
import com.lanlanix.dhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The title bar of the screens: its title, its back control and its right-hand buttons. */
@RunWith(RobolectricTestRunner.class)
public class HeaderViewTest {

    @Test
    public void copyrightScreenShowsItsTitleAndBackLeavesIt() {
        CopyrightNoticeActivity activity = Robolectric.buildActivity(CopyrightNoticeActivity.class).setup().get();
        HeaderView header = (HeaderView) activity.findViewById(R.id.hv_copyright_notice);

        // The title text is set by the screen, not by the test.
        assertEquals("版权声明", header.getHtext().getText().toString());
        assertEquals(View.VISIBLE, header.getHtext().getVisibility());
        // Clicking the back area finishes the hosting activity.
        header.getLLy().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterScreenTakesOverBackToReturnTheChosenRange() {
        // These extras give the range the screen opens with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceFilterActivity.class);
        intent.putExtra("beginFee", "100");
        intent.putExtra("endFee", "10000");
        PriceFilterActivity activity = Robolectric.buildActivity(PriceFilterActivity.class, intent).setup().get();
        HeaderView header = (HeaderView) activity.findViewById(R.id.hv_pricefilter);
        assertEquals("诊金筛选", header.getHtext().getText().toString());

        // Choosing the rly_3hundred row changes the range before back is pressed.
        activity.findViewById(R.id.rly_3hundred).performClick();
        header.getLLy().performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        // Back returns result code 102 with the new range, beginFee "10000" and endFee "30000", in
        // place of the "100" and "10000" passed in.
        assertEquals(102, shadow.getResultCode());
        assertEquals("10000", shadow.getResultIntent().getStringExtra("beginFee"));
        assertEquals("30000", shadow.getResultIntent().getStringExtra("endFee"));
    }

    @Test
    public void rightHandButtonsShowAndTakeTheirClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderView header = new HeaderView(activity);
        activity.setContentView(header);
        final List<String> clicks = new ArrayList<String>();
        // The text button starts out GONE until showTextBtn is called.
        assertEquals(View.GONE, header.getTextBtn().getVisibility());
        header.showTextBtn("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("submit");
            }
        });
        // showImageLLy sets the icon and the listener of the ll_header_image area.
        header.showImageLLy(R.drawable.ic_nav_moreset, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("more");
            }
        });

        header.getTextBtn().performClick();
        header.findViewById(R.id.ll_header_image).performClick();
        // Both listeners fire, in click order.
        assertEquals("[submit, more]", clicks.toString());
        assertEquals("提交", header.getTextBtn().getText().toString());

        // hideTextBtn sets the text button back to GONE.
        header.hideTextBtn();
        assertEquals(View.GONE, header.getTextBtn().getVisibility());
    }
}
