/*
 * Shows pushed news text from the Intent in a title-less popup sized to the window, which closes
 * when tapped or when a timer fires. A TimerTask on the Timer's thread posts message 0 to a
 * main-thread handler, which calls finish, and onDestroy cancels the timer so no later runs fire.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class PushNewsActivity extends Activity{
    private RelativeLayout relativeLayoutIn;
    private TextView textviewTitle, tvNews_pushnews;
    /**
     * The first run comes 20 seconds after onCreate, then one every 30 seconds until the timer is
     * cancelled in onDestroy.
     */
    private Timer timer = new Timer();//定时销毁弹出框
    private TimerTask destoryTask;
    
    private Handler destoryUIHandler = new Handler(){//销毁弹出框
    	public void handleMessage(Message msg){
    		super.handleMessage(msg);
    		switch (msg.what){
    		case 0:
    			Logger.d("销毁弹出框");
    			finish();
    			Logger.d("销毁成功");
    			break;
    		default:
    			break;
    		}
    	}
    };

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature must be called before setContentView or the feature request fails.
    	requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pushnews_service);
        
        String news = getIntent().getStringExtra("newsText");
        tvNews_pushnews = (TextView)findViewById(R.id.tvNews_pushnews);
        tvNews_pushnews.setText(news);
        
        relativeLayoutIn = (RelativeLayout)findViewById(R.id.relativeLayoutIn);
        //动态定义View控件的宽度与高度
        DeviceInfoHelper deviceHelper = new DeviceInfoHelper();
        // Replaces the layout size with the DeviceInfoHelper window size, so the tap-to-close area
        // covers the whole window.
        relativeLayoutIn.getLayoutParams().width = deviceHelper.getWindowWidth();
        relativeLayoutIn.getLayoutParams().height = deviceHelper.getWindowHeight();
        relativeLayoutIn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        textviewTitle = (TextView)findViewById(R.id.textviewTitle);
        // The Chinese title is drawn with fake bold; other languages get the English string
        // without it.
        if(ThemeHelper.getUserLanguage() == Enums.Language.CN){
        	textviewTitle.setText(R.string.xinhua_International);
        	TextPaint tp = textviewTitle.getPaint();
            tp.setFakeBoldText(true); 
        }else{
        	textviewTitle.setText(R.string.xinhua_International_en);
        }
            
        // Runs on the Timer's background thread, so it only sends a message and leaves finish to
        // the main-thread handler.
        destoryTask = new TimerTask(){//启动计时器，20秒后销毁弹出框
        	public void run(){
        		Message msg = new Message();
				msg.what = 0;
				destoryUIHandler.sendMessage(msg);
        	}
        };
       
        timer.schedule(destoryTask, 20000, 30000);
    }
    
    @Override
	protected void onDestroy()
	{
    	super.onDestroy();
    	// cancel stops any further runs of destoryTask, and clearing the field makes a second
    	// onDestroy skip this step.
    	if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}
}
