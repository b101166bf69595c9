/*
 * Shows a dialog with a live text preview and date and 24-hour time pickers, preset from a default
 * string or the current time, and hands the choice to a DTCallBack. createDateTimePick inflates
 * the layout, parses the default, then fills the preview and both pickers. It wires change
 * listeners that rebuild the preview from both pickers, then shows the dialog from the builder
 * made in the constructor. The pickers and the preview view are fields shared by those listeners,
 * and on OK the value is delivered twice: as a string and as a Calendar.
 */
package com.lanlanix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanlanix.dhome.R;
import com.lanlanix.util.DDateUtils;

import java.util.Calendar;

public class DateTimePickerDialog {
	private Context context;
	private String title;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private TextView dateTimeText; 
	private String defaultDateTime;
	private String logTag = this.getClass().getCanonicalName();
	
	/**
	 * Built once per instance, so each createDateTimePick call sets view, title and button on this
	 * same builder.
	 */
	private final AlertDialog.Builder dialogBuilder;
		
	public DateTimePickerDialog(Context context, String title, String defaultDateTime) {
		this.context = context;
		this.title = title;
		this.defaultDateTime = defaultDateTime;		
		dialogBuilder = new AlertDialog.Builder(context);

	}

	public void createDateTimePick(String sformat, final DTCallBack callBack) {
		// 加载dialog_date_time布局
		View view = View.inflate(context, R.layout.dialog_date_time, null);
		dateTimeText = (TextView) view.findViewById(R.id.tv_dateTime);
		datePicker = (DatePicker) view.findViewById(R.id.custom_date_picker);
		timePicker = (TimePicker) view.findViewById(R.id.custom_time_picker);

		// Starts at the current time and keeps that value when defaultDateTime is null or parsing
		// throws; a parse failure is only logged.
		Calendar calendar = Calendar.getInstance();
		try{
	        	if(this.defaultDateTime != null){
	        	calendar = DDateUtils.dformatStrToCalendar(defaultDateTime, sformat);
	        	}
	        }catch(Exception e){
	        	Log.i(logTag, e.toString());
	        }

		// 获取年、月、日、小时、分钟
		int year = calendar.get(Calendar.YEAR);
		// Zero-based like Calendar.MONTH: the preview adds one, while DatePicker.init takes it as
		// it is.
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// These values feed both the preview and the pickers; each preview part under 10 gets a
		// leading zero, so month index 2 shows as "03" and hour 9 as "09".
		int minute = calendar.get(Calendar.MINUTE);
		// 设置初始显示时间
		dateTimeText.setText(year + "年"
				+ (((monthOfYear + 1) < 10) ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "月"
				+ ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth) + "日 "
				+ ((hour < 10) ? ("0" + hour) : hour)+ "时"
				+ ((minute < 10) ? ("0" + minute) : minute)+ "分");

		// 初始化DatePicker组件，初始化时指定监听器
		datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
			
			// Rebuilds the preview from the new date plus the hour and minute currently held by
			// the time picker, so the text always shows both pickers together.
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				view.clearFocus();
				timePicker.clearFocus();
				// 更新日期
				dateTimeText.setText(year + "年"
						+ (((monthOfYear + 1) < 10) ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "月"
						+ ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth) + "日 "
						+ ((timePicker.getCurrentHour() < 10) ? ("0" + timePicker.getCurrentHour()) : timePicker.getCurrentHour())
						+ "时" + ((timePicker.getCurrentMinute() < 10) ? ("0" + timePicker.getCurrentMinute()) : timePicker.getCurrentMinute())
						+ "分");
			}
		});

		// 设置显示24小时，默认情况下，时间组件会以AM、PM的方式来显示时间
		timePicker.setIs24HourView(true);
		// 初始化TimePicker组件的时、分
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		// 为TimePicker指定监听器
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			// Mirror of the date listener: the new hour and minute are combined with the date
			// picker's current values.
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				datePicker.clearFocus();
				view.clearFocus();
				// 更新设置后的时、分
				dateTimeText.setText(datePicker.getYear()+"年"
						+ ((datePicker.getMonth() + 1 < 10) ? ("0" + (datePicker.getMonth() + 1)) : (datePicker
								.getMonth() + 1)) + "月"
						+ ((datePicker.getDayOfMonth() < 10) ? ("0" + datePicker.getDayOfMonth()) : datePicker
								.getDayOfMonth()) + "日 "
						+ ((hourOfDay < 10) ? ("0" + hourOfDay) : hourOfDay)
						+ "时" + ((minute < 10) ? ("0" + minute) : minute)
						+ "分");
			}
		});

		// 使用对话框来显示日期选择
		dialogBuilder
				// 加载dialog_date_time布局
				.setView(view)
				// 加载标题
				.setTitle(title)
				// 添加一个确定按钮
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							// Formats the choice as yyyy-MM-dd HH:mm:ss with every part padded, so
							// the same string can be parsed back with that pattern below.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								/**
								 * 当点击“确定”的时候，更新 返回相应的格式（yyyy-MM-dd HH:mm:ss）字符串
								 */
								datePicker.clearFocus();
								timePicker.clearFocus();
								String dateTime = "";
								int year = datePicker.getYear();
								int month = datePicker.getMonth()+1;
								int day = datePicker.getDayOfMonth();
								int hour = timePicker.getCurrentHour();
								int minute = timePicker.getCurrentMinute();
								// The pickers have no seconds, so the seconds come from the clock
								// at the moment OK is tapped; 9:05 tapped at second 7 gives
								// "09:05:07".
								int secend = Calendar.getInstance().get(Calendar.SECOND);
								
								dateTime = year + "-" 
										+ ((month < 10) ? ("0" + month) : month) + "-"
										+ ((day < 10) ? ("0" + day) : day) + " "
										+ ((hour < 10) ? ("0" + hour) : hour)	+ ":"
										+ ((minute < 10) ? ("0" + minute) : minute) + ":"
										+ ((secend < 10) ? ("0" + secend) : secend);
								
								// The string form is always delivered first; the Calendar form
								// follows only if parsing it back succeeds, and a failure is only
								// logged.
								callBack.onReceived(dateTime);
								
					        	try{
					        	callBack.onReceived(DDateUtils.dformatStrToCalendar(dateTime, "yyyy-MM-dd HH:mm:ss"));
					        	}catch(Exception e){
					        	Log.i(logTag, e.toString());
					   
					        }
							}
						}).show();
	}
	
	/**
	 * Both overloads must be implemented, and for one OK tap they can fire one after the other.
	 */
	public interface DTCallBack{
		void onReceived(String dataTime);
		void onReceived(Calendar calendar);
	}
}
