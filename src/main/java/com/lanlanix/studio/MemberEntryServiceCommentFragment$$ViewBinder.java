/*
 * Binds five views found in the fragment's layout to the fragment's package-visible fields, and
 * sets those fields back to null on unbind. Every lookup is required. Each view is found in the
 * given source and then cast to the field's type. The quoted field name is the description the
 * finder gets for that view.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class MemberEntryServiceCommentFragment$$ViewBinder<T extends MemberEntryServiceCommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one local view is reused for each lookup, and each field is set right after its own
        // lookup. The pairs therefore do not depend on one another's order.
        view = (View) finder.findRequiredView(source, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
        target.lvEvaluationList = (PullToRefreshListView) finder.castView(view, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
        view = (View) finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
        target.ivSend = (ImageView) finder.castView(view, R.id.iv_send, "field 'ivSend'");
        view = (View) finder.findRequiredView(source, R.id.et_talk, "field 'etTalk'");
        target.etTalk = (EditText) finder.castView(view, R.id.et_talk, "field 'etTalk'");
        view = (View) finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage'");
        target.rlySendMessage = (RelativeLayout) finder.castView(view, R.id.rly_sendMessage, "field 'rlySendMessage'");
        view = (View) finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent'");
        target.rlMParent = (RelativeLayout) finder.castView(view, R.id.rl_mParent, "field 'rlMParent'");
    }

    @Override
    public void unbind(T target) {
        // Must clear the same fields that bind sets. Later null checks in the fragment, such as
        // the one on rlySendMessage in hideKeyboard, rely on these nulls after unbind.
        target.lvEvaluationList = null;
        target.ivSend = null;
        target.etTalk = null;
        target.rlySendMessage = null;
        target.rlMParent = null;
    }
}
