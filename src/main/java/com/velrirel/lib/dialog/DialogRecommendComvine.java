/*
 * Shows a full-width dialog presenting one entry, whose icon, name and HTML-formatted description
 * come from the icon_comvine, app_comvine_name and app_comvine_description resources. It has two
 * buttons, and their taps are forwarded to a DialogRecommendComVineResponse. The constructor only
 * keeps the Context, setOnRecommendComVineDialogResponse supplies the callback, and each show()
 * inflates and displays a fresh Dialog. Each button dismisses the dialog before calling its
 * callback method.
 */
package com.velrirel.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrirel.lib.R;

public class DialogRecommendComvine {
	
	private Context mContext;
	/**
	 * Both button handlers call it without a null check, so it must be set before either button is
	 * tapped.
	 */
	private DialogRecommendComVineResponse dialogRecommendComVineResponse;
	
	public DialogRecommendComvine(Context context){
		mContext = context;
	}
	
	public void setOnRecommendComVineDialogResponse(DialogRecommendComVineResponse dr){
		dialogRecommendComVineResponse = dr;
	}

	public void show(){
		initDialog(mContext);
	}
	
	private void initDialog(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_recommend_comvine, null);
		
		final Dialog mDialog = new Dialog(context);
	    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    // There is no setCancelable call, so the Dialog keeps its default of being cancelable and
	    // back closes it without either callback.
	    mDialog.setContentView(layout);
	    
	    mDialog.show();
	    
        LinearLayout dialogLayout = (LinearLayout) layout.findViewById(R.id.dialogLayout);
        // MATCH_PARENT width fills the FrameLayout content area. This differs from the
        // Activity-based dialogs, which use a fixed fraction of DEVICE_X_PIXEL.
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        ((TextView)layout.findViewById(R.id.dialogTitleText)).setVisibility(View.GONE);
        ((TextView)layout.findViewById(R.id.dialogTitleText)).setText(mContext.getString(R.string.comvine_dialog_quit));
        
        ((ImageView) layout.findViewById(R.id.dialogIconImage)).setBackgroundResource(R.drawable.icon_comvine);
        ((TextView)layout.findViewById(R.id.dialogAppTitleText)).setText(mContext.getString(R.string.app_comvine_name));
        ((TextView)layout.findViewById(R.id.dialogAppTitleText)).setSelected(true);
        ((TextView)layout.findViewById(R.id.dialogAppDescText)).setText(Html.fromHtml(mContext.getString(R.string.app_comvine_description)));
        
        ((Button)layout.findViewById(R.id.dialogDownloadBtn)).setVisibility(View.VISIBLE);
        ((Button)layout.findViewById(R.id.dialogQuitBtn)).setVisibility(View.VISIBLE);
        

        ((Button)layout.findViewById(R.id.dialogDownloadBtn)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				dialogRecommendComVineResponse.onDownloadClick();
			}
		});
        ((Button)layout.findViewById(R.id.dialogQuitBtn)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				dialogRecommendComVineResponse.onQuitClick();
			}
		});
	}
	
	/**
	 * onDownloadClick follows a dialogDownloadBtn tap and onQuitClick follows a dialogQuitBtn tap;
	 * neither is called when the dialog is closed by back.
	 */
	public static abstract class DialogRecommendComVineResponse{
		public abstract void onDownloadClick();
		public abstract void onQuitClick();
	}
}
