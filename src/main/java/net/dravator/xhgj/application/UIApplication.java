/*
 * Process-wide state holder reached through the static application field, which onCreate assigns
 * before super.onCreate so code run from there can already call getInstance. It keeps session
 * state in memory: network flags sampled at start, flow mode, current user, home column id, scene
 * column position and a key-value map for passing objects between pages. Language and startup data
 * are read from SharedPreferencesBase on every call. Saved columns move to and from the DbHelper
 * database through a DAO built per call, and the JSON CacheManager is made on first use.
 */
package net.dravator.xhgj.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.cache.file.core.CacheManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.db.DbHelper;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.file.SharedPreferencesKey;
import net.dravator.xhgj.live.video.Config;
import net.dravator.xhgj.live.webservice.sysconfig.ACache;
import net.dravator.xhgj.network.NetWork;

import org.drarivel.xnews_international.XinhuaInternationalApplication;

/**
 * 应用程序：网络状态、语言、屏幕尺寸、用户与初始化数据、栏目、参数、缓存
 */
public class UIApplication extends XinhuaInternationalApplication {

	/**
	 * Null until onCreate runs, so getInstance returns null before that.
	 */
	public static UIApplication application;

	// 是否有网络
	private boolean hasNetWork;
	// 网络类型 1 wifi，2 2g，3 3g，4 4g
	private int netWorkType;
	// 省流量模式（不显示图片）
	private boolean flowMode;
	// 首页是否已打开
	private boolean hasOpenApp;
	// 当前用户
	private UserEntity userModel;
	// 首页栏目id
	private int homeColumnId;
	// 现场栏目位置
	private int sceneColumnPosition;
	// 页面间传递的参数
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	/**
	 * Created on the first getCacheManager call.
	 */
	private CacheManager cacheManager;
	private final Config config = new Config();
	// 定位信息（无定位SDK时为 null）
	private MapLocation mAMapLocation;

	public static UIApplication getInstance() {
		return application;
	}

	@Override
	public void onCreate() {
		application = this;
		super.onCreate();
		// Sampled once at start; later network changes only show up if something calls these
		// setters.
		setHasNetWork(NetWork.getNetworkStatus());
		setNetWorkType(NetWork.isWifiOr2GNetWork());
		// WIFI 下不用省流量模式
		if (netWorkType == 1) {
			setFlowMode(false);
		} else {
			// Off WiFi the saved FlowMode preference decides; the preference itself is never
			// written here, so on WiFi it is only ignored for this run.
			setFlowMode(SharedPreferencesBase.getInstance(this).getBooleanParams(
					SharedPreferencesKey.FlowMode));
		}
		// Universal Image Loader must be initialised before any ImageLoader display call, so this
		// runs at startup with default settings.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated processes, so hasOpenApp is not reliably
		// reset this way on devices.
		hasOpenApp = false;
		super.onTerminate();
	}

	/**
	 * On lookup failure it returns an empty PackageInfo rather than null, so callers see default
	 * fields such as a null versionName and versionCode 0.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return new PackageInfo();
		}
	}

	public boolean isHasNetWork() {
		return hasNetWork;
	}

	public void setHasNetWork(boolean hasNetWork) {
		this.hasNetWork = hasNetWork;
	}

	public int getNetWorkType() {
		return netWorkType;
	}

	public void setNetWorkType(int netWorkType) {
		this.netWorkType = netWorkType;
	}

	public boolean isFlowMode() {
		return flowMode;
	}

	public void setFlowMode(boolean flowMode) {
		this.flowMode = flowMode;
	}

	public boolean isHasOpenApp() {
		return hasOpenApp;
	}

	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}

	/**
	 * 语言，未选择时为中文
	 */
	public int getLanguageType() {
		// Not cached: each call reads preferences, so a newly saved language applies at once.
		return SharedPreferencesBase.getInstance(this).getIntParams(SharedPreferencesKey.LanguageType,
				HttpParams.LanguageChinese);
	}

	private DisplayMetrics getMetrics() {
		return getResources().getDisplayMetrics();
	}

	public int getWight() {
		return getMetrics().widthPixels;
	}

	public int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	public int getHeight() {
		return getMetrics().heightPixels;
	}

	public Typeface getTextFont() {
		return Typeface.DEFAULT;
	}

	public UserEntity getUserModel() {
		return userModel;
	}

	public void setUserModel(UserEntity userModel) {
		this.userModel = userModel;
	}

	/**
	 * 启动时保存的初始化数据，没有时为 null
	 */
	public InitEntity getInitEntity() {
		String json = SharedPreferencesBase.getInstance(this).getStrParams(HttpParams.INIT_KEY);
		// A missing or empty string returns null before any parsing is tried.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return GsonTools.getObject(json, InitEntity.class);
	}

	/**
	 * 本地保存的栏目（数据库 ColumnEntity 表）
	 */
	public List<ColumnEntity> getColumnsLocal() {
		AbDBDaoImpl<ColumnEntity> dao = new AbDBDaoImpl<ColumnEntity>(new DbHelper(this)) {
		};
		// Opened for this one query and closed before returning, so no handle outlives the call.
		dao.startReadableDatabase(false);
		List<ColumnEntity> columns = dao.queryList();
		dao.closeDatabase(false);
		return columns;
	}

	public void setColumnsLocal(ArrayList<ColumnEntity> columns) {
		AbDBDaoImpl<ColumnEntity> dao = new AbDBDaoImpl<ColumnEntity>(new DbHelper(this)) {
		};
		// Replaces the whole table: delete with null clauses removes every row, then each column
		// is inserted in list order inside the transaction marked successful below. columns must
		// not be null.
		dao.startWritableDatabase(true);
		dao.delete(null, null);
		for (ColumnEntity column : columns) {
			dao.insert(column);
		}
		dao.setTransactionSuccessful();
		dao.closeDatabase(true);
	}

	public int getHomeColumnId() {
		return homeColumnId;
	}

	public void setHomeColumnId(int homeColumnId) {
		this.homeColumnId = homeColumnId;
	}

	public int getSceneColumnPosition() {
		return sceneColumnPosition;
	}

	public void setSceneColumnPosition(int sceneColumnPosition) {
		this.sceneColumnPosition = sceneColumnPosition;
	}

	/**
	 * Entries stay in the map until removeParam, and the HashMap is not synchronized.
	 */
	public Object getParam(String key) {
		return params.get(key);
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}

	public void removeParam(String key) {
		params.remove(key);
	}

	/**
	 * synchronized so two first calls cannot build two managers; files live in a json folder under
	 * the app cache directory.
	 */
	public synchronized CacheManager getCacheManager() {
		if (cacheManager == null) {
			cacheManager = new CacheManager(new File(getCacheDir(), "json"));
		}
		return cacheManager;
	}

	public ACache getaCache() {
		return ACache.get(this);
	}

	public MapLocation getmAMapLocation() {
		return mAMapLocation;
	}

	public Config getConfig() {
		return config;
	}

	/**
	 * 定位结果
	 */
	public static class MapLocation {
		private double longitude;
		private double latitude;
		private String province;
		private String city;
		private String address;

		public double getLongitude() {
			return longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getAddress() {
			return address;
		}
	}
}
