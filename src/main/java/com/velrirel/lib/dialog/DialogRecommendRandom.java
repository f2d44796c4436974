/*
 * Shows a dialog recommending one app, picked at random when the object is built from a fixed list
 * of sixteen entries, each holding an icon, a name, a description and a package id. The
 * constructor fills the list and picks the entry. show() then inflates the layout, fills it from
 * that entry and wires the two buttons. Both buttons dismiss the dialog and then report to the
 * listener given to setOnDialogRecommendRandomResponse, so that listener must be set before the
 * user can click. Each show() call builds a new dialog but keeps the same recommended app.
 */
package com.velrirel.lib.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrirel.lib.R;

import java.util.ArrayList;

public class DialogRecommendRandom {

	/**
	 * Used to inflate the layout, resolve the entry's string resources, start the store activity
	 * and show the toast.
	 */
	private Context mContext = null;
	
	/**
	 * Null until the setter runs; both click handlers call it without a null check, so a click
	 * with no listener set throws NullPointerException.
	 */
	private DialogRecommendRandomResponse dialogRecommendRandomResponse;
	
	public void setOnDialogRecommendRandomResponse(DialogRecommendRandomResponse dr) {
        dialogRecommendRandomResponse = dr;
    }
	
	/**
	 * Both callbacks run after the dialog is already dismissed. onDownloadClick runs whether or
	 * not the store page could be opened.
	 */
	public abstract static class DialogRecommendRandomResponse {
        public abstract void onDownloadClick();
        public abstract void onQuitClick();
    }
	
	/**
	 * The list has to be filled before an index is drawn from it. Because both happen here, the
	 * recommendation stays fixed for the object's whole life.
	 */
	public DialogRecommendRandom(Context context) {
		mContext = context;
		
		familyAppsList.add(new FamilyData(R.drawable.icon_kstartweet, R.string.app_kstartweet_name, R.string.app_kstartweet_description, "com.kstardroid.app"));
		familyAppsList.add(new FamilyData(R.drawable.icon_comvine, R.string.app_comvine_name, R.string.app_comvine_description, "com.velrirel.comvine"));
		familyAppsList.add(new FamilyData(R.drawable.icon_magnifier, R.string.app_magnifier_name, R.string.app_magnifier_description, "com.velrirel.magnifier"));
		familyAppsList.add(new FamilyData(R.drawable.icon_uninstall, R.string.app_uninstall_name, R.string.app_uninstall_description, "com.velrirel.uninstaller"));
		familyAppsList.add(new FamilyData(R.drawable.icon_brigtness, R.string.app_brightness_name, R.string.app_brightness_description, "com.velrirel.brightnesscontroller"));
		familyAppsList.add(new FamilyData(R.drawable.icon_bright, R.string.app_bright_name, R.string.app_bright_description, "com.velrirel.flashlight"));
		familyAppsList.add(new FamilyData(R.drawable.icon_1to50, R.string.app_1to50_name, R.string.app_1to50_description, "com.velrirel.onetofifty"));
		familyAppsList.add(new FamilyData(R.drawable.icon_stopwatch, R.string.app_stopwatch_name, R.string.app_stopwatch_description, "com.velrirel.timernstopwatch"));
		familyAppsList.add(new FamilyData(R.drawable.icon_simplecounter, R.string.app_simplecounter_name, R.string.app_simplecounter_description, "com.velrirel.simplecounter"));
		familyAppsList.add(new FamilyData(R.drawable.icon_voicememo, R.string.app_voicememo_name, R.string.app_voicememo_description, "com.velrirel.voicememo"));
		familyAppsList.add(new FamilyData(R.drawable.icon_1touchcall, R.string.app_1touchcall_name, R.string.app_1touchcall_description, "com.velrirel.call"));
		familyAppsList.add(new FamilyData(R.drawable.icon_handmirror, R.string.app_handmirror_name, R.string.app_handmirror_description, "com.velrirel.handmirror"));
		familyAppsList.add(new FamilyData(R.drawable.icon_ddayreminder, R.string.app_ddayreminder_name, R.string.app_ddayreminder_description, "com.velrirel.dday"));
		familyAppsList.add(new FamilyData(R.drawable.icon_stepcounter, R.string.app_stepcounter_name, R.string.app_stepcounter_description, "com.velrirel.stepcounter"));
		familyAppsList.add(new FamilyData(R.drawable.icon_relaxingsound, R.string.app_relaxingsound_name, R.string.app_relaxingsound_description, "com.velrirel.relaxingsound"));
		familyAppsList.add(new FamilyData(R.drawable.icon_bmi, R.string.app_bmi_name, R.string.app_bmi_description, "com.velrirel.bmicalculator"));
		
		// pick one of the apps above at random to recommend
		randomIndex = (int)(Math.random() * 16);
		// Math.random() lies in [0,1), so the index runs from 0 to 15 and covers exactly the
		// sixteen entries above; for example, 0.5 gives 8, the ninth entry. The multiplier must
		// equal the list size: a larger one makes get throw past the end, and a smaller one leaves
		// entries that are never chosen.
		selectAppData = familyAppsList.get(randomIndex);
	}
	
	public void show() {
		initDialog(mContext);
	}
	
	private void initDialog(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null parent drops the root's layout params, which is why the root
		// LinearLayout is given full-width, wrap-height FrameLayout params after the dialog is
		// shown.
		View dialogLayout = inflater.inflate(R.layout.dialog_recommend_random, null);
		
		final Dialog mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(dialogLayout);
		mDialog.show();
		
		((LinearLayout)dialogLayout.findViewById(R.id.dialogLayout)).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		((TextView)dialogLayout.findViewById(R.id.dialogTitleText)).setVisibility(View.GONE);
		((TextView)dialogLayout.findViewById(R.id.dialogTitleText)).setText(R.string.comvine_dialog_quit);
		
		((ImageView)dialogLayout.findViewById(R.id.dialogIconImage)).setBackgroundResource(selectAppData.getIconResource());
		((TextView)dialogLayout.findViewById(R.id.dialogAppTitleText)).setText(mContext.getString(selectAppData.getAppName()));
		((TextView)dialogLayout.findViewById(R.id.dialogAppTitleText)).setSelected(true);
		((TextView)dialogLayout.findViewById(R.id.dialogAppDescText)).setText(Html.fromHtml(mContext.getString(selectAppData.getAppDescription())));
		
		((Button)dialogLayout.findViewById(R.id.dialogDownloadBtn)).setVisibility(View.VISIBLE);
		((Button)dialogLayout.findViewById(R.id.dialogQuitBtn)).setVisibility(View.VISIBLE);
		
		((Button)dialogLayout.findViewById(R.id.dialogDownloadBtn)).setOnClickListener(new View.OnClickListener() {
			// Dismisses first, then asks for an ACTION_VIEW on the store URI. If no activity
			// handles that scheme, startActivity throws ActivityNotFoundException and a toast
			// appears instead. The listener is notified in both cases.
			public void onClick(View v) {
				mDialog.dismiss();
				Uri uri = Uri.parse("market://details?id="+ selectAppData.getAppLinkUrl());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

				try {
					mContext.startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
				
				dialogRecommendRandomResponse.onDownloadClick();
			}
		});
		
		((Button)dialogLayout.findViewById(R.id.dialogQuitBtn)).setOnClickListener(new View.OnClickListener() {
			// The quit button only closes the dialog and reports the choice; it starts nothing.
			public void onClick(View v) {
				mDialog.dismiss();
				
				dialogRecommendRandomResponse.onQuitClick();
			}
		});
	}
	
	/**
	 * Set once in the constructor; read by initDialog to fill the views and by the download
	 * handler to build the URI.
	 */
	private FamilyData selectAppData = null;
	/**
	 * Holds -1 only until the constructor draws the real index, which stays in 0 to 15.
	 */
	private int randomIndex = -1;
	private ArrayList<FamilyData> familyAppsList = new ArrayList<FamilyData>();
	/**
	 * An inner, non-static class, so each instance keeps a reference to its DialogRecommendRandom.
	 * It has no setters and is fixed after construction. Its ints are resource ids, resolved
	 * through mContext only when the dialog is filled.
	 */
	public class FamilyData {
		
		private int icon_resource = -1;
		private int appName = -1;
		private int appDescription = -1;
		private String appLinkUrl = null;
		
		public FamilyData(int icon_resource, int appName, int appDescription, String appLinkUrl) {
			this.icon_resource = icon_resource;
			this.appName = appName;
			this.appDescription = appDescription;
			this.appLinkUrl = appLinkUrl;
		}
		
		public int getIconResource() {
			return icon_resource;
		}
		
		public int getAppName() {
			return appName;
		}
		
		public int getAppDescription() {
			return appDescription;
		}
		
		public String getAppLinkUrl() {
			return appLinkUrl;
		}
		
	}
	
}
