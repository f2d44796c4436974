/*
 * Shows a one-button message dialog from any Context and reports either the OK tap or a
 * cancellation through a DialogOkContextResponse. The constructor stores the text and the cancel
 * flag, setOnDialogOkContextResponse supplies the callback, and each show() builds and displays a
 * new Dialog. It reads no device width and lets the dialog box wrap its content on both axes.
 */
package com.velrirel.lib.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class DialogOkContext {
	
	private Context mContext;
	private CharSequence mTitle, mMessage;
	
	private boolean isCancelable;
	
	/**
	 * Both of its methods are called without a null check, so it has to be set before the dialog
	 * can close through OK or a cancel.
	 */
	private DialogOkContextResponse dialogOkContextResponse;
	
	/**
	 * isCancelable sets whether back or an outside touch may cancel the dialog.
	 */
	public DialogOkContext(Context context, CharSequence title, CharSequence message, boolean isCancelable){
		mContext = null;
		mTitle = null;
		mMessage = null;
		
		mContext = context;
		mTitle = title;
		mMessage = message;
		this.isCancelable = isCancelable;
	}
	
	public void setOnDialogOkContextResponse(DialogOkContextResponse dr){
		dialogOkContextResponse = dr;
	}

	public void show(){
		initDialog(mTitle, mMessage);
	}
	
	private void initDialog(CharSequence title, CharSequence message){
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_ok, null);
		
		TextView dialogTitleText = (TextView) layout.findViewById(R.id.dialogTitleText);
		TextView dialogStateText = (TextView) layout.findViewById(R.id.dialogStateText);
		Button dialogOkBtn = (Button) layout.findViewById(R.id.dialogOkBtn);
		
		if(mTitle == null)
			dialogTitleText.setVisibility(View.GONE);
		else{
			dialogTitleText.setVisibility(View.VISIBLE);
			dialogTitleText.setText(title);
		}
		dialogStateText.setText(message);

		final Dialog mDialog = new Dialog(mContext);
	    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    mDialog.setContentView(layout);
	    // With false, back does nothing and the OK button is the only way this code closes the
	    // dialog.
	    mDialog.setCancelable(isCancelable);
	    mDialog.show();
	    
        LinearLayout dialogLayout = (LinearLayout) layout.findViewById(R.id.dialogLayout);
        // Inflating with a null parent dropped the layout's own size attributes, so explicit
        // wrap-content params are set for the FrameLayout that holds the content.
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        
        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				dialogOkContextResponse.onOkClick();
			}
		});
        // dismiss() from the OK button does not trigger this listener, so each shown dialog
        // reports at most one of onOkClick and onCancelled.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				mDialog.dismiss();
				dialogOkContextResponse.onCancelled();
			}
		});
	}
	
	
	public static abstract class DialogOkContextResponse{
		public abstract void onOkClick();
		public abstract void onCancelled();
	}
}
