/*
 * Shows a swipeable gallery of images whose URLs come from the "images" intent extra. setupViews
 * builds an ImageViewerAdapter around the gallery and the progress bar. initialize then drops
 * empty URLs, maps each remaining one through CacheHelper.convertThumburl2Largeurl and hands the
 * list to the adapter. Tapping an image toggles a slide animation on the top banner, and onDestroy
 * calls the adapter's destroy.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.adapter.ImageViewerAdapter;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.utils.CacheHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class ImageViewerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{
	private ImageButton ibtnBack_imageViewer;
	private TextView textViewTitle;
	private Gallery galleryImages_IMAGEV;
	private ArrayList<String> images;
	private RelativeLayout relativeLayoutBanner_imageViewer;
	/**
	 * Starts false, so the first tap plays the slide-in animation and the second plays the
	 * slide-out.
	 */
	private boolean isDisplayTitle = false;
	
	private ProgressBar progressBar;	

	private ImageViewerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_viewer_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		// setupViews must run first, because initialize feeds the mAdapter it creates.
		setupViews();
		initialize();	
	}
	
	private void initialize(){
		List<String> tempImages = getIntent().getStringArrayListExtra("images");
		images = new ArrayList<String>();
		for (String url : tempImages) {
			// TextUtils.isEmpty covers both null and empty strings, so the adapter never receives
			// a blank URL.
			if (!TextUtils.isEmpty(url)) {
				url = CacheHelper.convertThumburl2Largeurl(url);
				images.add(url);
			}
		}
		// The adapter receives the converted URLs, not the thumbnail URLs that were passed in.
		mAdapter.setItems(images);
		mAdapter.notifyDataSetChanged();
	}
	private void setupViews(){
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		galleryImages_IMAGEV = (Gallery)findViewById(R.id.galleryImages_IMAGEV);
		
		// The adapter is given the gallery and the progress bar along with the context.
		mAdapter = new ImageViewerAdapter(ImageViewerActivity.this, galleryImages_IMAGEV, progressBar);
		galleryImages_IMAGEV.setAdapter(mAdapter);
		
		ibtnBack_imageViewer = (ImageButton)findViewById(R.id.ibtnBack_imageViewer);
		ibtnBack_imageViewer.setOnClickListener(this);
		
		galleryImages_IMAGEV.setOnItemClickListener(this);
		
		relativeLayoutBanner_imageViewer = (RelativeLayout)findViewById(R.id.relativeLayoutBanner_imageViewer);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		
		// Only the title text depends on the language; every language but CN gets the English
		// title.
		if(ThemeHelper.getUserLanguage() != Enums.Language.CN){
			textViewTitle.setText(R.string.xinhua_International_en);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap flips the flag, so taps alternate between the in and out animations.
		isDisplayTitle = !isDisplayTitle;
		if (isDisplayTitle) {
			setVisible();
		} else {
			setInvisible();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ibtnBack_imageViewer:
			finish();
			break;
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The only place the adapter's destroy is called; it runs after the activity's own
		// teardown.
		mAdapter.destroy();
	}

	private void setVisible(){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
		// Only an animation is started and visibility is never set, so what stays on screen
		// depends on the animation resource.
		relativeLayoutBanner_imageViewer.startAnimation(animation);
	}
	
	private void setInvisible(){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_to_top);
		relativeLayoutBanner_imageViewer.startAnimation(animation);
	}
}
