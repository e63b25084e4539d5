/*
 * Lets a user compose a news tip with a title, content and nickname, attach photos or media files,
 * and send it to the server. onCreate finds the views, creates a Report with a random id and an
 * empty attachment list, binds that list to the grid adapter, then loads the localized strings.
 * Attachments come from the camera or a content picker through a context menu, pass through
 * ManagePicAccessoryActivity, and come back through onActivityResult into the adapter. send()
 * works on a background thread and reports every outcome to the UI thread through reportDUIHandler
 * messages, which close the progress dialog and show a toast. accSrc is kept in the saved instance
 * state so a camera output path survives recreation of the activity.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.adapter.ReportAccessoriesAdapter;
import org.drarivel.xnews_international.domain.Accessories;
import org.drarivel.xnews_international.domain.Enums.AccessoryType;
import org.drarivel.xnews_international.domain.Enums.Language;
import org.drarivel.xnews_international.domain.Enums.NetStatus;
import org.drarivel.xnews_international.domain.Enums.OperationType;
import org.drarivel.xnews_international.domain.Report;
import org.drarivel.xnews_international.domain.ReturnResult;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.logic.ReportLogic;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.MediaHelper;
import org.drarivel.xnews_international.utils.MessageHelper;
import org.drarivel.xnews_international.utils.StandardizationDataHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 用户报料活动界面
 * 
 */
public class ReportdetailsActivity extends Activity implements OnClickListener {

	/**
	 * Label above the content field; setLocalization swaps its text for the English resource when
	 * the user language is not CN.
	 */
	protected TextView textViewReportContent_ReprotD;
	protected TextView textViewUserId_ReprotD;

	/**
	 * 请求拍摄照片
	 */
	protected static final int REQUEST_CAPTURE_IMAGE = 1;

	/**
	 * 请求拍摄视频
	 */
	protected static final int REQUEST_CAPTURE_VIDEO = 2;

	/**
	 * 请求录制音频
	 */
	protected static final int REQUEST_CAPTURE_SOUND = 3;

	/**
	 * 请求选择媒体文件
	 */
	protected static final int REQUEST_SELECT_MEDIAFILE = 4;
	
	/**
	 * 请求编辑图片/视频简介返回值
	 */
	protected static final int REQUEST_ACCESSORIES_EDIT = 5;
	
	/**
	 * 请求添加图片/视频简介返回值
	 */
	protected static final int REQUEST_ACCESSORIES_ADD = 6;
	
	/**
	 * 请求新闻模板文件
	 */
	protected static final int REQUEST_MANUSCRIPTTEMPLATE_GET = 7;
	
	/**
	 * 请求选择复合文件类型
	 */
	protected static final int REQUEST_SELECT_COMPLEXFILE = 8;
	
	/**
	 * 报料UI主线程Message常量，关闭Dialog
	 */
	private static final int WHAT_DID_SHUTDOWN_DIALOG = 0;
	/**
	 * 报料UI主线程Message常量，结束当前UI
	 */
	private static final int WHAT_DID_FINISH_THIS = 1;
	/**
	 * 报料UI主线程Message常量，报料标题为空
	 */
	private static final int WHAT_DID_TITLE_NULL = 2;
	/**
	 * 报料UI主线程Message常量，报料内容为空
	 */
	private static final int WHAT_DID_CONTENT_NULL = 3;
	/**
	 * Handler message code used when the network status is Disable; its value of 9 stays clear of
	 * the 0 to 3 WHAT_DID codes that share the same switch.
	 */
	protected static final int MSG_SEND_FAILED_ByNetStatus = 9;

	/**
	 * 返回的键值
	 */
	protected String id = "";

	/**
	 * 当前编辑报料的实体对象
	 */
	protected Report report = null;
	/**
	 * 当前的附件集合
	 */
	protected List<Accessories> accessories = null;

	protected LinearLayout llContent_editM = null;

	protected ImageButton imageBtnAccessorie_ReprotD = null;

	protected ImageButton iBtnBack_ReprotD = null;

	protected EditText editTextReportTitle_ReprotD = null;

	protected EditText editTextReportContent_ReprotD = null;

	protected EditText editTextUserID_ReprotD = null;

	protected ImageButton iBtnSendReport_ReprotD = null;

	protected TextView tViewTitle_ReprotD = null;

	protected TextView textViewReportTitle_ReprotD = null;

	/**
	 * Holds the dialog most recently shown by showLoadingDialog; it stays null until the first
	 * send.
	 */
	private ProgressDialog dialog = null;

	// 资源本地化
	private String messageTakePicture;
	/**
	 * These strings are filled by setLocalization: Chinese resources by default, overwritten with
	 * English ones when the language is not CN.
	 */
	private String messageMediaStore;
	private String messageLoading;
	private String messageFailed;
	private String messageSuccess;
	private String messageTitleEmpty;
	private String messageContentEmpty;

	/**
	 * Path the camera is asked to write to. cameraMethod sets it, and onActivityResult reads it
	 * back for REQUEST_CAPTURE_IMAGE; an empty string makes that result be ignored.
	 */
	protected String accSrc = "";
	/**
	 * File Uri for accSrc, handed to the camera as EXTRA_OUTPUT.
	 */
	protected Uri originalUri = null;
	protected GridView gridViewAccerioes_ReprotD = null;
	/**
	 * Built over the accessories list in bindAccessoriesList; send reads the attachments back from
	 * it rather than from the field.
	 */
	protected ReportAccessoriesAdapter adapter = null;

	/**
	 * Created again on each send, on the worker thread.
	 */
	private DeviceInfoHelper deviceInfoHelper = null;

	/**
	 * Read once when the activity is constructed, and not changed by setLocalization.
	 */
	private String messageNetworkError = MessageHelper.getInstance().MESSAGE_NETWORK_ERROR;
	// 报料UI主线程及子线程之间的消息通讯Handler
	private Handler reportDUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Every case shown closes the loading dialog and shows a centred long toast; only the
			// success case also ends the activity.
			switch (msg.what) {
			// 发送成功
			case WHAT_DID_FINISH_THIS: {
				closeLoadingDialog();
				Toast toastSucess = Toast.makeText(getApplicationContext(),
						messageSuccess, Toast.LENGTH_LONG);
				toastSucess.setGravity(Gravity.CENTER, 0, 0);
				toastSucess.show();
				// With several attachments, send posts one message per attachment, so this case
				// can run once for each successful upload.
				finish();
				break;
			}
			case WHAT_DID_TITLE_NULL: {
				Toast toastTitleNulls = Toast.makeText(getApplicationContext(),
						messageTitleEmpty, Toast.LENGTH_LONG);
				toastTitleNulls.setGravity(Gravity.CENTER, 0, 0);
				toastTitleNulls.show();
				closeLoadingDialog();
				break;
			}
			case WHAT_DID_CONTENT_NULL: {
				closeLoadingDialog();
				Toast toastFail = Toast.makeText(getApplicationContext(),
						messageContentEmpty, Toast.LENGTH_LONG);
				toastFail.setGravity(Gravity.CENTER, 0, 0);
				toastFail.show();
				break;
			}
			case WHAT_DID_SHUTDOWN_DIALOG: {
				closeLoadingDialog();
				Toast toastFail = Toast.makeText(getApplicationContext(),
						messageFailed, Toast.LENGTH_LONG);
				toastFail.setGravity(Gravity.CENTER, 0, 0);
				toastFail.show();
				break;
			}
			case MSG_SEND_FAILED_ByNetStatus:
			{
				Toast toastNetstatus = Toast.makeText(getApplicationContext(),
						messageNetworkError, Toast.LENGTH_LONG);
				toastNetstatus.setGravity(Gravity.CENTER, 0, 0);
				toastNetstatus.show();
				closeLoadingDialog();
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path, so a capture result that arrives after the activity has
		// been recreated still finds its file.
		if (savedInstanceState != null) {
			accSrc = savedInstanceState.getString("accSrc", "");
		}

		// 去掉应用程序自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before this call, or the platform throws once
		// content has been added.
		setContentView(R.layout.report_details_form);

		// The calls below must keep their order: bindAccessoriesList needs the grid found by
		// initializeButtons and the list created by iniReport, and setLocalization writes to views
		// found by initializeButtons.
		XinhuaInternationalApplication.getInstance().addActivity(
				ReportdetailsActivity.this);

		// 初始化控件，事件监听
		initializeButtons();

		// 初始化
		iniReport();

		// 绑定附件列表
		bindAccessoriesList();

		// 本地化
		setLocalization();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Mirrors the restore in onCreate under the same "accSrc" key.
		outState.putString("accSrc", accSrc);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids reuse the request codes, so onContextItemSelected can switch on them; titles
		// come from the strings set in setLocalization.
		menu.add(0, REQUEST_CAPTURE_IMAGE, 0, messageTakePicture);
		menu.add(0, REQUEST_SELECT_MEDIAFILE, 0, messageMediaStore);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Failures while starting the camera or the picker, such as no app handling the intent,
		// are only logged.
		try {
			switch (item.getItemId()) {
			case REQUEST_CAPTURE_IMAGE:
				cameraMethod();
				break;
			case REQUEST_SELECT_MEDIAFILE:
				selectMediaFile();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Logger.e(e);
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iBtnBack_ReprotD: // 返回
			back();
			break;
		case R.id.iBtnSendReport_ReprotD: // 立即提交
			send();
			break;
		case R.id.imageBtnAccessorie_ReprotD:
			// This works because initializeButtons registered this button for a context menu.
			v.showContextMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * 将报料信息及资源发送给报料服务器
	 */
	private void send() {
		// The dialog is shown on the UI thread before the worker starts; the handler cases close
		// it.
		showLoadingDialog();

		new Thread(new Runnable() {
			public void run() {
				try {
					// The network check comes first; when the status is Disable, nothing is read
					// from the form.
					NetStatus netStatus = XinhuaInternationalApplication.getNetStatus();
					if (netStatus == NetStatus.Disable) {
						Message message = new Message();
						message.what = MSG_SEND_FAILED_ByNetStatus;
						reportDUIHandler.sendMessage(message);
					} else
					{
						// Both title and content must be non-empty; whitespace-only text passes,
						// since TextUtils.isEmpty checks only the length.
						if (!TextUtils.isEmpty(editTextReportTitle_ReprotD
								.getText())
								&& !TextUtils.isEmpty(editTextReportContent_ReprotD
										.getText())) {
	
							// The list is taken from the adapter, so it holds everything added or
							// edited through ManagePicAccessoryActivity.
							accessories = adapter.getAccessorieList();
	
							deviceInfoHelper = new DeviceInfoHelper();
	
							// 手机号
							String deviceID = deviceInfoHelper.getPhoneNumberString();
							// 如果获取不到手机号，则获取IMEI
							if (TextUtils.isEmpty(deviceID)) {
								// Falls back to the device id when the phone number comes back
								// null or empty.
								deviceID = deviceInfoHelper.getDeviceId();
							}
	
							// With attachments, one report is submitted per attachment; without
							// them, a single report with no file is submitted.
							if (accessories != null && accessories.size() > 0) {
	
								for (int i = 0; i < accessories.size(); i++) {
	
									ReturnResult rr;
									
									// A new Report per attachment, so each submission carries its
									// own id, title and description.
									Report r = new Report();
									r.setUser_name(editTextUserID_ReprotD.getText()
											.toString());
	
									r.setNews_title(editTextReportTitle_ReprotD
											.getText().toString());
									r.setNews_des(editTextReportContent_ReprotD.getText()
											.toString());
	
									Accessories acc = accessories.get(i);
									// A non-blank attachment title is appended after a space: a
									// tip titled "Flood" with an attachment titled "Bridge" is
									// sent as "Flood Bridge".
									if (!acc.getTitle().trim().equals("")) {
										r.setNews_title(r.getNews_title().concat(" ")
												.concat(acc.getTitle()));
									}
	
									// A non-blank attachment description is appended on a new line
									// after the tip content.
									if (!acc.getDesc().trim().equals("")) {
										r.setNews_des(r.getNews_des().concat("\n")
												.concat(acc.getDesc()));
									}
									
									// 每个附件都需要产生一个与之对应的报料对象进行提交
									r.setId(UUID.randomUUID().toString());
									// Re-points the attachment's M_id from the screen's report id,
									// set in populateAccessorie, to this submission's id.
									accessories.get(i).setM_id(r.getId());
									// 附件名
									r.setNews_filename(acc.getOriginalName());
									// 附件路径
									r.setNews_filepath(acc.getUrl());
									
									//新闻客户端标记识别类型,例如“app手机号”
									r.setClient_mark("app" + deviceID);
	
									// 开始提交本次循环当中的（报料信息+附件资源一体）复合体
									rr = ReportLogic.AddReport(r);
	
									Message message = new Message();
									// The status is compared case-insensitively; any other value
									// shows the failure toast.
									if (rr.getStatus().equalsIgnoreCase("success"))
										message.what = WHAT_DID_FINISH_THIS;
									else
										message.what = WHAT_DID_SHUTDOWN_DIALOG;
	
									reportDUIHandler.sendMessage(message);
									
									// Writes the server message and status to standard output.
									System.out.println(rr.msg + "--" + rr.status);
								}
							} else {
	
								// Path with no attachment: the file data, name and path are all
								// left null.
								Report r = new Report();
								r.setUser_name(editTextUserID_ReprotD.getText().toString());
	
								r.setNews_title(editTextReportTitle_ReprotD.getText()
										.toString());
								r.setNews_des(editTextReportContent_ReprotD.getText()
										.toString());
	
								r.setNews_filedata(null);
								r.setNews_filename(null);
								r.setNews_filepath(null);
								
								// The client mark is "app" followed by the phone number or device
								// id found above.
								r.setClient_mark("app" + deviceID);
	
								// 开始提交本次循环当中的（报料信息）部分
								ReturnResult rr = ReportLogic.AddReport(r);
	
								Message message = new Message();
	
								if (rr.getStatus().equalsIgnoreCase("success"))
									message.what = WHAT_DID_FINISH_THIS;
								else
									message.what = WHAT_DID_SHUTDOWN_DIALOG;
	
								reportDUIHandler.sendMessage(message);
								
								System.out.println(rr.msg + "--" + rr.status);
							}
						} else {
							Message message = new Message();
							// The title is checked first, so when both fields are empty the user
							// sees the title message.
							if (TextUtils.isEmpty(editTextReportTitle_ReprotD
									.getText()))
								message.what = WHAT_DID_TITLE_NULL;
							else
								message.what = WHAT_DID_CONTENT_NULL;
	
							reportDUIHandler.sendMessage(message);
						}
					}
				} catch (XhiException e) {
					// Only XhiException is turned into a failure message here.
					Message message = new Message();
					message.what = WHAT_DID_SHUTDOWN_DIALOG;
					reportDUIHandler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 初始化控件，事件监听
	 */
	protected void initializeButtons() {

		// Every id looked up in this method must exist in the report_details_form layout.
		imageBtnAccessorie_ReprotD = (ImageButton) findViewById(R.id.imageBtnAccessorie_ReprotD);
		imageBtnAccessorie_ReprotD.setOnClickListener(this);

		iBtnBack_ReprotD = (ImageButton) findViewById(R.id.iBtnBack_ReprotD);
		iBtnBack_ReprotD.setOnClickListener(this);

		registerForContextMenu(imageBtnAccessorie_ReprotD);

		// 报料内容
		editTextReportContent_ReprotD = (EditText) findViewById(R.id.editTextReportContent_ReprotD);
		// Hides the hint while the field has focus: on focus the hint is stored in the view tag
		// and cleared, and on blur it is restored from the tag. This relies on focus arriving
		// before blur, because blur reads the tag that focus stored.
		editTextReportContent_ReprotD
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						EditText _v = (EditText) v;
						if (!hasFocus) {
							_v.setHint(_v.getTag().toString());
						} else {
							String hint = _v.getHint().toString();
							_v.setTag(hint);
							_v.setHint("");
						}
					}
				});

		// 报料标题
		editTextReportTitle_ReprotD = (EditText) findViewById(R.id.editTextReportTitle_ReprotD);
		// Same hint-hiding behaviour as the content field.
		editTextReportTitle_ReprotD
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						EditText _v = (EditText) v;
						if (!hasFocus) {
							_v.setHint(_v.getTag().toString());
						} else {
							String hint = _v.getHint().toString();
							_v.setTag(hint);
							_v.setHint("");
						}

					}
				});

		// 用户昵称
		editTextUserID_ReprotD = (EditText) findViewById(R.id.editTextUserID_ReprotD);
		// Same hint-hiding behaviour as the content field.
		editTextUserID_ReprotD
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						EditText _v = (EditText) v;
						if (!hasFocus) {
							_v.setHint(_v.getTag().toString());
						} else {
							String hint = _v.getHint().toString();
							_v.setTag(hint);
							_v.setHint("");
						}

					}
				});

		// 提交按钮
		iBtnSendReport_ReprotD = (ImageButton) findViewById(R.id.iBtnSendReport_ReprotD);
		iBtnSendReport_ReprotD.setOnClickListener(this);

		// 资源展示列表
		gridViewAccerioes_ReprotD = (GridView) findViewById(R.id.gridViewAccerioes_ReprotD);

		// 控件赋值
		tViewTitle_ReprotD = (TextView) findViewById(R.id.tViewTitle_ReprotD);
		// These labels are found here so that setLocalization can replace their text.
		textViewReportTitle_ReprotD = (TextView) findViewById(R.id.textViewReportTitle_ReprotD);
		textViewUserId_ReprotD = (TextView) findViewById(R.id.textViewUserId_ReprotD);
		textViewReportContent_ReprotD = (TextView) findViewById(R.id.textViewReportContent_ReprotD);
	}

	private void iniReport() {
		// Every attachment made by populateAccessorie takes this id as its M_id until send
		// replaces it.
		report = new Report();
		// 生成对应UUID
		report.setId(UUID.randomUUID().toString());
		// The same list object goes to the adapter, and the grid's item-click listener indexes
		// into this field.
		accessories = new ArrayList<Accessories>();
	}

	/**
	 * 根据区域语种进行菜单及资源项的本地化
	 */
	private void setLocalization() {
		// 默认中文
		messageTakePicture = getResources().getString(
				R.string.report_detail_TackPicture);
		messageMediaStore = getResources().getString(
				R.string.report_detail_MediaStore);
		messageLoading = getResources().getString(R.string.xinhua_waiting);
		messageFailed = getResources().getString(
				R.string.report_detail_send_failed);
		messageSuccess = getResources().getString(
				R.string.report_detail_send_Success);
		messageTitleEmpty = getResources().getString(
				R.string.report_detail_title_empty);
		messageContentEmpty = getResources().getString(
				R.string.report_detail_content_empty);
		// 非中文时使用英文资源
		if (ThemeHelper.getUserLanguage() != Language.CN) {

			// Any language other than CN switches labels, hints and messages to the _en resources.
			tViewTitle_ReprotD.setText(R.string.report_detail_Name_en);
			editTextReportTitle_ReprotD
					.setHint(R.string.report_detail_Title_enter_en);
			textViewReportTitle_ReprotD
					.setText(R.string.report_detail_Title_en);
			textViewUserId_ReprotD.setText(R.string.report_detail_Nickname_en);
			editTextUserID_ReprotD
					.setHint(R.string.report_detail_Nickname_enter_en);
			textViewReportContent_ReprotD
					.setText(R.string.report_detail_content_en);
			editTextReportContent_ReprotD
					.setHint(R.string.report_detail_content_enter_en);

			// 英文
			messageTakePicture = getResources().getString(
					R.string.report_detail_TackPicture_en);
			messageMediaStore = getResources().getString(
					R.string.report_detail_MediaStore_en);
			messageLoading = getResources()
					.getString(R.string.xinhua_waiting_en);
			messageFailed = getResources().getString(
					R.string.report_detail_send_failed_en);
			messageSuccess = getResources().getString(
					R.string.report_detail_send_Success_en);
			messageTitleEmpty = getResources().getString(
					R.string.report_detail_title_empty_en);
			messageContentEmpty = getResources().getString(
					R.string.report_detail_content_empty_en);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码要为成功
		if (resultCode == RESULT_OK) {
			try {
				String ouputPath;
				// Cache is only a starting value; each file branch replaces it with the result of
				// MediaHelper.checkFileType.
				AccessoryType type = AccessoryType.Cache;
				Accessories acc;
				Bundle editBundle;
				Bundle addBundle;
				switch (requestCode) {
				case REQUEST_CAPTURE_IMAGE:
					// The camera wrote the full image to accSrc through EXTRA_OUTPUT, so the path
					// comes from the field, not from data.
					ouputPath = accSrc;
					if (!ouputPath.equals("")) {
						type = MediaHelper.checkFileType(ouputPath);
						acc = populateAccessorie(ouputPath, type);
						startActivitys(acc, type, REQUEST_ACCESSORIES_ADD, OperationType.Add);
					}
					break;
				case REQUEST_SELECT_MEDIAFILE:
					// The picked Uri is resolved to a path and copied into the temp store; an
					// empty result skips the add.
					ouputPath = MediaHelper.copy2TempStore(fetchMediaPath(data));
					if (!ouputPath.equals("")) {
						type = MediaHelper.checkFileType(ouputPath);
						acc = populateAccessorie(ouputPath, type);
						startActivitys(acc, type, REQUEST_ACCESSORIES_ADD, OperationType.Add);
					}
					break;
				case REQUEST_ACCESSORIES_EDIT:
	
					// ManagePicAccessoryActivity returns the accessory under the same "acc" key
					// that startActivitys uses to send it.
					editBundle = data.getExtras();
					if (editBundle != null) {
						acc = (Accessories) editBundle.getParcelable("acc");
						// Replaces the entry being edited in the adapter.
						adapter.updateCurrentAccessories(acc);
					}
					break;
				case REQUEST_ACCESSORIES_ADD:
	
					addBundle = data.getExtras();
					if (addBundle != null) {
						acc = (Accessories) addBundle.getParcelable("acc");
						// A new file joins the grid only after the edit screen returns RESULT_OK.
						adapter.addCurrentAccessories(acc);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Any failure in handling the result, for example null data, is logged and the
				// result is dropped.
				Logger.e(e);
			}
		}
	}

	/**
	 * Turns a picker Uri into a file path. When MediaHelper.isUri accepts the Uri string, it
	 * queries the content resolver and reads the MediaStore DATA column of the first row;
	 * otherwise it takes the Uri's path part. It returns an empty string when the query yields no
	 * rows.
	 */
	private String fetchMediaPath(Intent data) {
		String ouputPath = "";
		Uri uri = data.getData();
		boolean isUri = MediaHelper.isUri(uri.toString());
		if (isUri) {
			Cursor cursor = getContentResolver().query(uri, null, null, null,
					null);
			if (cursor.moveToNext())
				ouputPath = cursor.getString(cursor
						.getColumnIndex(MediaStore.MediaColumns.DATA));
		} else {
			ouputPath = uri.getPath();
		}
		return ouputPath;
	}

	/**
	 * Opens ManagePicAccessoryActivity with the accessory parcelled under "acc" and the operation
	 * name under "operation". The reply reaches onActivityResult with requestCode, which is
	 * REQUEST_ACCESSORIES_ADD for new files and REQUEST_ACCESSORIES_EDIT for taps on the grid.
	 */
	protected void startActivitys(Accessories acc, AccessoryType accType,
			int requestCode, OperationType opType) {
		try {
			Intent intent = new Intent(ReportdetailsActivity.this,
					ManagePicAccessoryActivity.class);
			Bundle mybundle = new Bundle();
			mybundle.putParcelable("acc", acc);
			intent.putExtras(mybundle);
			intent.putExtra("operation", opType.toString());
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * 返回
	 */
	protected void back() {
		// Also reached from the back key through onKeyDown.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 设置Report对象信息
	 */
	protected void setReportInformations() {

		// Trims the text and writes it to the screen's report field, whereas send builds new
		// Report objects from the untrimmed text.
		report.setNews_title(editTextReportTitle_ReprotD.getText().toString()
				.trim());
		report.setNews_des(editTextReportContent_ReprotD.getText().toString()
				.trim());
	}

	/**
	 * 绑定附件列表
	 */
	protected void bindAccessoriesList() {
		// 绑定报料附件的列表显示
		adapter = new ReportAccessoriesAdapter(accessories,
				ReportdetailsActivity.this);
		// 绑定适配器
		gridViewAccerioes_ReprotD.setAdapter(adapter);
		// 对选中的列表进行编辑操作
		gridViewAccerioes_ReprotD
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// position indexes the accessories field, which must be the same list the
						// adapter shows.
						Accessories acc = accessories.get(position);
						startActivitys(acc,MediaHelper.checkFileType(acc.getUrl()),
								REQUEST_ACCESSORIES_EDIT, OperationType.Update);
					}
				});
	}

	/**
	 * 调用拍照功能
	 */
	private void cameraMethod() {
		Intent imageCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The name is the current time in milliseconds plus ".jpg" under the temp store path, so
		// repeated captures get different files.
		accSrc = StandardizationDataHelper.getAccessoryFileTempStorePath() + "//" + System.currentTimeMillis() + ".jpg";
		// The Uri lets the camera write the full-size image to accSrc.
		originalUri = Uri.fromFile(new File(accSrc));
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, originalUri);
		startActivityForResult(imageCaptureIntent, REQUEST_CAPTURE_IMAGE);
	}

	/**
	 * 选择媒体文件
	 */
	private void selectMediaFile() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// setAction replaces ACTION_PICK, so the intent is sent as ACTION_GET_CONTENT filtered to
		// image types.
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQUEST_SELECT_MEDIAFILE);
	}

	/**
	 * 实例化一个Accessorie的对象
	 * 
	 * @param accPath
	 *            被实例化的文件路径
	 * @param accType
	 *            附件类型
	 * @return Accessorie的对象
	 */
	private Accessories populateAccessorie(String accPath,
			AccessoryType accType) {
		// Each accessory gets a random id of its own, while its M_id links it to the screen's
		// report.
		Accessories accessorie = new Accessories();
		//设置Accessorie的主键ID
		accessorie.setA_id(UUID.randomUUID().toString());
		//设置Accessorie的外键ID
		accessorie.setM_id(report.getId());
		//设置Accessorie的类型
		accessorie.setType(accType.toString());
		try {
			// 文件原名
			accessorie.setOriginalName(MediaHelper.getFileName(accPath));
			// 文件大小
			accessorie.setSize(MediaHelper.getFileSize(accPath));
		} catch (IOException ex) {
			// On an IO failure the name and size become empty and a toast is shown, but the
			// accessory is still returned with its url set.
			accessorie.setOriginalName("");
			accessorie.setSize("");
			Logger.e(ex);
			showMessage("此文件路径有错，请确认！");
		}

		accessorie.setUrl(accPath);

		return accessorie;
	}

	/**
	 * 打印提示消息
	 * 
	 * @param message
	 */
	protected void showMessage(String message) {

		// Called only from the UI thread in this class, through onActivityResult and
		// populateAccessorie.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	private void showLoadingDialog() {

		// Shows an indeterminate dialog with an empty title; each call replaces the stored
		// reference.
		dialog = ProgressDialog.show(ReportdetailsActivity.this, "",
				messageLoading, true);

	}

	private void closeLoadingDialog() {

		// The null check covers a handler message arriving before any dialog exists.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true below consumes every key event; only the back key triggers an action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}

		return true;
	}
}
