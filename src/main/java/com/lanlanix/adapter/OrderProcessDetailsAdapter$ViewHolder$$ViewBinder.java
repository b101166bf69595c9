/*
 * Finds the three views of one order-process row by id, casts each to its field's type and stores
 * it in the ViewHolder. findRequiredView fails on any missing id. unbind nulls the same fields, so
 * the holder no longer holds views from that row.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class OrderProcessDetailsAdapter$ViewHolder$$ViewBinder<T extends OrderProcessDetailsAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is paired with a cast on the same id. The quoted field name only labels the
		// error raised when that id is absent from the row.
		view = finder.findRequiredView(source, R.id.iv_process, "field 'ivProcess'");
		target.ivProcess = finder.castView(view, R.id.iv_process, "field 'ivProcess'");
		view = finder.findRequiredView(source, R.id.tv_creat_time, "field 'tvCreatTime'");
		target.tvCreatTime = finder.castView(view, R.id.tv_creat_time, "field 'tvCreatTime'");
		view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
		target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
	}

	@Override
	public void unbind(T target) {
		target.ivProcess = null;
		target.tvCreatTime = null;
		target.tvDescription = null;
	}
}
