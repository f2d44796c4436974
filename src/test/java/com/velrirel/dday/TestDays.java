package com.velrirel.dday;

import com.velrirel.dday.config.Config;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.helper.FileManager;

import java.io.File;
import java.util.Calendar;

/** Test helper: an empty database and dates counted from the day DateManager sees as today. */
public class TestDays {

	/** Starts from an empty database. */
	public static DBManager freshDb() {
		new FileManager().createFolder(Config.LOCAL_DB_FILE_DIR);
		DBManager.getInstance().initialDB();
		new File(Config.LOCAL_DB_FILE_DIR + Config.DB_FILE_NAME).delete();
		return DBManager.getInstance();
	}

	/** Today plus the given days, as {year, 1-based month, day}. */
	public static int[] day(int offset) {
		DateManager dm = DateManager.getIntance();
		Calendar c = Calendar.getInstance();
		c.set(dm.getYear(), dm.getMonth(), dm.getDays());
		c.add(Calendar.DATE, offset);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE) };
	}

	public static void insert(String title, int offset, int widgetId, int size, int status) {
		int[] d = day(offset);
		DBManager.getInstance().insertDdayItem(title, d[0], d[1], d[2], widgetId, size, status);
	}
}
