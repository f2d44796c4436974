/*
 * Calls the helpers and DBManager directly, without an activity: DateManager's day counts and date
 * text, TimeGapCheck's weekly window, updates, detaching and deletes of days keyed by widget id,
 * the widget style table, and LocalStore defaults.
 */
package com.velrirel.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrirel.dday.data.DayItems;
import com.velrirel.dday.data.WidgetItems;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.helper.TimeGapCheck;
import com.velrirel.dday.shared.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on: day counts, the weekly check, stored days and styles, settings. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Counts from the date that lies offset days from today under the given status; a positive
	 * offset is a future day.
	 */
	private static String gap(int status, int offset) {
		int[] d = TestDays.day(offset);
		return DateManager.getInstance().getGapDay(status, d[0], d[1], d[2]);
	}

	@Test
	public void gapDayCountsDownForDMinusAndUpFromDayOneForDPlus() {
		// Under 788 a future date counts down, today is -0, and two days back is +2.
		assertEquals("-3", gap(788, 3));
		assertEquals("-0", gap(788, 0));
		assertEquals("+2", gap(788, -2));
		// Under 789 a future date reads the same, but today is 0 and two days back is +3, one more
		// than under 788.
		assertEquals("-3", gap(789, 3));
		assertEquals("0", gap(789, 0));
		assertEquals("+3", gap(789, -2));
	}

	@Test
	public void todayDatePrintsTheCalendarMonth() {
		DateManager dm = DateManager.getInstance();
		// getMonth is 0-based, so the text adds one; the day is zero-padded, as in 2030/1/05.
		assertEquals(dm.getYear() + "/" + (dm.getMonth() + 1) + "/" + String.format("%02d", dm.getDays()), dm.getTodayDate());
	}

	@Test
	public void updateIsEnabledOnceAWeekHasPassed() {
		long week = 7L * 24 * 60 * 60 * 1000;
		// Exactly seven days after the first time enables the update; one millisecond short does
		// not, and neither does a first time later than the second.
		assertFalse(TimeGapCheck.isUpdateEnabled(1000, 1000 + week - 1));
		assertTrue(TimeGapCheck.isUpdateEnabled(1000, 1000 + week));
		assertFalse(TimeGapCheck.isUpdateEnabled(1000 + week, 1000));
	}

	@Test
	public void daysAreUpdatedDetachedAndDeletedByWidgetId() {
		DBManager db = TestDays.freshDb();
		TestDays.insert("Exam", 3, 61, 77, 788);
		TestDays.insert("Diet", -2, 62, 78, 789);
		TestDays.insert("Trip", 9, 63, 77, 788);

		// The update returns true only when a row with that widget id exists; 99 has none.
		assertTrue(db.updateDdayItemWithWidgetId(61, "Final", 2030, 1, 2, 61, 77, 789));
		assertFalse(db.updateDdayItemWithWidgetId(99, "None", 2030, 1, 2, 99, 77, 789));
		// Row 3 is Trip, the third insert into the emptied database.
		assertTrue(db.updatePicItemWithId(3, "Trip", "2030/1/2", "trip.png", 1, 63, 77, 788));
		DayItems exam = db.getListDataWithWidgetId(61);
		assertEquals("Final", exam.getTitle());
		assertEquals(2030, exam.getYear());
		assertEquals(789, exam.getStatus());

		// Resetting the widget id keeps the day but detaches it: it no longer matches widget 62,
		// it appears in the list without a widget id, and its size reads 0.
		assertTrue(db.updateResetWidgetId(62));
		assertFalse(db.isExistDayWithWidgetId(62));
		assertEquals(1, db.getCountDayListWithoutWidgetId());
		DayItems detached = db.getListAllDataWithoutWidgetId().get(0);
		assertEquals("Diet", detached.getTitle());
		assertEquals(0, detached.getWidgetSize());

		// After a delete by widget id or by row id, reading that row back gives null.
		db.deleteSelectRowWithWidgetId(61);
		assertNull(db.getListDataWithWidgetId(61));
		db.deleteSelectRowWithId(detached.getId());
		assertNull(db.getListDataWithId(detached.getId()));
		assertEquals(1, db.getCountDayList());
		assertEquals("Trip", db.getListAllData().get(0).getTitle());
	}

	@Test
	public void aWidgetStyleIsStoredReadAndUpdated() {
		DBManager db = TestDays.freshDb();
		assertFalse(db.isExistWidgetStyleWithWidgetId(71));
		// The read-backs show the argument order: title color and size, a second color, days size,
		// background color, one unchecked number, shadow flag and shadow value; the int 255 comes
		// back as the string 255.
		assertTrue(db.insertWidgetStyle(71, "#FFFFFF", 12, "#000000", 20, "#333333", 2, 1, 255));
		assertTrue(db.isExistWidgetStyleWithWidgetId(71));
		WidgetItems style = db.getWidgetStyleWithWidgetId(71);
		assertEquals(71, style.getWidgetId());
		assertEquals("#FFFFFF", style.getTitleColor());
		assertEquals(20, style.getDaysSize());
		assertEquals("255", style.getShadowColor());

		assertTrue(db.updateWidgetItemWithWidgetId(71, "#FF0000", 14, "#00FF00", 22, "#0000FF", 3, 0, 0));
		style = db.getWidgetStyleWithWidgetId(71);
		assertEquals("#FF0000", style.getTitleColor());
		assertEquals(14, style.getTitleSize());
		assertEquals("#0000FF", style.getBgColor());
		assertEquals(0, style.getShadowExist());
		// Updating the style of a widget with no stored style returns false.
		assertFalse(db.updateWidgetItemWithWidgetId(72, "#FF0000", 14, "#00FF00", 22, "#0000FF", 3, 0, 0));
	}

	@Test
	public void unsetSettingsReadAsTheirDefaults() {
		Context context = RuntimeEnvironment.getApplication();
		// Each loader falls back when the key was never saved: empty text, false, the named
		// default, the passed 5, or 0.
		assertEquals("", LocalStore.loadString(context, "unset"));
		assertFalse(LocalStore.loadBoolean(context, "unset"));
		assertTrue(LocalStore.loadBooleanWithDefaultTrue(context, "unset"));
		assertFalse(LocalStore.loadBooleanWithDefaultFalse(context, "unset"));
		assertEquals(5, LocalStore.loadInt(context, "unset", 5));
		assertEquals(0, LocalStore.loadLong(context, "unset"));
	}
}
