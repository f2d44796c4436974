/*
 * Shows the same yes/no dialog from the same layout, but the caller chooses whether it can be
 * cancelled and hears about a cancel through a third callback. isCancelable goes to setCancelable
 * before show(). A cancel, such as the back key, runs the OnCancelListener, while the buttons only
 * dismiss, which does not run it, so at most one of the three callbacks fires for each close. As
 * in the plain version, the constructor calls DeviceInfo.setDeviceInfo before show() reads
 * DEVICE_X_PIXEL for the width.
 */
package com.velrirel.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

public class DialogYesNoOption {
	
	private Activity mActivity = null;
	private CharSequence mTitle = null;
	private CharSequence mMessage = null;
	/**
	 * The default true is always replaced by the constructor argument.
	 */
	private boolean isCancelable = true;
	
	private DialogYesNoResponse dialogYesNoResponse;
	
	public void setOnDialogYesNoResponse(DialogYesNoResponse dr) {
        dialogYesNoResponse = dr;
    }
	
	/**
	 * Each callback runs after the dialog has been closed. onCancelled covers closing by cancel
	 * rather than by either button.
	 */
	public abstract static class DialogYesNoResponse {
        public abstract void onYesClick();
        public abstract void onNoClick();
        public abstract void onCancelled();
    }
	
	/**
	 * When isCancelable is false, the dialog can be closed only through its two buttons, so
	 * onCancelled never fires.
	 */
	public DialogYesNoOption(Activity activity, CharSequence title, CharSequence message, boolean isCancelable) {
		mActivity = activity;
		mTitle = title;
		mMessage = message;
		this.isCancelable = isCancelable;
		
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
		// With false, the back key does nothing and the buttons are the only way out.
		mDialog.setCancelable(isCancelable);
		mDialog.show();
		
		((LinearLayout)dialogLayout.findViewById(R.id.dialogLayout)).setLayoutParams(new FrameLayout.LayoutParams((int)(DeviceInfo.DEVICE_X_PIXEL/1.1), FrameLayout.LayoutParams.WRAP_CONTENT));
		
		dialogYesBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
				
				dialogYesNoResponse.onYesClick();
			}
		});
		
		dialogNoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
				
				dialogYesNoResponse.onNoClick();
			}
		});
		
		// Fires only on a cancel, never after a button's dismiss. The listener must be set by
		// then, because it is called without a null check.
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				mDialog.dismiss();
				dialogYesNoResponse.onCancelled();
			}
        });
	}

}
