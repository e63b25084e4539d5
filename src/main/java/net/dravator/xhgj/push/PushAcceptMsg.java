/*
 * Stores and reads the user's push-message setting in the private "push" preferences, under the
 * key "push_states".
 */
package net.dravator.xhgj.push;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAcceptMsg {
	
	public void pushAccept(Context context, boolean isAccept) {
		SharedPreferences preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit =  preferences.edit();
		if(isAccept) {
			edit.putInt("push_states", 1);
		} else {
			edit.putInt("push_states", 0);
		}
		edit.commit();
	}
	
	public boolean isAcceptMsg(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		// Only a stored 0 means off; the default -1, returned when nothing was ever saved, counts
		// as on.
		int integer = preferences.getInt("push_states", -1);
		if (integer == 0) {
			return false;
		} else {
			return true;
		}
	}

}
