/*
 * Fills one cell per MyStudioInfo item through BaseQuickAdapter's convert callback. A null item,
 * or one whose office name is "add", is drawn as an add tile: a fixed icon with no name and no
 * status overlay. Other items show their name, or "工作室" when the name is null, and a rounded
 * photo. A status label overlay is chosen from the office_status code. Code "5" uses a gray image,
 * and a null status is shown like "1".
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.GlideUtil;

import java.util.List;

public class StudioLableAdapter extends BaseQuickAdapter<MyStudioInfo, BaseViewHolder> {
    private Context context;
    /**
     * The layout given by layoutResId must contain rl_recover, iv_studio_photo, tv_studio_name and
     * tv_studio_status, which convert looks up in every cell.
     */
    public StudioLableAdapter(int layoutResId, List<MyStudioInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, MyStudioInfo item) {
        RelativeLayout rlRecover = helper.getView(R.id.rl_recover);
        ImageView ivPhoto = helper.getView(R.id.iv_studio_photo);
        TextView tvName = helper.getView(R.id.tv_studio_name);
        TextView tvStatus = helper.getView(R.id.tv_studio_status);



        // Callers can put null in the data list to get an add tile. The placeholder item exists
        // only for this call and is not written back into the list.
        if (item == null) {//添加自定义页面
            MyStudioInfo temp = new MyStudioInfo();
            temp.setOffice_name("add");
            item = temp;
        }

        // Matching is on the name alone, so a studio whose office_name is literally "add" is also
        // drawn as an add tile. tvStatus is left untouched on this path.
        if ("add".equals(item.getOffice_name())) {
            tvName.setVisibility(View.GONE);
            ivPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_gzs_fw));
            rlRecover.setVisibility(View.GONE);
        }else {
            tvName.setVisibility(View.VISIBLE);

            if (item.getOffice_name() != null) {
                tvName.setText(item.getOffice_name());
            } else {
                tvName.setText("工作室");
            }

            // Codes "1", "2", "4" and "6" show the overlay with their label, code "3" hides it,
            // and only "5" loads a gray photo. Any other non-null code sets neither overlay, label
            // nor photo, so a reused cell keeps what it showed before.
            if(item.getOffice_status() != null) {
                if(item.getOffice_status().equals("3")) {
                    rlRecover.setVisibility(View.GONE);
                    GlideUtil.getInstance().showRoundedImage(context ,ivPhoto , DisplaySizeUtil.dip2px(context, 6), item.getOffice_face_url(), R.drawable.ic_gzs_home);
                }else if (item.getOffice_status().equals("2")) {
                    rlRecover.setVisibility(View.VISIBLE);
                    tvStatus.setText("审核中");
                    GlideUtil.getInstance().showRoundedImage(context ,ivPhoto , DisplaySizeUtil.dip2px(context, 6), item.getOffice_face_url(), R.drawable.ic_gzs_home);
                }else if (item.getOffice_status().equals("1")) {
                    rlRecover.setVisibility(View.VISIBLE);
                    tvStatus.setText("未审核");
                    GlideUtil.getInstance().showRoundedImage(context ,ivPhoto , DisplaySizeUtil.dip2px(context, 6), item.getOffice_face_url(), R.drawable.ic_gzs_home);
                }else if (item.getOffice_status().equals("4")) {
                    rlRecover.setVisibility(View.VISIBLE);
                    tvStatus.setText("申请下线中");
                    GlideUtil.getInstance().showRoundedImage(context ,ivPhoto , DisplaySizeUtil.dip2px(context, 6), item.getOffice_face_url(), R.drawable.ic_gzs_home);
                }else if (item.getOffice_status().equals("5")){
                    rlRecover.setVisibility(View.VISIBLE);
                    tvStatus.setText("停止运营");
                    // Stopped studios use the gray loader and a gray placeholder, so the photo
                    // still appears gray even when the image URL fails.
                    GlideUtil.getInstance().showGrayRoundedImage(context ,ivPhoto , DisplaySizeUtil.dip2px(context, 6), item.getOffice_face_url(), R.drawable.ic_gzs_home_gray);
                }else if (item.getOffice_status().equals("6")) {
                    rlRecover.setVisibility(View.VISIBLE);
                    tvStatus.setText("审核不通过");
                    GlideUtil.getInstance().showRoundedImage(context ,ivPhoto , DisplaySizeUtil.dip2px(context, 6), item.getOffice_face_url(), R.drawable.ic_gzs_home);
                }

            }else {
                // A null status is treated the same as code "1": the overlay shows "未审核" over a
                // normal colored photo.
                rlRecover.setVisibility(View.VISIBLE);
                tvStatus.setText("未审核");
                GlideUtil.getInstance().showRoundedImage(context ,ivPhoto , DisplaySizeUtil.dip2px(context, 6), item.getOffice_face_url(), R.drawable.ic_gzs_home);
            }
        }
    }

}
