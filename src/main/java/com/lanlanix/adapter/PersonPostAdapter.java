/*
 * Holds a person's posts together with four further lists and a BitmapUtils image loader. Any null
 * list argument is replaced by an empty list, so the list fields are never null after
 * construction. Count, item and id are taken from posts alone; the other lists and the loader are
 * stored but not read by the methods here.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.lanlanix.entity.OtherAbstractInfoEntity;
import com.lanlanix.entity.OtherSrcPostAbstractCard;
import com.lanlanix.entity.OtherSrcUserCard;
import com.lanlanix.entity.OtherStatisInfo;
import com.lanlanix.entity.OthersPostEntity;

import java.util.ArrayList;
import java.util.List;

public class PersonPostAdapter extends BaseAdapter
{

    private Context context;
    private List<OthersPostEntity> posts;
    private ArrayList<OtherAbstractInfoEntity> abstractInfos;
    private ArrayList<OtherStatisInfo> statisInfos;
    private ArrayList<OtherSrcPostAbstractCard> srcPostAbstractCards;
    private ArrayList<OtherSrcUserCard> srcUserCards;
    private BitmapUtils bitmapUtils;
    private Boolean loaded = false;

    public PersonPostAdapter(Context context, List<OthersPostEntity> posts, ArrayList<OtherAbstractInfoEntity> abstractInfos,
            ArrayList<OtherStatisInfo> statisInfos, ArrayList<OtherSrcPostAbstractCard> srcPostAbstractCards,
            ArrayList<OtherSrcUserCard> srcUserCards)
    {
        this.context = context;
        // A non-null list is kept by reference, so changes the caller makes to it show up in the
        // next getCount; null becomes a fresh empty list.
        if (posts != null)
        {
            this.posts = posts;
        }
        else
        {
            this.posts = new ArrayList<OthersPostEntity>();
        }
        if (abstractInfos != null)
        {
            this.abstractInfos = abstractInfos;
        }
        else
        {
            this.abstractInfos = new ArrayList<OtherAbstractInfoEntity>();
        }
        if (statisInfos != null)
        {
            this.statisInfos = statisInfos;
        }
        else
        {
            this.statisInfos = new ArrayList<OtherStatisInfo>();
        }
        if (srcPostAbstractCards != null)
        {
            this.srcPostAbstractCards = srcPostAbstractCards;
        }
        else
        {
            this.srcPostAbstractCards = new ArrayList<OtherSrcPostAbstractCard>();
        }
        if (srcUserCards != null)
        {
            this.srcUserCards = srcUserCards;
        }
        else
        {
            this.srcUserCards = new ArrayList<OtherSrcUserCard>();
        }
        // The loader is created from the context given to the constructor.
        bitmapUtils = new BitmapUtils(this.context);
    }

    @Override
    public int getCount()
    {
        // Only posts sets the row count; the other lists are not checked against its length.
        return posts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        return null;
    }

}
