/*
 * Returns true once at least seven days, counted in milliseconds, separate savedTime from curTime.
 * A shorter or negative gap returns false.
 */
package com.velrirel.dday.helper;

public class TimeGapCheck {
	private static final long INTERVAL_DAYS = 1000L * 60L * 60L * 24L * 7L;

	public static boolean isUpdateEnabled(long savedTime, long curTime) {
		long diffTime = curTime - savedTime;
		Logging.show("curTime : " + curTime + " savedTime : " + savedTime + " diffTime : " + diffTime);
		if (((int) (diffTime / INTERVAL_DAYS)) >= 1) {
			return true;
		} else
			return false;
	}
}
