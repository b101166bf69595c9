/*
 * Renders consultation records as list rows, reusing row views through a ViewHolder kept in each
 * view's tag. A row shows its date header only when its convertTime differs from the previous
 * row's, so the caller must fill convertTime first. The list then reads as date groups when
 * records arrive in time order. Status codes pick an icon and label, and the recommended doctor
 * count decides whether one or two names appear. The list passed in is kept, not copied, and
 * neither addItmes nor loadItmes calls notifyDataSetChanged.
 */
package com.lanlanix.duser.medicalrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.duser.medicalrecords.entity.MedicalEntity;

import java.util.ArrayList;
import java.util.List;

public class MedicalAdapter extends BaseAdapter {
	private Context context;
	private List<MedicalEntity> list;
	private LayoutInflater inf;
    /**
     * A null list becomes an empty one, so getCount returns 0 instead of throwing.
     */
    public MedicalAdapter(Context context,List<MedicalEntity> ls){
        this.context = context;
        inf = LayoutInflater.from(context);
        if (ls == null) {
            list = new ArrayList<>();
        }else{
            list = ls;
        }
    }
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_recordsparent, null);
			holder = new ViewHolder(convertView);
			// Storing the holder in the tag lets recycled rows skip view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MedicalEntity entity = list.get(position);
        if (selectTime(position)) {
            holder.tvTime.setText("" + entity.getConvertTime());
            holder.tvTime.setVisibility(View.VISIBLE);
        }else{
            holder.tvTime.setVisibility(View.GONE);
        }
        //标题,内容,类型,时间
        holder.tvTitle.setText("" + entity.getConsulationTitle());
        // A status outside the four codes below clears the row's icon and label.
        String status = entity.getStatus();
		//已完成--9999
		//已取消--9990
		//诊疗中--1111
		//预约中--9911
		if ("9999".equals(status)) {
			holder.ivType.setImageResource(R.drawable.ic_tjjl_ed);
			holder.tvType.setText("已完成");
		}else if ("9990".equals(status)){
			holder.ivType.setImageResource(R.drawable.ic_tjjl_cancleed);
			holder.tvType.setText("已取消");
		}else if ("1111".equals(status)){
			holder.ivType.setImageResource(R.drawable.ic_tjjl_ing);
			holder.tvType.setText("诊疗中");
		}else if ("9911".equals(status)){
			holder.ivType.setImageResource(R.drawable.ic_tjjl_order);
			holder.tvType.setText("预约中");
		}else{
			holder.ivType.setImageDrawable(null);
			holder.tvType.setText("");
		}
        holder.tvDescription.setText("" + entity.getConsulationContent());
        // A count of "0" hides the helper group. Any other value, including null, splits the names
        // on commas, so the names must be non-null. Example: count "3" with names "A,B,C" shows A
        // and B with the label 等3位求助过. Count "1" shows only A.
        if (!"0".equals(entity.getRecommendDocNum())) {
            String[] men = entity.getRecommendDocName().split(",");
            if ("1".equals(entity.getRecommendDocNum())){
                holder.tvDoc1.setText(""+men[0]);
                holder.tvDocnum.setText("求助过");
                holder.tvDoc.setVisibility(View.GONE);
                holder.tvDoc2.setVisibility(View.GONE);
            }else {
                holder.tvDoc1.setText(""+men[0]);
                // Covers a count above 1 paired with a single name, which would otherwise index
                // past the array.
                holder.tvDoc2.setText(men.length > 1 ? ""+men[1] : "");
                holder.tvDoc.setVisibility(View.VISIBLE);
                holder.tvDoc2.setVisibility(View.VISIBLE);
                holder.tvDocnum.setText("等"+entity.getRecommendDocNum()+"位求助过");
            }
            holder.llGroup.setVisibility(View.VISIBLE);
        }else{
            holder.llGroup.setVisibility(View.GONE);
        }
		return convertView;
	}

	/**
	 * Puts newList ahead of the current items and makes newList itself the backing list. Example:
	 * current [C,D] and new [A,B] give [A,B,C,D].
	 */
	public void addItmes(List<MedicalEntity> newList) {
		newList.addAll(list);
		list = newList;
	}

	/**
	 * Appends to the end of the current backing list, which may be the caller's own list.
	 */
	public void loadItmes(List<MedicalEntity> loadList){
		list.addAll(loadList);
	}

    /**
     * Example: convertTime values X, X, Y give headers at positions 0 and 2 only. Position 0
     * always gets one.
     */
    public boolean selectTime(int position){
        boolean isDifferent;
        if (position == 0) {
            isDifferent = true;
        }else{
            String up = list.get(position-1).getConvertTime();
            String down = list.get(position).getConvertTime();
                isDifferent = !up.equals(down);
        }


        return isDifferent;
    }
	/**
	 * Fields are package-private so the binder can assign them. They are filled once, in the
	 * constructor.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_time)
		TextView tvTime;
		@Bind(R.id.tv_title)
		TextView tvTitle;
        @Bind(R.id.iv_type)
		ImageView ivType;
		@Bind(R.id.tv_type)
		TextView tvType;
		@Bind(R.id.tv_description)
		TextView tvDescription;
        @Bind(R.id.tv_doc1)
		TextView tvDoc1;
        @Bind(R.id.tv_doc)
		TextView tvDoc;
        @Bind(R.id.tv_doc2)
		TextView tvDoc2;
        @Bind(R.id.tv_docnum)
		TextView tvDocnum;
        @Bind(R.id.ll_group)
		LinearLayout llGroup;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
