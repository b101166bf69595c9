/*
 * Binds service search results to list rows showing a cover image, a type badge, the name, the
 * sales count, the workroom name, the price and, optionally, an online status. getView reads each
 * SearchService. setShowStatus and setBusinessLicenceUrls set adapter-wide values that apply to
 * every row alike. Tapping the cover opens IndexGalleryActivity with all of that service's image
 * URLs.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.SearchService;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.ImageLoaderUtil;
import com.lanlanix.util.MxgsaTagHandler;

import java.util.ArrayList;

public class SearchServiceAdapter extends BaseAdapter {
    private String className = getClass().getCanonicalName();

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SearchService> services;
    private boolean showStatus;
    /**
     * One value for the whole adapter: any non-empty string shows the authentication badge on
     * every row.
     */
    private String businessLicenceUrls;

    public SearchServiceAdapter(Context context, ArrayList<SearchService> services) {
        this.context = context;
        this.services = services;
        this.inflater = LayoutInflater.from(context);
    }

    public void setBusinessLicenceUrls(String businessLicenceUrls) {
        this.businessLicenceUrls = businessLicenceUrls;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchServiceViewHolder searchServiceViewHolder;

        // New rows cache their child views in a holder kept in the view tag; recycled rows read it
        // back, so each field is rebound every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_items_preview, parent, false);
            searchServiceViewHolder = new SearchServiceViewHolder();

            searchServiceViewHolder.portraitView = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_portrait);
            searchServiceViewHolder.authenticationView = (ImageView) convertView.findViewById(R.id.iv_authentication);
            searchServiceViewHolder.serviceTypeView = (TextView) convertView.findViewById(R.id.tv_service_type);
            searchServiceViewHolder.serviceNameView = (TextView) convertView.findViewById(R.id.tv_service_name);
            searchServiceViewHolder.buyNumberView = (TextView) convertView.findViewById(R.id.tv_buy_number);
            searchServiceViewHolder.workroomNameView = (TextView) convertView.findViewById(R.id.tv_workroom_name);
            searchServiceViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            searchServiceViewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_state);

            convertView.setTag(searchServiceViewHolder);
        } else {
            searchServiceViewHolder = (SearchServiceViewHolder) convertView.getTag();
        }

        final SearchService service = services.get(position);

        //设置图片圆角角度
        String[] img = null;
        String office_service_urls = service.getOffice_service_urls();
        searchServiceViewHolder.portraitView.setCornerRadiiDP(5, 5, 5, 5);
        // office_service_urls may hold several URLs joined by '|'. The first is loaded as the
        // cover and the full array is kept for the gallery, so "a.jpg|b.jpg" gives cover a.jpg and
        // a gallery of both. Null or empty input loads an empty URL with the same fallback
        // drawables and leaves img null.
        if (office_service_urls != null && !"".equals(office_service_urls)) {
            if (office_service_urls.contains("|")) {
                img = office_service_urls.split("\\|");
                office_service_urls = img[0];
            } else {
                img = new String[1];
                img[0] = office_service_urls;
            }
            new ImageLoaderUtil(context, office_service_urls, searchServiceViewHolder.portraitView,
                    R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230).showImage();
        }else{
            new ImageLoaderUtil(context, "", searchServiceViewHolder.portraitView,
                    R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230).showImage();
        }

        if (businessLicenceUrls != null && !businessLicenceUrls.equals("")) {
            searchServiceViewHolder.authenticationView.setVisibility(View.VISIBLE);
        } else {
            searchServiceViewHolder.authenticationView.setVisibility(View.GONE);
        }

        String office_service_type = service.getOffice_service_type();

        // Service types 3, 2 and 1 each get their own label and badge shape. Any other value
        // shows no badge.
        searchServiceViewHolder.serviceTypeView.setText("");
        // Text and background are cleared before the type checks, so a recycled row never keeps
        // the previous row's badge.
        searchServiceViewHolder.serviceTypeView.setBackground(null);
        if ("3".equals(office_service_type)) {
            searchServiceViewHolder.serviceTypeView.setText("诊");
            searchServiceViewHolder.serviceTypeView.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type1));
        }

        if ("2".equals(office_service_type)) {
            searchServiceViewHolder.serviceTypeView.setText("护");
            searchServiceViewHolder.serviceTypeView.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type3));
        }

        if ("1".equals(office_service_type)) {
            searchServiceViewHolder.serviceTypeView.setText("陪");
            searchServiceViewHolder.serviceTypeView.setBackground(context.getResources().getDrawable(R.drawable.shape_service_type2));
        }

        // The prefix is two full-width spaces in a colour with alpha 00, so they are invisible and
        // the name starts after a blank gap. The tag handler renders any search highlight markup
        // in the name.
        String serName = "<font color=\"#00ffffff\">　　</font>" + service.getOffice_service_name();
        searchServiceViewHolder.serviceNameView.setText(Html.fromHtml(serName, null, new MxgsaTagHandler(context)));

        String office_service_sold = service.getOffice_service_sold();
        // A null or empty sold count shows as 0.
        if(office_service_sold == null || "".equals(office_service_sold)){
            office_service_sold = "0";
        }
        searchServiceViewHolder.buyNumberView.setText(office_service_sold + "人购买");

        String office_name = service.getOffice_name();
        if (office_name != null) {
            searchServiceViewHolder.workroomNameView.setText(Html.fromHtml(office_name, null, new MxgsaTagHandler(context)));
        } else {
            searchServiceViewHolder.workroomNameView.setText("");
        }

        String minprice = service.getOffice_service_attr_minprice();
        String maxprice = service.getOffice_service_attr_maxprice();
        // Equal bounds print one price; otherwise the two are joined by '-'. Each value goes
        // through FeeUtils.getBigDecimal and the text ends with 元. When either bound is null, the
        // price text is left unchanged.
        if (minprice != null && maxprice != null) {
            if (minprice.equals(maxprice)) {
                searchServiceViewHolder.priceView.setText(FeeUtils.getBigDecimal(minprice) + "元");
            } else {
                searchServiceViewHolder.priceView.setText(FeeUtils.getBigDecimal(minprice) + "-" + FeeUtils.getBigDecimal(maxprice) + "元");
            }
        }

        // With showStatus on, state values 1, 2 and 3 each map to their own status label.
        if (showStatus) {
            searchServiceViewHolder.stateView.setVisibility(View.VISIBLE);
            String state = service.getOffice_service_status();
            if ("1".equals(state)) {
                searchServiceViewHolder.stateView.setText("待上线");
            }
            if ("2".equals(state)) {
                searchServiceViewHolder.stateView.setText("已上线");
            }
            if ("3".equals(state)) {
                searchServiceViewHolder.stateView.setText("已下线");
            }
        } else {
            searchServiceViewHolder.stateView.setVisibility(View.GONE);
        }

        // A final copy lets the click listener reach the URL array. When no URL was present it is
        // null, and tapping the cover does nothing.
        final String[] imageUrls = img;

        searchServiceViewHolder.portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrls != null) {
                    Intent intent = new Intent(context, IndexGalleryActivity.class);
                    // The gallery always opens at the first image.
                    intent.putExtra("position", 0);
                    intent.putExtra("imgs", imageUrls);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    class SearchServiceViewHolder {
        private SelectableRoundedImageView portraitView;
        private ImageView authenticationView;
        private TextView serviceTypeView;
        private TextView serviceNameView;
        private TextView buyNumberView;
        private TextView workroomNameView;
        private TextView priceView;
        private TextView stateView;
    }
}
