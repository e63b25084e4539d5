package net.dravator.xhgj.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.CollectionNewsAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.CollectionSaveEnttiy;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.bean.NewsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The xhgj database (xhgj.db): favourites through CollectionNewsAction / CollectionDao, and the
 * local column list kept by UIApplication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UIApplication.class)
public class CollectionDaoTest {

	private static Object run(CollectionNewsAction action, Runnable start) throws InterruptedException {
		final boolean[] done = {false};
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				done[0] = true;
			}
		});
		start.run();
		long end = System.currentTimeMillis() + 10000;
		while (!done[0] && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("action finished", done[0]);
		return action.getData();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void collectionIsStoredFoundListedAndDeleted() throws Exception {
		final CollectionNewsAction action = new CollectionNewsAction(UIApplication.application);
		final NewsEntity news = new NewsEntity();
		news.setId(42L);
		news.setTopic("收藏的新闻");

		assertEquals(Boolean.TRUE, run(action, new Runnable() {
			public void run() {
				action.save(news);
			}
		}));
		assertEquals(Boolean.TRUE, run(action, new Runnable() {
			public void run() {
				action.findById("42");
			}
		}));
		List<CollectionSaveEnttiy> all = (List<CollectionSaveEnttiy>) run(action, new Runnable() {
			public void run() {
				action.findByAll();
			}
		});
		assertEquals(1, all.size());
		assertEquals("42", all.get(0).getId());
		assertEquals("收藏的新闻", new Gson().fromJson(all.get(0).getJsonStr(), NewsEntity.class).getTopic());

		assertEquals(Boolean.TRUE, run(action, new Runnable() {
			public void run() {
				action.del("42");
			}
		}));
		assertEquals(Boolean.FALSE, run(action, new Runnable() {
			public void run() {
				action.findById("42");
			}
		}));
	}

	@Test
	public void localColumnsReplaceEachOther() {
		ArrayList<ColumnEntity> columns = new ArrayList<ColumnEntity>();
		for (int i = 1; i <= 3; i++) {
			ColumnEntity c = new ColumnEntity();
			c.setId(i);
			c.setName("栏目" + i);
			c.setType(i == 2 ? "205" : "121");
			columns.add(c);
		}
		UIApplication.application.setColumnsLocal(columns);
		List<ColumnEntity> read = UIApplication.application.getColumnsLocal();
		assertEquals(3, read.size());
		assertEquals(2, read.get(1).getId());
		assertEquals("栏目2", read.get(1).getName());
		assertEquals("205", read.get(1).getType());

		columns.remove(0);
		UIApplication.application.setColumnsLocal(columns);
		read = UIApplication.application.getColumnsLocal();
		assertEquals(2, read.size());
		assertFalse(read.get(0).getId() == 1);
	}
}
