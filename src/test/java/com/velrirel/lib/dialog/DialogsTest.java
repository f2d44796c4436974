/*
 * Shows each dialog of the dialog library from a bare Activity and checks its texts, its callbacks
 * and when it closes. Callbacks append to the shared calls list, so one string comparison at the
 * end checks both which callbacks ran and their order. Dialogs are read back with
 * ShadowDialog.getLatestDialog. The main looper is idled after each click and back press, so that
 * dismissal and callbacks have run before the asserts.
 */
package com.velrirel.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrirel.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Each dialog of the library, shown from a caller's Activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private Activity activity;
	/**
	 * A new list for every test instance; it is cleared by hand where one test makes several
	 * passes.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		// A plain platform Activity is enough as the owner of every dialog here.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Clicks a button of the shown dialog and checks that it closed. */
	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Every button tested here must dismiss its dialog as well as call back.
		assertFalse(dialog.isShowing());
	}

	private static void back(Dialog dialog) {
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void okHidesANullTitleShowsTheMessageAndCallsBackOnOk() {
		DialogOk ok = new DialogOk(activity, null, "Saved");
		ok.setOnDialogOkResponse(new DialogOk.DialogOkResponse() {
			public void onOkClick() { calls.add("ok"); }
		});
		ok.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A null title hides the title view instead of showing empty text.
		assertEquals(View.GONE, dialog.findViewById(R.id.dialogTitleText).getVisibility());
		assertEquals("Saved", text(dialog, R.id.dialogStateText));
		assertEquals("OK", text(dialog, R.id.dialogOkBtn));
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// The layout width is the screen width divided by 1.1 and truncated, so a 480-pixel screen
		// gives 436.
		assertEquals((int) (width / 1.1), dialog.findViewById(R.id.dialogLayout).getLayoutParams().width);
		click(dialog, R.id.dialogOkBtn);
		assertEquals("[ok]", calls.toString());
	}

	private Dialog showOkContext(boolean cancelable) {
		DialogOkContext ok = new DialogOkContext(activity, "Title", "Message", cancelable);
		ok.setOnDialogOkContextResponse(new DialogOkContext.DialogOkContextResponse() {
			public void onOkClick() { calls.add("ok"); }
			public void onCancelled() { calls.add("cancelled"); }
		});
		ok.show();
		return ShadowDialog.getLatestDialog();
	}

	private Dialog showOkOption(boolean cancelable) {
		DialogOkOption ok = new DialogOkOption(activity, "Title", "Message", cancelable);
		ok.setOnDialogOkOptionResponse(new DialogOkOption.DialogOkOptionResponse() {
			public void onOkClick() { calls.add("ok"); }
			public void onCancelled() { calls.add("cancelled"); }
		});
		ok.show();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void okContextAndOkOptionCallBackOnOkAndOnBackOnlyWhenCancelable() {
		// Both classes must behave alike, so one loop runs the same checks on each, clearing the
		// list first.
		for (boolean option : new boolean[] { false, true }) {
			calls.clear();
			Dialog dialog = option ? showOkOption(true) : showOkContext(true);
			assertEquals("Title", text(dialog, R.id.dialogTitleText));
			assertEquals("Message", text(dialog, R.id.dialogStateText));
			click(dialog, R.id.dialogOkBtn);
			dialog = option ? showOkOption(true) : showOkContext(true);
			// With cancelable true, back closes the dialog and reports onCancelled.
			back(dialog);
			assertFalse(dialog.isShowing());
			dialog = option ? showOkOption(false) : showOkContext(false);
			// With cancelable false, back leaves the dialog showing and calls nothing, so the list
			// ends with just ok and cancelled.
			back(dialog);
			assertTrue(dialog.isShowing());
			assertEquals("[ok, cancelled]", calls.toString());
		}
	}

	@Test
	public void yesNoAndYesNoOptionCallBackOnEachButtonAndOptionOnBack() {
		DialogYesNo.DialogYesNoResponse response = new DialogYesNo.DialogYesNoResponse() {
			public void onYesClick() { calls.add("yes"); }
			public void onNoClick() { calls.add("no"); }
		};
		DialogYesNo yesNo = new DialogYesNo(activity, "Delete", "Delete it?");
		yesNo.setOnDialogYesNoResponse(response);
		yesNo.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Delete it?", text(dialog, R.id.dialogStateText));
		assertEquals("Yes", text(dialog, R.id.dialogYesBtn));
		click(dialog, R.id.dialogYesBtn);
		// The same instance can be shown again after it was dismissed.
		yesNo.show();
		click(ShadowDialog.getLatestDialog(), R.id.dialogNoBtn);

		// This variant takes a cancelable flag and adds onCancelled to the yes and no callbacks.
		DialogYesNoOption option = new DialogYesNoOption(activity, null, "Leave?", true);
		option.setOnDialogYesNoResponse(new DialogYesNoOption.DialogYesNoResponse() {
			public void onYesClick() { calls.add("yes"); }
			public void onNoClick() { calls.add("no"); }
			public void onCancelled() { calls.add("cancelled"); }
		});
		option.show();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.dialogTitleText).getVisibility());
		click(dialog, R.id.dialogYesBtn);
		option.show();
		click(ShadowDialog.getLatestDialog(), R.id.dialogNoBtn);
		option.show();
		dialog = ShadowDialog.getLatestDialog();
		// Back on the cancelable option dialog closes it and adds cancelled.
		back(dialog);
		assertFalse(dialog.isShowing());
		assertEquals("[yes, no, yes, no, cancelled]", calls.toString());
	}

	@Test
	public void comvineShowsItsAppAndCallsBackOnDownloadAndQuit() {
		DialogRecommendComvine comvine = new DialogRecommendComvine(activity);
		comvine.setOnRecommendComVineDialogResponse(new DialogRecommendComvine.DialogRecommendComVineResponse() {
			public void onDownloadClick() { calls.add("download"); }
			public void onQuitClick() { calls.add("quit"); }
		});
		comvine.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The icon, name and description all come from the library's own resources.
		assertEquals(R.drawable.icon_comvine, shadowOf(((ImageView) dialog.findViewById(R.id.dialogIconImage)).getBackground()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.app_comvine_name), text(dialog, R.id.dialogAppTitleText));
		assertEquals(activity.getString(R.string.app_comvine_description), text(dialog, R.id.dialogAppDescText));
		assertEquals("Download", text(dialog, R.id.dialogDownloadBtn));
		click(dialog, R.id.dialogDownloadBtn);
		comvine.show();
		click(ShadowDialog.getLatestDialog(), R.id.dialogQuitBtn);
		assertEquals("[download, quit]", calls.toString());
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void randomShowsOneOfItsAppsAndOpensItsStorePage() throws Exception {
		DialogRecommendRandom random = new DialogRecommendRandom(activity);
		random.setOnDialogRecommendRandomResponse(new DialogRecommendRandom.DialogRecommendRandomResponse() {
			public void onDownloadClick() { calls.add("download"); }
			public void onQuitClick() { calls.add("quit"); }
		});
		// The app list and the chosen entry are private fields, so they are read by reflection.
		List<?> apps = (List<?>) field(random, "familyAppsList");
		assertEquals(16, apps.size());
		for (Object app : apps) {
			DialogRecommendRandom.FamilyData data = (DialogRecommendRandom.FamilyData) app;
			assertFalse(activity.getString(data.getAppName()).isEmpty());
			assertFalse(activity.getString(data.getAppDescription()).isEmpty());
			// getDrawable throws when the id names no drawable, so this line checks that each icon
			// resource exists.
			activity.getDrawable(data.getIconResource());
		}
		DialogRecommendRandom.FamilyData shown = (DialogRecommendRandom.FamilyData) field(random, "selectAppData");
		// The shown entry is already chosen from the list before show is called.
		assertTrue(apps.contains(shown));

		random.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(shown.getIconResource(), shadowOf(((ImageView) dialog.findViewById(R.id.dialogIconImage)).getBackground()).getCreatedFromResId());
		assertEquals(activity.getString(shown.getAppName()), text(dialog, R.id.dialogAppTitleText));
		assertEquals(activity.getString(shown.getAppDescription()), text(dialog, R.id.dialogAppDescText));
		click(dialog, R.id.dialogDownloadBtn);
		Intent store = shadowOf(activity).getNextStartedActivity();
		// Download opens the store page through ACTION_VIEW, with a market-scheme address built
		// from the entry's link value.
		assertEquals("market://details?id=" + shown.getAppLinkUrl(), store.getDataString());
		assertEquals(Intent.ACTION_VIEW, store.getAction());

		// From here on Robolectric refuses to start activities that nothing installed can handle,
		// as on a device without the store.
		shadowOf(activity.getApplication()).checkActivities(true);
		random.show();
		click(ShadowDialog.getLatestDialog(), R.id.dialogDownloadBtn);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The failed start shows a toast instead, yet onDownloadClick still runs, as the final
		// list shows.
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		random.show();
		click(ShadowDialog.getLatestDialog(), R.id.dialogQuitBtn);
		assertEquals("[download, download, quit]", calls.toString());
	}
}
