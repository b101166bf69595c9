/*
 * Small transparent popup offering a single delete action for the patient recommendation at a
 * fixed position in a list shared with an adapter. A tap on delete removes that entry from the
 * list, refreshes the adapter, deletes the stored record by its push service id and closes the
 * popup. show() places the popup to the left of and slightly above the anchor view.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.adapter.PatientRecommendAdapter;
import com.lanlanix.dbDao.PatientRecommend;
import com.lanlanix.dhome.R;
import com.lanlanix.explore.PatientRecommendDbHelper;
import com.lanlanix.util.DisplaySizeUtil;

import java.util.List;

public class PatientRecommendPopup extends PopupWindow{
	private List<PatientRecommend> recommends;
	private View popupView;
	private TextView deleteView;
	private PatientRecommendAdapter adapter;
	/**
	 * The index is captured at construction; if the list changes before the tap, remove hits a
	 * different entry or throws IndexOutOfBoundsException.
	 */
	private int position;
	private Context context;
	private View anchorView;

	public PatientRecommendPopup(final Context context, final List<PatientRecommend> list, final int position, final PatientRecommendAdapter adapter, View anchorView){
		super(context);
		this.context = context;
		this.recommends = list;
		this.position = position;
		this.adapter = adapter;
		this.anchorView = anchorView;
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_patient_recommend, null);
        deleteView = (TextView) popupView.findViewById(R.id.tv_delete);
        setContentView(popupView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is removed from the same list the adapter displays, so the row
				// disappears before the database deletion runs.
				PatientRecommend recommend = recommends.remove(position);
				adapter.notifyDataSetChanged();

				// remove returns the removed element, which is null only when the list held null
				// at that index.
				if(recommend != null){
					PatientRecommendDbHelper.getInstance().deletePatient(recommend.getPushServiceId());
				}

				dismiss();
			}
		});
	}


	public void show() {
        int location[] = new int[2];
        anchorView.getLocationOnScreen(location);

		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs lays the content out at its natural size before it is
		// shown.
		getContentView().measure(width, height);

        // With NO_GRAVITY the offsets are screen coordinates: for an anchor at (600, 400) on a
        // density-2 screen, x = 600 - 240 - 10 = 350 and y = 400 - 10 = 390.
        showAtLocation(anchorView,
        		Gravity.NO_GRAVITY,
        		location[0] - 240 - DisplaySizeUtil.dip2px(context, 5),
                location[1]  - DisplaySizeUtil.dip2px(context, 5));
	}
}
