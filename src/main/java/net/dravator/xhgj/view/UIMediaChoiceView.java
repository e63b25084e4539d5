/*
 * Shows a bottom sheet with two media-source buttons and a cancel button over a backdrop, and
 * reports the chosen source through IMediaChoiceListener. The choiceType field decides whether the
 * two buttons mean photo (camera or album) or video (record or media library), and both show() and
 * onClick() read it. show() and hiden() only start slide animations on the inner panel. The shared
 * AnimListener uses isShow to tell a slide-in from a slide-out, and it makes the views GONE only
 * when a slide-out ends. Call setMediaChoiceListener before the camera or album button can be
 * tapped, because onClick calls the listener directly.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.drarivel.xnews_international.R;

public class UIMediaChoiceView extends FrameLayout implements
		View.OnClickListener {

	private View parentView;
	private Button btnCamera, btnAlbum, btnCancel;
	/**
	 * The layout's own labels are kept here so that show() can restore them after the view has
	 * been used in video mode.
	 */
	private CharSequence cameraText, albumText;
	private int choiceType;
	public static final int MEDIA_TYPE_CAMERA = 1;
	public static final int MEDIA_TYPE_ALBUM = 2;
	public static final int MEDIA_TYPE_VIDEO = 3;
	public static final int MEDIA_TYPE_VIDEOFROMSD = 4;
	private IMediaChoiceListener mediaChoiceListener;

	private Animation animbottomOut, animBottomIn;
	private RelativeLayout rlCommentLayout;

	/**
	 * This flag is true only from show() until the slide-in animation ends, and AnimListener uses
	 * it to tell the two animations apart; afterwards isShow() reads the real state from
	 * visibility.
	 */
	private boolean isShow = false;

	public UIMediaChoiceView(Context context) {
		super(context);
		init();
	}

	public int getChoiceType() {
		return choiceType;
	}

	public void setChoiceType(int choiceType) {
		this.choiceType = choiceType;
	}

	public UIMediaChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = mInflater.inflate(R.layout.media_choice_layout, null);
		this.addView(parentView);
		parentView.setVisibility(View.GONE);
		btnCamera = (Button) findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(this);
		btnAlbum = (Button) findViewById(R.id.btnAlbum);
		btnAlbum.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		cameraText = btnCamera.getText();
		albumText = btnAlbum.getText();
		// The view starts in photo mode, so the buttons report CAMERA and ALBUM until
		// setChoiceType changes this.
		choiceType = MEDIA_TYPE_CAMERA;
		rlCommentLayout = (RelativeLayout) findViewById(R.id.rlCommentInputLayout);
		animbottomOut = AnimationUtils.loadAnimation(getContext(),
				R.anim.bottom_out);
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new AnimListener());

		animBottomIn = AnimationUtils.loadAnimation(getContext(),
				R.anim.bottom_in);
		animBottomIn.setFillAfter(true);
		animBottomIn.setAnimationListener(new AnimListener());
		// A release anywhere on the backdrop that no child button consumes closes the sheet, and
		// returning true keeps every touch from reaching views underneath.
		parentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (v.getId() != R.id.rlCommentInputLayout) {
						hiden();
					}
				}
				return true;
			}

		});
	}

	@Override
	public void onClick(View v) {
		// Any choiceType other than MEDIA_TYPE_CAMERA counts as video mode; for example, with
		// choiceType 3 the camera button reports MEDIA_TYPE_VIDEO (3) and the album button reports
		// MEDIA_TYPE_VIDEOFROMSD (4).
		if (v.getId() == R.id.btnCamera) {
			if (choiceType == MEDIA_TYPE_CAMERA)
				mediaChoiceListener.choice(MEDIA_TYPE_CAMERA);
			else
				mediaChoiceListener.choice(MEDIA_TYPE_VIDEO);
		} else if (v.getId() == R.id.btnAlbum) {
			if (choiceType == MEDIA_TYPE_CAMERA)
				mediaChoiceListener.choice(MEDIA_TYPE_ALBUM);
			else
				mediaChoiceListener.choice(MEDIA_TYPE_VIDEOFROMSD);
		} else if (v.getId() == R.id.btnCancel) {
			hiden();
		}
	}

	public void show() {
		// Button labels follow the same photo/video split as onClick.
		if (choiceType != MEDIA_TYPE_CAMERA) {
			btnCamera.setText("拍摄视频");
			btnAlbum.setText("从媒体库选择");
		} else {
			btnCamera.setText(cameraText);
			btnAlbum.setText(albumText);
		}
		// Both checks stop a second call from restarting the slide-in while the sheet is already
		// visible or still animating in.
		if (parentView.getVisibility() == View.GONE && !isShow) {
			isShow = true;
			rlCommentLayout.startAnimation(animBottomIn);
			parentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This only starts the slide-out, and the views turn GONE in onAnimationEnd, so isShow() and
	 * back() still see the sheet as visible until the animation finishes.
	 */
	public void hiden() {
		if (parentView.getVisibility() == View.VISIBLE) {
			isShow = false;
			rlCommentLayout.startAnimation(animbottomOut);
		}
	}

	/**
	 * Returns true when the back press was used to close the sheet, so the caller should not
	 * handle it further.
	 */
	public boolean back() {
		if (parentView.getVisibility() == View.VISIBLE) {
			hiden();
			return true;
		}
		return false;

	}

	public boolean isShow() {
		return parentView.getVisibility() == View.VISIBLE ? true : false;
	}

	public void setMediaChoiceListener(
			IMediaChoiceListener mediaChoiceListener) {
		this.mediaChoiceListener = mediaChoiceListener;
	}

	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// After a slide-in, the flag is reset to false so that the next animation end, a
			// slide-out, takes the hiding branch.
			if (isShow) {
				isShow = isShow ? false : true;
			} else {
				parentView.setVisibility(View.GONE);
				rlCommentLayout.setVisibility(View.GONE);
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (isShow) {
				rlCommentLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	public interface IMediaChoiceListener {
		public void choice(int type);
	}
}
