/*
 * Covers the notification part of EditActivity and NotificationService: choosing a time in the
 * setting dialog, storing it and scheduling an alarm, refusing past times and unsaved days,
 * cancelling, and what happens when the service runs. Each test opens a day saved for widget 41.
 * It then checks three places that must stay in step: the AlarmManager shadow, the notification
 * row in DBManager, and the label and check box on the open screen. Toasts and screen changes are
 * read only after the main looper is idled, so that the work queued on it has run.
 */
package com.velrirel.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.provider.WidgetProvider1x1;
import com.velrirel.dday.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Its shadow is where scheduled alarms are listed, peeked and fired.
	 */
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@Before
	public void setUp() {
		TestDays.freshDb();
	}

	/** A saved day on widget 41, open in EditActivity as a home-list row or widget tap opens it. */
	private EditActivity openSavedDay(int offset, int status) {
		TestDays.insert("Exam", offset, 41, 77, status);
		// EditActivity is started with the widgetId extra and finds the row just inserted for
		// widget 41.
		return Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("widgetId", 41)).setup().get();
	}

	/** Picks a date and time in the open DialogNotificationSetting and applies it. */
	private static void apply(int[] date, int hour, int minute) {
		// The dialog was opened by the click or check just before, and getLatestDialog returns it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.notificationDatePicker)).updateDate(date[0], date[1] - 1, date[2]);
		((TimePicker) dialog.findViewById(R.id.notificationTimePicker)).setHour(hour);
		((TimePicker) dialog.findViewById(R.id.notificationTimePicker)).setMinute(minute);
		// Apply reads both pickers, so the date and time must be set first; idling afterwards lets
		// the toast and the screen update run.
		dialog.findViewById(R.id.dialogNotiApplyButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(EditActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void assertScheduled(EditActivity activity, int[] date, int hour, int minute) {
		int dayId = DBManager.getInstance().getListDataWithWidgetId(41).getId();
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		// The alarm's PendingIntent must start NotificationService with the day's database id as
		// dayId, so that the service can look the day up when it runs.
		Intent fired = shadowOf(scheduled.get(0).operation).getSavedIntent();
		assertEquals(NotificationService.class.getName(), fired.getComponent().getClassName());
		assertEquals(dayId, fired.getIntExtra("dayId", -1));
		Calendar at = Calendar.getInstance();
		at.set(date[0], date[1] - 1, date[2], hour, minute, 0);
		// Calendar.set leaves the current millisecond field in place, so the trigger time is
		// compared with a 2000 ms tolerance.
		assertEquals(at.getTimeInMillis(), scheduled.get(0).getTriggerAtMs(), 2000);
		assertTrue(DBManager.getInstance().isExistNotificationWithDayId(dayId));
		// The label uses an unpadded month and day and a padded time, for example 2030/1/2 09:05
		// for January 2 at 9:05.
		assertEquals(date[0] + "/" + date[1] + "/" + date[2] + " " + String.format("%02d:%02d", hour, minute), text(activity, R.id.notificationTextView));
		assertTrue(((CheckBox) activity.findViewById(R.id.notificationCheckBox)).isChecked());
		assertEquals("Notification set.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNotificationTitleSchedulesAFutureTime() {
		EditActivity activity = openSavedDay(3, 788);
		// Clicking the title opens the setting dialog directly.
		activity.findViewById(R.id.notificationTitleTextView).performClick();
		apply(TestDays.day(1), 9, 5);
		assertScheduled(activity, TestDays.day(1), 9, 5);
	}

	@Test
	public void theCheckBoxRefusesAPastTimeThenSchedulesAFutureOne() {
		EditActivity activity = openSavedDay(3, 788);
		((CheckBox) activity.findViewById(R.id.notificationCheckBox)).setChecked(true);
		// Checking the box opens the same dialog; applying yesterday is refused with a toast and
		// leaves no alarm and no stored row.
		apply(TestDays.day(-1), 9, 5);
		assertEquals("Pick a time later than now.", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		// The literal 1 is the id that the single insert gets in the emptied database.
		assertFalse(DBManager.getInstance().isExistNotificationWithDayId(1));

		// A second apply with a time two days ahead then schedules normally.
		apply(TestDays.day(2), 23, 59);
		assertScheduled(activity, TestDays.day(2), 23, 59);
	}

	@Test
	public void aDayNotSavedYetCannotHaveANotification() throws Exception {
		TestDays.bindWidget(42, R.xml.widget1x1, WidgetProvider1x1.class);
		// Widget 42 is bound but has no stored row, as on first placement.
		EditActivity activity = Robolectric.buildActivity(EditActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42)).setup().get();
		activity.findViewById(R.id.notificationTitleTextView).performClick();
		assertEquals("Create the widget first, then set its notification.", ShadowToast.getTextOfLatestToast());
		CheckBox box = activity.findViewById(R.id.notificationCheckBox);
		// Resetting the toasts shows that the second message comes from checking the box and not
		// from the title click.
		ShadowToast.reset();
		box.setChecked(true);
		assertEquals("Create the widget first, then set its notification.", ShadowToast.getTextOfLatestToast());
		// The box falls back to unchecked, and no setting dialog was ever created.
		assertFalse(box.isChecked());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void uncheckingCancelsTheStoredNotificationAndItsAlarm() {
		EditActivity activity = openSavedDay(3, 788);
		activity.findViewById(R.id.notificationTitleTextView).performClick();
		apply(TestDays.day(1), 9, 5);
		((CheckBox) activity.findViewById(R.id.notificationCheckBox)).setChecked(false);
		// Unchecking removes the stored notification and its alarm, clears the label and reports
		// the cancellation.
		assertFalse(DBManager.getInstance().isExistNotificationWithDayId(1));
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertEquals("", text(activity, R.id.notificationTextView));
		assertEquals("Notification cancelled.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFiredAlarmPostsTheNotificationAndUnchecksTheOpenDay() {
		EditActivity activity = openSavedDay(0, 789);
		activity.findViewById(R.id.notificationTitleTextView).performClick();
		apply(TestDays.day(1), 9, 5);

		// Firing the alarm sends its PendingIntent; the shadow records the service start, and the
		// test then runs that service by hand with the recorded intent.
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		// Idling lets the service's follow-up on the open screen run before the screen is checked.
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Exam", shadowOf(posted.get(0)).getContentTitle().toString());
		// Status 789 on today's date reads Day 1 in the notification, as on the edit screen.
		assertEquals("Day 1", shadowOf(posted.get(0)).getContentText().toString());
		// After the notification is shown its stored row is gone, and the open day's check box and
		// label are reset.
		assertFalse(DBManager.getInstance().isExistNotificationWithDayId(1));
		assertFalse(((CheckBox) activity.findViewById(R.id.notificationCheckBox)).isChecked());
		assertEquals("", text(activity, R.id.notificationTextView));
		assertEquals("The notification has been shown.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherDaysAlarmShowsItsCountInDaysAndKeepsTheOpenDaysNotification() {
		EditActivity activity = openSavedDay(3, 788);
		activity.findViewById(R.id.notificationTitleTextView).performClick();
		apply(TestDays.day(1), 9, 5);
		TestDays.insert("Diet", -3, 43, 77, 789);
		// Diet is the second insert, so its id is 2; the service is started directly with that id,
		// without any alarm.
		Robolectric.buildService(NotificationService.class, new Intent().putExtra("dayId", 2)).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// Three days back in the plus mode reads 4 days.
		assertEquals("4 days", shadowOf(posted).getContentText().toString());
		// Only the notified day's entry is touched; Exam's stored row and its checked box remain.
		assertTrue(DBManager.getInstance().isExistNotificationWithDayId(1));
		assertTrue(((CheckBox) activity.findViewById(R.id.notificationCheckBox)).isChecked());
	}
}
