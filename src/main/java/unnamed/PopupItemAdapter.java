/*
 * Lists popup menu items with an optional highlight on one preselected row. The selected position
 * reports its own view type, so the ListView recycles it apart from the other rows. When
 * highlighting is on, getView shows the check icon and the main colour on that row and the
 * secondary font colour elsewhere; when it is off, every icon is hidden.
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
import com.lanlanix.entity.PopupItem;

import java.util.List;

public class PopupItemAdapter extends BaseAdapter {
    private List<PopupItem> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed at construction; a value that matches no position leaves every row unhighlighted.
     */
    private int selectedIndex;

    private boolean highlightEnabled;
    
    public PopupItemAdapter(Context context, List<PopupItem> items, int selectedIndex, boolean highlightEnabled) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
        this.highlightEnabled = highlightEnabled;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the selected row and 1 marks every other row, which matches the count of
        // two returned above.
        return selectedIndex == position ? 0 : 1;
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
        // A fresh holder is filled only when a row is inflated; a recycled row replaces it with
        // the holder from its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popup_studio_list, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_pop_studio);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_pop_studio);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position).getItemname());
        // With highlighting off, only the icon is hidden and the label keeps the colour from the
        // layout.
        if (highlightEnabled) {
	        if (getItemViewType(position) == 0) {
	            holder.icon.setVisibility(View.VISIBLE);
	            holder.label.setTextColor(context.getResources().getColor(R.color.global_main));
	        } else {
	            holder.icon.setVisibility(View.GONE);
	            holder.label.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
	        }
        } else {
        	holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView label;
        private ImageView icon;
    }
}
