/*
 * Builds the text shown for a user's post, in which the user name is a link to that user's
 * profile. getContentText puts together a SimplifySpanBuild: a coloured, clickable name, then
 * badge icons chosen by the flags string, then the content. getSrcContent returns a plain
 * SpannableString whose "name:" prefix is clickable and drawn in the transparent colour resource.
 * A tap on the name in either form goes to jumpToUserDetail, which picks the detail screen from
 * userType and passes userSeqId to it.
 */
package com.lanlanix.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.PostInfo;
import com.lanlanix.self.SystemUserActivity;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.other.OnClickableSpanListener;
import com.lanlanix.simplifyspan.other.SpecialGravity;
import com.lanlanix.simplifyspan.unit.SpecialClickableUnit;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;

public class UserNameJumpUtil {

    /**
     * flags must be non-null and at least three characters long, because indexes 0 to 2 are read
     * directly; postInfo and its post type must also be non-null.
     */
    public static SimplifySpanBuild getContentText(final Context context, TextView tv, String content,
                                                   final String username, final String userSeqId,
                                                   String flags, final String userType, PostInfo postInfo) {

        SimplifySpanBuild spanBuild = new SimplifySpanBuild(context, tv);
        // The name unit comes first, so every result starts with the clickable name, whatever
        // flags and content hold.
        SpecialTextUnit title = new SpecialTextUnit(username, context.getResources().getColor(R.color.link_text_color))
                .setSpecialTextBackgroundColor(context.getResources().getColor(R.color.base_bg_tran))
                .setSpecialClickableUnit(new SpecialClickableUnit(new OnClickableSpanListener() {

                    @Override
                    public void onClick(TextView tv, String clickText) {
                        jumpToUserDetail(userType, context, userSeqId);
                    }
                }));

        spanBuild.appendSpecialUnit(title);
        // The character at index 2 must be '0' for any badge to appear. Index 0 adds the yellow
        // badge and index 1 adds the blue one. For example, "100" gives yellow only, "110" gives
        // yellow then blue, and "111" gives none.
        if ("1".equals(String.valueOf(flags.charAt(0)))
                && "0".equals(String.valueOf(flags.charAt(2)))) {

            // dip2px turns 13 dp into pixels for the current screen density. The same value is
            // passed as both width and height, so the label is square.
            int width = DisplaySizeUtil.dip2px(context, 13.0F);

            spanBuild
                    .appendSpecialUnit(new SpecialTextUnit(" "))
                    .appendSpecialUnit(
                            new SpecialLabelUnit("火", context
                                    .getResources().getColor(
                                            R.color.transparent), 13.0F, BitmapFactory.decodeResource(
                                    context.getResources(),
                                    R.drawable.ic_wo_yel_v), width, width)
                                    .setGravity(SpecialGravity.CENTER))
                    .appendSpecialUnit(new SpecialTextUnit(" "));
        }
        // This is an independent check, so both badges can appear. Each one is wrapped in single
        // spaces.
        if ("1".equals(String.valueOf(flags.charAt(1)))
                && "0".equals(String.valueOf(flags.charAt(2)))) {

            int width = DisplaySizeUtil.dip2px(context, 13.0F);
            spanBuild
                    .appendSpecialUnit(new SpecialTextUnit(" "))
                    .appendSpecialUnit(
                            new SpecialLabelUnit("火", context
                                    .getResources().getColor(
                                            R.color.transparent), 13.0F, BitmapFactory.decodeResource(
                                    context.getResources(),
                                    R.drawable.ic_v_blue_2x), width, width)
                                    .setGravity(SpecialGravity.CENTER))
                    .appendSpecialUnit(new SpecialTextUnit(" "));
        }
        //添加 ＂＂：
        if (postInfo.getPostType().equals("101") || postInfo.getPostType().equals("104")) {
            // Only post types "101" and "104" get this separator after the name and badges.
            spanBuild.appendSpecialUnit(new SpecialTextUnit(":"));
        }

        // When content is null, the builder is returned with only the name and badges.
        if (content != null) {
            // The content span is prefixed with its own colon and drawn in the font_titleanduname
            // colour.
            SpecialTextUnit url = new SpecialTextUnit(":"+content, context.getResources().getColor(R.color.font_titleanduname)).setSpecialClickableUnit(new SpecialClickableUnit(new OnClickableSpanListener() {
                @Override
                public void onClick(TextView tv, String clickText) {

                }
            }));
            spanBuild.appendSpecialUnit(url);
        }
        return spanBuild;
    }


    /**
     * Unlike getContentText, this returns one SpannableString, and only the name prefix reacts to
     * taps.
     */
    public static SpannableString getSrcContent(final Context context, String sendContent, final String username, final String userSeqId, String flags, final String userType) {
        StringBuffer contentSbf = new StringBuffer(username + ":");
        // boundary covers the name plus its colon. For example, username "Ann" gives "Ann:" and
        // boundary 4, so the span below covers indexes 0 to 3.
        int boundary = contentSbf.length();
        // If any of the first three flag characters is '1', six spaces are added after the colon.
        // For example, "001" adds them and "000" does not.
        if ("1".equals(String.valueOf(flags.charAt(0))) || "1".equals(String.valueOf(flags.charAt(1))) || "1".equals(String.valueOf(flags.charAt(2)))) {
            contentSbf.append("      ");
        }
        contentSbf.append(sendContent);

        SpannableString spannableString = new SpannableString(
                contentSbf);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpToUserDetail(userType, context, userSeqId);
            }

            // Turning off the underline and setting the transparent colour resource overrides the
            // default link styling for the name part.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.transparent));
            }
        }, 0, boundary, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * The screen is chosen by string matching. Any userType not listed leaves the intent with no
     * target class.
     */
    private static void jumpToUserDetail(String userType, Context context, String userSeqId) {
        Intent intent = new Intent();
        if ("1".equals(userType) || "11".equals(userType)) {
            intent.setClass(context, SystemUserActivity.class);
        }
        // An open patient detail screen is finished through its static instance before a new one
        // starts. The doctor branch does the same for its own screen.
        if ("10".equals(userType)) {
            if (PatientDetailsActivity.instance != null) {
                PatientDetailsActivity.instance.finish();
            }
            intent.setClass(context, PatientDetailsActivity.class);
        }
        if ("2".equals(userType) || "3".equals(userType) || "7".equals(userType) || "8".equals(userType) || "9".equals(userType)) {
            if (DoctorDetailsActivity.instance != null) {
                DoctorDetailsActivity.instance.finish();
            }
            intent.setClass(context, DoctorDetailsActivity.class);
        }
        // The id goes out under Constant.USER_SEQ_ID, the key the target screens are started with.
        intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
        context.startActivity(intent);
    }
}
