/*
 * Shows a yes/no confirmation dialog from the dialog_yesno layout, with an optional title and a
 * message. The constructor stores the texts and calls DeviceInfo.setDeviceInfo, so that call has
 * run before show() reads DeviceInfo.DEVICE_X_PIXEL to size the dialog. Each button dismisses the
 * dialog and then calls the listener from setOnDialogYesNoResponse, which must be set before a
 * click. The dialog is cancelable, and a cancel reports nothing to the listener.
 */
package com.velrirel.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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

public class DialogYesNo {
	
	private Activity mActivity = null;
	private CharSequence mTitle = null;
	private CharSequence mMessage = null;
	
	private DialogYesNoResponse dialogYesNoResponse;
	
	public void setOnDialogYesNoResponse(DialogYesNoResponse dr) {
        dialogYesNoResponse = dr;
    }
	
	public abstract static class DialogYesNoResponse {
        public abstract void onYesClick();
        public abstract void onNoClick();
    }
	
	/**
	 * Pass a null title to hide the title row entirely.
	 */
	public DialogYesNo(Activity activity, CharSequence title, CharSequence message) {
		mActivity = activity;
		mTitle = title;
		mMessage = message;
		
		DeviceInfo.setDeviceInfo(activity);
	}
	
	public void show() {
		initDialog(mTitle, mMessage);
	}
	
	private void initDialog(CharSequence title, CharSequence message) {

		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View dialogLayout = inflater.inflate(R.layout.dialog_yesno, null);
		
		TextView dialogTitleText = (TextView) dialogLayout.findViewById(R.id.dialogTitleText);
		TextView dialogStateText = (TextView) dialogLayout.findViewById(R.id.dialogStateText);
		final Button dialogYesBtn = (Button) dialogLayout.findViewById(R.id.dialogYesBtn);
		final Button dialogNoBtn = (Button) dialogLayout.findViewById(R.id.dialogNoBtn);
		
		// mTitle and the title parameter hold the same value, because show() passes the fields
		// straight through.
		if(mTitle == null) {
			dialogTitleText.setVisibility(View.GONE);
		}else {
			dialogTitleText.setVisibility(View.VISIBLE);
			dialogTitleText.setText(title);
		}
		
		dialogStateText.setText(message);
		
		final Dialog mDialog = new Dialog(mActivity);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(dialogLayout);
		// The back key can close the dialog without either callback running.
		mDialog.setCancelable(true);
		// Once shown, the root view gets a width of DEVICE_X_PIXEL divided by 1.1 and truncated to
		// an int; for example, 1080 gives 981.
		mDialog.show();
		
		((LinearLayout)dialogLayout.findViewById(R.id.dialogLayout)).setLayoutParams(new FrameLayout.LayoutParams((int)(DeviceInfo.DEVICE_X_PIXEL/1.1), FrameLayout.LayoutParams.WRAP_CONTENT));
		
		dialogYesBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
				
				// Throws NullPointerException if setOnDialogYesNoResponse was never called.
				dialogYesNoResponse.onYesClick();
			}
		});
		
		dialogNoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
				
				dialogYesNoResponse.onNoClick();
			}
		});
	}

}
