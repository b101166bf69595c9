/*
 * Copies views out of the inflated layout into the matching fields of
 * UserIndexServiceFliterActivity for ButterKnife, and clears them again. bind looks up each id
 * through the Finder on the given source and casts the view to its field's type. unbind sets the
 * same sixteen fields back to null. The ids, field names and types here must stay in step with the
 * @Bind annotations in the activity, because this class writes those fields directly by name.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

public class UserIndexServiceFliterActivity$$ViewBinder<T extends UserIndexServiceFliterActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Called through ButterKnife.bind(this) in onCreate after setContentView, so every id is
     * looked up in the layout that was just inflated. Each line first finds a required view. Its
     * description string names the field in the error reported when the id is absent. castView
     * then checks the view against the field's type, using the same id and description. Order has
     * no effect, since no line reads another field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.hvUserStudioList = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_userStudioList, "field 'hvUserStudioList'"), R.id.hv_userStudioList, "field 'hvUserStudioList'");
        target.tvOrderMultiple = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_multiple, "field 'tvOrderMultiple'"), R.id.tv_order_multiple, "field 'tvOrderMultiple'");
        target.ivArrowOrderMultiple = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_order_multiple, "field 'ivArrowOrderMultiple'"), R.id.iv_arrow_order_multiple, "field 'ivArrowOrderMultiple'");
        target.rlyOrderMultiple = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_order_multiple, "field 'rlyOrderMultiple'"), R.id.rly_order_multiple, "field 'rlyOrderMultiple'");
        target.tvOrderPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'"), R.id.tv_order_price, "field 'tvOrderPrice'");
        target.ivArrowOrderPrice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_order_price, "field 'ivArrowOrderPrice'"), R.id.iv_arrow_order_price, "field 'ivArrowOrderPrice'");
        target.rlyOrderPrice = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_order_price, "field 'rlyOrderPrice'"), R.id.rly_order_price, "field 'rlyOrderPrice'");
        target.llyOutcallHeader = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lly_outcall_header, "field 'llyOutcallHeader'"), R.id.lly_outcall_header, "field 'llyOutcallHeader'");
        // This field is declared as a plain View, so the found view is assigned without a castView
        // step.
        target.vUseroutcallHeader = (View) finder.findRequiredView(source, R.id.v_useroutcall_header, "field 'vUseroutcallHeader'");
        target.lvRefreshstudiolist = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_refreshstudiolist, "field 'lvRefreshstudiolist'"), R.id.lv_refreshstudiolist, "field 'lvRefreshstudiolist'");
        target.tvOrderType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'"), R.id.tv_order_type, "field 'tvOrderType'");
        target.ivArrowOrderType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_order_type, "field 'ivArrowOrderType'"), R.id.iv_arrow_order_type, "field 'ivArrowOrderType'");
        target.rlyOrderType = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_order_type, "field 'rlyOrderType'"), R.id.rly_order_type, "field 'rlyOrderType'");
        target.tvOrderDept = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_dept, "field 'tvOrderDept'"), R.id.tv_order_dept, "field 'tvOrderDept'");
        target.ivArrowOrderDept = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_order_dept, "field 'ivArrowOrderDept'"), R.id.iv_arrow_order_dept, "field 'ivArrowOrderDept'");
        target.rlyOrderDept = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_order_dept, "field 'rlyOrderDept'"), R.id.rly_order_dept, "field 'rlyOrderDept'");
    }

    /**
     * Nulls every field that bind set, so the activity stops holding its views. After this, any
     * use of those fields would meet null, including use from the activity's listeners.
     */
    @Override
    public void unbind(T target) {
        target.hvUserStudioList = null;
        target.tvOrderMultiple = null;
        target.ivArrowOrderMultiple = null;
        target.rlyOrderMultiple = null;
        target.tvOrderPrice = null;
        target.ivArrowOrderPrice = null;
        target.rlyOrderPrice = null;
        target.llyOutcallHeader = null;
        target.vUseroutcallHeader = null;
        target.lvRefreshstudiolist = null;
        target.tvOrderType = null;
        target.ivArrowOrderType = null;
        target.rlyOrderType = null;
        target.tvOrderDept = null;
        target.ivArrowOrderDept = null;
        target.rlyOrderDept = null;
    }
}
