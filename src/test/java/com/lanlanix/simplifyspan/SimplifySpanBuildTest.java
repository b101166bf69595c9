/*
 * Builds spanned text with SimplifySpanBuild and inspects the resulting spans by character range.
 * The first case is a price made of a label unit and two text units. The second is a clickable
 * name followed by plain text. Each test hosts its TextView in a freshly set-up Activity.
 */
package com.lanlanix.simplifyspan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.lanlanix.simplifyspan.other.OnClickableSpanListener;
import com.lanlanix.simplifyspan.unit.SpecialClickableUnit;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Styled texts as the service lists and comment rows chain them. */
@RunWith(RobolectricTestRunner.class)
public class SimplifySpanBuildTest {

    @Test
    public void priceChainKeepsItsPartsInOrderWithTheirStyles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView price = new TextView(activity);
        // Label "¥ " at size 13, "12" at 18 and ".50" at 13, all in red; that gives ranges 0-2,
        // 2-4 and 4-7 of "¥ 12.50".
        SpannableStringBuilder text = new SimplifySpanBuild(activity, price)
                .appendSpecialUnit(new SpecialLabelUnit("¥ ", 0xFFFF0000, 13, Typeface.NORMAL))
                .appendSpecialUnit(new SpecialTextUnit("12", 0xFFFF0000, 18))
                .appendSpecialUnit(new SpecialTextUnit(".50", 0xFFFF0000, 13))
                .build();
        assertEquals("¥ 12.50", text.toString());
        // The two-character label is drawn by a single ReplacementSpan.
        assertEquals(1, text.getSpans(0, 2, ReplacementSpan.class).length);
        ForegroundColorSpan[] colors = text.getSpans(2, 4, ForegroundColorSpan.class);
        assertEquals(Color.RED, colors[0].getForegroundColor());
        AbsoluteSizeSpan[] sizes = text.getSpans(2, 4, AbsoluteSizeSpan.class);
        AbsoluteSizeSpan[] smaller = text.getSpans(4, 7, AbsoluteSizeSpan.class);
        // Only the relation is checked: the size-18 part must be larger than the size-13 part,
        // whatever the absolute values are.
        assertTrue(sizes[0].getSize() > smaller[0].getSize());
    }

    @Test
    public void tappingAClickableNameTellsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView row = new TextView(activity);
        // A one-element array lets the anonymous listener record the clicked text.
        final String[] clicked = new String[1];
        SimplifySpanBuild build = new SimplifySpanBuild(activity, row);
        build.appendSpecialUnit(new SpecialTextUnit("张医生", Color.BLUE)
                .setSpecialClickableUnit(new SpecialClickableUnit(new OnClickableSpanListener() {
                    @Override
                    public void onClick(TextView tv, String clickText) {
                        clicked[0] = clickText;
                    }
                })));
        build.appendNormalText(" 回复 ");
        // A null plain text adds nothing, so the result stays seven characters: three for the name
        // and four for " 回复 ".
        build.appendNormalText(null);
        SpannableStringBuilder text = build.build();
        row.setText(text);
        assertEquals("张医生 回复 ", text.toString());
        // Calls the first clickable span over the name (0-3) directly with the row, as a tap
        // would.
        text.getSpans(0, 3, ClickableSpan.class)[0].onClick(row);
        assertEquals("张医生", clicked[0]);
        // The plain text at 4-7 carries no clickable span.
        assertEquals(0, text.getSpans(4, 7, ClickableSpan.class).length);
    }
}
