/*
 * Copies each view that the holder's @Bind fields name from an inflated layout into those fields,
 * and clears them again. bind looks up every id through the finder and casts it to the field's
 * type. unbind sets the same thirteen fields back to null so the holder stops referencing the
 * views.
 */
package com.lanlanix.RongIM;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * The generic bound lets one binder fill any ChatShareStudioMessageProvider.ViewHolder, writing
 * straight to its package-private fields.
 */
public class ChatShareStudioMessageProvider$ViewHolder$$ViewBinder<T extends ChatShareStudioMessageProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view given to ButterKnife.bind. findRequiredView throws if an id is not
     * found under it, and the quoted field name is used in that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. castView converts it to the type of the field
        // being assigned, for example RelativeLayout for rlyHead and vBg.
        View view;
        view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
        target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
        view = finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'");
        target.ivAuthentication = finder.castView(view, R.id.iv_authentication, "field 'ivAuthentication'");
        view = finder.findRequiredView(source, R.id.rly_head, "field 'rlyHead'");
        target.rlyHead = finder.castView(view, R.id.rly_head, "field 'rlyHead'");
        view = finder.findRequiredView(source, R.id.tv_studioname, "field 'tvStudioname'");
        target.tvStudioname = finder.castView(view, R.id.tv_studioname, "field 'tvStudioname'");
        view = finder.findRequiredView(source, R.id.iv_heart1, "field 'ivHeart1'");
        target.ivHeart1 = finder.castView(view, R.id.iv_heart1, "field 'ivHeart1'");
        view = finder.findRequiredView(source, R.id.iv_heart2, "field 'ivHeart2'");
        target.ivHeart2 = finder.castView(view, R.id.iv_heart2, "field 'ivHeart2'");
        view = finder.findRequiredView(source, R.id.iv_heart3, "field 'ivHeart3'");
        target.ivHeart3 = finder.castView(view, R.id.iv_heart3, "field 'ivHeart3'");
        view = finder.findRequiredView(source, R.id.iv_heart4, "field 'ivHeart4'");
        target.ivHeart4 = finder.castView(view, R.id.iv_heart4, "field 'ivHeart4'");
        view = finder.findRequiredView(source, R.id.iv_heart5, "field 'ivHeart5'");
        target.ivHeart5 = finder.castView(view, R.id.iv_heart5, "field 'ivHeart5'");
        view = finder.findRequiredView(source, R.id.tv_serviceNum, "field 'tvServiceNum'");
        target.tvServiceNum = finder.castView(view, R.id.tv_serviceNum, "field 'tvServiceNum'");
        view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic'");
        target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
        view = finder.findRequiredView(source, R.id.tv_dynamicNum, "field 'tvDynamicNum'");
        target.tvDynamicNum = finder.castView(view, R.id.tv_dynamicNum, "field 'tvDynamicNum'");
        view = finder.findRequiredView(source, R.id.v_bg, "field 'vBg'");
        target.vBg = finder.castView(view, R.id.v_bg, "field 'vBg'");
    }

    /**
     * Each field nulled here mirrors one assignment in bind, so a field added to one method must
     * be added to the other.
     */
    @Override
    public void unbind(T target) {
        target.ivPortrait = null;
        target.ivAuthentication = null;
        target.rlyHead = null;
        target.tvStudioname = null;
        target.ivHeart1 = null;
        target.ivHeart2 = null;
        target.ivHeart3 = null;
        target.ivHeart4 = null;
        target.ivHeart5 = null;
        target.tvServiceNum = null;
        target.tvDynamic = null;
        target.tvDynamicNum = null;
        target.vBg = null;
    }
}
