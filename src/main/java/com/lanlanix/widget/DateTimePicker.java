/*
 * Shows an alert dialog with a date picker and a 24-hour time picker, both preset to the current
 * moment, and on OK writes the chosen value into the TextView passed in. createDateTimePick
 * inflates the layout, fills both pickers, then builds and shows the dialog. The pickers are kept
 * in fields so the OK listener can read their values when it fires.
 */
package com.lanlanix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanlanix.dhome.R;

import java.util.Calendar;

public class DateTimePicker {
	private Context context;
	private String title;
	private String content;
	private DatePicker datePicker;
	private TimePicker timePicker;
	
	private AlertDialog dialog;
	
	public DateTimePicker(Context context, String title, String content) {
		this.context = context;
		this.title = title;
		this.content = content;
	}

	public AlertDialog createDateTimePick(final TextView tv_dateTime) {
		// 加载dialog_date_time布局
		View view = View.inflate(context, R.layout.dialog_date_time, null);
		datePicker = (DatePicker) view.findViewById(R.id.custom_date_picker);
		timePicker = (TimePicker) view.findViewById(R.id.custom_time_picker);

		// 获取当前的年、月、日
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and DatePicker.init takes the same zero-based month, so the
		// value is passed through unshifted.
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// 初始化DatePicker组件
		datePicker.init(year, monthOfYear, dayOfMonth, null);

		// 获取当前的小时、分钟
		Calendar current = Calendar.getInstance();
		int hour = current.get(Calendar.HOUR_OF_DAY);
		int minute = current.get(Calendar.MINUTE);
		// 设置显示24小时，默认情况下，时间组件会以AM、PM的方式来显示时间
		timePicker.setIs24HourView(true);
		// 初始化TimePicker组件的时、分
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);

		// 使用对话框来显示日期选择
		dialog = new AlertDialog.Builder(context)
				// 加载dialog_date_time布局
				.setView(view)
				// 加载标题
				.setTitle(title)
				// 添加一个确定按钮
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Only the month is shifted and only the minute is padded, so picker month
						// 2 at 9:05 gives "-3-" and "9:05".
						String dateTime = datePicker.getYear() + "-" + (datePicker.getMonth()+1) + "-" + datePicker.getDayOfMonth() + " " + timePicker.getCurrentHour().toString() 
								+ ":" + (timePicker.getCurrentMinute()<10?"0"+timePicker.getCurrentMinute().toString():timePicker.getCurrentMinute().toString());
						tv_dateTime.setText(dateTime);
					}
				}).show();	
		// show() has already run on the built dialog, so the dialog returned here is already on
		// screen.
		return dialog;
	}
}
