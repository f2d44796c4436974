/*
 * Lets the user create a day-count entry for a home-screen widget or edit an existing one. It
 * picks the mode from the launch extras: a valid EXTRA_APPWIDGET_ID means create, otherwise a
 * "widgetId" extra means edit. The day type, date and widget size live in fields shared by the
 * date picker, the two day-type buttons and setDay, so the count label is recomputed after each
 * change. Submit writes the entry through DBManager, redraws the matching widget provider and
 * returns RESULT_OK with the widget id. The notification checkbox and title open
 * DialogNotificationSetting only once a day row exists for the widget. Unchecking deletes the
 * stored notification and cancels its alarm, and a receiver registered in onResume resyncs the
 * checkbox when an alarm broadcast arrives.
 */
package com.velrirel.dday;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.velrirel.dday.config.Config;
import com.velrirel.dday.config.DeviceInfo;
import com.velrirel.dday.data.DayItems;
import com.velrirel.dday.data.NotiItems;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.dialog.DialogNotificationSetting;
import com.velrirel.dday.dialog.DialogNotificationSetting.DialogNotificationResponse;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.helper.FileManager;
import com.velrirel.dday.helper.Logging;
import com.velrirel.dday.provider.WidgetProvider1x1;
import com.velrirel.dday.provider.WidgetProvider2x1;
import com.velrirel.dday.service.NotificationService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clicks on the two day-type buttons and the submit button all arrive in onClick; the notification
 * title and checkbox use their own anonymous listeners.
 */
public class EditActivity extends Activity implements OnClickListener {
	
	/**
	 * CREATE_MODE makes submit insert a new row, and EDIT_MODE makes it update the row keyed by
	 * curWidgetId.
	 */
	private static enum Mode {
		CREATE_MODE, EDIT_MODE, 
	}
	
	private Activity mActivity = null;
	private Context mContext = null;
	private Mode curMode = null;
	/**
	 * Either Config.DAY_MINUS or Config.DAY_PLUS; setDay reads it for the label and submit stores
	 * it.
	 */
	private int curDayType = Config.DAY_MINUS;
	/**
	 * Row id of the day entry, and also the request code for the alarm PendingIntent; it stays -1
	 * in create mode.
	 */
	private int curDayId = -1;
	private int curWidgetId = -1;
	/**
	 * Decides which widget provider redraws the widget after submit.
	 */
	private int curWidgetSize = Config.WIDGET_SIZE_1X1;
	private int curYear = -1;
	/**
	 * Kept 1-based (the first month is 1), unlike DatePicker's 0-based month, hence the +1 and -1
	 * conversions around the picker.
	 */
	private int curMonth = -1;
	private int curDays = -1;
	/**
	 * These keep their -1 start values and are handed to the dialog when no notification is
	 * stored.
	 */
	private int notifyHours = -1;
	private int notifyMinutes = -1;

	private static final String BANNER_ID      = "ca-app-pub-0000000000000000/0000000000";


	AdView ad = null; 
	AdSize as = null; 
    
    //NotificationCallBack - Alarm
    private BroadcastReceiver alarmCallBackReceiver = new BroadcastReceiver() {
		// Receives each NotificationService.ALARM_INTENT_FILTER broadcast while the receiver is
		// registered, which is from onResume until onPause.
		@Override
		public void onReceive(Context context, Intent intent) {
				Logging.show("onReceive : "+intent.toString()+" isExistNotification : "+DBManager.getInstance().isExistNotificationWithDayId(curDayId));
				// NotificationService deletes the fired day's notification before this broadcast, so
				// a notification still stored for this day means another day's alarm fired; only
				// when this day's is gone are the checkbox and date text cleared to match.
				if(!DBManager.getInstance().isExistNotificationWithDayId(curDayId)){
					((CheckBox)findViewById(R.id.notificationCheckBox)).setChecked(false);
					Toast.makeText(mContext, getString(R.string.edit_notification_complete), Toast.LENGTH_SHORT).show();
					((TextView)findViewById(R.id.notificationTextView)).setText("");
				}
		}
	};
	
	/**
	 * The notification views get their initial state before any listener is attached, so the
	 * setChecked calls here neither open the dialog nor delete anything. The mode and date fields
	 * are filled before setDay and before the DatePicker listener is attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		mActivity = this;
		mContext = this;
		DeviceInfo.setCurrentDeviceInfo(this);
		//Setting Local Folder
		FileManager fileManager = new FileManager();
		fileManager.createFolder(Config.LOCAL_DB_FILE_DIR);
		//getBundle
		if(getIntent().getExtras()!=null){
			// A widget host passes a valid EXTRA_APPWIDGET_ID when it opens a configure screen for
			// a new widget. Without one, the caller is expected to supply its own "widgetId" extra
			// for an existing entry.
			int appWidgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if(appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
				//Edit
				curMode = Mode.EDIT_MODE;
				// Bundle.getInt returns 0 when "widgetId" is absent.
				curWidgetId = getIntent().getExtras().getInt("widgetId");
				
				// Expects a stored row for this widget id; the returned item is used directly.
				DayItems item = DBManager.getInstance().getListDataWithWidgetId(curWidgetId);
				// From here on, notification lookups and the alarm request code refer to this
				// stored entry.
				curDayId = item.getId();
				curDayType = item.getStatus();
				curWidgetSize = item.getWidgetSize()	;
				//Setting Date
				curYear = item.getYear();
				curMonth = item.getMonth();
				// The picker is then moved to the stored date, with the month converted back to
				// 0-based.
				curDays = item.getDays();
 				//Setting Title String Data
				((TextView)findViewById(R.id.editTitleTextView)).setText(getString(R.string.edit_widget_edit));
				((EditText)findViewById(R.id.editNameEditText)).setText(item.getTitle());
				//Setting Button UI
				setButtonUI(curDayType);
				((Button)findViewById(R.id.editSubmitButton)).setText(getString(R.string.edit_edit));
				//Setting Date
				((DatePicker)findViewById(R.id.datePicker)).updateDate(curYear, curMonth-1, curDays);
			}else{
				//Create
				curWidgetId = appWidgetId;
				// A new entry starts as a countdown on today's date.
				curMode= Mode.CREATE_MODE;
				//Setting Date 
				curDayType = Config.DAY_MINUS;
				curYear = DateManager.getInstance().getYear();
				// Adding 1 brings the month into the 1-based form kept in curMonth.
				curMonth = DateManager.getInstance().getMonth()+1;
				curDays = DateManager.getInstance().getDays();
				// Reads the provider info that the host registered for this widget id.
				AppWidgetProviderInfo appInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(curWidgetId);
				// A square minimum size marks the 1x1 widget; anything else is taken as the
				// 2x1 widget.
				if(appInfo.minHeight == appInfo.minWidth){
					// The size chosen here is saved with the row and later decides which provider
					// redraws the widget.
					curWidgetSize = Config.WIDGET_SIZE_1X1;
				}else{
					curWidgetSize = Config.WIDGET_SIZE_2X1;
				}
				//Setting Title String Data
				((TextView)findViewById(R.id.editTitleTextView)).setText(getString(R.string.edit_widget_create));
				//Setting Button UI
				setButtonUI(curDayType);
			}
			//Setting TextView DDAY
			setDay();
			//Setting DatePicker
			((DatePicker)findViewById(R.id.datePicker)).init(((DatePicker)findViewById(R.id.datePicker)).getYear(), 
				(((DatePicker)findViewById(R.id.datePicker)).getMonth()), 
				(((DatePicker)findViewById(R.id.datePicker)).getDayOfMonth()), 
				new OnDateChangedListener() {
				
				// init keeps the picker's current date and only attaches this listener. Each
				// change copies the date into the fields and redraws the label; for example,
				// picking the third month gives monthOfYear 2, which is stored as curMonth 3.
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					curYear = year;
					curMonth = (monthOfYear+1);
					curDays = dayOfMonth;
					setDay();
				}
			});
			
		}
		//Mode#Setting Initial Notification TextView
		if(DBManager.getInstance().isExistNotificationWithDayId(curDayId)){
			((CheckBox)findViewById(R.id.notificationCheckBox)).setChecked(true);
			// The date is shown as year/month/day with a zero-padded hh:mm, so hour 9 and minute 5
			// appear as 09:05. This text ends with a trailing space, which the text set in
			// onApplied does not have.
			NotiItems notiItems = DBManager.getInstance().getNotificationWithId(curDayId);
			((TextView)findViewById(R.id.notificationTextView)).setText(
					notiItems.getpYear()+"/"+notiItems.getpMonth()+"/"+notiItems.getpDays()+" "+
					String.format("%02d", notiItems.getpHours())+":"+
					String.format("%02d", notiItems.getpMinutes())+" ");
		}else{
			((TextView)findViewById(R.id.notificationTextView)).setText("");
			((CheckBox)findViewById(R.id.notificationCheckBox)).setChecked(false);
		}
			
		
		((TextView)findViewById(R.id.notificationTitleTextView)).setOnClickListener(new OnClickListener() {
			// The dialog opens only when a day row exists for this widget, that is, after the
			// entry has been submitted once; otherwise the checkbox is cleared and a toast is
			// shown.
			@Override
			public void onClick(View v) {
				if(DBManager.getInstance().isExistDayWithWidgetId(curWidgetId)){
					DialogNotificationSetting dialogNotificationSetting;
					if(DBManager.getInstance().isExistNotificationWithDayId(curDayId)){
						NotiItems items = DBManager.getInstance().getNotificationWithId(curDayId);
						// These locals shadow the fields, so the stored notification's date and
						// time seed the dialog without touching the activity's own date fields.
						int curYear = items.getpYear();
						int curMonth = items.getpMonth();
						int curDays = items.getpDays();
						int notifyHours = items.getpHours();
						int notifyMinutes = items.getpMinutes();
						dialogNotificationSetting = new DialogNotificationSetting(mContext, curDayId, curDayType, curYear, curMonth, curDays, notifyHours, notifyMinutes);
					}else{
						// With nothing stored, the dialog is seeded from the entry's date and the
						// notify fields, which are still -1.
						dialogNotificationSetting = new DialogNotificationSetting(mContext, curDayId, curDayType, curYear, curMonth, curDays, notifyHours, notifyMinutes);
					}
					dialogNotificationSetting.show();
					
					dialogNotificationSetting.setOnDialogNotificationResponse(new DialogNotificationResponse() {
						@Override
						public void onCanceled() {
							// When a notification is still stored, the views are left as they are,
							// so cancelling an edit of an existing notification keeps it
							// displayed.
							if(!DBManager.getInstance().isExistNotificationWithDayId(curDayId)){
								Logging.show("DialogNotificationSetting onCanceled()");
								((TextView)findViewById(R.id.notificationTextView)).setText("");
								((CheckBox)findViewById(R.id.notificationCheckBox)).setChecked(false);
							}
						}
						@Override
						public void onApplied() {
							((CheckBox)findViewById(R.id.notificationCheckBox)).setChecked(true);
							// Reads the row back so the label shows what the dialog actually
							// stored.
							NotiItems notiItems = DBManager.getInstance().getNotificationWithId(curDayId);
							((TextView)findViewById(R.id.notificationTextView)).setText(
									notiItems.getpYear()+"/"+notiItems.getpMonth()+"/"+notiItems.getpDays()+" "+
									String.format("%02d", notiItems.getpHours())+":"+
									String.format("%02d", notiItems.getpMinutes()));
							
							Toast.makeText(mContext, getString(R.string.edit_notification_success), Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					((CheckBox)findViewById(R.id.notificationCheckBox)).setChecked(false);
					Toast.makeText(mContext, getString(R.string.edit_notification_already_widget_create), Toast.LENGTH_SHORT).show();
				}
			}
		});
		//Mode# CheckBox
		((CheckBox)findViewById(R.id.notificationCheckBox)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking opens the dialog only when no notification is stored. So the
				// setChecked(true) in the title dialog's onApplied, which runs after the row
				// exists, does nothing further here.
				if(isChecked){
					//Mode# Setting Notification if data not exist
					if(!DBManager.getInstance().isExistNotificationWithDayId(curDayId)){
						if(DBManager.getInstance().isExistDayWithWidgetId(curWidgetId)){
							// Hour and minute are passed as -1, the same values used elsewhere
							// when no notification is stored.
							DialogNotificationSetting dialogNotificationSetting = new DialogNotificationSetting(mContext, 
									curDayId, curDayType, curYear, curMonth, curDays, -1, -1);
							dialogNotificationSetting.show();
							dialogNotificationSetting.setOnDialogNotificationResponse(new DialogNotificationResponse() {
								@Override
								public void onCanceled() {
									if(!DBManager.getInstance().isExistNotificationWithDayId(curDayId)){
										Logging.show("DialogNotificationSetting onCanceled()");
										((TextView)findViewById(R.id.notificationTextView)).setText("");
										((CheckBox)findViewById(R.id.notificationCheckBox)).setChecked(false);
									}
								}
								@Override
								public void onApplied() {
									Logging.show("DialogNotificationSetting onApplied()");
									NotiItems notiItems = DBManager.getInstance().getNotificationWithId(curDayId);
									((TextView)findViewById(R.id.notificationTextView)).setText(
											notiItems.getpYear()+"/"+notiItems.getpMonth()+"/"+notiItems.getpDays()+" "+
											String.format("%02d", notiItems.getpHours())+":"+
											String.format("%02d", notiItems.getpMinutes()));
									Toast.makeText(mContext, getString(R.string.edit_notification_success), Toast.LENGTH_SHORT).show();
								}
							});
						}else{
							((CheckBox)findViewById(R.id.notificationCheckBox)).setChecked(false);
							Toast.makeText(mContext, getString(R.string.edit_notification_already_widget_create), Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					// Nothing is stored after a cancel or a fired alarm, so the programmatic
					// setChecked(false) calls in those paths fall through here without side
					// effects.
					if(DBManager.getInstance().isExistNotificationWithDayId(curDayId)){
						// The alarm is cancelled only after the row is deleted. If the delete
						// fails, both remain in place while the checkbox stays unchecked.
						if(DBManager.getInstance().deleteNotificationWithId(curDayId)){
							// Cancels using curDayId, the same id that keys the deleted
							// notification row.
							releaseAlarm(mContext);
							((TextView)findViewById(R.id.notificationTextView)).setText("");
							Toast.makeText(mContext, getString(R.string.edit_notification_cancel), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext, getString(R.string.edit_notification_cancel_failed), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		
		((Button)findViewById(R.id.editDayMinusButton)).setOnClickListener(this);
		((Button)findViewById(R.id.editDayPlusButton)).setOnClickListener(this);
		((Button)findViewById(R.id.editSubmitButton)).setOnClickListener(this);
		
		//AdMob Banner
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread after onCreate has returned.
				MobileAds.initialize(getApplicationContext(), BANNER_ID);
				AdView mAdView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
		});
	}
	
	
	/**
	 * Highlights the D-minus button for DAY_MINUS and the D-plus button for any other value, then
	 * refreshes the count text.
	 */
	private void setButtonUI(int status){
		// curDayType is not changed here, so callers must set it before calling.
		if(status == Config.DAY_MINUS){
			((Button)findViewById(R.id.editDayMinusButton)).setBackgroundResource(R.drawable.menu_pressed_on);
		    ((Button)findViewById(R.id.editDayMinusButton)).setText(getString(R.string.edit_d_minus_day));
		    ((Button)findViewById(R.id.editDayMinusButton)).setTypeface(null, Typeface.BOLD);
		    ((Button)findViewById(R.id.editDayPlusButton)).setBackgroundResource(R.drawable.button_pressed_off);
		    ((Button)findViewById(R.id.editDayPlusButton)).setText(getString(R.string.edit_d_plus_day));
		    ((Button)findViewById(R.id.editDayPlusButton)).setTypeface(null, Typeface.NORMAL);
		}else{
			((Button)findViewById(R.id.editDayMinusButton)).setBackgroundResource(R.drawable.button_pressed_off);
		    ((Button)findViewById(R.id.editDayMinusButton)).setText(getString(R.string.edit_d_minus_day));
		    ((Button)findViewById(R.id.editDayMinusButton)).setTypeface(null, Typeface.NORMAL);
		    ((Button)findViewById(R.id.editDayPlusButton)).setBackgroundResource(R.drawable.menu_pressed_on);
		    ((Button)findViewById(R.id.editDayPlusButton)).setText(getString(R.string.edit_d_plus_day));
		    ((Button)findViewById(R.id.editDayPlusButton)).setTypeface(null, Typeface.BOLD);
		}
		setDay();
	}
	/**
	 * Turns the signed text from DateManager.getGapDay into the label. For DAY_PLUS, "0" shows
	 * widget_day_1, a value such as "+12" shows "12 " followed by widget_day, and any other value
	 * shows "D" plus the value. For DAY_MINUS, "-0" shows widget_d_day and any other value shows
	 * "D" plus the value, so "-3" gives "D-3".
	 */
	private void setDay(){
		if(curDayType == Config.DAY_PLUS){
			String dayPlus = DateManager.getInstance().getGapDay(curDayType, curYear, curMonth, curDays);
			if(dayPlus.equals("0")){
				((TextView)findViewById(R.id.dayTextView)).setText(getString(R.string.widget_day_1));
			}else if(dayPlus.contains("+")){
				dayPlus = dayPlus.replace("+", "");
				((TextView)findViewById(R.id.dayTextView)).setText(dayPlus+" "+getString(R.string.widget_day));
			}else{
				((TextView)findViewById(R.id.dayTextView)).setText("D"+dayPlus);
			}
		}else{
			if(DateManager.getInstance().getGapDay(curDayType, curYear, curMonth, curDays).equals("-0")){
				((TextView)findViewById(R.id.dayTextView)).setText(getString(R.string.widget_d_day));
			}else{
				((TextView)findViewById(R.id.dayTextView)).setText("D"+DateManager.getInstance().getGapDay(curDayType, curYear, curMonth, curDays));
			}
		}
	}
	/**
	 * The day-type cases set curDayType, apply the same styling as setButtonUI and recompute the
	 * label. Submit saves and closes the screen only when a title has been entered.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.editDayMinusButton:
			curDayType = Config.DAY_MINUS;
			((Button)findViewById(R.id.editDayMinusButton)).setBackgroundResource(R.drawable.menu_pressed_on);
		    ((Button)findViewById(R.id.editDayMinusButton)).setText(getString(R.string.edit_d_minus_day));
		    ((Button)findViewById(R.id.editDayMinusButton)).setTypeface(null, Typeface.BOLD);
		    ((Button)findViewById(R.id.editDayPlusButton)).setBackgroundResource(R.drawable.button_pressed_off);
		    ((Button)findViewById(R.id.editDayPlusButton)).setText(getString(R.string.edit_d_plus_day));
		    ((Button)findViewById(R.id.editDayPlusButton)).setTypeface(null, Typeface.NORMAL);
		    setDay();
			break;	
		case R.id.editDayPlusButton:
			curDayType = Config.DAY_PLUS;
			((Button)findViewById(R.id.editDayMinusButton)).setBackgroundResource(R.drawable.button_pressed_off);
		    ((Button)findViewById(R.id.editDayMinusButton)).setText(getString(R.string.edit_d_minus_day));
		    ((Button)findViewById(R.id.editDayMinusButton)).setTypeface(null, Typeface.NORMAL);
		    ((Button)findViewById(R.id.editDayPlusButton)).setBackgroundResource(R.drawable.menu_pressed_on);
		    ((Button)findViewById(R.id.editDayPlusButton)).setText(getString(R.string.edit_d_plus_day));
		    ((Button)findViewById(R.id.editDayPlusButton)).setTypeface(null, Typeface.BOLD);
		    setDay();
			break;
		case R.id.editSubmitButton:
			// Only the length is checked, so a title made only of spaces is accepted.
			if(((EditText)findViewById(R.id.editNameEditText)).getText().toString().length()>0){
				//Setting Submit DB
				switch(curMode){
				case CREATE_MODE:
					// The saved date is read from the DatePicker, with its 0-based month made
					// 1-based, rather than from the cur fields.
					DBManager.getInstance().insertDdayItem(
					((EditText)findViewById(R.id.editNameEditText)).getText().toString(),
					((DatePicker)findViewById(R.id.datePicker)).getYear(),
					(((DatePicker)findViewById(R.id.datePicker)).getMonth())+1,
					((DatePicker)findViewById(R.id.datePicker)).getDayOfMonth(), 
					curWidgetId, curWidgetSize, curDayType);
					break;
				case EDIT_MODE:
					// curWidgetId is passed both as the lookup key and as the widget id value to
					// write.
					DBManager.getInstance().updateDdayItemWithWidgetId(curWidgetId,
					((EditText)findViewById(R.id.editNameEditText)).getText().toString(),
					((DatePicker)findViewById(R.id.datePicker)).getYear(),
					(((DatePicker)findViewById(R.id.datePicker)).getMonth())+1,
					((DatePicker)findViewById(R.id.datePicker)).getDayOfMonth(), 
					curWidgetId, curWidgetSize, curDayType);
					break;
				}
				//Setting Update Widget
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
				// The provider is called directly so the widget shows the saved entry at once.
				if(curWidgetSize == Config.WIDGET_SIZE_1X1){
					WidgetProvider1x1.updateAppWidget(this, appWidgetManager, curWidgetId);
				}else{
					WidgetProvider2x1.updateAppWidget(this, appWidgetManager, curWidgetId);
				}
				// A widget host keeps a newly configured widget when its configure screen returns
				// RESULT_OK with EXTRA_APPWIDGET_ID.
				setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, curWidgetId));
				finish();
			}else{
				Toast.makeText(this, getString(R.string.edit_fill_title), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getTime(long time){
		Date date = new Date(time);
		SimpleDateFormat nowTime = new SimpleDateFormat("ss");
		String localTime = nowTime.format(date);
		return localTime;
	}
	
	private void setAlarm(Context context, long second) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(EditActivity.this, NotificationService.class);
		intent.putExtra("dayId", curDayId);
		PendingIntent pIntent = PendingIntent.getService(context, curDayId, intent, 0);
		// pending intent를 사용해 Intent를 실행
		alarmManager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + second), pIntent);
	}

	/**
	 * Builds the same service intent with the same request code (curDayId) as setAlarm. The
	 * PendingIntent therefore matches and AlarmManager.cancel removes the pending alarm; extras
	 * play no part in that match.
	 */
	private void releaseAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(EditActivity.this, NotificationService.class);
		intent.putExtra("dayId", curDayId);
		PendingIntent pIntent = PendingIntent.getService(context, curDayId, intent, 0);
		alarmManager.cancel(pIntent);
	}
	
	
	/**
	 * The receiver is registered on every resume. Because onPause always finishes and unregisters,
	 * registrations do not pile up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(NotificationService.ALARM_INTENT_FILTER);
	    registerReceiver(alarmCallBackReceiver, filter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// It is unregistered only when finishing; finish() first makes every pause a finishing
		// one, so the receiver is always released and the screen never survives being left.
		finish();
		if (isFinishing()) {
	        unregisterReceiver(alarmCallBackReceiver);
	    }
	}

}
