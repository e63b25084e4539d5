// Stand-in for the qihoo livecloud SDK's render view (the SDK draws decoded frames into it through
// its native GL code, which is not available here). A plain black view that lays out like any view.
package com.qihoo.livecloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class LiveCloudPlayView extends View {

	public LiveCloudPlayView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	public LiveCloudPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}
}
