/*
 * Shows a one-button message dialog over an Activity and reports the tap on that button through a
 * DialogOkResponse. The constructor stores the text and calls DeviceInfo.setDeviceInfo, which runs
 * before show() reads DeviceInfo.DEVICE_X_PIXEL for the box width. setOnDialogOkResponse supplies
 * the callback, and each show() inflates and displays a new Dialog.
 */
package com.velrirel.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrirel.lib.R;
import com.velrirel.lib.dialog.device.DeviceInfo;

public class DialogOk {
	
	private Activity mActivity;
	private CharSequence mTitle, mMessage;
	
	/**
	 * This must be set before the user taps OK, since the click handler calls it without a null
	 * check.
	 */
	private DialogOkResponse dialogOkResponse;
	
	public DialogOk(Activity act, CharSequence title, CharSequence message){
		mActivity = null;
		mTitle = null;
		mMessage = null;
		
		mActivity = act;
		mTitle = title;
		mMessage = message;

		DeviceInfo.setDeviceInfo(act);
	}
	
	public void setOnDialogOkResponse(DialogOkResponse dr){
		dialogOkResponse = dr;
	}

	public void show(){
		initDialog(mTitle, mMessage);
	}
	
	private void initDialog(CharSequence title, CharSequence message){
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View layout = inflater.inflate(R.layout.dialog_ok, null);
		
		TextView dialogTitleText = (TextView) layout.findViewById(R.id.dialogTitleText);
		TextView dialogStateText = (TextView) layout.findViewById(R.id.dialogStateText);
		Button dialogOkBtn = (Button) layout.findViewById(R.id.dialogOkBtn);
		
		// A null title hides the title view entirely instead of leaving an empty line.
		if(mTitle == null)
			dialogTitleText.setVisibility(View.GONE);
		else{
			dialogTitleText.setVisibility(View.VISIBLE);
			dialogTitleText.setText(title);
		}
		dialogStateText.setText(message);

		final Dialog mDialog = new Dialog(mActivity);
	    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    mDialog.setContentView(layout);
	    // Back dismisses the dialog without any callback; only the OK button reaches
	    // dialogOkResponse.
	    mDialog.setCancelable(true);
	    mDialog.show();
	    
        LinearLayout dialogLayout = (LinearLayout) layout.findViewById(R.id.dialogLayout);
        // The layout was inflated with no parent, so its own width and height attributes were
        // dropped. This line gives it explicit FrameLayout params for the dialog's content area.
        // The width is DEVICE_X_PIXEL / 1.1 truncated to int, so 1080 becomes 981.
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int)(DeviceInfo.DEVICE_X_PIXEL / 1.1), FrameLayout.LayoutParams.WRAP_CONTENT));
	    
        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				dialogOkResponse.onOkClick();
			}
		});
	}
	
	
	public static abstract class DialogOkResponse{
		public abstract void onOkClick();
	}
}
