package net.dravator.xfg.videolibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import net.dravator.xfg.utils.SimpleDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Builds the inline player from video_layout through the library's own R and checks its views:
 * fails when the resource pipeline (aapt, the library R package, stable ids) breaks.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLocalTest {

	@Test
	public void playerViewInflatesVideoLayout() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VideoLocal video = new VideoLocal(activity);
		activity.setContentView(video);

		// The library R and the app R are generated with the same ids.
		assertEquals(org.drarivel.xnews_international.R.id.tvVideoTime, R.id.tvVideoTime);
		assertEquals(org.drarivel.xnews_international.R.layout.video_layout, R.layout.video_layout);

		TextView time = (TextView) video.findViewById(R.id.tvVideoTime);
		assertNotNull(time);
		assertEquals("00:00/00:00", time.getText().toString());
		assertEquals("00:00", SimpleDate.getTime(0));
		assertEquals("01:23", SimpleDate.getTime(83000));

		assertTrue(video.findViewById(R.id.sbVideoBar) instanceof SeekBar);
		assertTrue(video.findViewById(R.id.ivVideoState) instanceof ImageView);
		assertTrue(video.findViewById(R.id.ivFullScreen) instanceof ImageView);
		assertTrue(video.findViewById(R.id.rlVideoContainer) instanceof RelativeLayout);
		assertNotNull(video.findViewById(R.id.btnVideoBack));
		assertEquals(View.GONE, video.findViewById(R.id.rlVideoTopBar).getVisibility());
		assertEquals(View.GONE, video.findViewById(R.id.rlvideoloadlayout).getVisibility());
		assertEquals(View.VISIBLE, video.findViewById(R.id.rlVideoBar).getVisibility());

		// pause() needs no player yet and hides the loading overlay.
		video.pause();
		assertEquals(false, video.isPlaying());

		// The surface keeps the video's ratio inside its box: 2:1 in 400x300 gives 400x200.
		MediaVideoView surface = new MediaVideoView(activity);
		surface.setScreenSize(400, 300);
		surface.setAudioScreen(2f);
		assertEquals(400, surface.getLayoutParams().width);
		assertEquals(200, surface.getLayoutParams().height);
	}
}
