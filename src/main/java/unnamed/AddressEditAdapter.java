/*
 * Feeds a list of user addresses into a list view. Each row shows the name, the phone, a default
 * badge and the full address, with controls to make the row default, edit it or delete it. Clicks
 * are forwarded by list position to the hosting UserAddAddressActivity, so the context passed in
 * must be that activity. Row views are reused through a holder kept in the view's tag, and the
 * list is kept by reference.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.db.CityHelper;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.UserAddAddressActivity;
import com.lanlanix.entity.UserAddressEntity;
import com.lanlanix.widget.UserDefinedDialog;

import java.util.List;

public class AddressEditAdapter extends BaseAdapter {

    private Context context;
    private List<UserAddressEntity> addresses;
    private LayoutInflater inflater;

    public AddressEditAdapter(Context context, List<UserAddressEntity> addresses) {
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an address gets a new id when items before it are removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        EditViewHolder holder = null;
        if (view == null) {
            holder = new EditViewHolder();
            // Inflated without a parent, so the row root's layout attributes are not resolved
            // against the list.
            view = inflater.inflate(R.layout.item_user_edit_address, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.phoneView = (TextView) view.findViewById(R.id.tv_phone);
            holder.defaultView = (TextView) view.findViewById(R.id.tv_default);
            holder.addressView = (TextView) view.findViewById(R.id.tv_address);
            holder.chooseView = (ImageView) view.findViewById(R.id.iv_choose);
            holder.deleteView = (LinearLayout) view.findViewById(R.id.lly_delete);
            holder.editView = (LinearLayout) view.findViewById(R.id.lly_edit);
            // Storing the holder on the view lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (EditViewHolder) view.getTag();
        }
        final UserAddressEntity entity = addresses.get(position);
        int type = getItemViewType(position);
        holder.nameView.setText(entity.getObjUserName());
        holder.phoneView.setText(entity.getPhoneNum());
        // getIsDefault must not be null; only the string "1" marks the default address.
        if (entity.getIsDefault().equals("1")) {
            holder.defaultView.setVisibility(View.VISIBLE);
            holder.chooseView.setImageResource(R.drawable.ic_ql_choose);
            // Each branch sets the listener, so a recycled row cannot keep the listener of a
            // non-default address it showed before.
            holder.chooseView.setOnClickListener(null);
        } else {
            holder.defaultView.setVisibility(View.GONE);
            holder.chooseView.setImageResource(R.drawable.ic_ql_choice);
            // position is captured as final, so the click reports the row index from the time of
            // binding.
            holder.chooseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((UserAddAddressActivity) context).changeDefault(position);
                }
            });
        }
        // The text is the label, then the province, city and district names looked up by id, then
        // the street line, all joined by single spaces; for names P, C, D and street S it reads
        // the label then "P C D S".
        String address = "地址：" + CityHelper.getProvinceFromKey(entity.getProvinceId()) + " " + CityHelper.getCityFromKey(entity.getCityId()) + " " + CityHelper.getDistrictFromKey(entity.getCountyId()) + " " + entity.getAddress();
        holder.addressView.setText(address);

        // The edit and delete listeners are replaced on every bind, so a recycled row acts on its
        // current position.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((UserAddAddressActivity) context).editAddress(position);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion needs confirmation: only confirm calls deleteAddress, and both
                // callbacks close the dialog.
                final UserDefinedDialog dialog = new UserDefinedDialog(context, null, "确认删除", "确认", "取消", R.layout.dialog_confrim_delete);
                dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim(Button dialogButton) {
                        ((UserAddAddressActivity) context).deleteAddress(position);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }

    /**
     * Caches the row's child views; the fields are filled once, when the row is first inflated.
     */
    class EditViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView defaultView;
        private TextView addressView;
        private ImageView chooseView;
        private LinearLayout deleteView;
        private LinearLayout editView;
    }
}
