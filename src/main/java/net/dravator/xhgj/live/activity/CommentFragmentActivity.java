/*
 * Hosts a comment list fragment and an input panel for writing, replying to or reporting comments.
 * onCreate finds the views, then reads the launch extras and attaches a CommentFragment built from
 * them, then hooks up the input panel. The fragment reports back through the
 * ICommentcompleteListener methods. COMMENT_TYPE, set by whichever action opened the panel,
 * decides what a submit does. commentCount is compared with its starting value to decide whether a
 * changed count is handed to CommentHelper when the screen closes.
 */
package net.dravator.xhgj.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.entity.CommentParams;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.fragment.CommentFragment;
import net.dravator.xhgj.live.util.CommentHelper;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UICommentInputView;

import org.drarivel.xnews_international.R;

public class CommentFragmentActivity extends FragmentActivity implements
		View.OnClickListener, CommentFragment.ICommentcompleteListener {

	private TextView btnBack;
	private ImageButton ivLeftBack;
	private LinearLayout llCommentsWrapper;
	public UICommentInputView uiCommentView;

	private CommentParams commentParams;
	/**
	 * Stays "0" when the extras lack it. It is also the suffix of the broadcast action sent after
	 * a new comment.
	 */
	private String liveId = "0";
	private NewsEntity newsEntity = null;
	private CommentFragment chatFragment = null;
	private UIAlertView uiAlertView;
	private int commentCount = 0;
	/**
	 * Snapshot of the count at launch. Back navigation reports the count only when commentCount
	 * differs from it.
	 */
	private int preCommentCount = 0;

	/**
	 * 0 posts a new comment, 1 replies to the tagged comment, and 2 reports the tagged comment.
	 */
	private int COMMENT_TYPE = 0;
	private boolean isFromSceneModel = false;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_public_v4);
		// The order matters: initCommentView uses uiCommentView found by initViews, and
		// initBundleDatas creates chatFragment, which submit needs.
		initViews();
		initBundleDatas();
		initCommentView();
	};

	private void initBundleDatas() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			commentParams = (CommentParams) bundle
					.getSerializable("commentListRequestParamter");
			commentCount = bundle.getInt("commentCount", 0);
			isFromSceneModel = bundle.getBoolean("isFromSceneModel", false);
			preCommentCount = commentCount;
			newsEntity = (NewsEntity) bundle.getSerializable("newsEntity");
			liveId = bundle.getString("liveId", "0");
			// Without commentParams no fragment is attached. A later submit then only shows the
			// progress state.
			if (commentParams != null) {
				// referenceType defaults to 3 when absent, and the activity registers itself as
				// the fragment's completion listener.
				chatFragment = CommentFragment
						.newInstance(commentParams,
								bundle.getInt("referenceType", 3), liveId,
								newsEntity, isFromSceneModel);
				chatFragment.setICommentCompleteListener(this);

				this.getSupportFragmentManager().beginTransaction()
						.add(R.id.rlCommentBody, chatFragment).commit();
			} else {
				ToastView.showToast("输入参数为空");
			}
		}
	}

	private void initViews() {
		btnBack = (TextView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.white_back_default);
		ivLeftBack = (ImageButton) findViewById(R.id.ivLeftBack);
		ivLeftBack.setOnClickListener(this);

		llCommentsWrapper = (LinearLayout) findViewById(R.id.llCommentsWrapper);
		uiAlertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);

		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);

		llCommentsWrapper.setOnClickListener(this);
	}

	private void initCommentView() {
		/**
		 * 初始化inputview事件
		 */
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

					@Override
					public void submit(String context) {
						uiAlertView.showProgress(R.string.status_sending);

						if (chatFragment != null) {

							// A reply is sent only when the panel carries a tag, and uses the
							// tagged comment's id. A report uses the tagged comment's id and the
							// typed text. A new comment finishes the panel immediately, without
							// waiting for the result.
							if (COMMENT_TYPE == 1) {
								Object replyEntity = uiCommentView.getTag();

								if (replyEntity != null) {
									ReportCommentEntity reportCommentEntity = (ReportCommentEntity) uiCommentView
											.getTag();
									chatFragment.doReply(context,
											reportCommentEntity.getId());
								}

							} else if (COMMENT_TYPE == 2) {
								ReportCommentEntity reportCommentEntity = (ReportCommentEntity) uiCommentView
										.getTag();
								chatFragment.reportComment(
										reportCommentEntity.getId(), context);
							} else {
								chatFragment.doComment(context);
								uiCommentView.submitFinish();
							}

						}

					}

					@Override
					public void showState(boolean isShow) {

					}

					@Override
					public void report(String content) {

					}
				});

	}

	/**
	 * On success it reloads the list and shows the message. Only type 0, a new comment, raises
	 * commentCount and broadcasts "commentsChange" plus liveId with liveId as docId. For example,
	 * liveId "42" gives the action "commentsChange42". Failures only show the message.
	 */
	@Override
	public void commentComplete(boolean status, String msg, int type) {
		if (status) {
			chatFragment.startRefresh();
			uiAlertView.show(R.drawable.ic_req_data_emotion_succ, msg);
			if (type == 0) {
				commentCount++;
				Intent intent = new Intent("commentsChange"
						+ liveId);
				intent.putExtra("docId", liveId);
				this.sendBroadcast(intent);
			}
		} else {
			uiAlertView.show(R.drawable.ic_req_data_emotion_failure, msg);
		}

	}

	/**
	 * Switches to reply mode and stores the target on the panel's tag, which submit reads back.
	 * The panel opens even when the entity is null.
	 */
	@Override
	public void reply(ReportCommentEntity entity) {
		if (entity instanceof ReportCommentEntity) {
			COMMENT_TYPE = 1;
			uiCommentView.setTitle("回复评论");
			uiCommentView.setTag(entity);
		}
		uiCommentView.show();

	}

	/**
	 * Switches to report mode with the target as the tag. The panel opens in every case.
	 */
	@Override
	public void report(ReportCommentEntity entity) {
		if (entity instanceof ReportCommentEntity) {
			COMMENT_TYPE = 2;
			uiCommentView.setTitle("举报评论");
			uiCommentView.setTag(entity);
		}
		uiCommentView.show();

	}

	/**
	 * Hides the sending progress before showing the report result.
	 */
	@Override
	public void reportComplete(boolean isOK, String msg) {
		uiAlertView.hiden();
		if (isOK) {

			uiAlertView.show(R.drawable.ic_req_data_emotion_succ, msg);
		} else {
			uiAlertView.show(R.drawable.ic_req_data_emotion_failure, msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ivLeftBack:
		case R.id.btnBack:
			// The count is handed over only when there is a doc id and the count changed. For
			// example, starting at 5, two new comments give 7, which is passed to CommentHelper.
			if (commentParams != null
					&& !TextUtils.isEmpty(commentParams.getDocid())
					&& commentCount != preCommentCount) {
				CommentHelper.setCommentListResult(this, commentCount,
						commentParams.getDocid());
			}
			net.dravator.xhgj.activity.BaseActivity.finishactivity(this);
			break;
		case R.id.llCommentsWrapper:
			// Tapping the wrapper resets to plain comment mode, so submit ignores any tag left by
			// an earlier reply or report.
			COMMENT_TYPE = 0;

			uiCommentView.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Back gets the same count handoff and finishing as the back buttons, and the key is then
	 * still passed to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (commentParams != null
					&& !TextUtils.isEmpty(commentParams.getDocid())
					&& commentCount != preCommentCount) {
				CommentHelper.setCommentListResult(this, commentCount,
						commentParams.getDocid());
			}
			net.dravator.xhgj.activity.BaseActivity.finishactivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The request code comes from the "requestCode" extra, or is 0 without one. The context must
	 * be an Activity for the cast.
	 */
	public static void launcherForResult(Context context,
			Class<?> targetActivity, Bundle extras) {
		Intent intent = new Intent(context, targetActivity);
		int reqesutCode = 0;
		if (extras != null) {
			intent.putExtras(extras);
			reqesutCode = extras.getInt("requestCode");
		}
		((Activity) context).startActivityForResult(intent, reqesutCode);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

}
