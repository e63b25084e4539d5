/*
 * A splash screen that decides where the app starts: the first launch goes to the novice guide,
 * later launches go to the ad screen or straight home. When init data enables the start image and
 * a network is available, onCreate requests the launch ad list in the background and stores the
 * first ad as JSON under "startAdv". It also reads the ad stored earlier, puts it in application
 * param "startImg" and shows its image. After 1.5 seconds the handler picks the next screen, using
 * the init entity and the "startImg" param.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.AdvEntity;
import net.dravator.xhgj.bean.AdvListEntity;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.file.SharedPreferencesKey;
import net.dravator.xhgj.utils.BeHaviorUtils;
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.drarivel.xnews_international.R;

/**
 * StartPageActivity类，启动界面
 * 
 */
public class StartPageActivity extends BaseActivity
{
    private ImageView ivStartImg;
    private RequestAction imgDownAction;
    private InitEntity entity;

    // 延时后决定跳转的页面
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg)
        {
            // firstGuide is true once the guide has been shown. A false value sends this launch to
            // the guide branch below.
            boolean isFirst = SharedPreferencesBase.getInstance(
                    StartPageActivity.this).getBooleanParams(
                    SharedPreferencesKey.firstGuide);
            // true 表示已显示过引导页
            if (isFirst)
            {
                // StartImgActivity opens only when the start image is enabled and "startImg" holds
                // a value; in every other case the app goes home.
                if (entity != null && "启用".equals(entity.getEnableStartImage()))
                {
                    if (UIApplication.getInstance().getParam("startImg") != null)
                    {
                        launcher(StartPageActivity.this,
                                StartImgActivity.class, null);
                        finishactivity(StartPageActivity.this);
                    }
                    else
                    {
                        launcher(StartPageActivity.this,
                                FragmentHomeActivity.class, null);
                        finishactivity(StartPageActivity.this);
                    }
                }
                else
                {
                    launcher(StartPageActivity.this,
                            FragmentHomeActivity.class, null);
                    finishactivity(StartPageActivity.this);
                }

            }
            else
            {
                // isFirst is false here, so true is saved. The install event is therefore recorded
                // only on a launch that finds the flag unset.
                SharedPreferencesBase.getInstance(StartPageActivity.this).saveParams(
                        SharedPreferencesKey.firstGuide, !isFirst);
                BeHaviorUtils.customEventStatistics(StartPageActivity.this,
                        HttpParams.Installe_Action, "0");

                launcher(StartPageActivity.this, NoviceGuideActivity.class,
                        null);
                finishactivity(StartPageActivity.this);

            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        setContentView(R.layout.start_pager_activity);
        super.onCreate(savedInstanceState);
        ivStartImg = (ImageView) findViewById(R.id.ivStartImg);
        entity = UIApplication.getInstance().getInitEntity();
        // The ad request needs both init data and a network; otherwise only the stored ad, if any,
        // is shown.
        if (entity != null && UIApplication.application.isHasNetWork())
        {
            if ("启用".equals(entity.getEnableStartImage()))
            {
                imgDownAction = new RequestAction(this);
                imgDownAction.setTaskListener(new BaseAction.TaskListener() {

                    @Override
                    public void onPreExecute()
                    {

                    }

                    @Override
                    public void onPostExecute()
                    {
                        // A result that is null or not an AdvListEntity clears "startAdv", so the
                        // next launch shows no ad. An AdvListEntity with a null or empty list
                        // leaves the previously stored ad unchanged.
                        Object object = imgDownAction.getData();
                        if (object != null && object instanceof AdvListEntity)
                        {
                            // This local entity shadows the InitEntity field of the same name
                            // inside this listener.
                            AdvListEntity entity = (AdvListEntity) object;
                            boolean isTrue = entity.getData() != null && entity.getData()
                                    .size() > 0;
                            if (isTrue)
                            {
                                AdvEntity advInfo = entity.getData().get(0);
                                SharedPreferencesBase.getInstance(
                                        StartPageActivity.this).saveParams(
                                        "startAdv",
                                        new Gson().toJson(advInfo));
                            }
                        }
                        else
                        {
                            SharedPreferencesBase.getInstance(
                                    StartPageActivity.this).saveParams(
                                    "startAdv", "");
                        }
                    }
                });
                // The request asks for action ACTION_ADV at latticeid "1" and position ADV_LANUCH,
                // and the response is parsed into AdvListEntity.
                RequestpPara para = new RequestpPara();
                para.getPara().put("action",
                        HttpParams.ACTION_ADV);
                para.getPara().put("latticeid", "1");
                para.getPara().put("position", HttpParams.ADV_LANUCH);
                para.setTargetClass(AdvListEntity.class);
                imgDownAction.setRequestpPara(para);
                imgDownAction.execute(true);
            }
        }

        // imgPath stays empty when no ad is stored or the ad has no image URL; start_img_bg is
        // passed to the loader as its default drawable.
        String imgPath = "";
        String json = SharedPreferencesBase.getInstance(this).getStrParams(
                "startAdv");
        // The request above completes asynchronously, so the ad read here is the one saved by an
        // earlier download.
        if (!TextUtils.isEmpty(json))
        {
            AdvEntity advEntity = GsonTools.getObject(json, AdvEntity.class);
            UIApplication.getInstance().setParam("startImg",
                    advEntity);
            if (advEntity != null && !TextUtils.isEmpty(advEntity.getImgUrl()))
            {
                imgPath = advEntity.getImgUrl();
            }
        }
        ImageLoaderUtil.displayImage(this, ivStartImg, imgPath, R.drawable.start_img_bg);
        // After 1500 ms message 0 reaches the handler, which chooses the guide, the ad screen or
        // home.
        handler.postDelayed(new Runnable() {

            @Override
            public void run()
            {
                handler.sendEmptyMessage(0);
            }
        }, 1500);
    }

    @Override
    protected void onDestroy()
    {
        // Pending messages are removed so that no navigation runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
