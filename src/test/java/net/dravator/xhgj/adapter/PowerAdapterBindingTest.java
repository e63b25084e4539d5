package net.dravator.xhgj.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.PushMessageEntity;

import org.drarivel.xnews_international.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The push message list (PushMessageActivity) declares its adapter for NewsEntity but fills it
 * with PushMessageEntity rows: the rows must still show the message's abs and sendTime.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerAdapterBindingTest {

	@Test
	public void pushMessageRowsShowTheirOwnFields() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PowerAdapter<NewsEntity> adapter = new PowerAdapter<NewsEntity>(activity,
				R.layout.news_flash_item_layout, new int[] { R.id.flash_content, R.id.flash_data },
				NewsEntity.class, new String[] { "abs", "sendTime" }) {
		};
		PushMessageEntity message = new PushMessageEntity();
		message.setAbs("台风登陆");
		message.setSendTime("2017-05-01 08:00");
		List list = new ArrayList();
		list.add(message);
		adapter.clear();
		adapter.addAll(list, true);

		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, new FrameLayout(activity));
		assertEquals("台风登陆", ((TextView) row.findViewById(R.id.flash_content)).getText().toString());
		assertEquals("2017-05-01 08:00", ((TextView) row.findViewById(R.id.flash_data)).getText().toString());
	}
}
