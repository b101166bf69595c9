/*
 * Grid adapter for choosing photos from an album. Each cell shows an image loaded through
 * BitmapCache and a check box that reflects whether the item is in selectedItems. Loads report
 * back through imageCallback, and each ImageView carries its image path as a tag, so a result is
 * shown only if the cell still shows that path. Check box taps go to the registered
 * OnItemClickListener with the position read from the box's tag.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.lanlanix.dhome.R;
import com.lanlanix.util.BitmapCache;
import com.lanlanix.util.ImageItem;

import java.util.List;

public class AlbumGridViewAdapter extends BaseAdapter  {
	private List<ImageItem> selectedItems;
	private Context context;
	private List<ImageItem> imageItems;
	private DisplayMetrics displayMetrics;
	private OnItemClickListener itemClickListener;
	/**
	 * Sets the bitmap only when params[0] equals the view's current tag. A view that has since
	 * been rebound to another path, or to the placeholder with a null tag, ignores the late
	 * result.
	 */
	BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {


		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

	BitmapCache bitmapCache;

	/**
	 * The context must be an Activity, since the constructor casts it to read the display metrics
	 * used by dipToPx.
	 */
	public AlbumGridViewAdapter(Context context, List<ImageItem> imageItems, List<ImageItem> selectedItems) {
		this.context = context;
		bitmapCache = new BitmapCache();
		this.imageItems = imageItems;
		this.selectedItems = selectedItems;
		displayMetrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	@Override
	public int getCount() {
		return imageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return imageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.album_img_item, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_view);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.btn_toggle);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.btn_choose);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		String path;
		// A null list or a position past its end falls back to the "camera_default" path. Any path
		// containing that text shows album_no_pictures and clears the tag, so pending loads for
		// the cell are dropped.
		if (imageItems != null && imageItems.size() > position)
			path = imageItems.get(position).imagePath;
		else
			path = "camera_default";
		if (path.contains("camera_default")) {
			holder.imageView.setTag(null);
			holder.imageView.setImageResource(R.drawable.album_no_pictures);
		} else {
			ImageItem item = imageItems.get(position);
			holder.imageView.setTag(item.imagePath);
			bitmapCache.displayBmp(context, holder.imageView, item.thumbnailPath, item.imagePath, imageCallback);
		}
		// The position is kept on the check box so the click listener can tell which item was
		// tapped.
		holder.checkBox.setTag(position);
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(holder.checkBox));
		// The checked state is reset on every bind from selectedItems.contains, which relies on
		// ImageItem equality, so a recycled cell never keeps an old check.
		if(selectedItems.contains(imageItems.get(position))){
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}


	class ItemViewHolder {
		public ImageView imageView;
		public ToggleButton toggleButton;
		public CheckBox checkBox;

		private ItemViewHolder() {
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(ToggleButton view, int position, boolean isChecked, CheckBox checkBox);
	}

	class CheckBoxClickListener implements View.OnClickListener {
		CheckBox checkBox;

		public CheckBoxClickListener(CheckBox checkBox) {
			this.checkBox = checkBox;
		}

		@Override
		public void onClick(View v) {
			// Only check boxes get this listener in getView, so the toggle branch runs only if it
			// is attached elsewhere.
			if (v instanceof ToggleButton) {
				ToggleButton tb = (ToggleButton) v;
				tb.setVisibility(View.GONE);
			}
			if (v instanceof CheckBox) {
				CheckBox cb = (CheckBox) v;
				int position = (Integer) cb.getTag();
				// The position is bounded by the list size. The toggle argument is passed as null,
				// and isChecked already holds the state after the click.
				if (imageItems != null && itemClickListener != null && position < imageItems.size()) {
					itemClickListener.onItemClick(null, position, cb.isChecked(), checkBox);
				}
			}
		}
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dip at density 1.5
	 * gives 15.5, which becomes 15, and at density 2.75 gives 28.0, which becomes 28.
	 */
	public int dipToPx(int dip) {
		return (int) (dip * displayMetrics.density + 0.5f);
	}


	public void setOnItemClickListener(OnItemClickListener l) {
		itemClickListener = l;
	}



}
