/*
 * Handles a reply holding a list of professors and copies the first entry into the package-private
 * fields of a ConfirmServiceOrderActivity. On return code "0000" it refreshes the wallet balance,
 * then sets officeId, the portrait and gallery URLs, the type icon, the service name and the
 * price. Writing the count back into buyCountEdit triggers the activity's BuyCountWatcher, which
 * recomputes fee from the new unit price.
 */
package com.lanlanix.studio;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Professor;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GlideUtil;

import java.util.List;

class ProfessorInfoCallback extends AbstractDhomeRequestCallBack {

    /**
     * Must be assigned before a reply arrives, because success dereferences it directly.
     */
    ConfirmServiceOrderActivity activity;

    @Override
    public void start() {

    }

    @Override
    public void loading(long count, long current, boolean isUploading) {

    }

    @Override
    public void failure(HttpException ex, JSONObject error) {

    }

    @Override
    public void success(JSONObject result) {
        ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
        if ("0000".equals(errorInfo.getReturnCode())) {
            // Asked for first so the deduction can be recomputed from the new price.
            activity.queryAvailableBalance();
            JSONObject returnInfo = result.getJSONObject("ReturnInfo");
            String listOutStr = returnInfo.getString("ListOut");
            List<Professor> professorList = JSON.parseArray(listOutStr, Professor.class);
            // Only the first professor is used; it must be present, since get(0) on an empty list
            // throws.
            Professor professor = professorList.get(0);
            if (professor != null){
                activity.officeId = professor.getOffice_id();
                // Same "|" split as in fillServiceInfo, but this image is drawn through GlideUtil
                // with a corner radius of 15.
                if (activity.serviceUrls != null && !"".equals(activity.serviceUrls)) {
                    if (activity.serviceUrls.contains("|")){
                        activity.imageUrls = activity.serviceUrls.split("\\|");
                        activity.serviceUrls = activity.imageUrls[0];
                    } else {
                        activity.imageUrls = new String[]{activity.serviceUrls};
                    }
                    GlideUtil.getInstance().showRoundedImage(activity.activity,activity.portraitImage,15,activity.serviceUrls, R.drawable.pic_downloadfailed_230);
                }else{
                    GlideUtil.getInstance().showRoundedImage(activity.activity,activity.portraitImage,15,R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230);
                }


                if ("3".equals(activity.officeServiceType)) {
                    activity.serviceTypeIcon.setImageResource(R.drawable.service_list_project_icon_zhen);
                }
                if ("2".equals(activity.officeServiceType)) {
                    activity.serviceTypeIcon.setImageResource(R.drawable.service_list_project_icon_hu);
                }
                if ("1".equals(activity.officeServiceType)) {
                    activity.serviceTypeIcon.setImageResource(R.drawable.service_list_project_icon_pei);
                }


                if (activity.serviceName != null) {
                    SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(activity.activity,activity.serviceNameView);
                    // A transparent two-character label at size 16 acts as blank space before the
                    // name.
                    simplifySpanBuild.appendSpecialUnit(new SpecialLabelUnit("一二", Color.TRANSPARENT, 16,Color.TRANSPARENT))
                            .appendSpecialUnit(new SpecialTextUnit(activity.serviceName));
                    activity.serviceNameView.setText(simplifySpanBuild.build());
                }

                // The professor's attribute price replaces the unit price and the total shown for
                // one item.
                activity.maxPrice = professor.getOffice_service_attr_price();
                if (activity.maxPrice != null) {
                    activity.fee = activity.maxPrice;
                    activity.priceView.setText(FeeUtils.getBigDecimal(activity.fee) + "元");
                    activity.sumView.setText(FeeUtils.getBigDecimal(activity.fee) + "元");
                }

                activity.buyNumberView.setText("x " + activity.buyCount);
                // This write fires BuyCountWatcher, so fee becomes the new unit price times the
                // current count.
                activity.buyCountEdit.setText(""+activity.buyCount);
            }
        }
    }
}
