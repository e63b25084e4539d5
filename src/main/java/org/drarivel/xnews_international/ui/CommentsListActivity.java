/*
 * Shows the comments of one article in a pull-down list, 20 per request. The first load,
 * pull-to-refresh and load-more each run on a worker thread. Each one turns Comment objects into
 * maps with a "name" key (the comment text) and a "content" key (an IP label), then passes them to
 * mUIHandler. On the main thread, mUIHandler appends or prepends them to mStrings, which backs the
 * SimpleAdapter. commentList holds every comment fetched so far; its size gives the next page
 * offset, and its cids filter out duplicates. The publish button opens CommentsDetailsActivity for
 * the same article.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Comment;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.CommentQueryConditions;
import org.drarivel.xnews_international.logic.CommentLogic;
import org.drarivel.xnews_international.ui.control.PullDownListViewV2;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class CommentsListActivity extends Activity implements android.view.View.OnClickListener, PullDownListViewV2.OnRefreshListener, AdapterView.OnItemClickListener {

	private LinearLayout lisetViewCommentshead;
	private ImageButton btnAddReturn_CommentsL, btnAddRefresh_CommentsL, btnAddPubCom_CommentsL;// The three buttons

	private PullDownListViewV2 mListView;
	private SimpleAdapter mAdapter;
	private String articleId;
	/**
	 * Every Comment fetched so far, in fetch order; loadMore and loadRefresh append to it and
	 * compare cids against it, and its size is the offset for the next page.
	 */
	private List<Comment> commentList = null;
	private CommentQueryConditions conditions = null;
	/**
	 * Backing rows for mAdapter, changed only inside mUIHandler on the main thread before
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> mStrings = new ArrayList<Map<String, String>>();

	private TextView textviewTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comments_list_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		// setupView runs before initialize because loadData's result is delivered into mAdapter
		// and mListView.
		setupView();
		initialize();
		setLocalization();
	}

	private void initialize() {
		articleId = getIntent().getStringExtra("articleid");
		conditions = new CommentQueryConditions();
		conditions.setArticleid(articleId);
		// The first request starts at offset 0 and asks for 20 comments.
		conditions.setStartcid(0);
		conditions.setNumber(20);
		loadData();
	}

	private void setupView() {
		mListView = (PullDownListViewV2) findViewById(R.id.listviewComments);
		mListView.setOnItemClickListener(this);

		// Binds the "name" key (the comment text) to the name view and the "content" key (the IP
		// label) to the content view of each row.
		mAdapter = new SimpleAdapter(this, mStrings, R.layout.comments_list_form_item_for_comments, new String[] { "name", "content" }, new int[] { R.id.tvAddName_CommentsL_Item,
				R.id.tvAddContent_CommentsL_Item });
		mListView.setAdapter(mAdapter);
		mListView.setonRefreshListener(this);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		btnAddReturn_CommentsL = (ImageButton) findViewById(R.id.btnAddReturn_CommentsL);
		btnAddRefresh_CommentsL = (ImageButton) findViewById(R.id.btnAddRefreshCom_CommentsL);
		btnAddPubCom_CommentsL = (ImageButton) findViewById(R.id.btnAddPubCom_CommentsL);
		btnAddReturn_CommentsL.setOnClickListener(this);
		btnAddRefresh_CommentsL.setOnClickListener(this);
		btnAddPubCom_CommentsL.setOnClickListener(this);

		textviewTitle = (TextView) findViewById(R.id.textviewTitle);

	}

	private void setLocalization() {
		if (ThemeHelper.getUserLanguage() != Enums.Language.CN) {
			textviewTitle.setText(R.string.comment_title_en);

		}
	}

	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If the call throws, commentList keeps its previous value; on the first load
					// that is null, which is then replaced by an empty list.
					commentList = CommentLogic.getCommentListByQueryConditions(conditions);
				} catch (XhiException e) {
					e.printStackTrace();
				}
				if (null == commentList) {
					// Guarantees a non-null list, which loadMore and loadRefresh later iterate and
					// size without checking.
					commentList = new ArrayList<Comment>();
				}
				List<Map<String, String>> strings = new ArrayList<Map<String, String>>();
				for (int i = 0; i < commentList.size(); i++) {
					Comment comment = commentList.get(i);
					Map<String, String> item = new HashMap<String, String>();
					item.put("name", comment.getContent());
					// The row label wraps the comment's IP address in a Chinese "from … user"
					// phrase, the same wording loadMore uses.
					String ipString = "来自 " + comment.getIpaddress() + " 的用户";
					item.put("content", ipString);
					strings.add(item);
				}
				// Posted even when the list is empty, so the handler always runs onRefreshComplete
				// after the first load.
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.obj = strings;
				msg.sendToTarget();
			}
		}).start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicking a row only prints its position; nothing opens.
		System.out.println("click on " + position);

	}

	@Override
	public void onMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Map<String, String>> item = loadMore();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				msg.obj = item;
				msg.sendToTarget();
			}
		}).start();

	}

	private synchronized List<Map<String, String>> loadMore() {
		// The page offset is the number of comments already held; for example, after 20 are loaded
		// the request starts at 20. The method is synchronized with loadRefresh because both
		// rewrite conditions and commentList.
		conditions.setStartcid(commentList.size());
		List<Comment> result = new ArrayList<Comment>();
		try {
			List<Comment> list = CommentLogic.getCommentListByQueryConditions(conditions);
			for (Comment comment : list) {
				boolean exit = false;
				for (Comment temp : commentList) {
					// Linear search by cid over everything already held, so a comment returned
					// twice is shown only once.
					if (comment.getCid().equals(temp.getCid())) {
						exit = true;
						break;
					}
				}
				if (exit == false) {
					result.add(comment);
					// The new comment is added to commentList right away, so the next offset grows
					// by one per accepted comment.
					commentList.add(comment);
				}
			}
		} catch (XhiException e) {
			// On failure the returned list is empty, which the handler treats as nothing new.
			Logger.d(e.getMessage());
		}

		// Rows are built after the try, so comments accepted before an exception are still
		// returned.
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (Comment comment : result) {
			Map<String, String> item = new HashMap<String, String>();
			items.add(item);
			item.put("name", comment.getContent());
			String ipString = "来自 " + comment.getIpaddress() + " 的用户";
			item.put("content", ipString);
		}
		return items;
	}

	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Map<String, String>> item = loadRefresh();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				msg.obj = item;
				msg.sendToTarget();
			}
		}).start();
	}

	private synchronized List<Map<String, String>> loadRefresh() {
		// Refresh asks again for the first page at offset 0; only comments whose cid is not yet
		// held come back as new rows.
		conditions.setStartcid(0);
		List<Comment> result = new ArrayList<Comment>();
		try {
			List<Comment> list = CommentLogic.getCommentListByQueryConditions(conditions);
			for (Comment comment : list) {
				boolean exit = false;
				for (Comment temp : commentList) {
					if (comment.getCid().equals(temp.getCid())) {
						exit = true;
						break;
					}
				}
				if (exit == false) {
					result.add(comment);
					// New comments go to the end of commentList even though their rows are put at
					// the top of the list; only its size and cids are used here.
					commentList.add(comment);
				}
			}
		} catch (XhiException e) {
			Logger.d(e.getMessage());
		}
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (Comment comment : result) {
			Map<String, String> item = new HashMap<String, String>();
			items.add(item);
			item.put("name", comment.getContent());
			// Refresh rows use an "IP: " label, which differs from the label used by the first
			// load and by load-more.
			String ipString = "IP: " + comment.getIpaddress();
			item.put("content", ipString);
		}
		return items;
	}

	/**
	 * Message codes that tell mUIHandler which load finished and which list method ends the
	 * spinner.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	/**
	 * Created on the main thread at field initialization, so all mStrings and adapter updates
	 * happen on that thread.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:

				// Only the first-load path checks for null; refresh and load-more always post a
				// list, even an empty one.
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<Map<String, String>> strings = (List<Map<String, String>>) msg.obj;
					if (!strings.isEmpty()) {
						mStrings.addAll(strings);
						mAdapter.notifyDataSetChanged();
					}
				}
				// The first load also ends the list's refresh state, even when no rows arrived.
				mListView.onRefreshComplete();
				break;
			case WHAT_DID_REFRESH:
				@SuppressWarnings("unchecked")
				List<Map<String, String>> body = (List<Map<String, String>>) msg.obj;
				if (!body.isEmpty()) {
					// Inserted at index 0, so rows found by a refresh appear above those already
					// shown.
					mStrings.addAll(0, body);
					mAdapter.notifyDataSetChanged();
				}
				mListView.onRefreshComplete();
				break;
			case WHAT_DID_MORE:
				@SuppressWarnings("unchecked")
				List<Map<String, String>> body2 = (List<Map<String, String>>) msg.obj;
				if (!body2.isEmpty()) {
					mStrings.addAll(body2);
					mAdapter.notifyDataSetChanged();
				}
				// Load-more has its own completion call, separate from the refresh one.
				mListView.onMoreComplete();
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnAddReturn_CommentsL:
			finish();
			break;
		case R.id.btnAddRefreshCom_CommentsL:
			// Runs setupView again, which makes a new SimpleAdapter over the same mStrings and
			// re-binds the listeners, then starts a refresh.
			setupView();
			onRefresh();
			break;
		case R.id.btnAddPubCom_CommentsL:
			Intent intent = new Intent(this, CommentsDetailsActivity.class);
			// Passes the same article id under the key CommentsDetailsActivity reads.
			intent.putExtra("articleid", articleId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
