/*
 * Shows the paged comments of one document, identified by docId, and submits new ones.
 * commentLauncher puts docId in the bundle that initWidget reads. onLoadData builds a list request
 * for commListAction, whose onPostExecute fills the PowerAdapter or shows an empty or error state.
 * The input view's submit callback calls submitComment, and submitCommAction's result reloads the
 * list and broadcasts the change on success. disableView and enableView block the input and back
 * buttons while the input view is open or a submit is running. The shared para field is rebuilt
 * before each request.
 */
package net.dravator.xhgj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.CommentEntity;
import net.dravator.xhgj.bean.CommentListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.BeHaviorUtils;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UICommentInputView;

import org.drarivel.xnews_international.R;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private String docId;
	private ImageButton ibtnInput;
	private UIAlertView alertView;

	private UICommentInputView uiCommentView;
	private PowerAdapter<CommentEntity> powerAdapter;
	private RequestpPara para;
	private RequestAction commListAction;
	private RequestAction submitCommAction;
	private TextView ivNotComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		initXListView();
		initNotDataView();
		showLeftButton(getString(R.string.comment_title), R.xml.white_back_click);
		initWidget();
	}

	/**
	 * Starting the screen needs only docId, carried in the bundle under the same key initWidget
	 * reads.
	 */
	public static void commentLauncher(Context context, String docId) {
		Bundle bundle = new Bundle();
		bundle.putString("docId", docId);
		launcher(context, CommentActivity.class, bundle);
	}

	public void initWidget() {
		Log.e("Comment", "CommentActivity");
		Bundle bundle = getIntent().getExtras();
		// Without extras, docId becomes an empty string and requests are sent with it.
		docId = bundle == null ? "" : bundle.getString("docId");
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		listView.setDivider(getResources().getDrawable(R.drawable.comment_list_line));
		listView.setDividerHeight(1);
		ivNotComment = (TextView) findViewById(R.id.ivNotComment);
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
			@Override
			public void showState(boolean isShow) {
				if (isShow) {
					disableView();
				} else {
					enableView();
				}
			}

			@Override
			public void submit(String context) {
				alertView.showProgress(R.string.status_sending);
				submitComment(context);
			}

			@Override
			public void report(String context) {
			}
		});
		// The three view ids are filled in order from the CommentEntity fields "uiName",
		// "timestamp" and "comment".
		powerAdapter = new PowerAdapter<CommentEntity>(this, R.layout.comment_item_layout, new int[] { R.id.tvNickName,
				R.id.tvDate, R.id.tvContent }, CommentEntity.class, new String[] {"uiName", "timestamp", "comment"}) {
		};
		setAdater(powerAdapter);

		commListAction = new RequestAction(this);
		commListAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// The refresh indicator stops for every outcome before the result is checked.
				stopRefresh();
				Object object = commListAction.getData();
				uiNotDataView.gone();
				if (object != null) {
					// A String result means no list came back. Load more is hidden, and on a
					// refresh with an empty adapter the "no comment" text appears.
					if (object instanceof String) {
						showLoadMore(false);
						if (isRefresh) {
							if (hasNoData(powerAdapter)) {
								ivNotComment.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// nums stays 0 when data is null or empty. For example, 10 comments give
						// hasNextPage(10), which decides whether load more stays visible.
						int nums = 0;
						CommentListEntity entitys = (CommentListEntity) object;
						if (entitys.getData() != null) {
							nums = entitys.getData().size();
							if (nums > 0) {
								ArrayList<CommentEntity> datas = entitys.getData();
								ivNotComment.setVisibility(View.GONE);
								// A refresh clears old comments first, so a reloaded first page
								// does not duplicate rows.
								if (isRefresh) {
									powerAdapter.clear();
								}
								powerAdapter.addAll(datas, isRefresh);
							}
						}
						showLoadMore(commListAction.hasNextPage(nums));
					}
				} else {
					// A null result shows the no-data view instead of the list.
					uiNotDataView.show();
				}
			}
		});
		submitCommAction = new RequestAction(this);
		submitCommAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				// The buttons stay disabled until onPostExecute re-enables them, which it does for
				// every outcome at the end.
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = submitCommAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error, object.toString());
					} else {
						StatusEntity result = (StatusEntity) object;
						// Only a success status resets the input, reloads the list and broadcasts
						// "commentsChange" plus docId. Receivers registered for this document's
						// action hear about the new comment. Other statuses show a failure message.
						if (HttpParams.STATE_SUCCESS.equals(result.getStatus())) {
							uiCommentView.submitFinish();
							alertView.show(R.drawable.request_success, result.getData());
							BeHaviorUtils.customEventStatistics(CommentActivity.this, HttpParams.Comment_Action, docId);
							startRefresh();
							Intent intent = new Intent("commentsChange"+docId);
							intent.putExtra("docId", docId);
							sendBroadcast(intent);
						} else {
							alertView.show(R.drawable.network_error, R.string.status_comment_fail);
						}
					}
				} else {
					alertView.show(R.drawable.network_error, R.string.status_comment_fail);
				}
				enableView();
			}
		});
		loadData(powerAdapter);
	}

	public void disableView() {
		ibtnInput.setClickable(false);
		btnBack.setClickable(false);
	}

	public void enableView() {
		ibtnInput.setClickable(true);
		btnBack.setClickable(true);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		ivNotComment.setVisibility(View.GONE);
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.COMMENTLISTACTION);
		para.getPara().put("docid", docId);
		para.isPage = true;
		para.setTargetClass(CommentListEntity.class);
		commListAction.setRequestpPara(para);
		// The request runs even without a network. The offline check afterwards stops the refresh
		// and shows the network error.
		commListAction.execute(isRefresh);
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	private void submitComment(String context) {
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.SUBCOMMENTACTION);
		para.getPara().put("comment", context);
		para.getPara().put("docId", docId);
		para.setTargetClass(StatusEntity.class);
		submitCommAction.setRequestpPara(para);
		// Offline, the submit request is not sent and only the network error is shown.
		if (UIApplication.application.isHasNetWork()) {
			submitCommAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnInput:
			uiCommentView.show();
			break;
		}
	}
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The back key goes to the comment input view, which decides whether back is consumed.
		return uiCommentView.back();
	}
	
}
