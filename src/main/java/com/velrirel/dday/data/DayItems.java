/*
 * Holds one dday_list row as DBManager reads it. The constructor takes columns 0 to 7 in table
 * order, and the getters are the only access, so a changed item needs a new instance. The date,
 * main_image and main_image_idx columns are not carried here.
 */
package com.velrirel.dday.data;

public class DayItems {
	

	private int _id;				// HUMAN KEY
	private String title;			// TITLE
	private int year;				// YEAR
	private int month;				// MONTH
	private int days;				// DAYS
	/**
	 * 0 marks an item bound to no widget; DBManager's WithoutWidgetId queries select that value.
	 */
	private int widgetId;			// WIDGET_ID
	private int widgetSize;			// WIDGET_SIZE
	private int status;				// STATUS
	
	public DayItems(int id, String title, int year, int month, int days, int widgetId, int widgetSize, int status) {
		super();
		_id = id;
		this.title = title;
		this.year = year;
		this.month = month;
		this.days = days;
		this.widgetId = widgetId;
		this.widgetSize = widgetSize;
		this.status = status;
	}

	public int getId() {
		return _id;
	}

	public String getTitle() {
		return title;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDays() {
		return days;
	}

	public int getWidgetId() {
		return widgetId;
	}

	public int getWidgetSize() {
		return widgetSize;
	}

	public int getStatus() {
		return status;
	}
	

}
