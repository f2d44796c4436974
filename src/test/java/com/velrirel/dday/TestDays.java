package com.velrirel.dday;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.velrirel.dday.config.Config;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.helper.FileManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;

/** Test helper: an empty database and dates counted from the day DateManager sees as today. */
public class TestDays {

	/** Starts from an empty database. */
	public static DBManager freshDb() {
		// The folder has to exist before initialDB opens the database in it.
		new FileManager().createFolder(Config.LOCAL_DB_FILE_DIR);
		DBManager.getInstance().initialDB();
		// Removes the file so that rows from an earlier test do not carry over.
		new File(Config.LOCAL_DB_FILE_DIR + Config.DB_FILE_NAME).delete();
		return DBManager.getInstance();
	}

	/** Today plus the given days, as {year, 1-based month, day}. */
	public static int[] day(int offset) {
		DateManager dm = DateManager.getInstance();
		Calendar c = Calendar.getInstance();
		// Counts from DateManager's today, not the clock; its month is 0-based, as Calendar.set
		// expects.
		c.set(dm.getYear(), dm.getMonth(), dm.getDays());
		// add rolls over month and year ends, e.g. December 31 plus 1 gives January 1 of the next
		// year.
		c.add(Calendar.DATE, offset);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE) };
	}

	public static void insert(String title, int offset, int widgetId, int size, int status) {
		int[] d = day(offset);
		DBManager.getInstance().insertDdayItem(title, d[0], d[1], d[2], widgetId, size, status);
	}

	/** The host's part: binds a widget id with the sizes that the project's provider xml gives. */
	public static AppWidgetManager bindWidget(int widgetId, int providerXml, Class<?> provider) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		XmlResourceParser parser = context.getResources().getXml(providerXml);
		// Advances to the root element, whose attributes hold the provider's minimum size.
		while (parser.next() != XmlResourceParser.START_TAG) {
		}
		TypedArray sizes = context.getResources().obtainAttributes(Xml.asAttributeSet(parser),
				new int[] { android.R.attr.minWidth, android.R.attr.minHeight });
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		// Converted from the xml's dimension to pixels at the test density, or -1 if the attribute
		// is absent.
		info.minWidth = sizes.getDimensionPixelSize(0, -1);
		info.minHeight = sizes.getDimensionPixelSize(1, -1);
		info.provider = new ComponentName(context, provider);
		sizes.recycle();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Bound without a real host, so getViewFor later returns whatever the provider drew.
		shadowOf(manager).addBoundWidget(widgetId, info);
		return manager;
	}
}
