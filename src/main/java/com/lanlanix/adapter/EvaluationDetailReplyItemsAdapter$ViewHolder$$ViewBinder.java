/*
 * ButterKnife view binder for the reply adapter's ViewHolder. bind looks up tv_reply,
 * tv_reply_time and ll_reply as required views in the row and casts them into tvReply, tvReplyTime
 * and llReply; unbind sets all three fields back to null.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class EvaluationDetailReplyItemsAdapter$ViewHolder$$ViewBinder<T extends EvaluationDetailReplyItemsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the field's name along with its id, so a missing view can be reported
        // with the field it was meant for.
        target.tvReply = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'"), R.id.tv_reply, "field 'tvReply'");
        target.tvReplyTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reply_time, "field 'tvReplyTime'"), R.id.tv_reply_time, "field 'tvReplyTime'");
        target.llReply = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'"), R.id.ll_reply, "field 'llReply'");
    }

    @Override
    public void unbind(T target) {
        target.tvReply = null;
        target.tvReplyTime = null;
        target.llReply = null;
    }
}
