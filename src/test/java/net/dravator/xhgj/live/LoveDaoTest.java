package net.dravator.xhgj.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import net.dravator.xhgj.live.action.LoveAction;
import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.LoveSqliteBean;
import net.dravator.xhgj.live.sqldao.LoveDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Comment likes in the live database (xinhuashe.db, table LoveSqliteBean) through LoveAction.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveDaoTest {

	private static LoveSqliteBean like(String docId, long commentId, long userId) {
		LoveSqliteBean b = new LoveSqliteBean();
		b.setDocId(docId);
		b.setDocType(1);
		b.setDeviceId("dev-1");
		b.setUserId(userId);
		b.setCommentId(commentId);
		return b;
	}

	private static Object run(final LoveAction action, Runnable start) throws InterruptedException {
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
	public void aLikeIsStoredOnceFoundByDocAndRemoved() throws Exception {
		final LoveAction action = new LoveAction(RuntimeEnvironment.getApplication());
		assertEquals(Boolean.TRUE, run(action, new Runnable() {
			@Override
			public void run() {
				action.saveLove(like("77", 5, 0), true);
			}
		}));
		new LoveDao(RuntimeEnvironment.getApplication()).save(like("88", 9, 0));

		List<LoveSqliteBean> all = new LoveDao(RuntimeEnvironment.getApplication()).findAll();
		assertEquals(2, all.size());

		// anonymous user (0): found by device id, only the likes of this doc
		List<LoveSqliteBean> found = (List<LoveSqliteBean>) run(action, new Runnable() {
			@Override
			public void run() {
				action.queryLoveStateByIds(like("77", 0, 0));
			}
		});
		assertEquals(1, found.size());
		assertEquals(5L, found.get(0).getCommentId());
		assertEquals("dev-1", found.get(0).getDeviceId());

		// a logged-in user is looked up by user id
		LoveSqliteBean byUser = like("77", 0, 42);
		assertEquals(0, new LoveDao(RuntimeEnvironment.getApplication()).findLovedIds(byUser).size());

		// taking the like back deletes that comment's row
		assertEquals(Boolean.TRUE, run(action, new Runnable() {
			@Override
			public void run() {
				action.saveLove(like("77", 5, 0), false);
			}
		}));
		assertEquals(0, new LoveDao(RuntimeEnvironment.getApplication()).findLovedIds(like("77", 0, 0)).size());
		assertEquals(1, new LoveDao(RuntimeEnvironment.getApplication()).findAll().size());
	}
}
