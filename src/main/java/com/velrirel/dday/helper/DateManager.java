package com.velrirel.dday.helper;

import com.velrirel.dday.config.Config;

import java.util.Calendar;

/**
 * Shared singleton, created lazily and not synchronized.
 */
public class DateManager {

	private static DateManager	instance	=	null;
	/**
	 * Moved to the start of the current day each time the singleton is fetched, so getGapDay and
	 * the getters measure from today, and a target today is never behind it.
	 */
	private Calendar calendar = Calendar.getInstance();

	public static DateManager getInstance() {
		if(instance==null){
			instance	=	new DateManager();
		}
		Calendar now = Calendar.getInstance();
		instance.calendar.clear();
		instance.calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
		return instance;
	}

	public String getGapDay(int dayStatus, int year, int month, int days) {

		long currentTime = calendar.getTimeInMillis();
		Calendar compareCalendar = Calendar.getInstance();
		// Only the date is set. The time of day stays at this calendar's creation time.
		compareCalendar.set(year, month-1, days);
		long compareTime = compareCalendar.getTimeInMillis();

		// Whole days, truncated toward zero. A target less than one day ahead gives 0, and status
		// DAY_MINUS then returns "-0".
		long gapTime = (currentTime - compareTime) / (1000 * 60 * 60 * 24);
	
		// DAY_MINUS: a past date gives "+(days+1)" and a future date gives "-days". For example,
		// 3 days ahead gives "-3", and 2 days past gives "+3".
		if (dayStatus == Config.DAY_MINUS) {
			if (gapTime >= 0) {
				if (currentTime - compareTime < 0)
					return "-" + String.valueOf((int) gapTime);
				else
					return "+" + String.valueOf((int) gapTime + 1);
			} else 
				return String.valueOf((int) gapTime);
		} else {
			if(currentTime - compareTime > 0){
				// Any other status adds 2 for past dates, so 2 days past gives "+4".
				return "+" + String.valueOf((int) gapTime + 2 );
			}
			else
				return String.valueOf((int) gapTime);
		}
	}
	
	/**
	 * Positive when the target is in the future. Month is 1-based.
	 */
	public long getGapTime(int year, int month, int days, int hourOfDay, int minute, int seconds) {
		long	currentTime = Calendar.getInstance().getTimeInMillis();
		Calendar compareCalendar = Calendar.getInstance();
		compareCalendar.set(year, month-1, days, hourOfDay, minute, seconds);
		long compareTime = compareCalendar.getTimeInMillis();
		return	compareTime - currentTime;
	}

	public String getTodayDate() {
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar.MONTH is 0-based, so one is added: January prints as "1", not padded.
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.format("%02d", calendar.get(Calendar.DATE));
		String todayDate = year + "/" + month + "/" + day;
		return todayDate;
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public int getDays() {
		return calendar.get(Calendar.DATE);
	}
}
