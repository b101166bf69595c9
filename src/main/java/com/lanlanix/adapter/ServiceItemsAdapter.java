/*
 * Fills each row of a service list with a rounded thumbnail, a licence badge, a service-type
 * badge, the name, a price range and a status label. Row child views are reused through a holder
 * kept in the view tag. The first URL of a pipe-separated string becomes the thumbnail, and
 * tapping it opens IndexGalleryActivity with the full list. The licence badge depends on one
 * adapter-wide string set through setBusinessLicenceUrls and read on each bind, so every row shows
 * the badge the same way.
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

public class ServiceItemsAdapter extends BaseAdapter {
    private String className = getClass().getCanonicalName();

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ServiceItem> items;

    /**
     * One value for the whole list: any non-null, non-empty string shows the badge on all rows,
     * and null or empty hides it on all rows.
     */
    private String businessLicenceUrls;

    public void setBusinessLicenceUrls(String businessLicenceUrls) {
        this.businessLicenceUrls = businessLicenceUrls;
    }

    public ServiceItemsAdapter(Context context, ArrayList<ServiceItem> items) {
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
        ServiceItemViewHolder serviceItemViewHolder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row layout params from the list
            // without adding it; the list adds the returned view itself.
            convertView = inflater.inflate(R.layout.item_service_items, parent, false);

            serviceItemViewHolder = new ServiceItemViewHolder();

            serviceItemViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            serviceItemViewHolder.portraitView = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_portrait);
            serviceItemViewHolder.authenticationIcon = (ImageView) convertView.findViewById(R.id.iv_authentication);
            serviceItemViewHolder.serviceTypeView = (TextView) convertView.findViewById(R.id.tv_service_type);
            serviceItemViewHolder.serviceNameView = (TextView) convertView.findViewById(R.id.tv_service_name);
            serviceItemViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            serviceItemViewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_state);

            convertView.setTag(serviceItemViewHolder);
        } else {
            serviceItemViewHolder = (ServiceItemViewHolder) convertView.getTag();
        }

        ServiceItem serviceItem = items.get(position);

        String urls = serviceItem.getOfficeServiceUrls();
        String[] imageUrls = null;
        String url = null;

        serviceItemViewHolder.portraitView.setCornerRadiiDP(5f, 5f, 5f, 5f);
        // With no URLs the loader is given an empty address and imageUrls stays null, so a later
        // tap on the thumbnail opens nothing.
        if (urls == null || "".equals(urls)) {
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(context, "", serviceItemViewHolder.portraitView, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230);
            imageLoaderUtil.showImage();
        } else {
            // The pipe is escaped because split takes a regex. For "a|b|c", imageUrls becomes [a,
            // b, c] and the thumbnail loads "a". Trailing empty pieces, as in "a|b|", are dropped
            // by split.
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

        if (businessLicenceUrls != null && !businessLicenceUrls.equals("")) {
            serviceItemViewHolder.authenticationIcon.setVisibility(View.VISIBLE);
        } else {
            serviceItemViewHolder.authenticationIcon.setVisibility(View.GONE);
        }

        String officeServiceType = serviceItem.getOfficeServiceType();
        // Codes "3", "2" and "1" each pick a one-character label and a background shape. The
        // checks are independent, so any other code writes nothing and the badge keeps whatever
        // the layout or an earlier bind gave it.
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
        // A two-character label with transparent text and background, sized 16f, reserves
        // invisible width before the service name in the same span.
        simplifySpanBuild
                .appendSpecialUnit(new SpecialLabelUnit("一二", Color.TRANSPARENT, 16f, Color.TRANSPARENT))
                .appendSpecialUnit(new SpecialTextUnit(serviceName));

        serviceItemViewHolder.serviceNameView.setText(simplifySpanBuild.build());

        String minprice = serviceItem.getOfficeServiceAttrMinprice();
        String maxprice = serviceItem.getOfficeServiceAttrMaxprice();
        // Calls equals on the minimum, so it must be non-null here. Equal strings show one figure;
        // otherwise both show as "min-max". Each bound goes through FeeUtils.getBigDecimal and is
        // followed by the currency character.
        if (minprice.equals(maxprice)) {
            String price = String.valueOf(FeeUtils.getBigDecimal(minprice));
            serviceItemViewHolder.priceView.setText(price + "元");
        } else {
            String minPrice = String.valueOf(FeeUtils.getBigDecimal(minprice));
            String maxPrice = String.valueOf(FeeUtils.getBigDecimal(maxprice));
            serviceItemViewHolder.priceView.setText(minPrice + "-" + maxPrice + "元");
        }

        String status = serviceItem.getOfficeServiceStatus();
        // Status codes "1" to "3" each map to one label; any other value writes no text.
        if ("1".equals(status)) {
            serviceItemViewHolder.stateView.setText("待上线");
        }
        if ("2".equals(status)) {
            serviceItemViewHolder.stateView.setText("已上线");
        }
        if ("3".equals(status)) {
            serviceItemViewHolder.stateView.setText("已下线");
        }

        // Copied into a final local so the anonymous listener captures this row's array. The
        // gallery is always opened at index 0 with the array under the key "imgs".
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
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ServiceItemViewHolder {
        private LinearLayout itemLayout;
        private SelectableRoundedImageView portraitView;
        private ImageView authenticationIcon;
        private TextView serviceTypeView;
        private TextView serviceNameView;
        private TextView priceView;
        private TextView stateView;
    }
}
