/*
 * Binds each MyStudioInfo to a list row: the office name, or a fixed fallback label when the name
 * is null, a rounded photo loaded through GlideUtil, and a selection marker shown only when the
 * item's select flag is true.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.GlideUtil;

import java.util.List;

public class StudioLableAdapter2 extends BaseQuickAdapter<MyStudioInfo, BaseViewHolder> {

    /**
     * Kept from the constructor because convert needs it for the dip-to-pixel conversion and for
     * image loading.
     */
    private Context context;

    public StudioLableAdapter2(Context context, int layoutResId, List<MyStudioInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyStudioInfo item) {
        ImageView imgPhoto = helper.getView(R.id.iv_studio_photo);
        TextView tvName = helper.getView(R.id.tv_studio_name);
        View v_seleted = helper.getView(R.id.v_selected);
        if (item.getOffice_name() != null) {
            tvName.setText(item.getOffice_name());
        } else {
            tvName.setText("工作室");
        }
        // The corner radius is 6 dp converted to pixels for the screen density, and the
        // ic_gzs_home resource is passed along with the photo URL.
        GlideUtil.getInstance().showRoundedImage(context, imgPhoto, DisplaySizeUtil.dip2px(context, 6f),
                item.getOffice_face_url(), R.drawable.ic_gzs_home);
        // Both branches set visibility explicitly because recycled rows keep whatever marker state
        // the previously bound item left.
        if (item.getIsSelect()) {
            v_seleted.setVisibility(View.VISIBLE);
        } else {
            v_seleted.setVisibility(View.GONE);
        }
    }
}
