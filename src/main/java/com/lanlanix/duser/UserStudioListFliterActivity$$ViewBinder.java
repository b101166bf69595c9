/*
 * Wires the activity's views to its fields, and routes clicks on its sort, distance and price
 * header rows to its onClick method. bind finds each view by id in the source, casts it to the
 * field's declared type and stores it on the target. unbind sets those same fields back to null.
 * bind must run after the activity's layout is set, because each lookup is required and an id
 * missing from the view tree makes the whole bind fail.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

/**
 * The bound T lets one binder serve the activity or any subclass of it. Both methods write the
 * target's package-visible fields directly.
 */
public class UserStudioListFliterActivity$$ViewBinder<T extends UserStudioListFliterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is used only to build the error message when the id is not found.
        // castView then checks the view against the field's type before it is assigned.
        target.hvUserStudioList = finder.castView((View) finder.findRequiredView(source, R.id.hv_userStudioList, "field 'hvUserStudioList'"), R.id.hv_userStudioList, "field 'hvUserStudioList'");
        target.tvOutcallTogetherHeader = finder.castView((View) finder.findRequiredView(source, R.id.tv_outcall_together_header, "field 'tvOutcallTogetherHeader'"), R.id.tv_outcall_together_header, "field 'tvOutcallTogetherHeader'");
        target.ivOutcallTogetherHeader = finder.castView((View) finder.findRequiredView(source, R.id.iv_outcall_together_header, "field 'ivOutcallTogetherHeader'"), R.id.iv_outcall_together_header, "field 'ivOutcallTogetherHeader'");
        View view;
        // The row is looked up once into a local, so the same instance both fills the field and
        // gets the click listener. Its message names both the field and the onClick method.
        view = (View) finder.findRequiredView(source, R.id.rly_outcall_together, "field 'rlyOutcallTogether' and method 'onClick'");
        target.rlyOutcallTogether = finder.castView(view, R.id.rly_outcall_together, "field 'rlyOutcallTogether'");
        // DebouncingOnClickListener filters rapid repeat clicks, so one tap opens one popup.
        // doClick passes the clicked view on, and onClick tells the three rows apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvOutcallDistanceHeader = finder.castView((View) finder.findRequiredView(source, R.id.tv_outcall_distance_header, "field 'tvOutcallDistanceHeader'"), R.id.tv_outcall_distance_header, "field 'tvOutcallDistanceHeader'");
        target.ivOutcallDistanceHeader = finder.castView((View) finder.findRequiredView(source, R.id.iv_outcall_distance_header, "field 'ivOutcallDistanceHeader'"), R.id.iv_outcall_distance_header, "field 'ivOutcallDistanceHeader'");
        View view1;
        view1 = (View) finder.findRequiredView(source, R.id.rly_outcall_distance, "field 'rlyOutcallDistance' and method 'onClick'");
        target.rlyOutcallDistance = finder.castView(view1, R.id.rly_outcall_distance, "field 'rlyOutcallDistance'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvOutcallPriceHeader = finder.castView((View) finder.findRequiredView(source, R.id.tv_outcall_price_header, "field 'tvOutcallPriceHeader'"), R.id.tv_outcall_price_header, "field 'tvOutcallPriceHeader'");
        target.ivOutcallPriceHeader = finder.castView((View) finder.findRequiredView(source, R.id.iv_outcall_price_header, "field 'ivOutcallPriceHeader'"), R.id.iv_outcall_price_header, "field 'ivOutcallPriceHeader'");
        View view2;
        view2 = (View) finder.findRequiredView(source, R.id.rly_outcall_price, "field 'rlyOutcallPrice' and method 'onClick'");
        target.rlyOutcallPrice = finder.castView(view2, R.id.rly_outcall_price, "field 'rlyOutcallPrice'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvOutcallFilterHeader = finder.castView((View) finder.findRequiredView(source, R.id.tv_outcall_filter_header, "field 'tvOutcallFilterHeader'"), R.id.tv_outcall_filter_header, "field 'tvOutcallFilterHeader'");
        // The filter row gets no listener here; the activity sets its click handler itself,
        // depending on the screen type.
        target.rlyOutcallFilter = finder.castView((View) finder.findRequiredView(source, R.id.rly_outcall_filter, "field 'rlyOutcallFilter'"), R.id.rly_outcall_filter, "field 'rlyOutcallFilter'");
        target.llyOutcallHeader = finder.castView((View) finder.findRequiredView(source, R.id.lly_outcall_header, "field 'llyOutcallHeader'"), R.id.lly_outcall_header, "field 'llyOutcallHeader'");
        target.lvRefreshstudiolist = finder.castView((View) finder.findRequiredView(source, R.id.lv_refreshstudiolist, "field 'lvRefreshstudiolist'"), R.id.lv_refreshstudiolist, "field 'lvRefreshstudiolist'");
        target.ivOutcallFilterHeader = finder.castView((View) finder.findRequiredView(source, R.id.iv_outcall_filter_header, "field 'ivOutcallFilterHeader'"), R.id.iv_outcall_filter_header, "field 'ivOutcallFilterHeader'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.hvUserStudioList = null;
        target.tvOutcallTogetherHeader = null;
        target.ivOutcallTogetherHeader = null;
        target.rlyOutcallTogether = null;
        target.tvOutcallDistanceHeader = null;
        target.ivOutcallDistanceHeader = null;
        target.rlyOutcallDistance = null;
        target.tvOutcallPriceHeader = null;
        target.ivOutcallPriceHeader = null;
        target.rlyOutcallPrice = null;
        target.tvOutcallFilterHeader = null;
        target.rlyOutcallFilter = null;
        target.llyOutcallHeader = null;
        target.lvRefreshstudiolist = null;
        target.ivOutcallFilterHeader = null;
    }
}
