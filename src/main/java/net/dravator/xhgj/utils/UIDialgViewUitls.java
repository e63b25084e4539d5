/*
 * Builds and shows a modal two-button dialog from a fixed layout. showDialog wires both buttons to
 * cancel the dialog and then call the matching DialogListener method. It lets the listener restyle
 * the title, content, layout and buttons before the view is attached. After showing the dialog it
 * sizes the window to a fraction of the screen width and sets it slightly transparent.
 */
package net.dravator.xhgj.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.drarivel.xnews_international.R;

/**
 * 自定义dialg
 */
public class UIDialgViewUitls {
	
	
	public static void showDialog(Activity activity,final DialogListener disDialogListener,float ratio){
		
		final Dialog dialog = new Dialog(activity,R.style.update_dialog_style);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view = inflater.inflate(R.layout.dialog_layout, null);//将自定义布局转为View   
		 
		TextView tvUpdateTitle = (TextView) view.findViewById(R.id.tvUpdateTitle);
		TextView tvUpdateContent = (TextView) view.findViewById(R.id.tvUpdateContent);
		LinearLayout dialog_layout = (LinearLayout) view.findViewById(R.id.dialog);
		RelativeLayout rlCancelBtn = (RelativeLayout) view.findViewById(R.id.rlCancelBtnLayout);
		Button btnUpdate = (Button) view.findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	dialog.cancel();
            	// Cancel runs before the callback, and with a null listener the button just closes
            	// the dialog.
            	if(disDialogListener!=null)
            		disDialogListener.btnConfirmClick();
            }  
        });
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	dialog.cancel();
            	if(disDialogListener!=null)
            		disDialogListener.btnCancelClick();
            }  
        });
		if(disDialogListener!=null){
			// changeView is the only place the texts get set, since this method sets none itself.
			disDialogListener.changeView(dialog_layout, rlCancelBtn, tvUpdateTitle, tvUpdateContent, btnUpdate, btnCancel);
		}
		
		
		
		dialog.setContentView(view);  
                // Back presses and outside taps cannot close the dialog, so the two buttons are
                // the only way out.
                dialog.setCancelable(false);  
		
		
		 dialog.show(); 
		 WindowManager windowManager = activity.getWindowManager();           
		 Display display = windowManager.getDefaultDisplay(); 
		 dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
         WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();       
         // The width is the screen width times ratio, e.g. 1080 × 0.8 = 864 pixels, applied to the
         // window after show().
         lp.width = (int)(display.getWidth()*ratio); //设置宽度  
         lp.alpha = 0.90f;
         dialog.getWindow().setAttributes(lp);   
		
	}

	/**
	 * 点击按钮的监听
	 *
	 */
	public interface DialogListener{
		
		void changeView(LinearLayout dialogLayout,RelativeLayout cancelLayout,TextView tvUpdateTitle,TextView tvUpdateContent,Button btnUpdate,Button btnCancel);
		
		void btnConfirmClick();
		
		void btnCancelClick();
	}
	
}
