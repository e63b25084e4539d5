/*
 * Turns taps and dismissals of the download notification into download actions. A tap (action 0)
 * broadcasts the redownload action that UpdateApkVerUtil listens for. A dismissal (action 1)
 * raises the flag that makes a running DownRunnable cancel.
 */
package net.dravator.xhgj.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationReceiver extends BroadcastReceiver {  
      
    private final int ACTION_CLICK = 0;  
    private final int ACTION_DELETE = 1;  
      
    @Override  
    public void onReceive(Context context, Intent intent) {  
        String action = intent.getAction();  
        Bundle bundle = intent.getExtras();  
          
        // Intents without extras are ignored.
        if (null == bundle) return;  
          
        if (bundle.getInt("action") == ACTION_CLICK) {  
            Intent broad = new Intent(UpdateApkVerUtil.UPDATA_REDOWNLAOD_ACTION);
        	context.sendBroadcast(broad);
        } else if (bundle.getInt("action") == ACTION_DELETE) {  
        	DownRunnable.noticationClose = true;
        }
    }  
}
