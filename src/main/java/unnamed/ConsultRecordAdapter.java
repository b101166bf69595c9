/*
 * Binds a list of consultation service records to ListView rows and reuses row views through a
 * holder stored in each view's tag. For each row it shows the buyer's name, a label picked from
 * the numeric order type, the paid fee formatted by ConvertCurrency with a per-time suffix, and
 * the creation date formatted by DTimeUtil.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.wallet.transactionrecord.DTimeUtil;
import com.lanlanix.entity.DoctorConsultRecordInfoEntity;

import java.util.List;

public class ConsultRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The list is read directly on every call, so it is not copied; its size is the row count, and
     * changes to it appear once the adapter is notified.
     */
    private List<DoctorConsultRecordInfoEntity.ServicesBean> items;

    public ConsultRecordAdapter(Context context, List<DoctorConsultRecordInfoEntity.ServicesBean> items) {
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
        // The row id is just the position, so ids do not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // four text views are looked up once and cached in the tag; recycled rows take the cached
        // holder and skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_consult_record_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_record_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_record_date);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_record_price);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_record_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).getUserName());

        // The order type is stored as a string and parsed here, so a null or non-numeric value
        // throws NumberFormatException. For example "12" selects the monthly package label. Codes
        // 23 and 24 share one label, and any code not listed falls to the default label.
        switch (Integer.valueOf(items.get(position).getOrderType())) {
            case 11:
                holder.typeView.setText("购买了你的包年服务");
                break;
            case 12:
                holder.typeView.setText("购买了你的包月服务");
                break;
            case 13:
                holder.typeView.setText("购买了你的包周服务");
                break;
            case 21:
                holder.typeView.setText("购买了你的免费咨询服务");
                break;
            case 22:
                holder.typeView.setText("购买了你的图文咨询服务");
                break;
            case 23:
                holder.typeView.setText("购买了你的复诊服务");
                break;
            case 24:
                holder.typeView.setText("购买了你的复诊服务");
                break;
            case 31:
                holder.typeView.setText("购买了你的上门问诊服务");
                break;
            case 32:
                holder.typeView.setText("购买了你的上门预约服务");
                break;
            default:
                holder.typeView.setText("购买了你的未知服务");
                break;
        }


        // Every bound field is set on every call, so a recycled row never keeps text from its
        // previous record.
        holder.priceView.setText(ConvertCurrency.displayUI(items.get(position).getPayFee()) + "元/次");
        holder.dateView.setText(DTimeUtil.dateToStr(items.get(position).getCreateDate()));

        return convertView;
    }

    class ViewHolder {
        private TextView nameView;
        private TextView dateView;
        private TextView priceView;
        private TextView typeView;
    }
}
