/*
 * Holds one dday_notify row, which DBManager.getNotificationWithId builds from columns 0 to 6 in
 * order and which exposes only getters.
 */
package com.velrirel.dday.data;

public class NotiItems {
	private int _id;
	private int dayId;
	private int pYear;
	private int pMonth;
	private int pDays;
	private int pHours;
	private int pMinutes;
	
	/**
	 * dayId is the value DBManager matches against day_id when it looks up, checks or deletes
	 * notifications.
	 */
	public NotiItems(int _id, int dayId, int pYear, int pMonth, int pDays, int pHours, int pMinutes) {
		super();
		this._id = _id;
		this.dayId = dayId;
		this.pYear = pYear;
		this.pMonth = pMonth;
		this.pDays = pDays;
		this.pHours = pHours;
		this.pMinutes = pMinutes;
	}
	
	public int get_id() {
		return _id;
	}
	public int getDayId() {
		return dayId;
	}
	public int getpYear() {
		return pYear;
	}
	public int getpMonth() {
		return pMonth;
	}
	public int getpDays() {
		return pDays;
	}
	public int getpHours() {
		return pHours;
	}
	public int getpMinutes() {
		return pMinutes;
	}
}
