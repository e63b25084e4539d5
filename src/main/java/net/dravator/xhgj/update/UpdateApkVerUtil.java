/*
 * Checks the server for a newer app version, shows the matching dialog, and downloads and installs
 * the APK. An entry method sets CURR_UPDATE_TYPE and calls requestWebVerinfo, whose RequestAction
 * result reaches checkUpdateVer. checkUpdateVer builds the target file name and DownCallBack, then
 * picks a dialog from the update type and state. The update button leads to doUpdate and
 * autoDownLoad, which creates the progress notification before starting DownRunnable; the callback
 * needs nm and notification to exist. After a download error, tapping the notification comes back
 * through the redownload receiver and restarts the download with the same file name and callback.
 */
package net.dravator.xhgj.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.common.DownLoadApk;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.FilePathUtil;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

@SuppressLint("HandlerLeak")
public class UpdateApkVerUtil implements IUpdateVerDAO {
	/**
	 * 是否出错 ，用于点击通知栏重新下载
	 */
	private boolean isError = false;

	/**
	 * One dialog is inflated once and reused by the choice, must-update and latest-version
	 * dialogs; each of them resets texts, visibility and listeners before showing it.
	 */
	private Dialog dialog;
	/**
	 * 升级对话框的顶端标题
	 */
	private TextView tvUpdateTitle;
	/**
	 * 升级对话框的中部具体的内容文字
	 */
	private TextView tvUpdateContent;
	/**
	 * 升级对话框的底部取消按钮根据情况不同而显示会隐藏。
	 */
	private RelativeLayout rlCancelBtnLayout;
	/**
	 * 升级对话框的升级按钮
	 */
	private TextView btnUpdate;
	/**
	 * 升级对话框的取消按钮，只是dismiss对话框.
	 */
	private TextView btnCancel;
	/**
	 * progressDialog 用于请求网络时显示的进度
	 */
	private ProgressDialog progressDialog;
	private Activity context;

	/**
	 * 是否忘记选择升级
	 */
	private boolean isForgetVerCheck = true;
	/**
	 * Values for CURR_UPDATE_TYPE; only the click type shows "already latest" feedback.
	 */
	private final int UPDATE_AUTO_TYPE = 2, UPDATE_CLICK_TYPE = 1,
			UPDATE_VER_CHECK_TYPE = 0;

	RequestAction updateAction;
	/**
	 * 当前升级的操作类型
	 */
	private int CURR_UPDATE_TYPE = UPDATE_VER_CHECK_TYPE;
	private boolean hasNewVer = false;
	public interface RequestWebUpdateResultCallBack {
		public void webUpdateRequestResult(VersionEntity updateApkVerinfo);
	}

	private ICheckNewVerCallBack CheckNewVerCallBack;

	public interface ICheckNewVerCallBack {
		public void hasNewVer(boolean isNew);
	}

	public UpdateApkVerUtil(Activity context) {
		this.context = context;
		// Unregistering first keeps one registration per instance; if the receiver is not
		// registered the call throws, and that is ignored.
		try {
			// Notification上的文件控件接收广播
			context.unregisterReceiver(redownload);
		} catch (Exception e) {

		}
		IntentFilter mFilter = new IntentFilter(UPDATA_REDOWNLAOD_ACTION);
		context.registerReceiver(redownload, mFilter);
		initUpdateDialogView();
		updateAction = new RequestAction(context);
		updateAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				if (progressDialog != null) {
					progressDialog.show();
				}
			}

			@Override
			public void onPostExecute() {
				// Only the first VersionEntity of the list is used; a null or wrong-typed result
				// counts as "no new version", and an empty list does nothing.
				Object object = updateAction.getData();
				dimissProgressDialog();
				if (object == null || !(object instanceof VersionListEntity)) {
					if (CURR_UPDATE_TYPE == UPDATE_CLICK_TYPE) {
						ToastView.showToast("当前已是最新版本");
					}
				} else {
					VersionListEntity entitys = (VersionListEntity) object;
					if (entitys.getData() != null
							&& entitys.getData().size() > 0) {
						updateApkVerinfo = entitys.getData().get(0);
						checkUpdateVer(updateApkVerinfo);
					}
				}

			}
		});
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.ACTION_UPDATE);
		para.setTargetClass(VersionListEntity.class);
		updateAction.setRequestpPara(para);
	}

	@Override
	public void autoUpdateVerCheck(Activity mContext) {// 自动升级软件
		CURR_UPDATE_TYPE = UPDATE_AUTO_TYPE;
		// With no progress dialog, onPreExecute shows nothing during the automatic check.
		progressDialog = null;
		requestWebVerinfo(mContext);
	}

	static final String UPDATA_REDOWNLAOD_ACTION = "update_redownload_action";

	/**
	 * Pairs with the registration done in the constructor.
	 */
	public void unResigerRedownload() {
		if (redownload != null) {
			context.unregisterReceiver(redownload);
		}
	}

	BroadcastReceiver redownload = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only restarts after the callback has reported an error, so tapping the notification
			// during a normal download does nothing.
			if (isError) {
				isError = false;
				notification.contentView.setTextViewText(R.id.tvDownStatus,
						context.getString(R.string.downloading));
				new DownRunnable(updateApkVerinfo.getViAppUrl(), fileName,
						callBack).start();
			}
		}
	};

	@Override
	public void clickUpdateVerCheck(Activity mContext) {
		// The spinner built here is shown in onPreExecute and dismissed in onPostExecute.
		progressDialog = createUpdateDialog();
		CURR_UPDATE_TYPE = UPDATE_CLICK_TYPE;
		requestWebVerinfo(mContext);
	}

	/**
	 * Uses whatever progressDialog the previous entry method left.
	 */
	public void checkNewVerNoAlert(Activity mContext) {
		CURR_UPDATE_TYPE = UPDATE_VER_CHECK_TYPE;
		requestWebVerinfo(mContext);
	}

	public void requestWebVerinfo(Context context) {
		boolean netState = UpdateNetWorkUtil.netWorkConnection(context);
		if (netState) {
			updateAction.execute(true);
		} else {
			// The network-error toast appears only when isForgetVerCheck is false.
			if (!isForgetVerCheck) {
				ToastView.showToast(R.string.network_error);
			}
		}
	}

	VersionEntity updateApkVerinfo;
	private String fileName = "";
	NotificationManager nm;
	Notification notification;
	/**
	 * Every notify and cancel uses this id, so each progress update replaces the same
	 * notification.
	 */
	int notification_id = (int) 19172439;

	public void checkUpdateVer(VersionEntity updateApkVerinfo) {
		try {
			if (updateApkVerinfo != null) {
				String updateState = updateApkVerinfo.getViUpdateState();
				// An empty state or type is read as 0; a non-numeric value throws
				// NumberFormatException, which is logged, and no dialog is shown.
				if (TextUtils.isEmpty(updateState)) {
					updateState = "0";
				}
				int iupdateState = Integer.parseInt(updateState);
				String updateType = updateApkVerinfo.getViUpdateType();
				if (TextUtils.isEmpty(updateType)) {
					updateType = "0";
				}
				int iupdateType = Integer.parseInt(updateType);
				fileName = FilePathUtil.APK_DOWNLOAD
						+ updateApkVerinfo.getViVerCode() + ".apk";
				String newCode = updateApkVerinfo.getViVerCode();
				if (TextUtils.isEmpty(newCode)) {
				}

				// Rebuilt on each check; its methods run on the download thread and update the
				// shared notification fields set in autoDownLoad.
				callBack = new DownRunnable.DownCallBack() {

					@Override
					public void success() {
						notification.contentView
								.setTextViewText(
										R.id.tvDownStatus,
										context.getString(R.string.down_complete));
						nm.notify(notification_id, notification);
						// Posting the completed text and then cancelling removes the notification
						// before the installer opens.
						nm.cancel(notification_id);
						installApk(fileName, updateApkVerinfo);
					}

					@Override
					public void update(final String downTips,
							final int position) {
						notification.contentView.setProgressBar(R.id.pb, 100,
								position, false);
						notification.contentView.setTextViewText(
								R.id.tvDownTips, downTips);

						nm.notify(notification_id, notification);
					}

					@Override
					public void cancel() {
						ToastView.showToast(R.string.down_cancel);
						nm.cancel(notification_id);
					}

					@Override
					public void error(int rescId) {
						// Marks the download as restartable from a notification tap (see
						// redownload).
						isError = true;
						notification.contentView.setTextViewText(
								R.id.tvDownStatus, context.getResources()
										.getString(rescId));
						nm.notify(notification_id, notification);
					}
				};

				// Example: type 1 with state 1 shows the choice dialog only for a click check, but
				// still reports hasNewVer(true); type 1 with state 0 does nothing, even for a
				// click. Types 2 and unknown values do nothing.
				switch (iupdateType) {
				case UpdateApkVerUtil.NOMAL_UPDATE:// 正常升级
					if (iupdateState == UpdateApkVerUtil.OPERATOR_UPDATE) {
						choiceUpdate(updateApkVerinfo);
						if (CheckNewVerCallBack != null) {
							CheckNewVerCallBack.hasNewVer(true);
						}

					} else if (iupdateState == UpdateApkVerUtil.MUST_UPDATE) {// 强制升级
						// hasNewVer is set only on the forced-update paths.
						hasNewVer = true;
						mustUpdate(updateApkVerinfo);
					} else {
						if (CURR_UPDATE_TYPE == UPDATE_CLICK_TYPE) {
							noNewVerDialog(updateApkVerinfo, context);
						}
					}
					break;
				case UpdateApkVerUtil.SELF_UPDATE:
					if (iupdateState != UpdateApkVerUtil.NO_NEED_UPDATE) {
						if (CURR_UPDATE_TYPE == UPDATE_CLICK_TYPE) {
							if (iupdateState == UpdateApkVerUtil.OPERATOR_UPDATE) {// 选择升级
								choiceUpdate(updateApkVerinfo);
							} else if (iupdateState == UpdateApkVerUtil.MUST_UPDATE) {
								hasNewVer = true;
								mustUpdate(updateApkVerinfo);
							} else {
								noNewVerDialog(updateApkVerinfo, context);
							}
						}

						if (CheckNewVerCallBack != null) {
							CheckNewVerCallBack.hasNewVer(true);
						}

					}
					break;
				case UpdateApkVerUtil.CMCC_UPDATE:

					break;
				}

			}
		} catch (NumberFormatException e) {
			Log.e("zgws3", e.toString());

		}

	}

	public final static int NOMAL_UPDATE = 0;
	public final static int SELF_UPDATE = 1;
	public final static int CMCC_UPDATE = 2;

	public final static int NO_NEED_UPDATE = 0;
	public final static int OPERATOR_UPDATE = 1;
	public final static int MUST_UPDATE = 2;

	/**
	 * 自动下载操作
	 */
	public boolean autoDownLoad(final VersionEntity entity,
			DownRunnable.DownCallBack callBack) {
		boolean isDonwnLoad = true;
		File file = new File(fileName);
		long size = file.length();
		long length = 0;
		try {
			length = Long.parseLong(entity.getViLength());
		} catch (Exception e) {

		}
		if (size > 0 && size == length) {// 存在文件
			installApk(fileName, entity);
		} else {
			isDonwnLoad = false;
			// Cleared before starting so a dismissal from an earlier download does not cancel this
			// one.
			DownRunnable.noticationClose = false;
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(
					com.learnncode.mediachooser.R.drawable.ic_launcher, "",
					System.currentTimeMillis());
			ToastView.showToast(R.string.downloading);
			notification.contentView = new RemoteViews(context.getPackageName(),
					R.layout.notification);
			notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
			Intent notificationIntent = new Intent(context, context.getClass());
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			notification.contentIntent = contentIntent;
			Intent clickIntent = new Intent(context, NotificationReceiver.class);
			// Both PendingIntents use request code 0; their different actions keep them distinct,
			// since extras are not compared when matching PendingIntents.
			clickIntent.setAction("click");
			clickIntent.putExtra("action", 0);

			PendingIntent broadIntent = PendingIntent.getBroadcast(context, 0,
					clickIntent, 0);
			// A tap on the layout root sends action 0; removing the notification sends action 1
			// through deleteIntent.
			notification.contentView.setOnClickPendingIntent(R.id.rlNotiMain,
					broadIntent);

			Intent deleteIntent = new Intent(context, NotificationReceiver.class);
			deleteIntent.setAction("delete");
			deleteIntent.putExtra("action", 1);
			notification.deleteIntent = PendingIntent.getBroadcast(context, 0,
					deleteIntent, 0);

			notification.contentView.setTextViewText(R.id.tvTitle, ""
					+ updateApkVerinfo.getViTitle());
			SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
			String date = sDateFormat.format(new java.util.Date());
			notification.contentView.setTextViewText(R.id.tvDownTime, date);
			nm.notify(notification_id, notification);

			// Every file in the APK download directory is deleted, so only the new download
			// remains there.
			File dir = new File(FilePathUtil.APK_DOWNLOAD);
			if (dir.isDirectory()) {
				File files[] = dir.listFiles();
				if (files != null) {
					for (File file1 : files) {
						file1.delete();
					}
				}
			}
			if (file.exists()) {
				file.delete();
			}

			new DownRunnable(entity.getViAppUrl(), fileName, callBack).start();
		}
		return isDonwnLoad;
	}

	/** 初始化升级对话框中的组件 */
	public void initUpdateDialogView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.dialog_layout, null);
		tvUpdateTitle = (TextView) layout.findViewById(R.id.tvUpdateTitle);
		// Hidden at start; no method in this class sets it visible again.
		tvUpdateTitle.setVisibility(View.GONE);
		tvUpdateContent = (TextView) layout.findViewById(R.id.tvUpdateContent);
		rlCancelBtnLayout = (RelativeLayout) layout
				.findViewById(R.id.rlCancelBtnLayout);
		btnUpdate = (Button) layout.findViewById(R.id.btnUpdate);
		btnCancel = (Button) layout.findViewById(R.id.btnCancel);
		dialog = new Dialog(context, R.style.update_dialog_style);
		dialog.setContentView(layout);
		// Not cancelable, so the dialog closes only through its buttons.
		dialog.setCancelable(false);

	}

	/** 展示一个对话框 */
	public void dialogShow() {
		if (context != null && dialog != null) {
			dialog.show();
			WindowManager windowManager = context.getWindowManager();
			Display display = windowManager.getDefaultDisplay();

			// 设置背景
			dialog.getWindow()
					.setBackgroundDrawable(new BitmapDrawable());
			// 取得中这个窗口的屏幕参数设置
			WindowManager.LayoutParams lp = dialog.getWindow()
					.getAttributes();
			// Applied after show; for example a 1080 px wide display gives an 864 px wide dialog
			// at 90% opacity.
			lp.width = (int) (display.getWidth() * 0.8f);
			lp.alpha = 0.9f;
			dialog.getWindow().setAttributes(lp);
		}
	}

	/** 弹出一个升级提示框，让用户自已选择是否要进行操作。 */
	public void choiceUpdate(final VersionEntity updateApkVerinfo) {
		try {
			tvUpdateContent.setText(updateApkVerinfo.getViContent());
			String title = updateApkVerinfo.getViTitle();
			if (TextUtils.isEmpty(title)) {
				title = context.getResources().getString(R.string.version_update);
			}
			if (TextUtils.isEmpty(title)) {
				tvUpdateTitle.setVisibility(View.GONE);
			}
			tvUpdateTitle.setText(title);

			btnUpdate.setText(R.string.update);
			btnCancel.setText(R.string.cancel);
			// Only this dialog shows the cancel button, which just dismisses.
			rlCancelBtnLayout.setVisibility(View.VISIBLE);
			btnUpdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doUpdate(updateApkVerinfo);

				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialogShow();
		} catch (Exception e) {
		}
	}

	/**
	 * 安装下载好的 APK 文件。
	 */
	private void installApk(String fileName, VersionEntity entity) {
		File file = new File(fileName);
		long size = file.length();
		long length = 0;
		try {
			length = Long.parseLong(entity.getViLength());// 升级文件大小
		} catch (Exception e) {

		}

		// Hands the downloaded file to the system package installer through ACTION_VIEW with the
		// APK MIME type.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * 已是最近版本 对话框
	 */
	public void noNewVerDialog(VersionEntity updateApkVerinfo, Activity context) {
		String title = updateApkVerinfo.getViTitle();
		if (TextUtils.isEmpty(title)) {
			title = context.getResources().getString(R.string.version_update);
		}
		if (TextUtils.isEmpty(title)) {
			tvUpdateTitle.setVisibility(View.GONE);
		}
		tvUpdateTitle.setText(title);

		String currentVer = updateApkVerinfo.getViUpdateCode();
		// Falls back to the installed app's versionName when the server gives no current version.
		if (TextUtils.isEmpty(currentVer)) {
			currentVer = UIApplication.getPackageInfo(context).versionName;
		}
		tvUpdateContent
				.setText(context.getResources().getString(
						R.string.version_newsest_tips)
						+ currentVer);
		rlCancelBtnLayout.setVisibility(View.GONE);
		btnUpdate.setText(R.string.dialog_confrim);
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialogShow();
	}

	/**
	 * 强制升级对话框
	 */
	public void mustUpdate(final VersionEntity updateApkVerinfo) {
		String title = updateApkVerinfo.getViTitle();
		if (TextUtils.isEmpty(title)) {
			title = context.getResources().getString(R.string.version_update);
		}
		if (TextUtils.isEmpty(title)) {
			tvUpdateTitle.setVisibility(View.GONE);
		}
		tvUpdateTitle.setText(title);
		tvUpdateContent.setText(updateApkVerinfo.getViContent());
		// Without the cancel button and with a non-cancelable dialog, the user can only leave
		// through the update button.
		rlCancelBtnLayout.setVisibility(View.GONE);
		btnUpdate.setText(R.string.update);
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doUpdate(updateApkVerinfo);
			}
		});
		dialogShow();
	}

	/**
	 * 点击了升级按钮 根据情况执行需要的操作。
	 */
	@SuppressLint("SimpleDateFormat")
	private void doUpdate(final VersionEntity updateApkVerinfo) {
		String apkUrl = updateApkVerinfo.getViAppUrl();
		if (!TextUtils.isEmpty(apkUrl)) {
			// URLs ending in "apk" are downloaded in-app with the callBack built in
			// checkUpdateVer; other URLs go to DownLoadApk.
			if (apkUrl.endsWith("apk")) {
				autoDownLoad(updateApkVerinfo, callBack);
			} else {
				DownLoadApk.downloadApk(apkUrl, context);
			}
		} else {
			ToastView.showToast(R.string.download_url_error);
		}

		dialog.dismiss();

		// Runs after the dialog is dismissed, whichever download path was taken.
		UIApplication.application.onTerminate();
	}

	/** 请求网络进度的对话框 */
	public ProgressDialog createUpdateDialog() {
		ProgressDialog progressUpdata = new ProgressDialog(this.context);
		progressUpdata.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressUpdata.setMessage(context.getResources().getString(
				R.string.version_checking));
		return progressUpdata;

	}

	DownRunnable.DownCallBack callBack;

	/** 取消对话框 */
	public void dimissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	public void setCheckNewVerCallBack(ICheckNewVerCallBack checkNewVerCallBack) {
		CheckNewVerCallBack = checkNewVerCallBack;
	}

	/**
	 * True only after a forced update (state 2) has been offered.
	 */
	public boolean isHasNewVer() {
		return hasNewVer;
	}

}
