/*
 * Lists patient evaluations: the patient's name, a five-cell star grid for the doctor score, the
 * evaluation text, a reformatted date and a reply area. getView recycles rows through a holder
 * kept in the view tag. It clears each text before filling it, so a null or empty value leaves
 * nothing from an earlier row. The reply area shows only after setFLAG has been given
 * "PATIENT_EVALUATION". The flag is read on every bind, so it affects rows drawn after it is set.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.PatientEvaluation;
import com.lanlanix.entity.UserCard;
import com.lanlanix.util.DDateUtils;

import java.text.ParseException;
import java.util.List;

public class PatientEvaluationsAdapter extends BaseAdapter {

	private List<PatientEvaluation> evaluations;

	private LayoutInflater inflater;

	private Context context;

	private String flag;

	/**
	 * Stores the mode flag read by getView. Rows already on screen change only when they are bound
	 * again.
	 */
	public void setFLAG(String flag) {
		this.flag = flag;
	}

	public PatientEvaluationsAdapter(Context context,
			List<PatientEvaluation> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatientEvaluationHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_patient_evaluation,
					null);
			holder = new PatientEvaluationHolder();
			holder.patientName = (TextView) convertView
					.findViewById(R.id.tv_patient_name);
			holder.levelGrid = (GridView) convertView
					.findViewById(R.id.gv_evaluation_level);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_patient_content);
			holder.evaluationDate = (TextView) convertView
					.findViewById(R.id.tv_evaluation_date);
			holder.replyLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_reply);
			convertView.setTag(holder);
		} else {
			holder = (PatientEvaluationHolder) convertView.getTag();
		}

		PatientEvaluation eval = evaluations.get(position);
		/**
		 * 患者姓名
		 */
		holder.patientName.setText("");
		// The name stays empty when there is no card, or when the card's user name is null or
		// empty.
		UserCard patientCard = eval.getFromUserCard();
		if (patientCard != null && !patientCard.equals("")) {
			String patientName = patientCard.getUserName();
			if (patientName != null && !patientName.equals("")) {
				holder.patientName.setText(patientName);
			}
		}

		/**
		 * 评价等级
		 */
		String doctorScore = eval.getDoctorScore();
		// Five entries with the stars at the end. For score "3" the array is {0, 0, star, star,
		// star}. A null, empty or unlisted score leaves the array empty.
		int[] levelResource = {};
		if (doctorScore != null && !doctorScore.equals("")) {
			if (doctorScore.equals("1")) {
				levelResource = new int[] { 0, 0, 0, 0,
						R.drawable.ic_xxzl_star_l };
			} else if (doctorScore.equals("2")) {
				levelResource = new int[] { 0, 0, 0,
						R.drawable.ic_xxzl_star_l, R.drawable.ic_xxzl_star_l };
			} else if (doctorScore.equals("3")) {
				levelResource = new int[] { 0, 0, R.drawable.ic_xxzl_star_l,
						R.drawable.ic_xxzl_star_l, R.drawable.ic_xxzl_star_l };
			} else if (doctorScore.equals("4")) {
				levelResource = new int[] { 0, R.drawable.ic_xxzl_star_l,
						R.drawable.ic_xxzl_star_l, R.drawable.ic_xxzl_star_l,
						R.drawable.ic_xxzl_star_l };
			} else if (doctorScore.equals("5")) {
				levelResource = new int[] { R.drawable.ic_xxzl_star_l,
						R.drawable.ic_xxzl_star_l, R.drawable.ic_xxzl_star_l,
						R.drawable.ic_xxzl_star_l, R.drawable.ic_xxzl_star_l };
			}
		}
		// A new grid adapter is built on every bind, recycled rows included, and replaces whatever
		// the reused grid showed before.
		UserIdentificationGridAdapter identificationAdapter = new UserIdentificationGridAdapter(
				context, levelResource);
		identificationAdapter.setFLAG("PATIENT_EVALUATION");
		holder.levelGrid.setAdapter(identificationAdapter);

		/**
		 * 评价内容
		 */
		String content = eval.getEvaluetionDesc();
		holder.content.setText("");
		if (content != null && !content.equals("")) {
			holder.content.setText(content);
		}

		/**
		 * 评价日期
		 */
		String evaluationDate = eval.getCreateDate();
		holder.evaluationDate.setText("");
		String sdate = null;
		// A null or empty date skips formatting and keeps the cleared text.
		if (evaluationDate != null) {
			try {
				if (!evaluationDate.equals("")) {
					// Converts "yy-MM-dd HH:mm:ss" to "yyyy年MM月dd日". A ParseException is printed,
					// and the date text is then left empty.
					sdate = DDateUtils.dformatOldstrToNewstr(evaluationDate,
							"yy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
					holder.evaluationDate.setText(sdate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 回复
		 */
		if (flag != null && flag.equals("PATIENT_EVALUATION")) {
			holder.replyLayout.setVisibility(View.VISIBLE);
		} else {
			holder.replyLayout.setVisibility(View.GONE);
		}
		holder.replyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});

		return convertView;
	}

	/**
	 * The constructor and fields are private but still reachable from the enclosing adapter, as
	 * Java allows for inner classes.
	 */
	class PatientEvaluationHolder {
		private TextView patientName;// 患者姓名
		private GridView levelGrid;// 评价等级
		private TextView content;// 内容
		private TextView evaluationDate;// 评价日期
		private RelativeLayout replyLayout;// 回复

		private PatientEvaluationHolder() {
		}
	}
}
