/*
 * Runs the app's startup screen: it prepares the local database, checks the network, asks the
 * server for client information on a worker thread, and compares the installed version with the
 * server's. If the server is newer, a dialog offers to download the update, shows its progress and
 * opens the package installer; otherwise, or if the user declines, a second worker refreshes the
 * stored top views and columns for the user's language. Worker threads never touch the UI: they
 * post codes through sendMessage to SplashHandler, which runs on the main thread and chooses the
 * next step, usually ending in Main2Activity. The fields clientInfo, apkUrl, savePath,
 * saveFileName and progress are written by workers and read later by other steps, so the version
 * check must finish before the download or the column refresh runs.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.ClientInformation;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.SuperTopView;
import org.drarivel.xnews_international.domain.Topview;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.logic.ClientInformationLogic;
import org.drarivel.xnews_international.logic.ColumnLogic;
import org.drarivel.xnews_international.logic.NewsLogic;
import org.drarivel.xnews_international.logic.TopviewLogic;
import org.drarivel.xnews_international.utils.CacheHelper;
import org.drarivel.xnews_international.utils.DBManager;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.SharedPreferencesHelper;
import org.drarivel.xnews_international.utils.StandardizationDataHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class SplashScreenActivity extends Activity {
	// ////// Message index /////////
	private static final int MSG_NETWORK_NONE = 0;
	/**
	 * Timeouts are handled like a finished column refresh: the app goes straight to the main
	 * screen.
	 */
	private static final int MSG_NETWORK_TIMEOUT = -1;
	private static final int MSG_UPGRADECOLUMN_FINISH = 1;

	private static final int MSG_UPGRADECOLUMN_ERROR = 2;

	/**
	 * Outcomes of the version check and of the user's choice in the update dialog.
	 */
	private static final int MSG_VALIDATE_VERSION_FINISH = 7;
	private static final int MSG_VALIDATE_VERSION_ERROR = 8;
	private static final int MSG_SHOWNOTICEDIALOGOPTION = 9;
	private static final int MSG_VERSION_UPDATE_START = 10;

	/**
	 * Posted by the download thread once per chunk read and once when the stream ends.
	 */
	private static final int DOWN_UPDATE = 11;
	private static final int DOWN_OVER = 12;

	// ///////////////////////////////////////
	private static int NORMAL_TIMEOUT = 6000;
	/* 下载包安装路径 */
	private static String apkUrl = "";
	/**
	 * Static and set only in compareVerson; the download thread and installApk read them
	 * afterwards.
	 */
	private static String savePath = "";
	private static String saveFileName = "";
	/**
	 * Created in intialize before any worker starts, because sendMessage needs it non-null.
	 */
	private SplashHandler mHandler = null;
	private SharedPreferencesHelper mSharedPreferencesHelper = null;
	private AlertDialog.Builder builder = null;
	// 进度条与通知ui刷新的handler和msg常量
	private ProgressBar mProgress;
	private AlertDialog updateProgressDialog = null;

	/**
	 * Written by the download thread and read on the main thread when DOWN_UPDATE arrives.
	 */
	private int progress;
	/**
	 * The download loop stops after the current chunk once this is true.
	 */
	private boolean interceptFlag = false;

	private DeviceInfoHelper dvDeviceInfoHelper;

	private ImageView SplashImageView;

	private ClientInformation clientInfo = null;

	private String messageUpdateTitle = "";
	private String messageUpdateMessage = "";
	private String messageUpdateYes = "";
	private String messageUpdateNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置闪屏动画
		setContentView(R.layout.splash);

		SplashImageView = (ImageView) findViewById(R.id.SplashImageView);
		//don't change the speciality
		Enums.Language language = ThemeHelper.getUserLanguage();
		// Only English swaps the image; every other language keeps the drawable set by the layout.
		if (language == Enums.Language.EN) {
			SplashImageView.setImageDrawable(this.getResources().getDrawable(
					R.drawable.splash_en));

		}
		
		XinhuaInternationalApplication.getInstance().addActivity(this);
		XinhuaInternationalApplication.isStop = false;
		
		// Runs before intialize so the dialog strings are ready before the version check can post
		// MSG_SHOWNOTICEDIALOGOPTION.
		setLocalization();
		
		this.intialize();
	}

	/**
	 * Creates the handler and helpers, then either starts the version check, posts the no-network
	 * case, or finishes the screen if the database could not be created.
	 */
	private void intialize() {

		mHandler = new SplashHandler();
		dvDeviceInfoHelper = new DeviceInfoHelper();
		mSharedPreferencesHelper = new SharedPreferencesHelper(
				SplashScreenActivity.this);

		boolean istrue = createDatabaseIfNewInstall();

		if (istrue) {
			XinhuaInternationalApplication.setNetStatus(dvDeviceInfoHelper
					.getNetStatus());
			// Without a network the version check and column refresh are skipped, and after 2000
			// ms the main screen opens on whatever data is stored.
			if (XinhuaInternationalApplication.getNetStatus() != Enums.NetStatus.Disable) {
				this.compareVerson();
			} else {
				Message msg = new Message();
				msg.what = MSG_NETWORK_NONE;
				mHandler.sendMessageDelayed(msg, 2000);
			}
		} else {
			Toast.makeText(SplashScreenActivity.this,
					R.string.DBCreateError, Toast.LENGTH_LONG)
					.show();
			// createDatabaseIfNewInstall has already shown a short toast; this adds a long one and
			// closes the screen.
			SplashScreenActivity.this.finish();
		}

		// delete the cache files.
		cleanCache();
	}

	/**
	 * Starts a worker that fetches the client information and posts either the update dialog, the
	 * column refresh or an error code.
	 */
	private void compareVerson() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Blocks while the network status is Disable; wait releases mLock until
					// another thread notifies on it.
					synchronized (XinhuaInternationalApplication.mLock) {
						while (XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable) {
							XinhuaInternationalApplication.mLock.wait();
						}
					}
				} catch (Exception e) {
					Logger.e(e);
					e.printStackTrace();
				}

				try {
					clientInfo = ClientInformationLogic.getClientInformation();

					if (clientInfo != null) {
						apkUrl = clientInfo.getUpdateurl();
						savePath = StandardizationDataHelper.GetBaseDataFileStorePath();
						// lastIndexOf keeps the slash, so an update URL ending in "/b/app.apk"
						// gives savePath + "/app.apk".
						saveFileName = savePath
								+ apkUrl.substring(apkUrl.lastIndexOf("/"),
										apkUrl.length());
					}

					// Element 0 of the returned array is taken as the installed version name and
					// compared with the server's version.
					int versionCompare = compareVersion(DeviceInfoHelper
							.getAppVersionName(SplashScreenActivity.this)[0],
							clientInfo.getVersion());

					// The server's version is stored whether or not it is newer than the installed
					// one.
					mSharedPreferencesHelper
							.SaveCommonPreferenceSettings(
									Enums.PreferenceKeys.Sys_SystemVersion
											.toString(),
									Enums.PreferenceType.String, clientInfo
											.getVersion());

					// Negative means the installed version is older, so the user is asked; equal
					// or newer goes straight to the column refresh.
					if (versionCompare < 0) {
						sendMessage(MSG_SHOWNOTICEDIALOGOPTION, "");
					} else {
						sendMessage(MSG_VALIDATE_VERSION_FINISH, "");
					}

				} catch (XhiException e) {

					// Only an XhiException whose message is exactly "Timeout" counts as a timeout
					// and skips the column refresh.
					if ("Timeout".equals(e.getMessage())) {
						sendMessage(MSG_NETWORK_TIMEOUT, e.getMessage());
					} else {
						sendMessage(MSG_VALIDATE_VERSION_ERROR, e.getMessage());
					}
				} catch (Exception e) {
					Logger.e(e);
					sendMessage(MSG_VALIDATE_VERSION_ERROR, e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Compares dot-separated numeric versions part by part, treating missing parts as 0. For "1.2"
	 * against "1.10", the second parts are 2 and 10, so it returns -1; "2.0" against "2" returns
	 * 0. A non-numeric part makes parseInt throw NumberFormatException, which compareVerson turns
	 * into MSG_VALIDATE_VERSION_ERROR.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Starts a worker that rebuilds the top views and columns for the user's language from the
	 * server and then posts a finish or error code.
	 */
	private void upgradeColumnData() {
		new Thread(new Runnable() {
			public void run() {

				try {
					synchronized (XinhuaInternationalApplication.mLock) {
						while (XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable) {
							XinhuaInternationalApplication.mLock.wait();
						}
					}
				} catch (Exception e) {
					Logger.e(e);
					e.printStackTrace();
				}

				try {
					Enums.Language lanuage = ThemeHelper.getUserLanguage();

					String remoteColumnVersion=null;

					// Chinese uses the server's colversion; any other language uses colversion_en.
					if (lanuage == Enums.Language.CN) {						
					    mSharedPreferencesHelper
							.getPreferenceValue(Enums.PreferenceKeys.Sys_ColumnVersion
									.toString());
					    remoteColumnVersion = clientInfo.getColversion();
						
					} else {
					   mSharedPreferencesHelper
							.getPreferenceValue(Enums.PreferenceKeys.Sys_ColumnVersion_En
									.toString());
					   remoteColumnVersion = clientInfo.getColversion_en();
				
					}
					//check is valid
					if (remoteColumnVersion != null) {

						SuperTopView root = ColumnLogic.getSuperTopview(lanuage);

						if (root == null) {

							sendMessage(MSG_UPGRADECOLUMN_ERROR,
									"service unavailable");
							return;
						}

						// Replaces the stored top views and returns their columns as one flat
						// list, or null if the server sent no top views.
						List<Column> newlist = renewTopview(lanuage, root);

						if (newlist == null) {
							sendMessage(MSG_UPGRADECOLUMN_ERROR,
									"service unavailable");
							return;
						}

						renewColumns(lanuage, newlist);

						// The new version is saved only after the top views and columns are
						// stored, so a run that fails earlier keeps the old version.
						if (lanuage == Enums.Language.CN) {
							mSharedPreferencesHelper
									.SaveCommonPreferenceSettings(
											Enums.PreferenceKeys.Sys_ColumnVersion
													.toString(),
											Enums.PreferenceType.String,
											remoteColumnVersion);
						} else {
							mSharedPreferencesHelper
									.SaveCommonPreferenceSettings(
											Enums.PreferenceKeys.Sys_ColumnVersion_En
													.toString(),
											Enums.PreferenceType.String,
											remoteColumnVersion);
						}

					}
					sendMessage(MSG_UPGRADECOLUMN_FINISH, null);
				} catch (XhiException e) {
					if ("Timeout".equals(e.getMessage())) {
						sendMessage(MSG_NETWORK_TIMEOUT, e.getMessage());
					} else {
						sendMessage(MSG_UPGRADECOLUMN_ERROR, e.getMessage());
					}
				} catch (Exception e) {
					Logger.e(e);
					sendMessage(MSG_UPGRADECOLUMN_ERROR, e.getMessage());
				}

			}
		}).start();
	}

	/**
	 * Returns true only if createDatabase returns without throwing; on any exception it logs,
	 * shows a short toast and returns false.
	 */
	private boolean createDatabaseIfNewInstall() {
		boolean isSuccess = false;
		try {
			DBManager dbManager = new DBManager(SplashScreenActivity.this);
			dbManager.createDatabase();
			isSuccess = true;
		} catch (Exception ex) {
			Logger.e(ex);
			ex.printStackTrace();
			Toast.makeText(SplashScreenActivity.this, R.string.DBCreateError,
					Toast.LENGTH_SHORT).show();
		}

		return isSuccess;
	}
	
	/**
	 * Loads the Chinese dialog texts first, then replaces all four with the _en variants for any
	 * language other than Chinese.
	 */
	private void setLocalization(){
		messageUpdateTitle = this.getResources().getString(
				R.string.xinhua_upgrade_title);
		messageUpdateMessage = this.getResources().getString(
				R.string.xinhua_upgrade_Message);
		messageUpdateYes = this.getResources().getString(
				R.string.xinhua_upgrade_submit);
		messageUpdateNo = this.getResources().getString(
				R.string.xinhua_upgrade_cancel);
		
		if (ThemeHelper.getUserLanguage() != Enums.Language.CN) {
			messageUpdateTitle = this.getResources().getString(
					R.string.xinhua_upgrade_title_en);
			messageUpdateMessage = this.getResources().getString(
					R.string.xinhua_upgrade_Message_en);
			messageUpdateYes = this.getResources().getString(
					R.string.xinhua_upgrade_submit_en);
			messageUpdateNo = this.getResources().getString(
					R.string.xinhua_upgrade_cancel_en);
		}
	}

	/**
	 * The dialog cannot be dismissed with Back, so the user must pick one button: yes starts the
	 * download and no continues to the column refresh, each after the one-second delay of
	 * sendMessage.
	 */
	public void showNoticeDialogOption() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(messageUpdateTitle)
				.setPositiveButton(messageUpdateYes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								sendMessage(MSG_VERSION_UPDATE_START, null);
							}
						})
				.setNegativeButton(messageUpdateNo,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								sendMessage(MSG_VALIDATE_VERSION_FINISH, null);
							}
						}).setMessage(messageUpdateMessage).setCancelable(false)
				.create().show();

	}

	/**
	 * 显示下载进度对话框
	 */
	public void showDownloadDialog() {
		// Builds a progress dialog and starts the download; the dialog is closed by the error
		// branch of SplashHandler or ends with the screen when installation starts.
		builder = new AlertDialog.Builder(this);
		builder.setTitle(messageUpdateTitle);

		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.progress_system_update, null);
		mProgress = (ProgressBar) v
				.findViewById(R.id.progressBar_SystemUpdate_Splash);
		updateProgressDialog = builder.setView(v).setCancelable(false).create();
		updateProgressDialog.show();
		DownloadAPKThread();
	}

	/**
	 * Downloads apkUrl into saveFileName on a worker, posting DOWN_UPDATE per chunk and DOWN_OVER
	 * at end of stream.
	 */
	private void DownloadAPKThread() {
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(apkUrl);

					conn = (HttpURLConnection) url
							.openConnection();

					conn.setConnectTimeout(NORMAL_TIMEOUT);
					conn.setReadTimeout(NORMAL_TIMEOUT);
					conn.connect();

					// HttpURLConnection returns -1 here when the server sends no length.
					int length = conn.getContentLength();
					is = conn.getInputStream();

					File file = new File(savePath);
					// mkdir creates only the last directory of savePath, not missing parents.
					if (!file.exists()) {
						file.mkdir();
					}
					String apkFile = saveFileName;
					File ApkFile = new File(apkFile);
					fos = new FileOutputStream(ApkFile);

					int count = 0;
					byte[] buf = new byte[1024];

					// Reads up to 1024 bytes at a time; with length 102400 and count 51200,
					// progress is 50.
					do {
						int numread = is.read(buf);
						count += numread;
						progress = (int) (((float) count / length) * 100);

						sendMessage(DOWN_UPDATE, null);

						// read returns -1 at end of stream, which posts DOWN_OVER and leads to
						// installation.
						if (numread <= 0) {
							sendMessage(DOWN_OVER, null);
							break; // 下载完成
						}
						fos.write(buf, 0, numread);
					} while (!interceptFlag);

					fos.close();
					is.close();

				} catch (ConnectTimeoutException e) {
					Logger.e(e);
					sendMessage(MSG_NETWORK_TIMEOUT, e.getMessage());
				} catch (InterruptedIOException e) {
					Logger.e(e);
					sendMessage(MSG_NETWORK_TIMEOUT, e.getMessage());
				} catch (Exception e) {
					Logger.e(e);
					sendMessage(MSG_VALIDATE_VERSION_ERROR, e.getMessage());
				} finally {
					// Closing again is harmless after the close in the try block, and covers the
					// exception paths.
					try {
						if (fos != null)
							fos.close();
					} catch (Exception e) {
						Logger.e(e);
					}
					try {
						if (is != null)
							is.close();
					} catch (Exception e) {
						Logger.e(e);
					}
					if (conn != null)
						conn.disconnect();
				}

			}
		}).start();
	}

	/**
	 * Merges the server's columns into the stored ones by colcatcode in two passes. Local {A, B}
	 * with remote {B, C}: A is deleted with its news, B takes the remote names, order, top view,
	 * type and icons, and C is added.
	 */
	private void renewColumns(Enums.Language language, List<Column> newlist) {

		ColumnLogic columnLogic = new ColumnLogic(XinhuaInternationalApplication.getInstance());

		List<Column> currentList = columnLogic.getAllColumns(language);

		boolean exit = false;

		// When the stored list is null the first pass is skipped.
		if (currentList != null && newlist != null) {

			for (Column localColumn : currentList) {

				for (Column remoteColumn : newlist) {

					if (localColumn.getColcatcode().equals(
							remoteColumn.getColcatcode())) {
						exit = true;

						localColumn.setCnname(remoteColumn.getCnname());
						localColumn.setEnname(remoteColumn.getEnname());
						localColumn.setSeqnum(remoteColumn.getSeqnum());
						localColumn.setTopview(remoteColumn.getTopview());
						localColumn.setType(remoteColumn.getType());
						localColumn.setSelected(remoteColumn.getSelected());
						localColumn.setUnselected(remoteColumn.getUnselected());
						break;
					}
				}

				if (exit) {
					columnLogic.update(localColumn);

				} else {
					
					NewsLogic newsLogic = new NewsLogic(SplashScreenActivity.this);
					newsLogic.deleteByColumn(localColumn.getColcatcode());
					columnLogic.delete(localColumn.getColcatcode(), language);
				}

				// The match flag is reset for each column so one match does not carry into the
				// next.
				exit = false;

			}
		}

		if (newlist != null) {

			for (Column remoteColumn : newlist) {

				for (Column localColumn : currentList) {

					if (remoteColumn.getColcatcode().equals(
							localColumn.getColcatcode()))

					{
						exit = true;
						break;
					}
				}

				if (!exit) {
					columnLogic.add(remoteColumn);
				}

				exit = false;
			}

		}

	}

	/**
	 * Deletes every stored top view for the language, re-adds each received one tagged with that
	 * language, and flattens their columns into one list tagged by position; returns null if root
	 * holds no top views.
	 */
	private List<Column> renewTopview(Enums.Language language,
			SuperTopView root) {

		List<Topview> topviews = root.getTopviews();

		List<Column> newlist = null;

		if (topviews != null) {

			TopviewLogic topviewLogic = new TopviewLogic(SplashScreenActivity.this);

			topviewLogic.delete(language);

			newlist = new ArrayList<Column>();

			for (int i = 0; i < topviews.size(); i++) {
				Topview topview = topviews.get(i);

				topview.setLanguage(language);

				topviewLogic.add(topview);

				if (topview.getColumns() != null) {
					// Position sets the type: 0 FlashNews, 1 MainPage, 2 Column, 3 SpecialTopic, 5
					// StickyPost, any other All; position 4 is decided per column below.
					Enums.ColumnType columnType = Enums.ColumnType.All;
					if (i == 0) {
						columnType = Enums.ColumnType.FlashNews;
					} else if (i == 1) {
						columnType = Enums.ColumnType.MainPage;
					} else if (i == 2) {
						columnType = Enums.ColumnType.Column;
					} else if (i == 3) {
						columnType = Enums.ColumnType.SpecialTopic;
					} else if (i == 5) {
						columnType = Enums.ColumnType.StickyPost;
					}

					for (Column column : topview.getColumns()) {

						// At position 4 a column whose Chinese name contains the first fixed
						// substring gets BestReport, the second ReportTask, and one with a null
						// name is dropped. A column matching neither keeps the type set for the
						// previous column in the same top view.
						if (i == 4) {
							String cname = column.getCnname();
							if (cname != null) {
								if (cname.indexOf("精选") >= 0) {
									columnType = Enums.ColumnType.BestReport;
								} else if (cname.indexOf("任务") >= 0) {

									columnType = Enums.ColumnType.ReportTask;

								}
							} else {
								continue;
							}
						}

						column.setType(columnType);
						column.setLanguage(language);

						newlist.add(column);
					}
				}
			}
		}

		return newlist;
	}

	/**
	 * Created on the main thread in intialize, so every case below runs on the UI thread and may
	 * touch views and start activities.
	 */
	private class SplashHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// 走到这个分支表明有网络连接但没有数据更新。这个时候走正常逻辑，先进流程，然后进首页。
			case MSG_NETWORK_TIMEOUT:
			case MSG_UPGRADECOLUMN_FINISH:

				Intent mIntent = new Intent();
				mIntent.setClass(SplashScreenActivity.this, Main2Activity.class);
				SplashScreenActivity.this.startActivity(mIntent);
				SplashScreenActivity.this.finish();

				break;

			case MSG_NETWORK_NONE:
				super.handleMessage(msg);
				// 网络断开，没数据更新，但老数据可用（也有可能没老数据可用）。先进流程，然后进首页。
				Intent noNetIntent = new Intent();
				noNetIntent.setClass(SplashScreenActivity.this, Main2Activity.class);
				SplashScreenActivity.this.startActivity(noNetIntent);
				SplashScreenActivity.this.finish();

				break;

			case MSG_UPGRADECOLUMN_ERROR:
				if (msg.obj != null) {
					Toast.makeText(SplashScreenActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				Intent colIntent = new Intent();
				colIntent.setClass(SplashScreenActivity.this, Main2Activity.class);
				SplashScreenActivity.this.startActivity(colIntent);
				SplashScreenActivity.this.finish();

				break;

			// Closes the progress dialog if a download failed, shows the error, and still
			// refreshes the columns.
			case MSG_VALIDATE_VERSION_ERROR:
				if (updateProgressDialog != null)
					updateProgressDialog.cancel();

				if (msg.obj != null) {
					Toast.makeText(SplashScreenActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					
				}
				SplashScreenActivity.this.upgradeColumnData();
				break;

			case MSG_VALIDATE_VERSION_FINISH:
				SplashScreenActivity.this.upgradeColumnData();
				break;

			case MSG_SHOWNOTICEDIALOGOPTION:
				SplashScreenActivity.this.showNoticeDialogOption();
				break;

			case MSG_VERSION_UPDATE_START:
				SplashScreenActivity.this.showDownloadDialog();
				break;

			// Reads the current shared progress, which may already be later than when this message
			// was posted.
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;

			// Hands the file to the installer and closes the splash screen.
			case DOWN_OVER:
				installApk();
				SplashScreenActivity.this.finish();
				break;
			}

		}

	}

	/**
	 * Returns quietly if the downloaded file is missing; otherwise opens it through ACTION_VIEW
	 * with the APK MIME type so the system package installer handles it.
	 */
	private void installApk() {

		File apkfile = new File(saveFileName);

		if (!apkfile.exists()) {

			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * Removes expired cache entries on a separate thread; intialize calls it on every path, even
	 * after finish.
	 */
	private void cleanCache() {
		new Thread(new Runnable() {
			public void run() {
				CacheHelper.removeExpiredCache();
			}
		}).start();
	}

	/**
	 * Every message sent through here is delayed 1000 ms; Handler accepts messages from any
	 * thread, so workers use it to reach the UI.
	 */
	private void sendMessage(int what, Object obj) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessageDelayed(msg, 1000);
	}

}
