/*
 * Runs a startup step: it first hands itself to PushSkipToActivityUtil.skipToActivity, then sends
 * one request with the init action. When the reply parses as an InitListEntity carrying data, that
 * data is written back out as JSON into shared preferences under HttpParams.INIT_KEY. The activity
 * sets no layout and shows nothing. A null reply, any other reply type or a reply without data is
 * ignored, so the stored value keeps whatever it held before.
 */
package net.dravator.xhgj.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.bean.InitListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.push.PushSkipToActivityUtil;

public class LoadActivity extends Activity{

    private RequestAction action;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushSkipToActivityUtil.skipToActivity(this);
        action = new RequestAction(this);
        action.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Object object = action.getData();
                // Only an InitListEntity reply is stored; any other object falls through without
                // an error or a message.
                if(object != null && object instanceof InitListEntity){
                    InitListEntity entitys = (InitListEntity)object;
                    if(entitys.getData() != null){
                        InitEntity initEntity = entitys.getData();
                        String initStr = new Gson().toJson(initEntity);
                        SharedPreferencesBase base = SharedPreferencesBase.getInstance(LoadActivity.this);
                        base.saveParams(HttpParams.INIT_KEY, initStr);
                    }
                }

            }
        });
        RequestpPara para = new RequestpPara();
        para.getPara().put("action", HttpParams.ACTION_INIT);
        para.setTargetClass(InitListEntity.class);
        action.setRequestpPara(para);
        action.execute(true);
    }
}
