/*
 * Shows a dialog for picking the date and time of a notification for one D-day entry, with a label
 * that shows the gap from today in the style set by the entry's status and is redrawn whenever the
 * picked date changes. On apply, the gap in milliseconds from now to the picked moment must not be
 * negative. If it is not, an AlarmManager alarm is set to start NotificationService with the entry
 * id, the date and time are saved through DBManager, and the dialog is cancelled. Call
 * setOnDialogNotificationResponse before show, because the apply and cancel listeners both call
 * the response without a null check.
 */
package com.velrirel.dday.dialog;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.velrirel.dday.R;
import com.velrirel.dday.config.Config;
import com.velrirel.dday.config.DeviceInfo;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.helper.Logging;
import com.velrirel.dday.service.NotificationService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogNotificationSetting {

	private Dialog mDialog = null;
	private Context mContext = null;

	/**
	 * Entry id. It is the PendingIntent request code, the "dayId" extra and the database key, so
	 * each entry gets its own alarm slot.
	 */
	private int notiId = -1;
	private int notiStatus = -1;

	/**
	 * The picked date, with a 1-based month. DatePicker months are 0-based, which is why init
	 * subtracts one and the listener adds one.
	 */
	private int notiYear = -1;
	private int notiMonth = -1;
	private int notiDays = -1;

	/**
	 * -1 means no saved time. The TimePicker is then left at its own starting time.
	 */
	private int notiHours = -1;
	private int notiMinutes = -1;
	
	private DialogNotificationResponse dialogResponse = null;

	/**
	 * onApplied runs after a successful apply. onCanceled runs whenever the dialog is cancelled,
	 * and that includes the cancel done by apply.
	 */
	public abstract static class DialogNotificationResponse {
		public abstract void onApplied();
		public abstract void onCanceled();
	}

	/**
	 * dayMonth is 1-based. Pass -1 for both notiHours and notiMinutes when no time has been saved.
	 */
	public DialogNotificationSetting(Context context, int id, int dayStatus, int dayYear, int dayMonth, int dayDays, int notiHours, int notiMinutes) {
		notiId = id;
		mContext = context;
		
		this.notiStatus = dayStatus;
		this.notiYear = dayYear;
		this.notiMonth = dayMonth;
		this.notiDays = dayDays;
		this.notiHours = notiHours;
		this.notiMinutes = notiMinutes;
	}
	
	public void setOnDialogNotificationResponse(DialogNotificationResponse dr) {
		dialogResponse = dr;
	}
	

	/**
	 * Each call inflates a new layout and builds a new Dialog, which replaces the one in mDialog.
	 */
	public void show() {
		initDialog(mContext);
	}

	private void initDialog(Context context) {
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_notification, null);

		// DAY_PLUS shows "0" as its own label and "+n" as "n" plus a suffix. Every other status
		// shows "D" plus the gap, and "-0" as its own label.
		if (notiStatus == Config.DAY_PLUS) {
			String dayPlus = DateManager.getInstance().getGapDay(notiStatus, notiYear, notiMonth, notiDays);
			
			if (dayPlus.equals("0"))
				((TextView) layout.findViewById(R.id.nofiticationDayText)).setText(context.getString(R.string.widget_day_1));
			else if (dayPlus.contains("+")) {
				dayPlus = dayPlus.replace("+", "");
				((TextView) layout.findViewById(R.id.nofiticationDayText)).setText(dayPlus + " " + context.getString(R.string.widget_day));
			} else
				((TextView) layout.findViewById(R.id.nofiticationDayText)).setText("D" + dayPlus);
			
		} else {
			if (DateManager.getInstance().getGapDay(notiStatus, notiYear, notiMonth, notiDays).equals("-0"))
				((TextView) layout.findViewById(R.id.nofiticationDayText)).setText(context.getString(R.string.widget_d_day));
			else
				((TextView) layout.findViewById(R.id.nofiticationDayText)).setText("D" + DateManager.getInstance().getGapDay(notiStatus, notiYear, notiMonth, notiDays));
		}

		
		// The stored time is applied only when both parts are set, so a half-set value never moves
		// the picker.
		if (notiHours != -1 && notiMinutes != -1) {
			((TimePicker) layout.findViewById(R.id.notificationTimePicker)).setCurrentHour(notiHours);
			((TimePicker) layout.findViewById(R.id.notificationTimePicker)).setCurrentMinute(notiMinutes);
		}
		
		((DatePicker) layout.findViewById(R.id.notificationDatePicker)).init(notiYear, notiMonth - 1, notiDays, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The fields are updated here so that the apply button schedules the newly picked
				// date.
				notiYear = year;
				// monthOfYear is 0-based. For example, March arrives as 2 and is stored as 3.
				notiMonth = monthOfYear+1;
				notiDays = dayOfMonth;
				
				// Uses the same labelling rules as the first draw, run again with the new date.
				if (notiStatus == Config.DAY_PLUS) {
					String dayPlus = DateManager.getInstance().getGapDay(notiStatus, notiYear, notiMonth, notiDays);

					if (dayPlus.equals("0"))
						((TextView) layout.findViewById(R.id.nofiticationDayText)).setText(context.getString(R.string.widget_day_1));
					else if (dayPlus.contains("+")) {
						dayPlus = dayPlus.replace("+", "");
						((TextView) layout.findViewById(R.id.nofiticationDayText)).setText(dayPlus + " " + context.getString(R.string.widget_day));
					} else
						((TextView) layout.findViewById(R.id.nofiticationDayText)).setText("D" + dayPlus);

				} else {
					if (DateManager.getInstance().getGapDay(notiStatus, notiYear, notiMonth, notiDays).equals("-0"))
						((TextView) layout.findViewById(R.id.nofiticationDayText)).setText(context.getString(R.string.widget_d_day));
					else
						((TextView) layout.findViewById(R.id.nofiticationDayText)).setText("D" + DateManager.getInstance().getGapDay(notiStatus, notiYear, notiMonth, notiDays));
				}

			}
		});

		((TimePicker) layout.findViewById(R.id.notificationTimePicker)).setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				Logging.show("hourOfDay : " + hourOfDay + "  minute : " + minute);
			}
		});

		((Button) layout.findViewById(R.id.dialogNotiApplyButton)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gives the chosen moment, at zero seconds, minus now, in milliseconds. For
				// example, a time 90 seconds ahead gives 90000.
				long gapTime = DateManager.getInstance().getGapTime(notiYear, notiMonth, notiDays, ((TimePicker) layout.findViewById(R.id.notificationTimePicker)).getCurrentHour(),
						((TimePicker) layout.findViewById(R.id.notificationTimePicker)).getCurrentMinute(), 0);
				
				// A past moment shows a toast and leaves the dialog open, with nothing scheduled
				// or saved. A gap of exactly 0 is accepted.
				if(gapTime<0){
					Toast.makeText(mContext, mContext.getString(R.string.edit_notification_more_time), Toast.LENGTH_SHORT).show();
				}else{
					Logging.show("result : " + gapTime + " 초 남았습니다.");
					
					// The alarm is set before the save, and the save result is only logged, so the
					// alarm stays set even when the insert fails. Applying again for the same id
					// reuses a matching PendingIntent, so AlarmManager replaces the earlier alarm.
					setAlarm(mContext, gapTime);
					// 저장
					if (DBManager.getInstance().insertDdayNotification(notiId, notiYear, notiMonth, notiDays, ((TimePicker) layout.findViewById(R.id.notificationTimePicker)).getCurrentHour(), ((TimePicker) layout.findViewById(R.id.notificationTimePicker)).getCurrentMinute())) {
						Logging.show("notiId : " + notiId + "  " + notiYear + " " + notiMonth + " " + notiDays + " 입력 성공");
					} else
						Logging.show("notiId : " + notiId + "  " + notiYear + " " + notiMonth + " " + notiDays + " 입력 실패");
						
					// cancel() runs the cancel listener, so applying calls onCanceled() and then
					// onApplied().
					mDialog.cancel();
					dialogResponse.onApplied();
				}
			}
		});

		
		mDialog = new Dialog(context);
		// requestWindowFeature has to come before setContentView; Android rejects feature requests
		// once content has been added.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background lets the layout's own background show without the
		// default dialog frame.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(layout);
		mDialog.show();
		// The listener is attached after show, but the apply button can only cancel after a user
		// tap, so the listener is already in place by then.
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialogResponse.onCanceled();
			}
		});
		
		((LinearLayout) layout.findViewById(R.id.dialogListLayout)).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DeviceInfo.deviceHeight / 1.5)));
	}

	@SuppressLint("SimpleDateFormat")
	private String getTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat nowTime = new SimpleDateFormat("ss");
		return nowTime.format(date);
	}
	
	
	/**
	 * second holds milliseconds, as getGapTime returns, and is added to currentTimeMillis.
	 * RTC_WAKEUP fires at that wall-clock time even if the device is asleep.
	 */
	private void setAlarm(Context context, long second) {
		Logging.show("setAlarm()");

		AlarmManager	alarmManager	= (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		Intent	intent	= new Intent(mContext, NotificationService.class);
		intent.putExtra("dayId", notiId);
		PendingIntent	pIntent	= PendingIntent.getService(context, notiId, intent, 0);

		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + second, pIntent);
	}
	
	private void releaseAlarm(Context context) {
		Logging.show("releaseAlarm()");

		AlarmManager	alarmManager	= (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		Intent	intent	= new Intent(mContext, NotificationService.class);
		intent.putExtra("dayId", notiId);
		PendingIntent	pIntent	= PendingIntent.getService(context, notiId, intent, 0);

		alarmManager.cancel(pIntent);
	}

}
