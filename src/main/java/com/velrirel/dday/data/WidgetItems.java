/*
 * Holds one widget_style row, which DBManager.getWidgetStyleWithWidgetId builds from columns 0 to
 * 9 in order. The colors are Strings as read from the TEXT columns, and shadowExist is the raw
 * INTEGER value.
 */
package com.velrirel.dday.data;

public class WidgetItems {
	private int _id;
	private int widgetId;
	private String titleColor;
	private int titleSize;
	private String daysColor;
	private int daysSize;
	private String bgColor;
	private int bgStroke;
	private int shadowExist;
	private String shadowColor;
	
	/**
	 * The argument order matches the widget_style columns, so any reordering here must be mirrored
	 * in the cursor indexes in DBManager.getWidgetStyleWithWidgetId or fields will be read from
	 * the wrong columns.
	 */
	public WidgetItems(int _id, int widgetId, String titleColor, int titleSize, String daysColor, int daysSize, String bgColor, int bgStroke, int shadowExist, String shadowColor) {
		this._id = _id;
		this.widgetId = widgetId;
		this.titleColor = titleColor;
		this.titleSize = titleSize;
		this.daysColor = daysColor;
		this.daysSize = daysSize;
		this.bgColor = bgColor;
		this.bgStroke = bgStroke;
		this.shadowExist = shadowExist;
		this.shadowColor = shadowColor;
	}
	public String getBgColor() {
		return bgColor;
	}
	public int getBgStroke() {
		return bgStroke;
	}
	public String getDaysColor() {
		return daysColor;
	}
	public int getDaysSize() {
		return daysSize;
	}
	public String getShadowColor() {
		return shadowColor;
	}
	public int getShadowExist() {
		return shadowExist;
	}
	public String getTitleColor() {
		return titleColor;
	}
	public int getTitleSize() {
		return titleSize;
	}
	public int getWidgetId() {
		return widgetId;
	}
	public int get_id() {
		return _id;
	}
}
