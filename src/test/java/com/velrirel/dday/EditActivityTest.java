/*
 * Drives EditActivity through Robolectric in the three ways it is opened: the widget host's
 * configure intent for a new widget, a row click on StartActivity's home list, and a tap on a
 * drawn widget. Each test first binds a widget id through TestDays.bindWidget so that
 * AppWidgetManager knows the widget's provider and size. It then reads the saved row back from
 * DBManager and the drawn RemoteViews back from the shadow manager. The database is emptied before
 * every test, so row counts start at zero.
 */
package com.velrirel.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrirel.dday.data.DayItems;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.provider.WidgetProvider1x1;
import com.velrirel.dday.provider.WidgetProvider2x1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	@Before
	public void setUp() {
		TestDays.freshDb();
	}

	/** The widget host starts EditActivity; the host's clock, which DatePicker reads, shows today. */
	private static EditActivity place(int widgetId) {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// setup() takes the activity through create, start, resume and visible, so its views are
		// inflated and the day label is already filled in when the test reads them.
		return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void placingAWidgetSavesTheDayDrawsItAndReturnsOk() throws Exception {
		AppWidgetManager manager = TestDays.bindWidget(21, R.xml.widget1x1, WidgetProvider1x1.class);
		EditActivity activity = place(21);
		assertEquals("New D-day widget", text(activity, R.id.editTitleTextView));
		assertTrue(activity.findViewById(R.id.editSubmitButton).getHeight() > 0);
		// With no saved day, the minus button starts pressed and today reads D-Day.
		assertEquals(R.drawable.menu_pressed_on, shadowOf(activity.findViewById(R.id.editDayMinusButton).getBackground()).getCreatedFromResId());
		assertEquals("D-Day", text(activity, R.id.dayTextView));
		DatePicker picker = activity.findViewById(R.id.datePicker);
		int[] today = TestDays.day(0);
		assertEquals(today[0], picker.getYear());
		// DatePicker months are 0-based while TestDays.day returns a 1-based month, hence the +1.
		assertEquals(today[1], picker.getMonth() + 1);
		assertEquals(today[2], picker.getDayOfMonth());

		// Pressing plus switches the count mode, and today then reads Day 1 instead of D-Day.
		activity.findViewById(R.id.editDayPlusButton).performClick();
		assertEquals(R.drawable.menu_pressed_on, shadowOf(activity.findViewById(R.id.editDayPlusButton).getBackground()).getCreatedFromResId());
		assertEquals("Day 1", text(activity, R.id.dayTextView));

		// An empty title is refused with a toast, nothing reaches the database and the activity
		// stays open, so the second submit below starts from the same screen.
		activity.findViewById(R.id.editSubmitButton).performClick();
		assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, DBManager.getInstance().getCountDayList());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.editNameEditText)).setText("Trip");
		activity.findViewById(R.id.editSubmitButton).performClick();
		// A 1x1 placement saves 77 as its size and the plus mode saves 789 as its status; the
		// stored month is 1-based, matching today[1].
		DayItems day = DBManager.getInstance().getListDataWithWidgetId(21);
		assertEquals("Trip", day.getTitle());
		assertEquals(77, day.getWidgetSize());
		assertEquals(789, day.getStatus());
		assertEquals(today[1], day.getMonth());
		assertEquals("Trip", ((TextView) shadowOf(manager).getViewFor(21).findViewById(R.id.widgetNameText)).getText().toString());
		// The widget configure contract: the host keeps the new widget only if the activity
		// finishes with RESULT_OK and a result intent carrying the same widget id.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(21, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aWiderWidgetIsSavedAsTwoByOne() throws Exception {
		// Only the provider xml differs from the test above; the 2x1 sizes make the saved size 78
		// instead of 77.
		TestDays.bindWidget(22, R.xml.widget2x1, WidgetProvider2x1.class);
		EditActivity activity = place(22);
		((EditText) activity.findViewById(R.id.editNameEditText)).setText("Wide");
		activity.findViewById(R.id.editSubmitButton).performClick();
		assertEquals(78, DBManager.getInstance().getListDataWithWidgetId(22).getWidgetSize());
	}

	@Test
	public void aHomeListRowOpensTheDayAndSubmitUpdatesItAndItsWidget() throws Exception {
		AppWidgetManager manager = TestDays.bindWidget(23, R.xml.widget2x1, WidgetProvider2x1.class);
		TestDays.insert("Exam", 3, 23, 78, 788);
		// Clicking a home-list row is how a stored day is opened; the intent that click starts is
		// replayed into a fresh EditActivity.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ListView list = start.findViewById(R.id.listView);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		EditActivity activity = Robolectric.buildActivity(EditActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();

		// A stored day switches the header to Edit D-day, fills in the title, and selects the
		// minus button for status 788.
		assertEquals("Edit D-day", text(activity, R.id.editTitleTextView));
		assertEquals("Exam", text(activity, R.id.editNameEditText));
		assertEquals("D-3", text(activity, R.id.dayTextView));
		assertEquals(R.drawable.menu_pressed_on, shadowOf(activity.findViewById(R.id.editDayMinusButton).getBackground()).getCreatedFromResId());
		int[] exam = TestDays.day(3);
		DatePicker picker = activity.findViewById(R.id.datePicker);
		assertEquals(exam[2], picker.getDayOfMonth());

		int[] later = TestDays.day(5);
		((EditText) activity.findViewById(R.id.editNameEditText)).setText("Final exam");
		// Moving the picker recounts the label at once, before any submit: three days ahead
		// becomes five, so D-3 turns into D-5.
		picker.updateDate(later[0], later[1] - 1, later[2]);
		assertEquals("D-5", text(activity, R.id.dayTextView));
		activity.findViewById(R.id.editSubmitButton).performClick();

		// Submit updates the existing row for widget 23 instead of adding one, so the count stays
		// 1, and it redraws that widget with the new title and count.
		DayItems day = DBManager.getInstance().getListDataWithWidgetId(23);
		assertEquals("Final exam", day.getTitle());
		assertEquals(later[2], day.getDays());
		assertEquals(1, DBManager.getInstance().getCountDayList());
		assertEquals("Final exam", ((TextView) shadowOf(manager).getViewFor(23).findViewById(R.id.widgetNameText)).getText().toString());
		assertEquals("D-5", ((TextView) shadowOf(manager).getViewFor(23).findViewById(R.id.widgetDayText)).getText().toString());
	}

	@Test
	public void aWidgetTapOpensItsDay() throws Exception {
		AppWidgetManager manager = TestDays.bindWidget(24, R.xml.widget1x1, WidgetProvider1x1.class);
		TestDays.insert("Diet", -2, 24, 77, 789);
		// Drawing the widget first attaches its click intent; the tap then starts EditActivity
		// from the application context, not from an activity.
		WidgetProvider1x1.updateAppWidget(RuntimeEnvironment.getApplication(), manager, 24);
		shadowOf(manager).getViewFor(24).findViewById(R.id.widgetLayout).performClick();
		Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		EditActivity activity = Robolectric.buildActivity(EditActivity.class, tap).setup().get();
		assertEquals("Diet", text(activity, R.id.editNameEditText));
		// In the plus mode a date two days back reads 3 days, and the plus button shows as
		// pressed.
		assertEquals("3 days", text(activity, R.id.dayTextView));
		assertEquals(TestDays.day(-2)[2], ((DatePicker) activity.findViewById(R.id.datePicker)).getDayOfMonth());
		assertEquals(R.drawable.menu_pressed_on, shadowOf(activity.findViewById(R.id.editDayPlusButton).getBackground()).getCreatedFromResId());
	}
}
