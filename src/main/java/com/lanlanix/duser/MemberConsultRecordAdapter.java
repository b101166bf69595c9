/*
 * List adapter that renders consultation records as rows showing a title, a date, a status icon
 * and label, the content, and the doctors who were asked for help. Rows are recycled through a
 * ViewHolder stored as the view's tag. Each call to getView rewrites every field that varies, so a
 * reused row keeps no data from the record it showed before.
 */
package com.lanlanix.duser;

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
import com.lanlanix.util.DDateUtils;

import java.util.List;

class MemberConsultRecordAdapter extends BaseAdapter {

	private List<MedicalEntity> records;
	private LayoutInflater inflater;
	private Context context;

	public MemberConsultRecordAdapter(Context context, List<MedicalEntity> appoints ) {
		super();
		this.context = context;
		// The list is held by reference, so changes the caller makes to it show up after
		// notifyDataSetChanged.
		this.records = appoints;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row is inflated and its holder stored only when there is no view to reuse.
		// Otherwise the holder is taken back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_member_consult, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MedicalEntity entity = records.get(position);

		try {
			// The source time uses hyphens, not colons. If parsing fails, the exception is printed
			// and the time text is cleared.
			viewHolder.tvTime.setText(DDateUtils.dformatOldstrToNewstr(entity.getCreateDate(),"yyyy-MM-dd HH-mm-ss","yyyy-MM-dd"));
		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.tvTime.setText("");
		}
		viewHolder.tvTitle.setText(""+entity.getConsulationTitle());

		// A status other than these three clears the row's icon and text.
		String status = entity.getStatus();
		// Each branch sets both the icon and the label, because a reused row would otherwise keep
		// the previous record's status.
		if("9999".equals(status)){//已完成
			viewHolder.ivType.setImageResource(R.drawable.ic_tjjl_ed);
			viewHolder.tvType.setText("已完成");
		}else if("9990".equals(status)){//已取消
			viewHolder.ivType.setImageResource(R.drawable.ic_tjjl_delete);
			viewHolder.tvType.setText("已取消");
		}else if("1111".equals(status)){//诊疗中
			viewHolder.ivType.setImageResource(R.drawable.ic_tjjl_ing);
			viewHolder.tvType.setText("诊疗中");
		}else{
			viewHolder.ivType.setImageDrawable(null);
			viewHolder.tvType.setText("");
		}

		viewHolder.tvDescription.setText(""+entity.getConsulationContent());
		// A doctor count of "0" hides the whole group. For "1", only the first name is shown with
		// a fixed suffix. For any other value, the first two names and the count are shown. For
		// example, count "3" with names "A,B,C" shows A and B, then "等3位求助过".
		if(!"0".equals(entity.getRecommendDocNum())){
			String docNames = entity.getRecommendDocName();
			String[] split = docNames.split(",");
			if("1".equals(entity.getRecommendDocNum())){
				viewHolder.tvDoc1.setText(""+split[0]);
				viewHolder.tvDocnum.setText("求助过");
				// Hiding tvDoc and tvDoc2 here, and showing them in the other branch, keeps reused
				// rows consistent.
				viewHolder.tvDoc.setVisibility(View.GONE);
				viewHolder.tvDoc2.setVisibility(View.GONE);
			}else{
				viewHolder.tvDoc1.setText(""+split[0]);
				// With a single name in a multi-doctor record, the second slot is left blank.
				viewHolder.tvDoc2.setText(split.length > 1 ? ""+split[1] : "");
				viewHolder.tvDoc.setVisibility(View.VISIBLE);
				viewHolder.tvDoc2.setVisibility(View.VISIBLE);
				viewHolder.tvDocnum.setText("等"+entity.getRecommendDocNum()+"位求助过");
			}
			viewHolder.llGroup.setVisibility(View.VISIBLE);
		}else{
			viewHolder.llGroup.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {

		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.tv_time)
		TextView tvTime;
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

		/**
		 * Binds the row's views into the fields through ButterKnife.
		 */
		ViewHolder( View view) {
			ButterKnife.bind(this, view);
		}
	}
}
