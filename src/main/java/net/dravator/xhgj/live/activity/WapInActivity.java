/*
 * Adds only a static launcher to FrameActivity and otherwise behaves as its parent does.
 */
package net.dravator.xhgj.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.drarivel.xnews_international.R;

/**
 * 站内网页（现场H5报道）：与FrameActivity相同的标题栏和fragment容器，
 * extras同FrameActivity：title、entity(FragmentParamEntity)
 */
public class WapInActivity extends FrameActivity {

	public static void launcher(Context context, Bundle bundle) {
		Intent intent = new Intent(context, WapInActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		// context must be an Activity: the cast for the slide transition below throws otherwise,
		// and by then the screen has already been started.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
}
