/*
 * Binds a list of consultation search results to list rows, reusing inflated rows through a
 * ViewHolder kept as each row's tag. getView fills in the contact's avatar and name, or defaults
 * when the entry has no contact card. It then parses the entry's gps string to show the distance
 * from the constructor's point pt and to start a reverse-geocode request for the address. After
 * that it maps the consult type code to a label and background, shows or hides the fee, and
 * formats the creation time. The address view is cleared and tagged with the current item on each
 * bind, so a slow callback for an earlier item cannot overwrite a recycled row.
 */
package com.lanlanix.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.DoctorSearchConsultEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.ImageLoaderUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

class SearchListAdapter extends BaseAdapter
{

    private List<DoctorSearchConsultEntity> searchlist;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Reference point for distances; when null, every row keeps the not-located text and no
     * geocode request is sent.
     */
    private LatLng pt;

    public SearchListAdapter(Context context, List<DoctorSearchConsultEntity> searchlist, LatLng pt)
    {
        this.searchlist = searchlist;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pt = pt;
    }

    @Override
    public int getCount()
    {
        // The list must be non-null; its size at call time is the row count.
        return searchlist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return searchlist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is the id, so it names the slot rather than the entry if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // With no row to recycle, one is inflated and its child views are found once and cached in
        // a new holder.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_outcalllist, null);
            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar_outcalllist);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_outcalllist);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type_outcalllist);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price_outcalllist);
            viewHolder.tv_price_end = (TextView) convertView.findViewById(R.id.tv_price_end);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_outcalllist);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_outcalllist);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance_outcalllist);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address_outcalllist);
            viewHolder.lly_distance = (LinearLayout) convertView.findViewById(R.id.lly_location);
            // The holder is stored as the tag, so later binds of this row reuse it instead of
            // calling findViewById.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DoctorSearchConsultEntity item = searchlist.get(position);
        Log.i("item", item.toString());
        //imageloader开始加载图片
        if (item.getContactsCard() != null)
        {
            // Only a contact card that is present supplies the avatar URL and the name.
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(context, item.getContactsCard().getUserFaceUrl(), viewHolder.iv_avatar,
                    R.drawable.ic_xt_portrait, R.drawable.ic_xt_portrait);
            imageLoaderUtil.showImage();
            viewHolder.tv_name.setText(item.getContactsCard().getUserName());
        }
        else
        {
            // Setting the default portrait and the placeholder name here keeps a recycled row from
            // showing a previous contact.
            viewHolder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xt_portrait));
            viewHolder.tv_name.setText("无名氏");
        }

        // Held in a final local so the asynchronous reverse-geocode callback can write the address
        // into it later; until then the row shows no address, not the one of an earlier item.
        final TextView tv = viewHolder.tv_address;
        tv.setTag(item);
        tv.setText("");
        // getGps must be non-null. Text before the first comma is the latitude and the rest the
        // longitude, so "31.2,121.5" gives l1 31.2 and l2 121.5; a part that is not a number
        // throws NumberFormatException.
        String gps = item.getGps();
        if (gps.indexOf(",") != -1)
        {
            // The distance container is made visible whenever the gps value has a comma, even if
            // pt is null.
            viewHolder.lly_distance.setVisibility(View.VISIBLE);
            double l1 = Double.parseDouble(gps.substring(0, gps.indexOf(",")));
            double l2 = Double.parseDouble(gps.substring(gps.indexOf(",") + 1, gps.length()));
            Log.i("tag", l1 + ";" + l2);
            LatLng lp = new LatLng(l1, l2);
            if (pt != null)
            {
                float distance = NearByUtil.getInstance().getDistance(pt, lp);
                BigDecimal b;
                // Under 999.5 metres the distance shows as whole metres, with anything below 1
                // shown as 1; otherwise it shows as kilometres rounded half up. For example 0.4
                // shows "1m", 523.6 shows "524m" and 2500 shows "3km".
                if ((distance < 1 && distance >= 0))
                {
                    b = new BigDecimal(String.valueOf(1)).setScale(0, RoundingMode.HALF_UP);
                }
                else if (distance >= 1 && distance < 999.5f)
                {
                    // String.valueOf gives the float's shortest decimal form, so 523.6f rounds
                    // from exactly 523.6 to 524.
                    b = new BigDecimal(String.valueOf(distance)).setScale(0, RoundingMode.HALF_UP);
                }
                else
                {
                    // At exactly 999.5 the quotient is 0.9995, which rounds half up to 1 and shows
                    // "1km".
                    b = new BigDecimal(String.valueOf(distance / 1000)).setScale(0, RoundingMode.HALF_UP);
                }
                // A negative distance falls through to the not-located text.
                if (distance >= 0 && distance < 999.5f)
                {
                    viewHolder.tv_distance.setText(b + "m");
                }
                else if (distance >= 999.5f)
                {
                    viewHolder.tv_distance.setText(b + "km");
                }
                else
                {
                    viewHolder.tv_distance.setText("位置未获取");
                }
                // A request starts on every bind, so a row bound repeatedly asks again; the
                // listener keeps this row's address view and item.
                GeocodeUtil.getInstance().getGeoSearchAddress(context, new LatLonPoint(l1, l2),
                        new GeocodeSearch.OnGeocodeSearchListener()
                        {
                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int i)
                            {

                            }

                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i)
                            {
                                Log.i("tag", i + "");
                                // Only result code 1000 writes the formatted address, and only
                                // while the row still shows this item; otherwise it stays unchanged.
                                if (i == AMapException.CODE_AMAP_SUCCESS && tv.getTag() == item)
                                {
                                    tv.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                    Log.i("tag", tv.getText().toString());
                                }
                            }
                        });
            }
            else
            {
                // Without pt, no distance is computed and no address is requested, so the address
                // stays cleared.
                viewHolder.tv_distance.setText("位置未获取");
            }
        }
        else
        {
            // A gps value with no comma gives no coordinates to measure from.
            viewHolder.tv_distance.setText("位置未获取");
        }

        // A null consult type, or the literal string "null", clears the type label and its
        // background.
        // Codes 11, 12, and 21 or 22 get their own label and background; any other code shows "其他"
        // with the nursing background.
        if (item.getConsultType() != null && !item.getConsultType().equals("null"))
        {
            // Codes are compared as exact strings, so "11" matches but " 11" or "011" falls
            // through to "其他".
            if (item.getConsultType().equals("11"))
            {
                viewHolder.tv_type.setText("咨询");
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_consult));
            }
            else if (item.getConsultType().equals("12"))
            {
                viewHolder.tv_type.setText("上门");
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_doctor_outcall));
            }
            else if (item.getConsultType().equals("22") || item.getConsultType().equals("21"))
            {
                viewHolder.tv_type.setText("护理");
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            }
            else
            {
                viewHolder.tv_type.setText("其他");
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_nurse));
            }
        }
        else
        {
            viewHolder.tv_type.setText("");
            // Clearing the background keeps a recycled row from showing the badge shape of a
            // previous type.
            viewHolder.tv_type.setBackground(null);
        }
        // With a fee, both the price and its trailing suffix view are shown; without one, both
        // are hidden.
        if (item.getConsultFee() != null)
        {
            // The fee is formatted by ConvertCurrency.displayUI; both views are made visible again
            // in case a recycled row had them hidden.
            viewHolder.tv_price.setText(ConvertCurrency.displayUI(item.getConsultFee()));
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_price_end.setVisibility(View.VISIBLE);
        }
        else
        {
            // Hiding the suffix along with the price keeps a row without a fee from showing a
            // stray suffix.
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.tv_price_end.setVisibility(View.GONE);
        }
        // The title is set on every bind, so a null title clears any earlier text.
        viewHolder.tv_title.setText(item.getConsulationTitle());
        // Any exception while formatting the creation time is swallowed, so the row still renders,
        // with the time cleared.
        try
        {
            viewHolder.tv_time.setText(DisplayTimeUtil.displayTimeString(item.getCreateTime()));
        }
        catch (Exception e)
        {
            // Setting an empty string here keeps a recycled row from showing the previous entry's
            // time.
            viewHolder.tv_time.setText("");
        }
        return convertView;
    }

    /**
     * Holds one row's child views, including the distance container that is made visible when
     * coordinates exist.
     */
    class ViewHolder
    {
        private ImageView iv_avatar;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_price_end;
        private TextView tv_type;
        private TextView tv_name;
        private TextView tv_title;
        private TextView tv_address;
        private TextView tv_distance;
        private LinearLayout lly_distance;
    }
}
