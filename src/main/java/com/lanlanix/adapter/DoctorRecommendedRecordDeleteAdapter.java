/*
 * Backs a list where each row shows one consultation record: the client's avatar and name, a
 * consult type badge, title, time, fee, symptom labels, distance and address, plus a selected or
 * unselected mark. getView reuses row views through ViewHolder and fills every part on each call,
 * so nothing from a recycled row's earlier record stays visible. getItemViewType decides the mark
 * by checking whether the row's consult id is in consultIds. The address line is filled later by
 * an asynchronous reverse-geocode lookup that is matched back to its row through the view's tag.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.db.SymptomHelper;
import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.StudioIndexListEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowLabelLayout;

import java.math.BigDecimal;
import java.util.List;

public class DoctorRecommendedRecordDeleteAdapter extends BaseAdapter {
    private Context context;
    private List<StudioIndexListEntity> entities;
    private LayoutInflater inflater;
    /**
     * Consult ids that count as selected. getItemViewType scans this list for every row, so its
     * contents decide which of the two marks each row shows.
     */
    private List<String> consultIds;
    /**
     * Reference point for row distances. When it is null, every row with coordinates shows 位置未获取
     * and no address lookup is started.
     */
    private LatLng location;

    public DoctorRecommendedRecordDeleteAdapter(Context context, List<StudioIndexListEntity> entities, List<String> consultIds, LatLng location) {
        this.entities = entities;
        this.context = context;
        this.consultIds = consultIds;
        inflater = LayoutInflater.from(context);
        this.location = location;
    }

    /**
     * Returns 0 when the row's consult id equals any entry of consultIds and 1 otherwise, using a
     * linear scan. For example, consultIds ["a","c"] gives 0 for a row with id "c" and 1 for a row
     * with id "b".
     */
    @Override
    public int getItemViewType(int position) {
        for (String id : consultIds) {
            if (id.equals(entities.get(position).getConsultId())) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType returns, because the list keeps one
        // recycle pool per type and expects every type number to be below this count.
        return 2;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row slot rather than a record and changes if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 声明 ViewHolder
        ViewHolder holder;
        // 判断 convertView 是否为空
        if (convertView == null) {
            // 如果为空则初始化 convertView 并绑定 ViewHolder
            convertView = inflater.inflate(R.layout.item_reconmmendrecord_edit, null);
            // Views are bound once per inflated row. The holder is stored as the tag so that
            // recycled rows skip the lookups.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // 不为空则直接取出 ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        // 填充数据
        final StudioIndexListEntity data = entities.get(position);
        final int type = getItemViewType(position);
        // A record with no user card gets the default portrait and the fixed name 无名氏, so a
        // recycled row never keeps the previous client's picture or name.
        if (data.getUserCard() != null) {
            Glide.with(context)
                    .load(data.getUserCard().getUserFaceUrl())
                    .placeholder(R.drawable.ic_xt_portrait)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.ivAvatarOutcalllist);
            holder.tvNameOutcalllist.setText(data.getUserCard().getUserName());
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_xt_portrait)
                    .centerCrop()
                    .into(holder.ivAvatarOutcalllist);
            holder.tvNameOutcalllist.setText("无名氏");
        }

        final TextView address = holder.tvAddressOutcalllist;
        // Tagging the address view with this row's record lets the geocode callback, which may
        // arrive after the view has been recycled, check that the view still shows the same
        // record. Clearing the text first removes the previous row's address.
        address.setTag(data);
        address.setText("");
        // An empty latitude or longitude means no position was recorded, and in that case neither
        // coordinate is parsed.
        if (data.getLongitude().equals("") || data.getLatitude().equals("")) {
            holder.tvDistanceOutcalllist.setText("位置未获取");
        } else {
            holder.llyLocation.setVisibility(View.VISIBLE);
            final double lat = Double.parseDouble(data.getLatitude());
            final double lng = Double.parseDouble(data.getLongitude());
            LatLng otherLoc = new LatLng(lat, lng);
            if (location != null) {
                float distance = NearByUtil.getInstance().getDistance(location, otherLoc);
                BigDecimal b;
                // The distance is treated as metres. Below 1 it shows as 1m, from 1 up to 999.5 it
                // is rounded half-up to whole metres, and above that it is divided by 1000 and
                // rounded to whole kilometres. For example, 0.4 gives 1m, 523.6 gives 524m, 999.7
                // gives 0.9997 rounded to 1km, and 2499 gives 2.499 rounded to 2km.
                if (distance < 1 && distance >= 0) {
                    b = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
                } else if (distance >= 1 && distance < 999.5f) {
                    b = new BigDecimal(String.valueOf(distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
                } else {
                    b = new BigDecimal(String.valueOf(distance / 1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
                }
                // The unit uses the same 999.5 cut as the rounding, so a value that would round to
                // 1000m shows as 1km instead. A negative distance falls through to 位置未获取.
                if (distance >= 0 && distance < 999.5f) {
                    holder.tvDistanceOutcalllist.setText(b + "m");
                } else if (distance >= 999.5f) {
                    holder.tvDistanceOutcalllist.setText(b + "km");
                } else {
                    holder.tvDistanceOutcalllist.setText("位置未获取");
                }
                // The lookup reports back through the listener later, so the address line stays
                // empty until a successful result arrives.
                GeocodeUtil.getInstance().getGeoSearchAddress(context, new LatLonPoint(lat, lng), new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        Log.i("tag", i + "");
                        // Both a success code and an unchanged tag are required, so a result for a
                        // record whose view now shows another record is dropped.
                        if (i == AMapException.CODE_AMAP_SUCCESS && address.getTag() == data) {
                            address.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            Log.i("tag", address.getText().toString());
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
            } else {
                holder.tvDistanceOutcalllist.setText("位置未获取");
            }
        }

        // Text and background are cleared first, so a recycled row with an unknown type, a null
        // type or the text "null" shows no badge.
        holder.tvTypeOutcalllist.setText("");
        holder.tvTypeOutcalllist.setBackground(null);
        if (data.getConsultType() != null && !data.getConsultType().equals("null")) {

            if (data.getConsultType().equals("101")) {//诊
                holder.tvTypeOutcalllist.setText("诊");
                holder.tvTypeOutcalllist.setBackground(context.getResources().getDrawable(R.drawable.bg_studio_outcall_purple));
            } else if (data.getConsultType().equals("102")) {//护
                holder.tvTypeOutcalllist.setText("护");
                holder.tvTypeOutcalllist.setBackground(context.getResources().getDrawable(R.drawable.bg_studio_outcall_green));
            } else if (data.getConsultType().equals("103") || data.getConsultType().equals("21")) {
                holder.tvTypeOutcalllist.setText("陪");
                holder.tvTypeOutcalllist.setBackground(context.getResources().getDrawable(R.drawable.bg_studio_outcall_orange));
            }
        }

        holder.tvTitleOutcalllist.setText(data.getConsulationTitle());
        // Any failure while formatting the creation time leaves the time line empty instead of
        // stopping the row from drawing.
        try {
            String time = DisplayTimeUtil.displayTimeString(data.getCreateTime());
            holder.tvTimeOutcalllist.setText(time);
        } catch (Exception e) {
            holder.tvTimeOutcalllist.setText("");
        }
        holder.tvPriceOutcalllist.setText(ConvertCurrency.displayUI(data.getConsultFee()));

        // Symptom ids arrive as one comma-separated string, and each id is looked up and becomes
        // one label; for example, "3,7" gives two labels.
        if (data.getSysmptomId() != null && data.getSysmptomId().length() != 0) {
            Log.i("http", data.getSysmptomId());
            holder.llyDept.setVisibility(View.VISIBLE);
            // Old labels must be removed first, or a recycled row would keep the previous record's
            // labels and add these after them.
            holder.flFlowDept.removeAllViews();
            String ids = data.getSysmptomId();
            String[] arrId = ids.split(",");
            for (String id : arrId) {
                TSYMPTOMDEPT symptomDept = SymptomHelper.getSymKeyFromId(id);
                addSymptomLabel(holder, symptomDept);
            }
        } else {
            // With no symptom ids the whole label area is hidden, so labels left from a recycled
            // row are not shown.
            holder.llyDept.setVisibility(View.GONE);
        }

        // Type 0 (id found in consultIds) shows the selected mark and hides the unselected one;
        // type 1 does the reverse.
        if (type == 0) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivUnselect.setVisibility(View.GONE);
        } else if (type == 1) {
            holder.ivSelect.setVisibility(View.GONE);
            holder.ivUnselect.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Builds one label for a symptom, tagged with the symptom id and showing its keyword, and
     * appends it to the row's flow layout. The label takes no clicks or focus, so touches on it do
     * not get consumed there.
     */
    private void addSymptomLabel(ViewHolder viewHolder, TSYMPTOMDEPT item) {
        final int color = context.getResources().getColor(R.color.black);
        final DeptButton btnSymptom = new DeptButton(context);
        ViewGroup.MarginLayoutParams layoutParams1 = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 0 left, 10 top, 20 right and 0 bottom, which separates labels
        // horizontally and from the line above.
        layoutParams1.setMargins(0, 10, 20, 0);
        btnSymptom.setLayoutParams(layoutParams1);
        // This black text colour is replaced by the font_cell colour when styleDeptButton runs a
        // few lines below.
        btnSymptom.setTextColor(color);
        btnSymptom.setTextSize(10);
        btnSymptom.setGravity(Gravity.CENTER);
        btnSymptom.setClickable(false);
        btnSymptom.setFocusable(false);
        btnSymptom.setFocusableInTouchMode(false);
        btnSymptom.requestFocus();
        styleDeptButton(btnSymptom);
        btnSymptom.setTag(item.getSymptom_id());
        btnSymptom.setText(item.getSymptom_key_word());
        viewHolder.flFlowDept.addView(btnSymptom);
    }

    /**
     * Padding is in pixels, 12 left and right and 10 top and bottom. The text colour set here
     * overrides the one set earlier in addSymptomLabel.
     */
    private void styleDeptButton(DeptButton v) {
        v.setPadding(12, 10, 12, 10);
        v.setTextColor(context.getResources().getColor(R.color.font_cell));
        v.setBackground(context.getResources().getDrawable(R.drawable.flow_symtom_helpinfo));
    }

    /**
     * Fields are package-visible so that the binder can assign them from outside this class.
     */
    static class ViewHolder {
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.iv_avatar_outcalllist)
        ImageView ivAvatarOutcalllist;
        @Bind(R.id.tv_name_outcalllist)
        TextView tvNameOutcalllist;
        @Bind(R.id.tv_type_outcalllist)
        TextView tvTypeOutcalllist;
        @Bind(R.id.tv_price_outcalllist)
        TextView tvPriceOutcalllist;
        @Bind(R.id.tv_price_end)
        TextView tvPriceEnd;
        @Bind(R.id.tv_time_outcalllist)
        TextView tvTimeOutcalllist;
        @Bind(R.id.iv_unselect)
        ImageView ivUnselect;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_title_outcalllist)
        TextView tvTitleOutcalllist;
        @Bind(R.id.fl_FlowDept)
        FlowLabelLayout flFlowDept;
        @Bind(R.id.lly_dept)
        LinearLayout llyDept;
        @Bind(R.id.tv_distance_outcalllist)
        TextView tvDistanceOutcalllist;
        @Bind(R.id.tv_address_outcalllist)
        TextView tvAddressOutcalllist;
        @Bind(R.id.lly_location)
        LinearLayout llyLocation;

        /**
         * Every field must resolve inside the given row view, or construction fails.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
