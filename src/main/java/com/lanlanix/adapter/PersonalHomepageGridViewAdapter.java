/*
 * Shows an array of image URLs in a grid, one photo per cell. Each image is loaded through
 * GlideUtil with a fallback drawable, and every cell but the last shows a divider. Cells are
 * recycled through a GridViewHolder kept in the tag, and the URL array is used by reference with
 * no copy.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlanix.dhome.R;
import com.lanlanix.util.GlideUtil;

public class PersonalHomepageGridViewAdapter extends BaseAdapter
{

    private Context context;
    private String[] imageUrls;
    private LayoutInflater inflater;

    public PersonalHomepageGridViewAdapter(Context context, String[] imageUrls)
    {
        super();
        this.context = context;
        this.imageUrls = imageUrls;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount()
    {
        // The constructor does not replace a null array, so a null array would throw here.
        return imageUrls.length;
    }

    @Override
    public Object getItem(int position)
    {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GridViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_personal_homepage, null);
            viewHolder = new GridViewHolder();
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.divider = convertView.findViewById(R.id.v_divider);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        // Each bind reloads the photo for this position, replacing whatever a recycled cell
        // showed.
        String url = imageUrls[position];
        GlideUtil.getInstance().showNormalImage(context,viewHolder.photo,url,R.drawable.pic_downloadfailed_230);
        // With 3 URLs, positions 0 and 1 show the divider and position 2 hides it; both branches
        // set visibility because a recycled cell may carry the other state.
        if (position == imageUrls.length - 1)
        {
            viewHolder.divider.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the photo and divider views so recycled cells skip findViewById.
     */
    class GridViewHolder
    {
        private ImageView photo;
        private View divider;

        private GridViewHolder() {}
    }

}
