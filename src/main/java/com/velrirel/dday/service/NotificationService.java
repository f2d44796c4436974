/*
 * A started service handles one reminder for each start. It reads the day id from the start
 * intent, loads that day, deletes the day's stored notification entry, and posts a status-bar
 * notification with the day's title and date-gap label. It then fires an ALARM_INTENT_FILTER
 * broadcast, whether or not a day was found, and stops itself. Binding is not supported, since
 * onBind returns null.
 */
package com.velrirel.dday.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velrirel.dday.R;
import com.velrirel.dday.config.Config;
import com.velrirel.dday.StartActivity;
import com.velrirel.dday.data.DayItems;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.helper.Logging;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationService extends Service {

	/**
	 * Action of the broadcast fired at the end of every start; a receiver must register for this
	 * exact string to get it.
	 */
	public static final String ALARM_INTENT_FILTER = "ALARM_INTENT_FILTER";	
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Logging.show("onStartCommand : "+intent.getExtras().getInt("dayId"));
		
		// The day is loaded before its notification record is deleted, so its data is still in
		// hand afterwards; a null item skips only the notification, not the broadcast.
		DayItems item = DBManager.getInstance().getListDataWithId(intent.getExtras().getInt("dayId"));
		DBManager.getInstance().deleteNotificationWithId(intent.getExtras().getInt("dayId"));
		
		if(item!=null){
			
			// DAY_PLUS marks a day counted upwards from the start date
			if(item.getStatus() == Config.DAY_PLUS){
				
				String momentStr =  DateManager.getInstance().getGapDay(item.getStatus(), item.getYear(), item.getMonth(), item.getDays());
				
				// Same formatting rules as the widgets: "0" shows the day-1 label, "+" is
				// stripped, and other values get a "D" prefix.
				if(momentStr.equals("0")){
					showNotification(getApplicationContext(),intent.getExtras().getInt("dayId"), item.getTitle(),getString(R.string.widget_day_1));
				}else{
					if(momentStr.contains("+")){
						momentStr = momentStr.replace("+", "");
						showNotification(getApplicationContext(),intent.getExtras().getInt("dayId"), item.getTitle(),momentStr+" "+getString(R.string.widget_day));
					}else{
						showNotification(getApplicationContext(),intent.getExtras().getInt("dayId"), item.getTitle(), "D"+momentStr);
					}
				}
				
			}else{
				
				String momentStr =  DateManager.getInstance().getGapDay(item.getStatus(), item.getYear(), item.getMonth(), item.getDays());
					
				// A count-down day reads "-0" on the target date and shows the D-day label; any
				// other value, such as "-3", is shown as "D-3".
				if(momentStr.equals("-0")){
					showNotification(getApplicationContext(),intent.getExtras().getInt("dayId"), item.getTitle(),getString(R.string.widget_d_day));
				}else{
					showNotification(getApplicationContext(),intent.getExtras().getInt("dayId"), item.getTitle(), "D"+ DateManager.getInstance().getGapDay(item.getStatus(), item.getYear(), item.getMonth(), item.getDays()));
				}
				
			}
				
		}
		
		Intent recOnIntent = new Intent(ALARM_INTENT_FILTER);     
        // The day id as request code gives each day its own PendingIntent; send() delivers the
        // broadcast at once, and a CanceledException is only logged.
        PendingIntent recOnPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), intent.getExtras().getInt("dayId"), recOnIntent, 0);
        
        try {    
        	recOnPendingIntent.send();    
        } catch (PendingIntent.CanceledException e) {    
        	Logging.show("CanceledException : "+e.toString());    
        }
        
		// The one-shot work is done, so the service stops. It is not restarted if it is killed, so
		// a lost alarm is not replayed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("SimpleDateFormat")
	private String getDateFormatString(String formatString) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatString);
		Date date = new Date();
		
		return formatter.format(date);
	}
	
	@SuppressWarnings("deprecation")
	private void showNotification(Context context, int notiId,String message, String message2) {

		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();

		Intent newIntent = new Intent(context, StartActivity.class);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 is shared by every notification here, as the intent has no extras; the
		// flags bring an existing StartActivity to the top instead of stacking a new one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, newIntent, 0);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, null, when);

		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The pattern is in milliseconds and alternates off and on: no delay, then 100 on, then
		// 200 off.
		notification.vibrate = new long[] { 0, 100, 200 };

		notification.setLatestEventInfo(context, message, message2, contentIntent);

		// The day id is the notification id, so a second reminder for the same day replaces the
		// first instead of adding another.
		notificationManager.notify(notiId, notification);
	}
	
}
