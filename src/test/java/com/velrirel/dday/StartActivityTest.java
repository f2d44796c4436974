/*
 * Builds StartActivity over rows inserted with TestDays and checks the home list: one row per
 * stored day with its title, date, widget size, count and status image, the hint that replaces the
 * list when nothing is stored, and the long-press and back-button toasts.
 */
package com.velrirel.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Before
	public void setUp() {
		TestDays.freshDb();
	}

	@Test
	public void listsEachStoredDayWithItsWidgetCountAndImage() {
		// Rows appear in insert order, so Exam is at position 0 and Diet at position 1.
		TestDays.insert("Exam", 3, 11, 77, 788);
		TestDays.insert("Diet", -2, 12, 78, 789);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.widgetAddTextView).getVisibility());
		assertEquals(2, list.getAdapter().getCount());

		int[] exam = TestDays.day(3);
		// Dates use dashes and an unpadded 1-based month; size 77 shows as the 1x1 widget, and
		// status 788 uses the d_minus image.
		assertRow(list, 0, "Exam", exam[0] + "-" + exam[1] + "-" + exam[2], "1x1 widget", "3", R.drawable.d_minus);
		int[] diet = TestDays.day(-2);
		// Two days back under status 789 also shows 3, and that row gets the d_day image.
		assertRow(list, 1, "Diet", diet[0] + "-" + diet[1] + "-" + diet[2], "2x1 widget", "3", R.drawable.d_day);
	}

	@Test
	public void showsTheAddWidgetHintWithNoStoredDay() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.widgetAddTextView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
	}

	@Test
	public void aLongPressHintsAndASecondBackWithinAMomentLeaves() {
		TestDays.insert("Exam", 3, 11, 77, 788);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("To delete a day, remove its widget from the home screen.", ShadowToast.getTextOfLatestToast());

		activity.onBackPressed();
		assertEquals("Press back once more to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Waiting 1300 ms lets the first press expire, so the next back only repeats the hint and
		// the press right after it closes the activity.
		ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	private static void assertRow(ListView list, int position, String title, String date, String widget, String count, int image) {
		// Passing no view to reuse makes the adapter build and bind a fresh row for that position.
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(title, ((TextView) row.findViewById(R.id.titleText)).getText().toString());
		assertEquals(date, ((TextView) row.findViewById(R.id.dateText)).getText().toString());
		assertEquals(widget, ((TextView) row.findViewById(R.id.stateText)).getText().toString());
		assertEquals(count, ((TextView) row.findViewById(R.id.gapDayText)).getText().toString());
		ImageView imageView = row.findViewById(R.id.ddayImageView);
		assertEquals(View.VISIBLE, imageView.getVisibility());
		assertEquals(image, shadowOf(imageView.getBackground()).getCreatedFromResId());
	}
}
