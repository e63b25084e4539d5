/*
 * Shows a four-page intro slideshow in a ViewPager, each page an inflated layout whose background
 * is one of the welcomeIcon drawables. Only the last page shows the enter image and button; both
 * launch FragmentHomeActivity and finish this activity. Backgrounds are decoded with
 * reduced-memory bitmap options, and onDestroy clears the page list and the pager's views.
 */
package net.dravator.xhgj.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;

import net.dravator.xhgj.adapter.GuideAdapter;

import org.drarivel.xnews_international.R;

/**
 * 功能：引导页面
 */

public class NoviceGuideActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager guideViewPager = null;
	private ArrayList<View> alViews;
	private int[] welcomeIcon = { R.drawable.guide_one, R.drawable.guide_two,
			R.drawable.guide_three, R.drawable.guide_four };

	private int positon = 0;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (alViews != null) {
			alViews.clear();
		}
		if (guideViewPager != null) {
			guideViewPager.removeAllViews();
			guideViewPager.destroyDrawingCache();
		}
	};

	/**
	 * Decodes the resource stream with RGB_565, which uses two bytes per pixel instead of four for
	 * ARGB_8888. It returns null when the resource is not found, which leaves that page without a
	 * background. The stream is closed in the finally block on both paths.
	 */
	public Drawable readDrawable(Context context, int resource) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(resource);
			return new BitmapDrawable(BitmapFactory.decodeStream(is, null, opt));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_noviceguide);
		super.onCreate(savedInstanceState);
		initData();
	}

	public void initData() {
		guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
		alViews = new ArrayList<View>();
		alViews.clear();
		LayoutInflater inflater = LayoutInflater.from(this);
		int size = welcomeIcon.length;
		for (int i = 0; i < size; i++) {
			int resource = welcomeIcon[i];
			RelativeLayout iv = (RelativeLayout) inflater.inflate(
					R.layout.item_guide_item, null);
			// The tag holds the page index as a string, from "0" to "3".
			iv.setTag("" + i);
			iv.setBackgroundDrawable(readDrawable(this, resource));
			ImageView ivwelcome = (ImageView) iv.findViewById(R.id.ivEnterApp);
			Button btnEnterApp = (Button) iv.findViewById(R.id.btnEnterApp);
			// Only the page at size - 1 (index 3 for four images) gets visible, clickable enter
			// controls. Earlier pages hide them, so the user has to swipe to the end.
			if (i == size - 1) {
				ivwelcome.setOnClickListener(this);
				btnEnterApp.setOnClickListener(this);
				ivwelcome.setVisibility(View.VISIBLE);
				btnEnterApp.setVisibility(View.VISIBLE);
			} else {
				ivwelcome.setVisibility(View.GONE);
				btnEnterApp.setVisibility(View.GONE);
			}

			alViews.add(iv);
		}
		GuideAdapter myAdapter = new GuideAdapter(alViews);
		myAdapter.notifyDataSetChanged();
		guideViewPager.setAdapter(myAdapter);
		guideViewPager.setCurrentItem(0);
		
	}

	@Override
	public void onClick(View v) {
		// The image and the button lead to the same action, so either one enters the app.
		if (v.getId() == R.id.ivEnterApp || v.getId() == R.id.btnEnterApp) {
			launcher(this, FragmentHomeActivity.class, null);
			finishactivity(NoviceGuideActivity.this);
		}
	}
}
