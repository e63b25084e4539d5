package net.dravator.xhgj.xListView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list pages: reaching the last row asks for the next page only while load-more is shown
 * (a short, last page hides it), and only once until stopLoadMore.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private int loadMore;
	private int refresh;

	private XListView build(Activity activity) {
		XListView listView = new XListView(activity);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refresh++;
			}

			@Override
			public void onLoadMore() {
				loadMore++;
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			rows.add("row " + i);
		}
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		activity.setContentView(listView);
		return listView;
	}

	/** What the list reports when its last row comes into view. */
	private void reachEnd(XListView listView) {
		int total = listView.getAdapter().getCount();
		listView.onScroll(listView, 0, total, total);
	}

	@Test
	public void loadsMoreAtTheEndWhileMorePagesFollow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView listView = build(activity);
		listView.showLoadMore();
		reachEnd(listView);
		reachEnd(listView);
		assertEquals(1, loadMore);
		listView.stopLoadMore();
		reachEnd(listView);
		assertEquals(2, loadMore);
	}

	@Test
	public void stopsLoadingMoreAfterTheLastPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView listView = build(activity);
		listView.hideLoadMore();
		reachEnd(listView);
		assertEquals(0, loadMore);
	}

	@Test
	public void startPullRefreshAsksForTheFirstPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView listView = build(activity);
		listView.startPullRefresh();
		listView.startPullRefresh();
		assertEquals(1, refresh);
		listView.stopRefresh();
		listView.startPullRefresh();
		assertEquals(2, refresh);
	}
}
