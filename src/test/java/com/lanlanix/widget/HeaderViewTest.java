package com.lanlanix.widget;

import android.app.Activity;
import android.view.View;

import com.lanlanix.dhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The title bar of the screens: its title, its back control and its right-hand buttons. */
@RunWith(RobolectricTestRunner.class)
public class HeaderViewTest {

    @Test
    public void showsTheTitleAndBackLeavesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderView header = new HeaderView(activity);
        activity.setContentView(header);
        header.setHtext("通讯录");

        assertEquals("通讯录", header.getHtext().getText().toString());
        header.getLLy().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenMayTakeOverBackAndShowItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderView header = new HeaderView(activity);
        activity.setContentView(header);
        final List<String> clicks = new ArrayList<String>();
        header.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("back");
            }
        });
        assertEquals(View.GONE, header.getTextBtn().getVisibility());
        header.showTextBtn("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("submit");
            }
        });
        header.showImageLLy(R.drawable.ic_nav_moreset, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("more");
            }
        });

        header.getLLy().performClick();
        header.getTextBtn().performClick();
        header.findViewById(R.id.ll_header_image).performClick();
        assertEquals("[back, submit, more]", clicks.toString());
        assertFalse(activity.isFinishing());
        assertEquals("提交", header.getTextBtn().getText().toString());

        header.hideTextBtn();
        assertEquals(View.GONE, header.getTextBtn().getVisibility());
    }
}
