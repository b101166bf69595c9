/*
 * Generated ButterKnife binder that fills ReplyItemsAdapter.ViewHolder's three view fields by id
 * when the holder is built, and clears them in unbind.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class ReplyItemsAdapter$ViewHolder$$ViewBinder<T extends ReplyItemsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description if the id is absent from the row;
     * castView then casts the view to the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.tvReply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'"), R.id.tv_reply, "field 'tvReply'");
        target.tvReplyTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reply_time, "field 'tvReplyTime'"), R.id.tv_reply_time, "field 'tvReplyTime'");
        target.llReply = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'"), R.id.ll_reply, "field 'llReply'");
    }

    /**
     * Nulling the fields stops the holder from keeping a reference to the row's views.
     */
    @Override public void unbind(T target) {
        target.tvReply = null;
        target.tvReplyTime = null;
        target.llReply = null;
    }
}
