/*
 * Draws the 2x1 home-screen widget for a saved day from the widget2x1 layout, and removes the
 * day's row when the widget is deleted. onUpdate hands every widget id to updateAppWidget. For
 * each id that has a stored day, updateAppWidget builds the title and date-gap label, then makes
 * the layout, title and day text all open EditActivity with this widget's id and size. onReceive
 * runs the base dispatch first, then handles a delete broadcast by removing the database row tied
 * to the deleted widget id.
 */
package com.velrirel.dday.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.velrirel.dday.EditActivity;
import com.velrirel.dday.R;
import com.velrirel.dday.config.Config;
import com.velrirel.dday.data.DayItems;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.helper.Logging;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProvider2x1 extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		Logging.show("appWidgetIds length : " + appWidgetIds.length);
		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i = 0; i < appWidgetIds.length; i++) {
			updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
		}

	}

	/**
	 * Public and static, so a single widget can be redrawn given only a context and its id; an id
	 * with no stored day is only logged, and its view stays unchanged.
	 */
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {

		Logging.show("updateAppWidget appWidgetId : "+appWidgetId);
		
		if(DBManager.getInstance().isExistDayWithWidgetId(appWidgetId)==true){
			Logging.show("isExistDayWithWidgetId");
			// Construct the RemoteViews object
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget2x1);

			DayItems item = DBManager.getInstance().getListDataWithWidgetId(appWidgetId);
			views.setTextViewText(R.id.widgetNameText, item.getTitle());
			
			// DAY_PLUS marks a day counted upwards from the start date
			if(item.getStatus() == Config.DAY_PLUS){
				
				// Label rules by string form: "0" gives the day-1 text, a leading "+" is removed
				// and the day word added ("+7" shows as "7 " plus widget_day), and anything else
				// is shown after "D".
				String momentStr =  DateManager.getInstance().getGapDay(item.getStatus(), item.getYear(), item.getMonth(), item.getDays());
				if(momentStr.equals("0")){
					views.setTextViewText(R.id.widgetDayText, context.getString(R.string.widget_day_1));
				}else{
					if(momentStr.contains("+")){
						momentStr = momentStr.replace("+", "");
						views.setTextViewText(R.id.widgetDayText, momentStr + " " + context.getString(R.string.widget_day));
					}else{
						views.setTextViewText(R.id.widgetDayText, "D"+momentStr);
					}
				}
					
			}else{
			
				String momentStr =  DateManager.getInstance().getGapDay(item.getStatus(), item.getYear(), item.getMonth(), item.getDays());
					
				Logging.show("dayMinus : "+momentStr);
				// "-0" means the target date is today and shows the D-day label; other values are
				// re-read from DateManager and shown after "D", so "-30" displays as "D-30".
				if(momentStr.equals("-0")){
					views.setTextViewText(R.id.widgetDayText, context.getString(R.string.widget_d_day));
				}else{
					views.setTextViewText(R.id.widgetDayText, "D"+DateManager.getInstance().getGapDay(item.getStatus(), item.getYear(), item.getMonth(), item.getDays()));
				}
					
			}
			

			// Tapping the widget opens the edit screen for this widget
			Intent intentUpdate = new Intent(context, EditActivity.class);
			intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			// WIDGET_SIZE_2X1 tells EditActivity that the request came from the 2x1 widget; the 1x1
			// provider sends WIDGET_SIZE_1X1.
			intentUpdate.putExtra("widgetSize", Config.WIDGET_SIZE_2X1);
			intentUpdate.putExtra("widgetId", appWidgetId);
			// Keying the request code on the widget id gives each widget its own PendingIntent;
			// flags 0 reuse an existing match without replacing its extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					appWidgetId, intentUpdate, 0);

			views.setOnClickPendingIntent(R.id.widgetLayout, pendingIntent);
			views.setOnClickPendingIntent(R.id.widgetNameText, pendingIntent);
			views.setOnClickPendingIntent(R.id.widgetDayText, pendingIntent);
			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
			
		}else{
			Logging.show("isNotExistDayWithWidgetId");
		}

	
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		Logging.show("onReceive " + intent.getAction());
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {

			int mAppWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

				DBManager.getInstance().deleteSelectRowWithWidgetId(mAppWidgetId);

			}
		}
	}
}
