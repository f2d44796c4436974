/*
 * Shows a one-button message dialog over an Activity, with a choice of whether it can be
 * cancelled, and reports the OK tap or the cancellation through a DialogOkOptionResponse. The
 * constructor stores the text and flag and calls DeviceInfo.setDeviceInfo before show() reads
 * DeviceInfo.DEVICE_X_PIXEL for the box width. Each show() inflates and displays a new Dialog, so
 * calling it twice opens two.
 */
package com.velrirel.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

public class DialogOkOption {
	
	private Activity mActivity;
	private CharSequence mTitle, mMessage;
	
	private boolean isCancelable;
	
	/**
	 * This has to be set before the dialog closes, since both handlers call it without a null
	 * check.
	 */
	private DialogOkOptionResponse dialogOkOptionResponse;
	
	/**
	 * isCancelable is passed to setCancelable; when it is true, back or an outside touch ends in
	 * onCancelled.
	 */
	public DialogOkOption(Activity act, CharSequence title, CharSequence message, boolean isCancelable){
		mActivity = null;
		mTitle = null;
		mMessage = null;
		
		mActivity = act;
		mTitle = title;
		mMessage = message;
		this.isCancelable = isCancelable;

		DeviceInfo.setDeviceInfo(act);
	}
	
	public void setOnDialogOkOptionResponse(DialogOkOptionResponse dr){
		dialogOkOptionResponse = dr;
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
		
		// The check uses the stored title, which holds the same value as the title parameter; null
		// hides the title view.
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
	    mDialog.setCancelable(isCancelable);
	    mDialog.show();
	    

        LinearLayout dialogLayout = (LinearLayout) layout.findViewById(R.id.dialogLayout);
        // Width is DEVICE_X_PIXEL / 1.1 cast to int, so 720 gives 654 after truncation. The params
        // type matches the FrameLayout the content is placed in, and it replaces the size
        // attributes lost by inflating with a null parent.
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int)(DeviceInfo.DEVICE_X_PIXEL / 1.1), FrameLayout.LayoutParams.WRAP_CONTENT));
        
        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				dialogOkOptionResponse.onOkClick();
			}
		});
        // This runs only on a cancel, such as back when isCancelable is true. Tapping OK dismisses
        // without reaching it, so only one callback fires.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				mDialog.dismiss();
				dialogOkOptionResponse.onCancelled();
			}
		});
	}
	
	
	public static abstract class DialogOkOptionResponse{
		public abstract void onOkClick();
		public abstract void onCancelled();
	}
}
