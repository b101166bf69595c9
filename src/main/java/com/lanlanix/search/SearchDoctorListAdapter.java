/*
 * Binds a list of doctor search results to list rows, reusing each inflated row through a
 * ViewHolder stored as the row's tag. For each row, getView loads the avatar and fills the card
 * fields and consult count. It then splits the entry's gps string at its first comma into latitude
 * and longitude. When the reference point pt passed to the constructor is set, it shows the
 * distance from pt and starts a reverse-geocode request whose callback writes the formatted
 * address. The address view is tagged with the row's current item, so a callback that arrives
 * after the row was rebound leaves it alone.
 */
package com.lanlanix.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserSearchDoctorEntity;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.ImageLoaderUtil;
import com.lanlanix.util.NearByUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

class SearchDoctorListAdapter extends BaseAdapter
{

    private List<UserSearchDoctorEntity> searchlist;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Reference point for every distance; when null, rows show the not-located text and no
     * reverse-geocode request is sent.
     */
    private LatLng pt;

    public SearchDoctorListAdapter(Context context, List<UserSearchDoctorEntity> searchlist, LatLng pt)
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
        // The position doubles as the id, so an id follows the slot and not the entry if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // No recycled row is offered, so a new one is inflated and its child views are looked up
        // once and cached in the holder.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_userfreehall_list, null);
            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_ptitle = (TextView) convertView.findViewById(R.id.tv_jobtitle);
            viewHolder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            viewHolder.tv_dept = (TextView) convertView.findViewById(R.id.tv_department);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_posttime);
            viewHolder.tv_discase = (TextView) convertView.findViewById(R.id.tv_goodatdiscase);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance_userpay);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address_userpay);
            // Keeping the holder as the tag lets a recycled row skip the findViewById calls on
            // later binds.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final UserSearchDoctorEntity item = searchlist.get(position);
        Log.i("item", item.toString());
        //imageloader开始加载图片
        ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(context, item.getShowCard().getUserFaceUrl(),
                viewHolder.iv_avatar, R.drawable.ic_xt_portrait, R.drawable.ic_xt_portrait);
        // getShowCard must be non-null, since it also supplies the name, title, hospital and
        // department below.
        imageLoaderUtil.showImage();
        viewHolder.tv_name.setText(item.getShowCard().getUserName());
        viewHolder.tv_ptitle.setText(item.getShowCard().getProfessionalTitle());
        viewHolder.tv_hospital.setText(item.getShowCard().getCompanyName());
        viewHolder.tv_dept.setText(item.getShowCard().getDeptName());
        // A consult total of 5 shows "问诊5次".
        viewHolder.tv_num.setText("问诊" + item.getConsultTotalNum() + "次");
        final TextView tv = viewHolder.tv_address;
        // Tagging the address view with this item lets the geocode callback check that the row has
        // not been rebound to another entry.
        tv.setTag(item);
        // getGps must be non-null. The part before the first comma is the latitude and the rest
        // the longitude, so "31.2,121.5" gives l1 31.2 and l2 121.5; a part that is not a number
        // throws NumberFormatException.
        String gps = item.getGps();
        if (gps.indexOf(",") != -1)
        {
            double l1 = Double.parseDouble(gps.substring(0, gps.indexOf(",")));
            double l2 = Double.parseDouble(gps.substring(gps.indexOf(",") + 1, gps.length()));
            Log.i("tag", l1 + ";" + l2);
            LatLng lp = new LatLng(l1, l2);
            // Restores the address view, which a row recycled from an entry without a comma may
            // have hidden.
            viewHolder.tv_address.setVisibility(View.VISIBLE);
            if (pt != null)
            {
                float distance = NearByUtil.getInstance().getDistance(pt, lp);
                BigDecimal b;
                // Metres that round below 1000 show as whole metres, with anything under 1 shown as 1; larger
                // values are divided by 1000 and rounded half up. For example 0.4 shows "1m",
                // 523.6 shows "524m" and 2500 shows "3km".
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
                // A negative distance reaches the final branch and shows the not-located text.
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
                // One request starts on each bind, so scrolling back over a row asks again; the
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
                                // Only result code 1000 writes the formatted address, and only while
                                // the row still shows this item. Otherwise the address text stays as it was.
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
                // Without pt, neither a distance nor an address lookup is possible.
                viewHolder.tv_distance.setText("位置未获取");
            }
        }
        else
        {
            viewHolder.tv_distance.setText("位置未获取");
            // A gps value with no comma hides the address view entirely.
            viewHolder.tv_address.setVisibility(View.GONE);
        }

        // getDisease must not be null. An empty value clears the specialty text.
        if (!item.getDisease().equals(""))
        {
            viewHolder.tv_discase.setText("擅长：" + item.getDisease());
        }
        else
        {
            viewHolder.tv_discase.setText("");
            // The log records the position of each entry whose specialty is empty.
            Log.i("tag", "空" + position);
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row, so rebinding does not search the view tree.
     */
    class ViewHolder
    {
        private ImageView iv_avatar;
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_ptitle;
        private TextView tv_hospital;
        private TextView tv_dept;
        private TextView tv_discase;
        private TextView tv_num;
        private TextView tv_distance;
        private TextView tv_address;
    }
}
