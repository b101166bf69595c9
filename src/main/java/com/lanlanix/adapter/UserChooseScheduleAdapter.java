/*
 * Fills the rows of a schedule-choosing list from ScheduleViewItemEntity items. getView reuses a
 * recycled row when one is passed, reading its holder from the row's tag, and otherwise inflates a
 * new row and tags it with a new holder. A chosen item only swaps which of two layouts is visible.
 * An unchosen item of type 0 shows its item1 text, and any other type becomes a booking slot whose
 * colors depend on the date and position and whose text depends on the remaining count. The
 * current holder lives in a field that every getView call overwrites before use.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.ScheduleViewItemEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class UserChooseScheduleAdapter extends BaseAdapter {
    private List<ScheduleViewItemEntity> scheduleItems;
    private Context context;
    /**
     * Holds only the holder of the row most recently passed through getView, so read it only
     * inside that call.
     */
    private ViewHolder viewHolder;

    /**
     * Passed to DisplayTimeUtil.isSameDay each time a booking slot row is drawn.
     */
    private String date;


    public UserChooseScheduleAdapter(List<ScheduleViewItemEntity> scheduleItems, Context context, String date) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a non-null
        // list is kept by reference.
        if(scheduleItems!=null) {
            this.scheduleItems = scheduleItems;
        }else {
            this.scheduleItems = new ArrayList<>();
        }

        this.context = context;

        this.date = date;
    }

    @Override
    public int getCount() {
        return scheduleItems.size();
    }

    @Override
    public Object getItem(int i) {
        return scheduleItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params and leaves adding it to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_choose_schedule, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ScheduleViewItemEntity scheduleViewItemEntity = scheduleItems.get(i);
        // A null entry returns the row as it was, without setting any view.
        if(scheduleViewItemEntity!=null) {

            // Chosen rows only toggle the two layouts; no text or color is set for them.
            if (scheduleViewItemEntity.isChoose()) {
                viewHolder.rlChoose.setVisibility(View.VISIBLE);
                viewHolder.rlUnchoose.setVisibility(View.GONE);
            } else {
                viewHolder.rlChoose.setVisibility(View.GONE);
                viewHolder.rlUnchoose.setVisibility(View.VISIBLE);
                if(scheduleViewItemEntity.getType()==0) {
                    viewHolder.tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
                    if(!TextUtils.isEmpty(scheduleViewItemEntity.getItem1())){
                        viewHolder.tvItem1.setText(scheduleViewItemEntity.getItem1());
                    }else{
                        viewHolder.tvItem1.setText("");
                    }

                    //有没有预约剩余数
                    if(TextUtils.isEmpty(scheduleViewItemEntity.getOfficeSchedualRemain())){
                        viewHolder.tvItem2.setVisibility(View.GONE);
                    }else {
                        viewHolder.tvItem2.setVisibility(View.VISIBLE);
                    }

                }else {
                    //显示时间item

                    int compareDate = DisplayTimeUtil.isSameDay(this.date);
                    // A result of 1 gives both texts font_cell, 2 chooses the color by position,
                    // and any other value uses link_text_color.
                    if (compareDate == 1) {
                        viewHolder.tvItem1.setTextColor(context.getResources().getColor(R.color.font_cell));
                        viewHolder.tvItem2.setTextColor(context.getResources().getColor(R.color.font_cell));

                    } else if (compareDate == 2) {
                        // Position 0 is checked with isBeforeMorning, position 1 with
                        // isBeforeAfternoon, and position 2 always takes link_text_color; later
                        // positions get no color in this branch.
                        if (i == 0) {
                            if (DisplayTimeUtil.isBeforeMorning()) {
                                viewHolder.tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
                                viewHolder.tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
                            } else {
                                viewHolder.tvItem1.setTextColor(context.getResources().getColor(R.color.font_cell));
                                viewHolder.tvItem2.setTextColor(context.getResources().getColor(R.color.font_cell));
                            }
                        } else if (i == 1) {
                            if (DisplayTimeUtil.isBeforeAfternoon()) {
                                viewHolder.tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
                                viewHolder.tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
                            } else {
                                viewHolder.tvItem1.setTextColor(context.getResources().getColor(R.color.font_cell));
                                viewHolder.tvItem2.setTextColor(context.getResources().getColor(R.color.font_cell));
                            }

                        } else if (i == 2) {
                            viewHolder.tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
                            viewHolder.tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
                        }

                    } else {
                        viewHolder.tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
                        viewHolder.tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));

                    }

                    // TextUtils.isEmpty sends both null and "" to the else branch; the full test
                    // is an exact string match on "0", so "00" counts as open.
                    if(!TextUtils.isEmpty(scheduleViewItemEntity.getOfficeSchedualRemain())){
                        if(scheduleViewItemEntity.getOfficeSchedualRemain().equals("0")){
                            //该时间段剩余为0，已满
                            viewHolder.tvItem1.setText("已满");
                            //隐藏括号和剩余数
                            viewHolder.tvItem2.setVisibility(View.GONE);
                        }else{
                            //预约
                            viewHolder.tvItem1.setText("预约");
                            //显示括号和剩余数
                            viewHolder.tvItem2.setVisibility(View.VISIBLE);
                            // For a remaining count of "4", tvItem2 reads "(4)" beside the "预约"
                            // label.
                            viewHolder.tvItem2.setText("("+scheduleViewItemEntity.getOfficeSchedualRemain()+")");
                        }
                    }else{
                        // With no remaining count, tvItem1 is cleared and the bracket is hidden.
                        viewHolder.tvItem1.setText("");
                        viewHolder.tvItem2.setVisibility(View.GONE);
                    }

                }
            }
        }

        return convertView;
    }


    /**
     * Holds the row views found by ButterKnife.bind; one instance is stored as the tag of each
     * inflated row.
     */
    static class ViewHolder {
        @Bind(R.id.tv_icon)
        TextView tvIcon;
        @Bind(R.id.tv_item1)
        TextView tvItem1;
        @Bind(R.id.tv_item2)
        TextView tvItem2;
        @Bind(R.id.rl_unchoose)
        RelativeLayout rlUnchoose;
        @Bind(R.id.tv_item3)
        TextView tvItem3;
        @Bind(R.id.rl_choose)
        RelativeLayout rlChoose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
