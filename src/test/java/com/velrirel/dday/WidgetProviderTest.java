/*
 * Sends the widget host's update and delete broadcasts to WidgetProvider1x1 and WidgetProvider2x1
 * and checks what they draw and what they remove. Drawn text is read from the views that the
 * AppWidgetManager shadow keeps for each widget id, and removals are read back from DBManager.
 */
package com.velrirel.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.provider.WidgetProvider1x1;
import com.velrirel.dday.provider.WidgetProvider2x1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestDays.freshDb();
	}

	/** The host's part: the widget host's broadcast to one provider. */
	private void broadcast(String action, Class<?> provider, Intent extras) {
		// Setting the class makes the broadcast explicit, so only that provider receives it;
		// idling the main looper delivers it.
		app.sendBroadcast(extras.setAction(action).setClass(app, provider));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(AppWidgetManager manager, int widgetId, int id) {
		return ((TextView) shadowOf(manager).getViewFor(widgetId).findViewById(id)).getText().toString();
	}

	@Test
	public void anUpdateDrawsTheTitleAndCountOfEachStoredWidget() throws Exception {
		AppWidgetManager manager = TestDays.bindWidget(31, R.xml.widget1x1, WidgetProvider1x1.class);
		TestDays.bindWidget(32, R.xml.widget1x1, WidgetProvider1x1.class);
		TestDays.bindWidget(33, R.xml.widget2x1, WidgetProvider2x1.class);
		TestDays.bindWidget(34, R.xml.widget1x1, WidgetProvider1x1.class);
		TestDays.insert("Exam", 3, 31, 77, 788);
		TestDays.insert("Party", 0, 32, 77, 788);
		TestDays.insert("Diet", -2, 33, 78, 789);
		// DateManager's instance was made the day before, in a process still alive today.
		Field calendar = DateManager.class.getDeclaredField("calendar");
		calendar.setAccessible(true);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// The three dates above were computed before this swap, so the counts below can only match
		// if the providers count from the real date and not from this stale calendar.
		calendar.set(DateManager.getInstance(), yesterday);

		// Widget 34 is in the id list but has no stored row.
		broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, WidgetProvider1x1.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 31, 32, 34 }));
		broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, WidgetProvider2x1.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 33 }));

		assertEquals("Exam", text(manager, 31, R.id.widgetNameText));
		assertEquals("D-3", text(manager, 31, R.id.widgetDayText));
		// Today under status 788 reads D-Day on the widget.
		assertEquals("D-Day", text(manager, 32, R.id.widgetDayText));
		assertEquals("Diet", text(manager, 33, R.id.widgetNameText));
		// Two days back under status 789 reads 3 days.
		assertEquals("3 days", text(manager, 33, R.id.widgetDayText));
		// With no stored row, no views are drawn for widget 34.
		assertNull(shadowOf(manager).getViewFor(34));
	}

	@Test
	public void aDeletedWidgetLosesItsDay() throws Exception {
		TestDays.insert("Exam", 3, 35, 77, 788);
		TestDays.insert("Diet", -2, 36, 78, 789);
		// The delete removes only the named widget's day; the other day stays.
		broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, WidgetProvider2x1.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 36));
		assertFalse(DBManager.getInstance().isExistDayWithWidgetId(36));
		assertTrue(DBManager.getInstance().isExistDayWithWidgetId(35));
		broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, WidgetProvider1x1.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 35));
		// Once both widgets are deleted, no rows remain.
		assertEquals(0, DBManager.getInstance().getCountDayList());
	}
}
