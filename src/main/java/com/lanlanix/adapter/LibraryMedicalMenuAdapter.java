/*
 * Binds a list of LibraryListItem entries to rows that show a title and an HTML remark in a
 * WebView. getView reuses rows through MedicalMenuViewHolder, sizes the WebView from the remark's
 * character count and reloads its HTML on every bind. Clicking the title row, or tapping the
 * remark without dragging, starts LibraryGuideActivity with the row's item as the "MedicalRecords"
 * extra. The list is held by reference, so the owner's changes to it appear after
 * notifyDataSetChanged.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.LibraryListItem;
import com.lanlanix.library.LibraryGuideActivity;

import java.io.Serializable;
import java.util.List;

public class LibraryMedicalMenuAdapter extends BaseAdapter {
    private List<LibraryListItem> menuItems;
    private Context context;
    private LayoutInflater inflater;

    public LibraryMedicalMenuAdapter(Context context, List<LibraryListItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MedicalMenuViewHolder holder;
        // A new row is inflated without a parent, and its title views are cached in a holder
        // stored as the view's tag; a recycled row gets its holder back from that tag.
        if(convertView == null) {
            holder = new MedicalMenuViewHolder();
            convertView = inflater.inflate(R.layout.item_library_medical_menu, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rly_title);
            convertView.setTag(holder);
        } else {
            holder = (MedicalMenuViewHolder) convertView.getTag();
        }

        holder.titleView.setText(menuItems.get(position).getDocName());
        // The WebView is looked up again on every bind instead of at inflation, so remarkView
        // always refers to the WebView of the row now being bound.
        holder.remarkView = (WebView) convertView.findViewById(R.id.tv_remark);
        int length = menuItems.get(position).getRemark().length();
        // The height in pixels is the remark's character count plus 100: a 250-character remark
        // gives a 350 px WebView, and an empty remark gives 100 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, length + 100);
        holder.remarkView.setLayoutParams(layoutParams);
        String  aboutTxt = menuItems.get(position).getRemark();
        // An empty remark is replaced by a placeholder div so the WebView still shows some text.
        if(aboutTxt.isEmpty()) aboutTxt = "<div>暂无简介</div>";
        holder.remarkView.loadDataWithBaseURL("file://", aboutTxt,
                "text/html", "UTF-8", "about:blank");

        Log.e("TAG", "" + menuItems.get(position).getDocName()
                + "," + aboutTxt.length() + "," + holder.remarkView.getHeight()
                + "," + holder.remarkView.getContentHeight()
                + "," + position + "," + convertView);

        // Consuming the long click keeps the WebView from handling long presses itself, such as
        // starting text selection.
        holder.remarkView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Listeners are set again on every bind, so a recycled row opens the item at its current
        // position, not the one it was first inflated for.
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LibraryGuideActivity.class);
                // The cast requires LibraryListItem to implement Serializable; otherwise the click
                // throws ClassCastException.
                intent.putExtra("MedicalRecords", (Serializable) menuItems.get(position));
                context.startActivity(intent);
            }
        });
        holder.remarkView.setOnTouchListener(new View.OnTouchListener() {
            // Start of the current gesture; each bind creates a new listener, so these never carry
            // over from another row.
            private float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                // Only CANCEL and the UP of a tap are consumed. DOWN, MOVE and the UP of a drag
                // return false, so the WebView still receives them and can scroll. A completed tap
                // opens the guide without the WebView seeing the UP.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // For example, with a slop of 24 px, a finger lifted 10 px from where it
                        // went down counts as a tap, while one that moved 30 px on either axis is
                        // a drag and is left to the WebView.
                        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                        if (Math.abs(event.getX() - downX) > slop
                                || Math.abs(event.getY() - downY) > slop) {
                            break;
                        }
                        flag = true;

                        Intent intent = new Intent(context, LibraryGuideActivity.class);
                        intent.putExtra("MedicalRecords", (Serializable) menuItems.get(position));
                        context.startActivity(intent);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        flag = true;
                        break;

                }
                return flag;
            }
        });
        return convertView;
    }

    class MedicalMenuViewHolder {
        private TextView titleView;
        private WebView remarkView;
        private RelativeLayout titleLayout;
    }
}
