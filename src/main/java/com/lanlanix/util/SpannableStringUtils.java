/*
 * Both getClickableFaceSpan overloads copy the text into a SpannableString and mark one or two
 * ranges through setUserSpan. setUserSpan borrows the click action of the span that
 * UserNameJumpUtil.getSrcContent builds for the card. It then paints the range in the link colour.
 */
package com.lanlanix.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;

/**
 * Comment texts whose user names open that user's page when tapped (as UserNameJumpUtil's
 * names do), drawn in the link colour without underline.
 */
public class SpannableStringUtils {

    /**
     * start and end must lie within text with start no greater than end, or setSpan throws. card
     * must not be null.
     */
    public static SpannableString getClickableFaceSpan(Context context, String text, int start, int end, UserCard card) {
        SpannableString result = new SpannableString(text);
        setUserSpan(context, result, start, end, card);
        return result;
    }

    /**
     * Each range gets its own card's jump; the two ranges are handled independently.
     */
    public static SpannableString getClickableFaceSpan(Context context, String text, int start1, int end1,
                                                       int start2, int end2, UserCard card1, UserCard card2) {
        SpannableString result = new SpannableString(text);
        setUserSpan(context, result, start1, end1, card1);
        setUserSpan(context, result, start2, end2, card2);
        return result;
    }

    private static void setUserSpan(final Context context, SpannableString text, int start, int end, UserCard card) {
        // UserNameJumpUtil's name span knows where each user type's page is.
        SpannableString nameLink = UserNameJumpUtil.getSrcContent(context, "", card.getUserName(),
                card.getUserSeqId(), "000", String.valueOf(card.getUserType()));
        // Only the first ClickableSpan is used. If getSrcContent produced none, taps on this range
        // do nothing.
        final ClickableSpan[] jump = nameLink.getSpans(0, nameLink.length(), ClickableSpan.class);
        // The colour is read once here rather than on every redraw.
        final int color = context.getResources().getColor(R.color.link_text_color);
        text.setSpan(new ClickableSpan() {
            // Taps only reach onClick when the TextView uses a movement method such as
            // LinkMovementMethod.
            @Override
            public void onClick(View widget) {
                if (jump.length > 0) {
                    jump[0].onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
