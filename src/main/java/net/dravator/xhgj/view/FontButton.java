/*
 * A Button that, when built from layout attributes, takes its typeface from the application-wide
 * text font held by UIApplication.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import net.dravator.xhgj.application.UIApplication;

public class FontButton extends Button{

	public FontButton(Context context,AttributeSet attrs){
		super(context, attrs);
		setTypeface(UIApplication.getInstance().getTextFont());
	}
}
