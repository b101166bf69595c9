/*
 * Wires a CancleOrderActivity to its layout. bind looks up each view by id, casts it into the
 * matching field, and gives the submit button a debounced click handler that calls the activity's
 * no-argument onClick. unbind clears the fields again.
 */
package com.lanlanix.duser.medicalrecords;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;

public class CancleOrderActivity$$ViewBinder<T extends com.lanlanix.duser.medicalrecords.CancleOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required, so a layout missing one of these ids makes ButterKnife
        // fail during bind, and the quoted text names the field in the error.
        view = finder.findRequiredView(source, R.id.hv_feedback, "field 'hvFeedback'");
        target.hvFeedback = finder.castView(view, R.id.hv_feedback, "field 'hvFeedback'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.gv_case_list, "field 'gvCaseList'");
        target.gvCaseList = finder.castView(view, R.id.gv_case_list, "field 'gvCaseList'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.lly_post, "field 'llyPost'");
        target.llyPost = finder.castView(view, R.id.lly_post, "field 'llyPost'");
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // on submit reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(
                );
            }
        });
    }

    /**
     * Only the five fields are nulled here; the click listener set on the submit button stays on
     * that view.
     */
    @Override public void unbind(T target) {
        target.hvFeedback = null;
        target.etContent = null;
        target.gvCaseList = null;
        target.tvContent = null;
        target.llyPost = null;
    }
}
