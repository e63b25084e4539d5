/*
 * Hosts one fragment, built by FragmentManagerUtils from the serialized FragmentParamEntity passed
 * under "entity", below a title bar with back, share and comment-count buttons and a comment input
 * bar. The public setComments stores the news id, count, share URL and group id, and decides
 * whether the count button and comment bar are shown. Comment submission flows from the
 * UICommentInputView submit callback to NewsCommentAction, whose onPostExecute updates the count
 * and shows a result alert. The title can change later through setLocalTitle or the handler.
 */
package net.dravator.xhgj.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xhgj.live.action.NewsCommentAction;
import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.action.base.BaseElementEntity;
import net.dravator.xhgj.live.entity.CommentListRequestParamter;
import net.dravator.xhgj.live.entity.CommentParams;
import net.dravator.xhgj.live.entity.FragmentParamEntity;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.fragment.WapInFragment;
import net.dravator.xhgj.live.util.FragmentManagerUtils;
import net.dravator.xhgj.live.view.UICommentInputView;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.view.FontButton;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

public class FrameActivity extends VideoBaseActivity implements View.OnClickListener{

	private FontButton btnLeft;
	private FontButton btnRight;

	private ImageButton ibtnInput;

	private ImageButton ibtnShare;

	/**
	 * Kept non-empty: a missing or empty extra is replaced by a single space.
	 */
	private String title = " ";

	private TextView tvTitle;

	private FrameLayout flFragment;

	private Fragment fragment = null;

	private UIAlertView alertView;
	private RelativeLayout rlCommentBarLayout;
	private View commentLayout;
	private UICommentInputView uiCommentView;
	private RelativeLayout rlTitleLayout;
	/**
	 * Held as a decimal string so it can be shown directly; it is parsed and incremented after
	 * each successful submit.
	 */
	private String commentNum = "0";
	private String shareUrl;
	private String grourpId;
	/**
	 * Stays "0" until setComments supplies a real id, so a submit or count click before then uses
	 * "0".
	 */
	private String newsId = "0";
	private String subThemeShareUrl;
	private NewsCommentAction commentAction;
	
	private FragmentParamEntity params = null;
	
	private int from_coluwn_type = 0; // 从哪个栏目跳转过来的
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);
		ibtnShare.setVisibility(View.GONE);
		
		btnRight = (FontButton) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.GONE);
		btnRight.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		
		btnLeft = (FontButton) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnLeft.setBackgroundResource(R.drawable.white_back_click);
		
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		rlTitleLayout.setOnClickListener(this);
		
		
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			title = bundle.getString("title");
			subThemeShareUrl = bundle.getString("subThemeShareUrl");
			if (TextUtils.isEmpty(title)) {
				title = " ";
			}

			// Without this extra no fragment is created and the frame stays empty.
			params = (FragmentParamEntity)bundle.getSerializable("entity");
			tvTitle.setText(""+title);
			if (params != null) {
				fragment = FragmentManagerUtils.getInstance().createFragment(params);
				getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragment).commit();
			}
		}

		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);

		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		commentLayout = findViewById(R.id.CommentLayout);
		commentLayout.setVisibility(View.GONE);

		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

			@Override
			public void showState(boolean visiable) {
			}

			// Reads the commentAction field at call time, so creating the action further down in
			// onCreate still works, provided no submit fires before onCreate finishes.
			public void submit(String content) {
				alertView.showProgress(R.string.status_sending);
				// 实际提交评论
				commentAction.submitComment(newsId, content, 1, shareUrl, grourpId, 0);
			}

			@Override
			public void cancel() {
			}
		});
		
		commentAction = new NewsCommentAction(this);
		commentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {}

			@Override
			public void onPostExecute() {
				// Null data is treated as a failed submit; otherwise the result is cast to
				// BaseElementEntity<ReportCommentEntity>.
				Object object = commentAction.getData();
				if (object != null) {

					@SuppressWarnings("unchecked")
					BaseElementEntity<ReportCommentEntity> bee = (BaseElementEntity<ReportCommentEntity>) object;
					if (bee.isSuccState()) {
						uiCommentView.submitFinish();
						// Empty counts count as 0, so "" becomes "1" and "5" becomes "6"; the
						// count must otherwise be a decimal integer for parseInt.
						if (TextUtils.isEmpty(commentNum)) {
							commentNum = "0";
						}
						commentNum = "" + (Integer.parseInt(commentNum) + 1);
						btnRight.setText(commentNum);
						alertView.show(R.drawable.ic_req_data_emotion_succ, bee.getMessage());
					} else {
						alertView.show(R.drawable.ic_req_data_emotion_failure, bee.getMessage());
					}
				} else {
					alertView.show(R.drawable.ic_req_data_emotion_failure, "评论提交失败!");
				}
			}
		});
	}
	
	public void setLocalTitle(String t) {
		tvTitle.setText(""+t);
	}
	
	public void setComments(String id, String comment, int commentStatus, String shareUrl,
			String groupId) {
		this.commentNum = comment;
		this.shareUrl = shareUrl;
		this.grourpId = groupId;
		this.newsId = id;
		// Only status 1 shows the count button and comment bar; any other value hides both. The
		// text is set either way.
		if (commentStatus == 1) {
			btnRight.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
		} else {
			btnRight.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		}
		
		btnRight.setText(comment+"");
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, Back calls videoPlayBack and consumes the event instead of closing.
		// Otherwise it finishes and still passes the event to super. Other keys go straight to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				videoPlayBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	/**
	 * The context is cast to Activity for the enter animation, so it must be an Activity.
	 */
	public static void launcher(Context context, Bundle bundle) {
		Intent intent = new Intent(context, FrameActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public int fullScreen() {
		// Returns the title bar's height, read before the bar is hidden.
		int top = findViewById(R.id.rlTitleLayout).getHeight();
		rlTitleLayout.setVisibility(View.GONE);
		return top;
	}

	public void unFullScreen() {
		rlTitleLayout.setVisibility(View.VISIBLE);
		super.unFullScreen();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title bar scrolls a WapInFragment to the top; other fragment types ignore
		// the tap.
		case R.id.rlTitleLayout: {
			if (fragment instanceof WapInFragment) {
				WapInFragment f = (WapInFragment)fragment;
				f.scrollToTop();
			}
			
		}break;
		case R.id.btnLeft: {
			finish();
		}break;
		case R.id.ibtnInput: {
			uiCommentView.show();
		}break;
		case R.id.btnRight: {
			// Reference type 4 is not 1 or 3, so no liveId is added for this path.
			skip2CommentList(this, newsId, AppConstant.REQ_PARAMTER_DOC_TYPE.NEWS.getValue(), 4, null);
		}break;

		}
	}
	
	
	public static void skip2CommentList(Context context, String docid, int docType, int referenceType, NewsEntity newsEntity) {
			Bundle bundle = new Bundle();
			CommentParams commDetailParam = new CommentParams();
			commDetailParam.setDocid(docid);
			commDetailParam.setDoctype(docType);
			bundle.putSerializable("commentListRequestParamter", commDetailParam);
			if (newsEntity != null) {
				bundle.putSerializable("newsEntity", newsEntity);
			}
			bundle.putInt("referenceType", referenceType);
			// For reference types 1 and 3 the docid is also sent as liveId, with a null docid
			// becoming "0".
			if (referenceType == 1 || referenceType == 3) {
				bundle.putString("liveId", docid == null? "0": docid);
			}
			bundle.putInt("requestCode", 5088);
			CommentFragmentActivity.launcherForResult(context, CommentFragmentActivity.class, bundle);
		}
	
	/**
	 * Every message, after normal dispatch, sets the title to the text of msg.obj; a null obj
	 * shows as "null" through string concatenation.
	 */
	Handler handle = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			tvTitle.setText(""+msg.obj);
		}
	};

	/**
	 * Returns the title from the launch extras, or a single space, even after setLocalTitle or the
	 * handler has changed the shown text.
	 */
	public String getFragmentTitle() {
		return this.title;
	}
	
	public String getSubThemeShareUrl() {
		return this.subThemeShareUrl;
	}
}
