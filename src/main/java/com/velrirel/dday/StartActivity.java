/*
 * Lists the saved day entries read from DBManager; each row shows a title, a date, any attached
 * widget size and a day count next to a plus or minus image. onCreate sets device info, starts a
 * banner ad, creates the local database folder and registers click handlers. onResume reloads the
 * list, then shows either the list or an empty-state hint. Tapping a row opens EditActivity with
 * that entry's widget id, a long press only shows a toast, and back must be pressed twice within
 * 1200 ms to leave.
 */
package com.velrirel.dday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.velrirel.dday.config.Config;
import com.velrirel.dday.config.DeviceInfo;
import com.velrirel.dday.data.DayItems;
import com.velrirel.dday.db.DBManager;
import com.velrirel.dday.helper.DateManager;
import com.velrirel.dday.helper.FileManager;
import com.velrirel.dday.helper.Logging;

import java.util.ArrayList;

public class StartActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private Context mContext = null;
	
	private DayListAdapter dAdapter = null;
	/**
	 * Shared with DayListAdapter, which reads this field on every call, so replacing the list
	 * object also needs a fresh adapter.
	 */
	private ArrayList<DayItems> dayList = new ArrayList<DayItems>();
	private LayoutInflater inflater = null;
	
	/**
	 * True only during the 1200 ms after a first back press.
	 */
	private boolean isExit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		mContext = this;
		
		//Setting
		DeviceInfo.setCurrentDeviceInfo(this);
		
		//Ads
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		//folder
		new FileManager().createFolder(Config.LOCAL_DB_FILE_DIR);
		
		
		// Cached for DayListAdapter.getView, which inflates rows with it.
		inflater = this.getLayoutInflater();
		
		((ListView)findViewById(R.id.listView)).setOnItemClickListener(this);
		((ListView)findViewById(R.id.listView)).setOnItemLongClickListener(this);
	}

	/**
	 * Refetches every entry and attaches a new adapter built on the new list, so rows match the
	 * database after an edit.
	 */
	private void listViewRefresh() {
		
		if(dayList != null && dayList.size() > 0){
			dayList.clear();
		}
		dayList = DBManager.getInstance().getListAllData();
		
		if(dAdapter != null){
			dAdapter = null;
			((ListView)findViewById(R.id.listView)).setAdapter(null);
		}
		
		dAdapter = new DayListAdapter();
		((ListView)findViewById(R.id.listView)).setAdapter(dAdapter);
		dAdapter.notifyDataSetChanged();
	}
	
	/**
	 * A null list counts as non-empty here, so the list stays visible; only an empty list shows
	 * the add hint.
	 */
	private void listViewVisible(){
		
		if(dayList == null || dayList.size() > 0){
			((TextView)findViewById(R.id.widgetAddTextView)).setVisibility(View.GONE);
			((ListView)findViewById(R.id.listView)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.widgetAddTextView)).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.listView)).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPause() {
		if(isFinishing()){
			
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		dayList = DBManager.getInstance().getListAllData();
		// Must run before listViewVisible, which decides visibility from the list this call loads.
		listViewRefresh();
		listViewVisible();
	}

	@Override
	public void onBackPressed() {
		// Only a second press inside the window calls the default back handling.
		if(isExit == true){
			super.onBackPressed();
			
			finish();
		}else{
			Toast.makeText(this, this.getString(R.string.start_one_more_exit), Toast.LENGTH_SHORT).show();
			isExit = true;
			
			// Resets the flag after 1200 ms, so a later press starts the two-press sequence again.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 1200);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View v, int position,
			long arg3) {
		Toast.makeText(this, this.getString(R.string.start_delete_on_launcher), Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position,
			long arg3) {
		Intent intent = new Intent(this, EditActivity.class);
		
		// Position indexes dayList directly, matching the rows because getItem reads the same
		// list.
		intent.putExtra("widgetId", dayList.get(position).getWidgetId());
		
		startActivity(intent);
	}
	
	private class DayListAdapter extends BaseAdapter{

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; onItemClick uses the position, not this id.
			return 0;
		}

		@Override
		public int getCount() {
			return dayList.size();
		}

		@Override
		public DayItems getItem(int position) {
			return dayList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			final DayItems item = getItem(position);
			
			ViewHolder vholder = null;
			
			// A recycled row keeps its ViewHolder in the tag, so child views are only looked up
			// when a row is first inflated.
			if(convertView == null){
				
				convertView = inflater.inflate(R.layout.activity_start_row, null, false);
				vholder = new ViewHolder();
				
				vholder.ddayImageView = (ImageView)convertView.findViewById(R.id.ddayImageView);
				vholder.titleText = (TextView)convertView.findViewById(R.id.titleText);
				vholder.stateText = (TextView)convertView.findViewById(R.id.stateText);
				vholder.gapDayText = (TextView)convertView.findViewById(R.id.gapDayText);
				vholder.dateText = (TextView)convertView.findViewById(R.id.dateText);
				convertView.setTag(vholder);
			}else{
				vholder = (ViewHolder)convertView.getTag();
			}
			
			vholder.titleText.setText(item.getTitle());
			// Parts are joined without padding, so month 3 and day 7 appear as 3 and 7, not 03 and
			// 07.
			vholder.dateText.setText(String.valueOf(item.getYear()+"-"+item.getMonth()+"-"+item.getDays()));
			
			// 0: no widget, otherwise the 1x1 or 2x1 widget size
			if(item.getWidgetSize() != 0){
				switch(item.getWidgetSize()){
				case Config.WIDGET_SIZE_1X1:
					vholder.stateText.setText(StartActivity.this.getString(R.string.start_widget_1x1));
					break;
					
				case Config.WIDGET_SIZE_2X1:
					vholder.stateText.setText(StartActivity.this.getString(R.string.start_widget_2x1));
					break;
				}
				
			}else{
				vholder.stateText.setText("");
			}
			

			// DAY_PLUS counts the target day itself as day 1: a gap of "0" is shown as 1, and a
			// "+" gap gets the d_day image with the sign stripped.
			if(item.getStatus() == Config.DAY_PLUS){
				
				// Hidden first; each branch below shows it again with its own image.
				vholder.ddayImageView.setVisibility(View.GONE);
				String dayPlus = DateManager.getInstance().getGapDay(item.getStatus(), item.getYear(), item.getMonth(), item.getDays());
				
				// For example "+5" becomes "5" beside the d_day image.
				if(dayPlus.contains("+")){
					dayPlus = dayPlus.replace("+", "");
					
					vholder.ddayImageView.setVisibility(View.VISIBLE);
					vholder.ddayImageView.setBackgroundResource(R.drawable.d_day);
					vholder.gapDayText.setText(dayPlus);
				}else if(dayPlus.equals("0")){
					
					vholder.ddayImageView.setVisibility(View.VISIBLE);
					vholder.ddayImageView.setBackgroundResource(R.drawable.d_day);
					vholder.gapDayText.setText("1");
				}else{
					// For example "-3" becomes "3" beside the d_minus image.
					if(dayPlus.contains("-")){
						dayPlus = dayPlus.replace("-", "");
					}
					
					vholder.ddayImageView.setVisibility(View.VISIBLE);
					vholder.ddayImageView.setBackgroundResource(R.drawable.d_minus);
					vholder.gapDayText.setText(dayPlus);
				}
				
			}else {
				// Other statuses always show the image, choosing it from the gap's sign.
				vholder.ddayImageView.setVisibility(View.VISIBLE);
				
				String dayPlus = DateManager.getInstance().getGapDay(item.getStatus(), item.getYear(), item.getMonth(), item.getDays());
				Logging.show("dayPlus : "+dayPlus);
				
				// "-0" is the target day itself: it shows the start_day text instead of a number
				// and returns early, skipping the sign handling below.
				if(dayPlus.equals("-0")){
					vholder.ddayImageView.setBackgroundResource(R.drawable.d_minus);
					vholder.gapDayText.setText(StartActivity.this.getString(R.string.start_day));
					
					return convertView;
				}
				
				// A minus sign picks d_minus, anything else d_plus; for example "+12" shows d_plus
				// and the text "12" after the signs are stripped below.
				if(dayPlus.contains("-")){
					vholder.ddayImageView.setBackgroundResource(R.drawable.d_minus);
				}else{
					vholder.ddayImageView.setBackgroundResource(R.drawable.d_plus);
				}
				
				if(dayPlus.contains("-")){
					dayPlus = dayPlus.replace("-", "");
				}
				if(dayPlus.contains("+")){
					dayPlus = dayPlus.replace("+", "");
				}
				
				vholder.gapDayText.setText(dayPlus);
			}
			
			return convertView;
		}

		/**
		 * Holds a row's child views so getView can fill a recycled row without searching it again.
		 */
		private class ViewHolder{
			public ImageView ddayImageView = null;
			public TextView titleText = null;
			public TextView dateText = null;
			public TextView stateText = null;
			public TextView gapDayText = null;
		}
	}

}
