/*
 * Lets the user type a comment on one article and post it. onCreate wires the views, reads the
 * article id from the launching intent, then loads the prompt strings, picking the English set for
 * any language other than CN. Tapping the add button shows a progress dialog and starts a worker
 * thread that calls CommentLogic.addComment. The outcome comes back to the main thread through
 * mUIHandler, which dismisses the dialog, shows a toast and closes the screen only when the status
 * is "success". A counter button shows how many of maxCount characters remain and offers to clear
 * the text.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Comment;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.ReturnResult;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.logic.CommentLogic;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class CommentsDetailsActivity extends Activity implements
		android.view.View.OnClickListener {
	private ImageButton ibtnReturn_CommentsD, ibtnAdd_CommentsD;
	private EditText edittextContent;
	private String articleid;
	private ProgressDialog dialog = null;
	/**
	 * Message codes for mUIHandler: SEND_COMPLETE carries the ReturnResult in obj, while
	 * SEND_ERROR carries null.
	 */
	private final int SEND_COMPLETE = 0;
	private final int SEND_ERROR = 1;
	private Button textCountBtn;
	/**
	 * Start empty and are filled by setLocalization; every user-visible message in the handler and
	 * the dialogs comes from these fields.
	 */
	private String messageError = "", message = "", messageClearAll = "",messageYes="",messageno="",messageTips;
	private String messageSavedSuccess = "", messageSavedFailed = "";
	private TextView textviewTitle;
	
	/**
	 * Used only by the counter, which shows maxCount minus the text length; for example, 30 typed
	 * characters show 110, and 150 characters show -10.
	 */
	int maxCount=140;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comments_details_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		// setupView has to run before setLocalization, because setLocalization writes into
		// textviewTitle and edittextContent.
		setupView();
		initialize();
		setLocalization();
	}

	private void setupView()
	{
		ibtnReturn_CommentsD = (ImageButton) findViewById(R.id.ibtnReturn_CommentsD);
		ibtnAdd_CommentsD =(ImageButton) findViewById(R.id.ibtnAdd_CommentsD);
		edittextContent =(EditText) findViewById(R.id.edittextContent);
		textviewTitle = (TextView) findViewById(R.id.textviewTitle);
		ibtnAdd_CommentsD.setOnClickListener(this);
		ibtnReturn_CommentsD.setOnClickListener(this);

		textCountBtn = (Button) findViewById(R.id.btnTextCounter_CommentsD);
		// The field starts empty, so the counter starts at the full maxCount; the leading spaces
		// are kept in afterTextChanged too.
		textCountBtn.setText("  " + maxCount);
		textCountBtn.setOnClickListener(this);
		edittextContent.addTextChangedListener(new TextCountWatch());
		edittextContent.requestFocus();

	}
	
	private void initialize()
	{
		// getStringExtra returns null when the launching intent has no "articleid" extra, and that
		// null is what the comment would then be sent with.
		articleid=getIntent().getStringExtra("articleid");
	}
	
	//localization
	private void setLocalization(){
		
		messageError = getResources().getString(R.string.comment_details_error);
		message = getResources().getString(R.string.comment_details_waiting);
		messageClearAll = getResources().getString(R.string.comment_details_clearall);
		messageYes=getResources().getString(R.string.xinhua_yes);
		messageno=getResources().getString(R.string.xinhua_no);
		messageSavedSuccess = getResources().getString(R.string.comment_details_saved);
		messageSavedFailed = getResources().getString(R.string.comment_details_savedfailed);
		messageTips= getResources().getString(R.string.xinhua_tips);
		
		// CN keeps the default strings loaded above; every other language overwrites the title,
		// the hint and all the messages with their _en variants.
		if(ThemeHelper.getUserLanguage() != Enums.Language.CN){
			textviewTitle.setText(R.string.comment_details_title_en);
			edittextContent.setHint(R.string.comment_details_content_en);
			
			messageError = getResources().getString(R.string.comment_details_error_en);
			message = getResources().getString(R.string.comment_details_waiting_en);
			messageClearAll = getResources().getString(R.string.comment_details_clearall_en);
			messageYes=getResources().getString(R.string.xinhua_yes_en);
			messageno=getResources().getString(R.string.xinhua_no_en);
			messageSavedSuccess = getResources().getString(R.string.comment_details_saved_en);
			messageSavedFailed = getResources().getString(R.string.comment_details_savedfailed_en);
			messageTips= getResources().getString(R.string.xinhua_tips_en);
			
		}
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ibtnReturn_CommentsD:
		finish();	
		break;
		
		case R.id.ibtnAdd_CommentsD:
		// The dialog is created before the worker starts, so it already exists when the handler
		// tries to dismiss it.
		showLoadingDialog();
		send();
		break;

		case R.id.btnTextCounter_CommentsD:		
			// A confirmation with tips, yes and no labels; yes empties the field, which fires
			// TextCountWatch and resets the counter to maxCount, and no only closes the dialog.
			new AlertDialog.Builder(this).setTitle(messageTips).setMessage(messageClearAll)
					.setPositiveButton(messageYes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							edittextContent.setText("");
						}
					}).setNegativeButton(messageno, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
						}
					}).show();
			break;
		default:
			break;
		}
	}
	
	
	private void send()
	{
		// The network call runs off the main thread; the outcome reaches the UI only through
		// sendMessage and mUIHandler.
		new Thread(new Runnable(){

			@Override
			public void run() {
				Comment comment=new Comment();
				comment.setArticleid(articleid);
				// Every comment posted from this screen gets "-1" as its user id and as its
				// reference comment id.
				comment.setUserid("-1");
				comment.setContent(edittextContent.getText().toString());
				comment.setRefcid("-1");
				try {
					ReturnResult result=CommentLogic.addComment(comment);
					sendMessage(result,SEND_COMPLETE);
				} catch (XhiException e) {
					Logger.e(e);
					sendMessage(null, SEND_ERROR);
				}
			}
			
		}).start();
		
	}
	
	private void showLoadingDialog() 
	{
		// Indeterminate progress dialog with an empty title and the localized waiting text; it is
		// kept in the dialog field so mUIHandler can dismiss it.
		dialog = ProgressDialog.show(this, "", message, true);
	}
	
	
	/**
	 * Created during field initialization on the main thread, so handleMessage runs there and may
	 * touch views and show toasts.
	 */
	private Handler mUIHandler=new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SEND_COMPLETE:
				if(null!=dialog)
				{
					dialog.dismiss();
				}
				ReturnResult result=(ReturnResult)msg.obj;
				// The status check ignores case, and the server's own message is replaced by the
				// localized saved or failed text before the toast.
				if(result.getStatus().equalsIgnoreCase("success"))
				{
					result.setMsg(messageSavedSuccess);
				}
				else
				{
					result.setMsg(messageSavedFailed);
				}
				Toast.makeText(CommentsDetailsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				// Only a successful post closes the screen; on failure the typed text stays so the
				// user can send it again.
				if (result.getStatus().equalsIgnoreCase("success")) {
						CommentsDetailsActivity.this.finish();
					}	
				break;
			case SEND_ERROR:				
				if(null!=dialog)
				{
					dialog.dismiss();
				}
				// A thrown XhiException shows the generic error text and leaves the activity open
				// with its content.
				Toast.makeText(CommentsDetailsActivity.this,messageError, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	private void sendMessage(ReturnResult result,int what)
	{
		// obtainMessage takes a pooled Message already targeted at mUIHandler, so sendToTarget
		// posts it to the main thread.
		Message msg=mUIHandler.obtainMessage(what);
		msg.obj=result;
		msg.sendToTarget();
	}

	class TextCountWatch implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Counts every character in the field, not words; for example, 140 - 25 gives 25 typed
			// characters a display of "  115".
			int number = maxCount - s.length();
			textCountBtn.setText("  " + number);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}
}
