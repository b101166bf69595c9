/*
 * Holds the chosen images as ImageItems and shows them in a grid, followed by one add cell while
 * their number is below maxNum. Paths arrive either as ImageItems or as strings, which addList
 * turns into ImageItems via addImageUrl. getView tells the add cell apart by its position, equal
 * to the image count, and loads the others through GlideUtil.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlanix.dhome.R;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片的九宫格适配器：已选的图片，后面跟一个"添加图片"格（图片数未到上限时）。
 * The screens treat a click on position == returnImageInfo().size() as the add cell.
 */
public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();
    /**
     * Default limit of 9; once the count reaches it the add cell is no longer shown.
     */
    private int maxNum = 9;

    public PhotoGridAdapter(Context context, List<?> list) {
        this.context = context;
        addList(list);
    }

    public PhotoGridAdapter(Context context, List<?> list, int maxNum) {
        this(context, list);
        // Set after the initial list is added, so that list is never trimmed to maxNum; a longer
        // list simply shows without an add cell.
        this.maxNum = maxNum;
    }

    // The lists come as ImageItems or as path strings.
    private void addList(List<?> list) {
        if (list == null) {
            return;
        }
        for (Object o : list) {
            if (o instanceof ImageItem) {
                imageItems.add((ImageItem) o);
            } else if (o != null) {
                addImageUrl(o.toString());
            }
        }
    }

    /** 已选图片 */
    public List<ImageItem> returnImageInfo() {
        // The live list, not a copy: a caller that changes it changes the grid on the next redraw.
        return imageItems;
    }

    /** 图库选择后追加的图片 */
    public void addImageList(List<ImageItem> list) {
        addList(list);
    }

    /** 预览界面返回的全部图片路径，替换当前的图片 */
    public void addStringUrl(List<String> urls) {
        // Replaces rather than appends: the previous images are dropped before the returned paths
        // are added.
        imageItems.clear();
        addList(urls);
    }

    /** 拍照或裁剪后的一张图片 */
    public void addImageUrl(String path) {
        ImageItem item = new ImageItem();
        item.setImagePath(path);
        // The same path fills both the image path and absPaht, so getView finds it on its first
        // choice.
        item.setAbsPaht(path);
        imageItems.add(item);
        notifyDataSetChanged();
    }

    /** 上传失败时去掉最后一张 */
    public void removeLastItem() {
        // A no-op on an empty grid instead of an exception; the grid is redrawn either way.
        if (!imageItems.isEmpty()) {
            imageItems.remove(imageItems.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra cell while there is room: with maxNum 9 and 3 images there are 4 cells, the
        // add cell at position 3; with 9 images there are 9 cells and no add cell.
        return imageItems.size() < maxNum ? imageItems.size() + 1 : imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so a click there gets null.
        return position < imageItems.size() ? imageItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_album_gallery, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_view);
        // Recycled views reach both branches, so each branch sets the image itself.
        if (position == imageItems.size()) {
            imageView.setImageResource(R.drawable.ic_bj_addporitrat_l);
        } else {
            ImageItem item = imageItems.get(position);
            // Tries the image path first, then absPaht, and only when both are null the thumbnail
            // path.
            String path = item.getImagePath() != null ? item.getImagePath() : item.getAbsPaht();
            if (path == null) {
                path = item.getThumbnailPath();
            }
            GlideUtil.getInstance().showNormalImage(context, imageView, path, R.drawable.pic_downloadfailed_230);
        }
        return convertView;
    }
}
