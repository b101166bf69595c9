/*
 * Adapts a list of PopupItemBotton to rows inflated from item_popup_studio_list, each showing the
 * item's name. With highlightEnabled, the row at selectedIndex shows its icon and the main colour
 * while every other row hides its icon and uses the plain font colour; with it off, every icon is
 * hidden and the text colour is never set. The selection is fixed when the adapter is built.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.PopupItemBotton;

import java.util.List;

/**
 * The rows of StudioPopupItemBottonListPopup, drawn as PopupItemAdapter draws its rows: the item's
 * name, and with highlighting on, the selected row marked by its icon and colour.
 */
public class BottonPopupItemListAdapter extends BaseAdapter {
    private final List<PopupItemBotton> items;
    private final Context context;
    private final int selectedIndex;
    private final boolean highlightEnabled;

    public BottonPopupItemListAdapter(Context context, List<PopupItemBotton> items, int selectedIndex, boolean highlightEnabled) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.highlightEnabled = highlightEnabled;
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
        // Reuses a recycled row when given one; a new row is inflated without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_studio_list, null);
        }
        TextView label = (TextView) convertView.findViewById(R.id.tv_pop_studio);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_pop_studio);
        label.setText(items.get(position).getItemname());
        // An index outside the list, such as -1, leaves no row selected.
        boolean selected = highlightEnabled && position == selectedIndex;
        icon.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (highlightEnabled) {
            // Set on every row while enabled, because a recycled row may still carry the other
            // colour.
            label.setTextColor(context.getResources().getColor(selected ? R.color.global_main : R.color.font_titleanduname));
        }
        return convertView;
    }
}
