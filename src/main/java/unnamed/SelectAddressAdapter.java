/*
 * Shows user addresses so one can be picked; each row has the name, the phone, a default badge and
 * the full address. The row whose position equals the selectedPosition given at construction gets
 * view type 1 and a visible check icon, and every other row hides it. The selection is fixed for
 * the life of the adapter, since nothing but the constructor sets selectedPosition.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.db.CityHelper;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserAddressEntity;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UserAddressEntity> addresses;

    private int selectedPosition;

    public SelectAddressAdapter(Context context, List<UserAddressEntity> addresses, int selectedPosition) {
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A selectedPosition outside 0 to count minus 1, such as -1, leaves every row unmarked.
        if (position == selectedPosition) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder = null;
        if (convertView == null) {
            holder = new SelectViewHolder();
            convertView = inflater.inflate(R.layout.item_user_select_address, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.defaultView = (TextView) convertView.findViewById(R.id.tv_default);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.chooseView = (ImageView) convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back its holder, so the child views are not looked up again.
            holder = (SelectViewHolder) convertView.getTag();
        }
        final UserAddressEntity entity = addresses.get(position);
        int type = getItemViewType(position);
        holder.nameView.setText(entity.getObjUserName());
        holder.phoneView.setText(entity.getPhoneNum());
        // getIsDefault must not be null; only "1" shows the badge, and both branches set the
        // visibility so a recycled row does not keep an old badge.
        if (entity.getIsDefault().equals("1")) {
            holder.defaultView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultView.setVisibility(View.GONE);
        }
        // The text is the label, then the province, city and district names looked up from their
        // ids, then the street text, joined by single spaces.
        String address = "地址：" + CityHelper.getProvinceFromKey(entity.getProvinceId()) + " " + CityHelper.getCityFromKey(entity.getCityId()) + " " + CityHelper.getDistrictFromKey(entity.getCountyId()) + " " + entity.getAddress();
        holder.addressView.setText(address);

        // Only the row at selectedPosition shows the check icon; the visibility is set for both
        // types on every bind.
        if (type == 1) {
            holder.chooseView.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            holder.chooseView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views, filled once on first inflation.
     */
    class SelectViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView defaultView;
        private TextView addressView;
        private ImageView chooseView;
    }
}
