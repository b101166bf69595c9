/*
 * Fills a photo grid from an array of image addresses. Each one loads through Glide as a
 * center-cropped thumbnail with all disk caching, and a tap hands its position to the given
 * IPhotoClickOper. Each cell is inflated anew, and the columns value is only stored.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPhotoClickOper;

/**
 * 照片墙适配器
 *
 */
public class IndexPhotoGridViewAdapter extends BaseAdapter {
    private Context context;
    private String[] arr;
    private int columns;
    private IPhotoClickOper clickOper;

    public IndexPhotoGridViewAdapter(Context context, String[] arr, int columns,IPhotoClickOper clickOper) {
        this.context = context;
        this.arr = arr;
        this.columns = columns;
        this.clickOper=clickOper;
    }
    /**
     * This constructor leaves columns at its default of zero.
     */
    public IndexPhotoGridViewAdapter(Context context, String[] arr, IPhotoClickOper clickOper) {
        this.context = context;
        this.arr = arr;
        this.clickOper=clickOper;
    }

    @Override
    public int getCount() {
        return arr.length;
    }

    @Override
    public Object getItem(int position) {
        return arr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_album_gallery, null);
        ImageView iv_view = (ImageView) view.findViewById(R.id.iv_view);

        // For "a/b.jpg" the request becomes "a/b_350_350_cut.jpg".
        String urlSmall = toThumbnailUrl(arr[position]);
        Glide.with(context).load(urlSmall).placeholder(R.drawable.pic_downloadfailed_230).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(iv_view);

        iv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final position, so a tap reports the index the cell
                // was bound with.
                clickOper.clickoper(position,context);
            }
        });
        return view;
    }
    // 在 .jpg 前插入缩略图后缀，无 .jpg 时返回空串
    private String toThumbnailUrl(String urlOri){
        String urlSmall = "";
        // A null address throws on isEmpty. indexOf finds the first ".jpg", so "x.jpg.jpg" becomes
        // "x_350_350_cut.jpg.jpg".
        if(!urlOri.isEmpty()){
            int index = urlOri.indexOf(".jpg");
            if(index == -1){
                urlSmall = "";
            }else{
                urlSmall = urlOri.substring(0, index)+"_350_350_cut"+urlOri.substring(index,urlOri.length());
            }
        }
        return urlSmall;
    }


}
