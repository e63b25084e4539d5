/*
 * Shows the launch advertisement handed over by the start page through the application param
 * "startImg", then opens the home screen after 3.5 seconds unless the user taps first. Tapping the
 * image opens the ad link in an in-app web page when isOut is 0, or in an external viewer when it
 * is 1. Tapping the enter icon goes straight home. onDestroy clears all pending handler work and
 * recycles the ad bitmap.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.AdvEntity;
import net.dravator.xhgj.common.BitmapRecycle;
import net.dravator.xhgj.data.HttpPostHeader;

import org.drarivel.xnews_international.R;

/**
 * 启动广告页
 */
public class StartImgActivity extends BaseActivity implements View.OnClickListener
{

    private ImageView ivEnter;
    // 延时进入首页
    Handler handler = new Handler(new Handler.Callback()
    {

        // Any message opens the home screen and closes this one; the delayed Runnable in onCreate
        // sends message 0.
        @Override
        public boolean handleMessage(Message msg)
        {
            launcher(StartImgActivity.this, FragmentHomeActivity.class, null);
            finishactivity(StartImgActivity.this);
            return true;
        }
    });
    private ImageView ivStartImg;
    private AdvEntity entity;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.start_pager_activity);
        super.onCreate(savedInstanceState);

        ivStartImg = (ImageView) findViewById(R.id.ivStartImg);
        ivStartImg.setOnClickListener(this);
        ivEnter = (ImageView) findViewById(R.id.ivStartIcon);
        ivEnter.setOnClickListener(this);
        ivEnter.setVisibility(View.VISIBLE);
        // The param is read once and then removed from the application. When it is absent, the
        // image view keeps its layout image and taps on it do nothing, because entity stays null.
        Object object = UIApplication.application.getParam("startImg");
        if (object != null)
        {
            entity = (AdvEntity) object;
            bitmap = entity.getBitmap();
            ivStartImg.setImageBitmap(bitmap);
            UIApplication.application
                    .removeParam("startImg");
        }
        // After 3500 ms the Runnable sends message 0. Click handlers call removeMessages(0), which
        // drops message 0 once it is queued; the pending Runnable itself is cleared by
        // removeCallbacksAndMessages in onDestroy.
        handler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                handler.sendEmptyMessage(0);
            }
        }, 3500);
    }

    @Override
    protected void onDestroy()
    {
        // Pending callbacks are cleared first, so no delayed home launch fires after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
        // bitmap.
        ivStartImg.setImageBitmap(null);
        BitmapRecycle.recycle(bitmap);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivStartImg:
                if (entity == null)
                {
                    break;
                }
                // With isOut 0 and a URL, the link opens in WapDetailActivity; with 1 and a URL,
                // it goes to the system viewer. Any other value, or an empty URL, leaves the timer
                // running toward the home screen.
                int openType = entity.getIsOut();
                if (openType == 0
                        && !TextUtils.isEmpty(entity.getHrefURL()))
                {
                    handler.removeMessages(0);
                    Bundle extras = new Bundle();
                    extras.putString("title", entity.getTitle());
                    extras.putString("linkUrl", entity.getHrefURL());
                    extras.putBoolean("HomeAdv", true);
                    extras.putBoolean("hasShare", true);
                    launcher(this, WapDetailActivity.class, extras);
                    finish();
                }
                else if (openType == 1
                        && !TextUtils.isEmpty(entity.getHrefURL()))
                {
                    handler.removeMessages(0);
                    // The link goes through HttpPostHeader.getUrlWithParams before it is parsed
                    // into the ACTION_VIEW Uri.
                    Uri uri = Uri.parse(HttpPostHeader
                                        .getUrlWithParams(entity.getHrefURL()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.ivStartIcon:
                handler.removeMessages(0);
                launcher(this, FragmentHomeActivity.class, null);
                finish();
                break;
            default:
                break;
        }
    }

}
