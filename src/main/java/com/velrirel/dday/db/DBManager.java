/*
 * Opens one SQLite file at Config's local path and runs the reads and writes for three tables:
 * dday_list items, widget_style per-widget looks, and dday_notify times. getInstance lazily opens
 * the file and issues CREATE IF NOT EXISTS statements, so reopening an existing file leaves its
 * data intact. initialDB closes the handle and drops the singleton, and the next getInstance
 * reopens the file; an instance held from before must not be used afterwards, since its db is
 * null. Reads map cursor columns by position into DayItems, NotiItems and WidgetItems.
 */
package com.velrirel.dday.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrirel.dday.config.Config;
import com.velrirel.dday.data.DayItems;
import com.velrirel.dday.data.NotiItems;
import com.velrirel.dday.data.WidgetItems;

import java.util.ArrayList;

public class DBManager {
	private static DBManager instance = null;
	private SQLiteDatabase db = null;
	
	private DBManager() {
		// openOrCreateDatabase creates the file when it is missing but not its folder, so the
		// directory in LOCAL_DB_FILE_DIR has to exist for the open to succeed.
		db = SQLiteDatabase.openOrCreateDatabase(Config.LOCAL_DB_FILE_DIR + Config.DB_FILE_NAME, null); 
		// Columns 0 to 7 are what DayItems reads by index. The date, main_image and main_image_idx
		// columns are nullable and are written only by updatePicItemWithId.
		db.execSQL("CREATE TABLE IF NOT EXISTS dday_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT not null,year INTEGER not null,month INTEGER not null,days INTEGER not null,widget_id INTEGER not null,widget_size INTEGER not null,status INTEGER not null,date TEXT,main_image TEXT,main_image_idx INTEGER)"); 
		db.execSQL("create index if not exists idx_dday_list_id on dday_list(_id)");
		// This backs the widget_id = ? lookups and the widget_id = 0 filters used to find unbound
		// items.
		db.execSQL("create index if not exists idx_dday_list_widget_id on dday_list(widget_id)");
		
		// widget_style holds one style row per widget, its columns in WidgetItems' order.
		db.execSQL("CREATE TABLE IF NOT EXISTS widget_style (_id INTEGER PRIMARY KEY AUTOINCREMENT, widget_id INTEGER not null,title_color TEXT not null,title_size INTEGER not null,days_color TEXT not null,days_size INTEGER not null,bg_color TEXT not null,bg_stroke INTEGER not null,shadow_exist INTEGER not null,shadow_color TEXT not null)");
		// Columns 0 to 6 map in order onto NotiItems. day_id is not unique, so several rows may
		// share one value.
		db.execSQL("CREATE TABLE IF NOT EXISTS dday_notify (_id INTEGER PRIMARY KEY AUTOINCREMENT, day_id INTEGER not null,p_year INTEGER not null,p_month INTEGER not null,p_days INTEGER not null,p_hours INTEGER not null,p_minutes INTEGER not null)"); 
		db.execSQL("create index if not exists idx_dday_notify_id on dday_notify(_id)");
		db.execSQL("create index if not exists idx_dday_notify_day_id on dday_notify(day_id)");
	}
	
	/**
	 * Lazy singleton: the first call opens the file and runs the schema statements, and later
	 * calls return the same object until initialDB clears it.
	 */
	public static DBManager getInstance() {
		if(instance == null) {
			instance = new DBManager();
		}
		return instance;
	}
	
	/**
	 * Both checks make a repeated call a no-op. After this the next getInstance builds a fresh
	 * connection.
	 */
	public void initialDB() {
		if(db != null && db.isOpen()) {
			db.close();
			db = null;
		}
		if(instance != null) {
			instance = null;
		}
	}
	
	/*******************************************
	 * Description: DELETE TABLE ROW(DDAY_LIST)
	 *******************************************/
	public boolean deleteSelectRowWithId(int _id) {
		// delete returns the count of removed rows, so the result is true even when no row had
		// this _id.
		return db.delete("dday_list", "_id = ?", new String[] { String.valueOf(_id) }) >= 0;
	}
	
	/*******************************************
	 * Description: DELETE_WIDGET ID
	 *******************************************/
	public boolean deleteSelectRowWithWidgetId(int widgetId) {
		// This removes every item bound to the widget. Passing 0 would remove all items that are
		// bound to no widget.
		return db.delete("dday_list", "widget_id = ?", new String[] { String.valueOf(widgetId) }) >= 0;
	}
	
	/*******************************************
	 * Description: DELETE ALL TABLE LIST
	 * Return: TRUE OR FALSE
	 *******************************************/
	public boolean deleteTableList() {
		// A null where clause deletes every row. The result is true whenever delete returns
		// without throwing.
		return db.delete("dday_list", null, null ) >= 0;
    }
	
	
	/*******************************************
	 * Description: GET DDAY LIST COUNT
	 * Return: COUNT INT
	 *******************************************/
	public int getCountDayList() {
		int count = 0;
		// count(*) always returns one row, so moveToFirst succeeds even when the table is empty.
		Cursor cursor = db.rawQuery("select count(*) from dday_list", null);
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	
	/**
	 * Counts items whose widget_id is 0, the value that updateResetWidgetId writes when it unbinds
	 * them.
	 */
	public int getCountDayListWithoutWidgetId() {
		int count = 0;
		String sql = "select count(*) from dday_list where widget_id = 0";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		return count;
	}
	/*******************************************
	 * Description: GET ALL DATA FROM LIST
	 * Return: ARRAY_LIST<DAYITEMS>
	 *******************************************/
	public ArrayList<DayItems> getListAllData() {
		// select * returns columns in table order, so indexes 0 to 7 follow dday_list's first
		// eight columns. An empty table yields an empty list, not null.
		ArrayList<DayItems> dayItems = new ArrayList<DayItems>();
		Cursor cursor = db.rawQuery("select * from dday_list", null);
		if(cursor.moveToFirst()) {
		    do
		    {
		    	dayItems.add(new DayItems(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
		    			cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)));
		    }
		    while ( cursor.moveToNext() );
		}
		cursor.close();
	    return dayItems;
	}
	
	/*******************************************
	 * Description: GET NOTIFICATION ITEMS WITH ID
	 * Return: NOTIITEMS
	 *******************************************/
	public NotiItems getNotificationWithId(int day_id) {
		// If several notifications share the day_id, each loop pass overwrites notiItem, so the
		// last row in cursor order is returned. The result is null when none match.
		NotiItems notiItem = null;
		Cursor cursor = db.rawQuery("select * from dday_notify where day_id = ?", new String[] { String.valueOf(day_id) });
		if(cursor.moveToFirst()) {
		    do
		    {
		    	notiItem = new NotiItems(cursor.getInt(0), cursor.getInt(1),
		    			cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6));
		    }
		    while ( cursor.moveToNext() );
		}
		cursor.close();
	    return notiItem;
	}
	
	public ArrayList<DayItems> getListAllDataWithoutWidgetId() {
		ArrayList<DayItems> dayItems = new ArrayList<DayItems>();
		// The filter is the same as in getCountDayListWithoutWidgetId, so the list size equals
		// that count.
		Cursor cursor = db.rawQuery("select * from dday_list where widget_id = 0", null);
		if(cursor.moveToFirst()) {
		    do
		    {
		    	dayItems.add(new DayItems(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
		    			cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)));
		    }
		    while ( cursor.moveToNext() );
		}
		cursor.close();
	    return dayItems;
	}
	
	/**
	 * _id is the primary key, so the loop body runs at most once. The result is null when no row
	 * has this id.
	 */
	public DayItems getListDataWithId(int _id) {
		DayItems dayItems = null;
		Cursor cursor = db.rawQuery("select * from dday_list where _id = ?", new String[] { String.valueOf(_id) });
		if(cursor.moveToFirst()) {
			do
			{
				dayItems = (new DayItems(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
						cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)));
			}
			while ( cursor.moveToNext() );
		}
		cursor.close();
		return dayItems;
	}
	
	/**
	 * Several rows can hold the same widget_id, and for 0 every unbound item does. The last row
	 * read wins, and the result is null when none match.
	 */
	public DayItems getListDataWithWidgetId(int widgetId) {
		DayItems dayItems = null;
		Cursor cursor = db.rawQuery("select * from dday_list where widget_id = ?", new String[] { String.valueOf(widgetId) });
		if(cursor.moveToFirst()) {
			do
			{
				dayItems = (new DayItems(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
						cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)));
			}
			while ( cursor.moveToNext() );
		}
		cursor.close();
		return dayItems;
	}
	
	/**
	 * Returns the last matching style row, or null when the widget has none;
	 * isExistWidgetStyleWithWidgetId answers the same question without building an object.
	 */
	public WidgetItems getWidgetStyleWithWidgetId(int widgetId) {
		WidgetItems widgetItem = null;
		Cursor cursor = db.rawQuery("select * from widget_style where widget_id = ?", new String[] { String.valueOf(widgetId) });
		if(cursor.moveToFirst()) {
			do
			{
				widgetItem = (new WidgetItems(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
						cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6), cursor.getInt(7),
						cursor.getInt(8), cursor.getString(9)));
			}
			while ( cursor.moveToNext() );
		}
		cursor.close();
		return widgetItem;
	}
	
	public boolean isExistNotificationWithDayId(int day_id) {
		int count = 0;
		// count(*) yields one row even when nothing matches, so getInt(0) is safe and returns 0 in
		// that case.
		Cursor cursor = db.rawQuery("select count(*) from dday_notify where day_id = ?", new String[] { String.valueOf(day_id) });
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}
	
	/**
	 * date, main_image and main_image_idx stay NULL. insert reports -1 on failure, for example
	 * when a null title breaks the NOT NULL rule, and that case gives false.
	 */
	public boolean insertDdayItem(String title,int date_year,int date_month,int date_days,int widget_id,int
					widget_size,int status) {
		ContentValues addResult = new ContentValues();
		addResult.put("title", title);
		addResult.put("year", date_year);
		addResult.put("month", date_month);
		addResult.put("days", date_days);
		addResult.put("widget_id", widget_id);
		addResult.put("widget_size", widget_size);
		addResult.put("status", status);
		return db.insert("dday_list", null, addResult) != -1;
	}
	
	/**
	 * shadowColor arrives as an int, and the TEXT affinity of shadow_color stores it as text, so
	 * 16777215 is read back by getWidgetStyleWithWidgetId as the String "16777215". Nothing here
	 * prevents a second row for the same widget_id.
	 */
	public boolean insertWidgetStyle(int widgetId,String titleColor,int titleSize,String daysColor,int daysSize,
							  String bgColor,int bgStroke,int shadowExist,int shadowColor) {
		ContentValues addResult = new ContentValues();
		addResult.put("widget_id", widgetId);
		addResult.put("title_color", titleColor);
		addResult.put("title_size", titleSize);
		addResult.put("days_color", daysColor);
		addResult.put("days_size", daysSize);
		addResult.put("bg_color", bgColor);
		addResult.put("bg_stroke", bgStroke);
		addResult.put("shadow_exist", shadowExist);
		addResult.put("shadow_color", shadowColor);
		return db.insert("widget_style", null, addResult) != -1;
	}
	
	/**
	 * An existing row for dayId is not replaced. A second insert adds another row, and
	 * getNotificationWithId then returns whichever is last.
	 */
	public boolean insertDdayNotification(int dayId,int year,int month,int days,int hours,int minutes) {
		ContentValues addResult = new ContentValues();
		addResult.put("day_id", dayId);
		addResult.put("p_year", year);
		addResult.put("p_month", month);
		addResult.put("p_days", days);
		addResult.put("p_hours", hours);
		addResult.put("p_minutes", minutes);
		return db.insert("dday_notify", null, addResult) != -1;
	}
	
	/*******************************************
	 * Description: EXIST DAY WITH WIDGET ID
	 * Return: TRUE OR FALSE 
	 *******************************************/
	public boolean isExistDayWithWidgetId(int widgetId) {
		int count = 0;
		Cursor cursor = db.rawQuery("select count(*) from dday_list where widget_id = ?", new String[] { String.valueOf(widgetId) });
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}
	
	/**
	 * Checking this before choosing insertWidgetStyle or updateWidgetItemWithWidgetId keeps one
	 * style row per widget.
	 */
	public boolean isExistWidgetStyleWithWidgetId(int widgetId) {
		int count = 0;
		Cursor cursor = db.rawQuery("select count(*) from widget_style where widget_id = ?", new String[] { String.valueOf(widgetId) });
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}
	
	/**
	 * Writes the date, main_image and main_image_idx columns, which dday_list leaves empty for
	 * the other update and insert methods.
	 */
	public boolean updatePicItemWithId(int _id,String title,String date,String mainImage,
						int mainImageIdx,int widget_id,int widget_size,int status) {
		// year, month and days are left untouched. The result is true only if a row with this _id
		// was changed.
		ContentValues updateResult = new ContentValues();
		updateResult.put("title", title);
		updateResult.put("date", date);
		updateResult.put("main_image", mainImage);
		updateResult.put("main_image_idx", mainImageIdx);
		updateResult.put("widget_id", widget_id);
		updateResult.put("widget_size", widget_size);
		updateResult.put("status", status);
		return db.update("dday_list", updateResult, "_id = ?", new String[] {String.valueOf(_id)}) > 0;
	}
	
	/*******************************************
	 * Description: UPDATE_DDAY_ITEM_WITH_ID
	 * Return: TRUE OR FALSE 
	 *******************************************/
	public boolean updateDdayItemWithId(int _id,String title,int date_year,int date_month,int date_days,int widget_id,int
						widget_size,int status) {
		// Unlike the delete methods, the result is false when no row has this _id, because update
		// returns 0 changed rows.
		ContentValues updateResult = new ContentValues();
		updateResult.put("title", title);
		updateResult.put("year", date_year);
		updateResult.put("month", date_month);
		updateResult.put("days", date_days);
		updateResult.put("widget_id", widget_id);
		updateResult.put("widget_size", widget_size);
		updateResult.put("status", status);
		return db.update("dday_list", updateResult, "_id = ?", new String[] {String.valueOf(_id)}) > 0;
	}
	
	/*******************************************
	 * Description: UPDATE_DDAY_ITEM_WITH_WIDGET_ID
	 * Return: TRUE OR FALSE 
	 *******************************************/
	public boolean updateDdayItemWithWidgetId(int widget_id,String title,int date_year,int date_month,int date_days,
							 int updateWidgetId,int widget_size,int status) {
		// widget_id selects the rows and updateWidgetId is the value written. Passing 0 as
		// widget_id with a real updateWidgetId rebinds every unbound item at once.
		ContentValues updateResult = new ContentValues();
		updateResult.put("title", title);
		updateResult.put("year", date_year);
		updateResult.put("month", date_month);
		updateResult.put("days", date_days);
		updateResult.put("widget_id", updateWidgetId);
		updateResult.put("widget_size", widget_size);
		updateResult.put("status", status);
		return db.update("dday_list", updateResult, "widget_id = ?", new String[] { String.valueOf(widget_id) }) > 0;
	}
	
	/**
	 * Setting widget_id and widget_size to 0 moves the items into the WithoutWidgetId queries. The
	 * result is false when no item held this widget.
	 */
	public boolean updateResetWidgetId(int widget_id) {
		ContentValues updateResult = new ContentValues();
		updateResult.put("widget_id", 0);
		updateResult.put("widget_size", 0);
		return db.update("dday_list", updateResult, "widget_id = ?", new String[] { String.valueOf(widget_id) }) > 0;
	}
	
	/**
	 * widget_id is both the match key and a written value, so it stays unchanged.
	 * updateShadowColor becomes text just as in insertWidgetStyle.
	 */
	public boolean updateWidgetItemWithWidgetId(int widget_id,String updateTitleColor,int updateTitleSize,
						  String updateDaysColor,int updateDaysSize,String updateBgColor,int updateBgStroke,
						  int updateShadowExist,int updateShadowColor) {
		ContentValues updateResult = new ContentValues();
		updateResult.put("widget_id", widget_id);
		updateResult.put("title_color", updateTitleColor);
		updateResult.put("title_size", updateTitleSize);
		updateResult.put("days_color", updateDaysColor);
		updateResult.put("days_size", updateDaysSize);
		updateResult.put("bg_color", updateBgColor);
		updateResult.put("bg_stroke", updateBgStroke);
		updateResult.put("shadow_exist", updateShadowExist);
		updateResult.put("shadow_color", updateShadowColor);
		return db.update("widget_style", updateResult, "widget_id = ?", new String[] { String.valueOf(widget_id) }) > 0;
	}
	
	/*******************************************
	 * Description: DELETE_NOTIFICATION ROW
	 *******************************************/
	public boolean deleteNotificationWithId(int _id) {
		// The parameter is matched against day_id, not _id, so every notification of that item is
		// removed. The result is true even when none existed.
		return db.delete("dday_notify", "day_id = ?", new String[] { String.valueOf(_id) }) >= 0;
	}
	
	
}
