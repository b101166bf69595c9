/*
 * Connects UserOrderDetailsActivity's view fields and click handlers to the views of its layout.
 * bind looks up each id through the Finder, which works the same whether the source is an
 * activity, a view or a dialog, casts the result to the field's type and stores it on the target.
 * Three of the views also get click listeners that call back into the activity. unbind later sets
 * the same fields to null, so bind has to run after the layout is inflated and before any field is
 * read.
 */
package com.lanlanix.duser.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

/**
 * T is bounded by the activity so the binder can write its package-private fields directly from
 * the same package; one binder also serves any subclass of the activity.
 */
public class UserOrderDetailsActivity$$ViewBinder<T extends com.lanlanix.duser.order.UserOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a missing id throws at once with the quoted
     * description in its message instead of leaving a null field; castView then fails with that
     * same description if the view is not of the field's type, for example if tv_status were not a
     * TextView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.hvResult = finder.castView((View) finder.findRequiredView(source, R.id.hv_result, "field 'hvResult'"), R.id.hv_result, "field 'hvResult'");
        target.tvStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tvRemark1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_remark1, "field 'tvRemark1'"), R.id.tv_remark1, "field 'tvRemark1'");
        target.ivView = finder.castView((View) finder.findRequiredView(source, R.id.iv_view, "field 'ivView'"), R.id.iv_view, "field 'ivView'");
        target.tvRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
        // Shared local for the clickable views, so the exact View stored in the field is also the
        // one that receives the listener.
        View view;
        // The description names both the field and the handler, so a missing rl_remark reports
        // both in one error.
        view = (View) finder.findRequiredView(source, R.id.rl_remark, "field 'rlRemark' and method 'onClick'");
        target.rlRemark = finder.castView(view, R.id.rl_remark, "field 'rlRemark'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // finished, so a quick double tap on rl_remark starts the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clicked
            ) {
                // rl_remark passes the clicked view, which selects the onClick(View) overload on
                // the activity.
                target.onClick(clicked);
            }
        });
        target.ivRela = finder.castView((View) finder.findRequiredView(source, R.id.iv_rela, "field 'ivRela'"), R.id.iv_rela, "field 'ivRela'");
        target.tvRelation = finder.castView((View) finder.findRequiredView(source, R.id.tv_relation, "field 'tvRelation'"), R.id.tv_relation, "field 'tvRelation'");
        target.rlRelation = finder.castView((View) finder.findRequiredView(source, R.id.rl_relation, "field 'rlRelation'"), R.id.rl_relation, "field 'rlRelation'");
        target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        target.tvBuy = finder.castView((View) finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'"), R.id.tv_buy, "field 'tvBuy'");
        target.tvFrom = finder.castView((View) finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'"), R.id.tv_from, "field 'tvFrom'");
        view = (View) finder.findRequiredView(source, R.id.rl_source, "field 'rlSource' and method 'onClick'");
        target.rlSource = finder.castView(view, R.id.rl_source, "field 'rlSource'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clicked
            ) {
                // rl_source calls the no-argument onClick overload; the two onClick handlers on
                // the activity are told apart only by their signatures, so renaming or merging
                // them changes which screen each view opens.
                target.onClick();
            }
        });
        target.ivServiceAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_service_avatar, "field 'ivServiceAvatar'"), R.id.iv_service_avatar, "field 'ivServiceAvatar'");
        target.tvServiceName = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_name, "field 'tvServiceName'"), R.id.tv_service_name, "field 'tvServiceName'");
        target.tvServicePrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_price, "field 'tvServicePrice'"), R.id.tv_service_price, "field 'tvServicePrice'");
        target.tvServiceSoldNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_sold_num, "field 'tvServiceSoldNum'"), R.id.tv_service_sold_num, "field 'tvServiceSoldNum'");
        target.tvServiceStudioName = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_studio_name, "field 'tvServiceStudioName'"), R.id.tv_service_studio_name, "field 'tvServiceStudioName'");
        target.tvServiceType = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'"), R.id.tv_service_type, "field 'tvServiceType'");
        target.tvServiceDept = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_dept, "field 'tvServiceDept'"), R.id.tv_service_dept, "field 'tvServiceDept'");
        target.tvServiceTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_title, "field 'tvServiceTitle'"), R.id.tv_service_title, "field 'tvServiceTitle'");
        target.rlRevokeChat = finder.castView((View) finder.findRequiredView(source, R.id.rl_revoke_chat, "field 'rlRevokeChat'"), R.id.rl_revoke_chat, "field 'rlRevokeChat'");
        target.rlRevoke = finder.castView((View) finder.findRequiredView(source, R.id.rl_revoke, "field 'rlRevoke'"), R.id.rl_revoke, "field 'rlRevoke'");
        target.llRevoke = finder.castView((View) finder.findRequiredView(source, R.id.ll_revoke, "field 'llRevoke'"), R.id.ll_revoke, "field 'llRevoke'");
        target.llChat1 = finder.castView((View) finder.findRequiredView(source, R.id.ll_chat1, "field 'llChat1'"), R.id.ll_chat1, "field 'llChat1'");
        target.rlCancle = finder.castView((View) finder.findRequiredView(source, R.id.rl_cancle, "field 'rlCancle'"), R.id.rl_cancle, "field 'rlCancle'");
        target.rlComplete = finder.castView((View) finder.findRequiredView(source, R.id.rl_complete, "field 'rlComplete'"), R.id.rl_complete, "field 'rlComplete'");
        target.llComplete = finder.castView((View) finder.findRequiredView(source, R.id.ll_complete, "field 'llComplete'"), R.id.ll_complete, "field 'llComplete'");
        target.llChat = finder.castView((View) finder.findRequiredView(source, R.id.ll_chat, "field 'llChat'"), R.id.ll_chat, "field 'llChat'");
        target.rootView = finder.castView((View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'"), R.id.root_view, "field 'rootView'");
        // rl_service is the third clickable view and is routed to onClickService instead of either
        // onClick overload.
        view = (View) finder.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onClickService'");
        target.rlService = finder.castView(view, R.id.rl_service, "field 'rlService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clicked
            ) {
                target.onClickService();
            }
        });
        target.tvCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds the view tree through
     * them; the click listeners attached in bind are not removed here and stay on the views.
     */
    @Override public void unbind(T target) {
        target.hvResult = null;
        target.tvStatus = null;
        target.tvRemark1 = null;
        target.ivView = null;
        target.tvRemark = null;
        target.rlRemark = null;
        target.ivRela = null;
        target.tvRelation = null;
        target.rlRelation = null;
        target.tvMoney = null;
        target.tvBuy = null;
        target.tvFrom = null;
        target.rlSource = null;
        target.ivServiceAvatar = null;
        target.tvServiceName = null;
        target.tvServicePrice = null;
        target.tvServiceSoldNum = null;
        target.tvServiceStudioName = null;
        target.tvServiceType = null;
        target.tvServiceDept = null;
        target.tvServiceTitle = null;
        target.rlRevokeChat = null;
        target.rlRevoke = null;
        target.llRevoke = null;
        target.llChat1 = null;
        target.rlCancle = null;
        target.rlComplete = null;
        target.llComplete = null;
        target.llChat = null;
        target.rootView = null;
        target.rlService = null;
        target.tvCount = null;
    }
}
