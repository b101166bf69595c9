/*
 * Binds service items to preview rows showing a thumbnail, licence badge, type badge, name, sold
 * count, workroom name, price range and an optional status label. Child views are cached in a
 * holder stored in the view tag. Three setters supply values shared by every row: the licence
 * string drives the badge, the workroom name fills the same text on each row, and showStatus
 * decides whether the status label appears. getView reads these values only while binding a row.
 * Set them before the list binds, or rebind the list afterwards. Tapping the thumbnail opens
 * IndexGalleryActivity with the item's image URLs.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.ImageLoaderUtil;

import java.util.ArrayList;

public class ServiceItemsPreviewAdapter extends BaseAdapter {
    private String className = getClass().getCanonicalName();

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ServiceItem> items;

    private String businessLicenceUrls;
    /**
     * Applied to every row; when null, each row's workroom text is left as it was.
     */
    private String workroomName;
    /**
     * False unless set, which hides the status label on every row.
     */
    private boolean showStatus;

    public void setWorkroomName(String workroomName) {
        this.workroomName = workroomName;
    }

    public void setBusinessLicenceUrls(String businessLicenceUrls) {
        this.businessLicenceUrls = businessLicenceUrls;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public ServiceItemsPreviewAdapter(Context context, ArrayList<ServiceItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceItemPreviewViewHolder serviceItemViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_items_preview, null);

            serviceItemViewHolder = new ServiceItemPreviewViewHolder();

            serviceItemViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            serviceItemViewHolder.portraitView = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_portrait);
            serviceItemViewHolder.authenticationIcon = (ImageView) convertView.findViewById(R.id.iv_authentication);
            serviceItemViewHolder.serviceTypeView = (TextView) convertView.findViewById(R.id.tv_service_type);
            serviceItemViewHolder.serviceNameView = (TextView) convertView.findViewById(R.id.tv_service_name);
            serviceItemViewHolder.buyNumberView = (TextView) convertView.findViewById(R.id.tv_buy_number);
            serviceItemViewHolder.workroomNameView = (TextView) convertView.findViewById(R.id.tv_workroom_name);
            serviceItemViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            serviceItemViewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_state);

            convertView.setTag(serviceItemViewHolder);
        } else {
            serviceItemViewHolder = (ServiceItemPreviewViewHolder) convertView.getTag();
        }

        ServiceItem serviceItem = items.get(position);

        String urls = serviceItem.getOfficeServiceUrls();
        String[] imageUrls = null;
        String url = null;

        // Corner radii of 5 dp on every corner are reapplied each time a row is bound.
        serviceItemViewHolder.portraitView.setCornerRadiiDP(5f, 5f, 5f, 5f);
        // Null or empty URLs give the loader an empty address and leave imageUrls null, so the
        // thumbnail tap handler does nothing for this row.
        if (urls == null || "".equals(urls)) {
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(context, "", serviceItemViewHolder.portraitView, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230);
            imageLoaderUtil.showImage();
        } else {
            // The pipe is escaped for split's regex. For "x|y", imageUrls is [x, y] and the
            // thumbnail loads x. For "|y", the array is ["", "y"], so the thumbnail gets an empty
            // address while the gallery still receives both entries.
            if (urls.contains("|")) {
                imageUrls = urls.split("\\|");
                url = imageUrls[0];
            } else {
                url = urls;
                imageUrls = new String[]{urls};
            }
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(context, url, serviceItemViewHolder.portraitView, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230);
            imageLoaderUtil.showImage();
        }

        // Visibility is set in both branches, so a recycled row shows the badge only while the
        // shared licence string is non-empty.
        if (businessLicenceUrls != null && !businessLicenceUrls.equals("")) {
            serviceItemViewHolder.authenticationIcon.setVisibility(View.VISIBLE);
        } else {
            serviceItemViewHolder.authenticationIcon.setVisibility(View.GONE);
        }

        String officeServiceType = serviceItem.getOfficeServiceType();
        // Codes "3", "2" and "1" each choose a one-character label and a background shape. Other
        // codes write nothing, leaving the badge from the layout or an earlier bind.
        if ("3".equals(officeServiceType)) {
            serviceItemViewHolder.serviceTypeView.setText("诊");
            serviceItemViewHolder.serviceTypeView.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type1));
        }
        if ("2".equals(officeServiceType)) {
            serviceItemViewHolder.serviceTypeView.setText("护");
            serviceItemViewHolder.serviceTypeView.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type3));
        }
        if ("1".equals(officeServiceType)) {
            serviceItemViewHolder.serviceTypeView.setText("陪");
            serviceItemViewHolder.serviceTypeView.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type2));
        }

        String serviceName = serviceItem.getOfficeServiceName();
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, serviceItemViewHolder.serviceNameView);
        // A transparent two-character label at 16f reserves invisible width before the service
        // name within one span.
        simplifySpanBuild
                .appendSpecialUnit(new SpecialLabelUnit("一二", Color.TRANSPARENT, 16f, Color.TRANSPARENT))
                .appendSpecialUnit(new SpecialTextUnit(serviceName));

        serviceItemViewHolder.serviceNameView.setText(simplifySpanBuild.build());

        String buyNumberStr = serviceItem.getOfficeServiceSold();
        String buyNumber = null;
        // A missing or empty sold count is shown as zero, so null becomes "0" followed by the
        // purchase suffix.
        if (buyNumberStr == null || "".equals(buyNumberStr)) {
            buyNumberStr = "0";
        }
        buyNumber = buyNumberStr;
        serviceItemViewHolder.buyNumberView.setText(buyNumber + "人购买");

        if (workroomName != null) {
            serviceItemViewHolder.workroomNameView.setText(workroomName);
        }

        String minprice = serviceItem.getOfficeServiceAttrMinprice();
        String maxprice = serviceItem.getOfficeServiceAttrMaxprice();
        // Both bounds must be non-null for any price text to be written. Equal strings such as
        // "50" and "50" show a single figure, and different strings show "min-max". Each bound
        // passes through FeeUtils.getBigDecimal before the currency character is appended.
        if (minprice != null && maxprice != null) {
            if (minprice.equals(maxprice)) {
                String price = String.valueOf(FeeUtils.getBigDecimal(minprice));
                serviceItemViewHolder.priceView.setText(price + "元");
            } else {
                String minPrice = String.valueOf(FeeUtils.getBigDecimal(minprice));
                String maxPrice = String.valueOf(FeeUtils.getBigDecimal(maxprice));
                serviceItemViewHolder.priceView.setText(minPrice + "-" + maxPrice + "元");
            }
        }

        // Visibility is set on every bind so a recycled row follows the current flag. Status text
        // for codes "1" to "3" is written only when the label is shown.
        if (showStatus) {
            serviceItemViewHolder.stateView.setVisibility(View.VISIBLE);
            String status = serviceItem.getOfficeServiceStatus();
            if ("1".equals(status)) {
                serviceItemViewHolder.stateView.setText("待上线");
            }
            if ("2".equals(status)) {
                serviceItemViewHolder.stateView.setText("已上线");
            }
            if ("3".equals(status)) {
                serviceItemViewHolder.stateView.setText("已下线");
            }
        } else {
            serviceItemViewHolder.stateView.setVisibility(View.GONE);
        }

        // Final copy so the anonymous listener captures this row's array. The gallery opens at
        // index 0 with the URLs under the key "imgs".
        final String[] finalImageUrls = imageUrls;
        serviceItemViewHolder.portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalImageUrls != null) {
                    Intent intent = new Intent(context, IndexGalleryActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("imgs", finalImageUrls);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so lookups happen only when a row is first inflated.
     */
    class ServiceItemPreviewViewHolder {
        private LinearLayout itemLayout;
        private SelectableRoundedImageView portraitView;
        private ImageView authenticationIcon;
        private TextView serviceTypeView;
        private TextView serviceNameView;
        private TextView buyNumberView;
        private TextView workroomNameView;
        private TextView priceView;
        private TextView stateView;
    }
}
