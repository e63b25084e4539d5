/*
 * Reads and writes typed values in the private preferences file FILE_NAME, and every save uses
 * commit, which writes synchronously. getInstance builds a new wrapper on each call, but each one
 * opens the same file. saveDeviceData and getDeviceData store a Serializable object as
 * Java-serialized bytes in Base64 text, so those values are read back through getDeviceData and
 * not through getStrParams.
 */
package net.dravator.xhgj.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存取
 */
public class SharedPreferencesBase {

	private static final String FILE_NAME = "xhgj_share_data";

	private final SharedPreferences sp;

	private SharedPreferencesBase(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesBase getInstance(Context context) {
		return new SharedPreferencesBase(context);
	}

	public void saveParams(String key, String value) {
		// The boolean that commit returns is dropped, so a failed write goes unnoticed here.
		sp.edit().putString(key, value).commit();
	}

	public void saveParams(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void saveParams(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 没有保存时返回 ""
	 */
	public String getStrParams(String key) {
		return getStrParams(key, "");
	}

	public String getStrParams(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/**
	 * 没有保存时返回 0
	 */
	public int getIntParams(String key) {
		return getIntParams(key, 0);
	}

	public int getIntParams(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	/**
	 * 没有保存时返回 false
	 */
	public boolean getBooleanParams(String key) {
		// Unlike the string and int getters, there is no overload with a caller-given default.
		return sp.getBoolean(key, false);
	}

	/**
	 * 保存可序列化对象（Base64 编码后存为字符串）
	 */
	public void saveDeviceData(String key, Object object) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// The object graph must be Serializable; otherwise writeObject throws, the error is
			// printed and nothing is saved.
			oos.writeObject(object);
			oos.close();
			// NO_WRAP keeps the Base64 text on one line, and getDeviceData decodes with the same
			// flag.
			saveParams(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取 saveDeviceData 保存的对象，没有或读取失败返回 null
	 */
	public Object getDeviceData(String key) {
		String str = sp.getString(key, null);
		// A missing key and an empty string both count as nothing saved.
		if (str == null || str.length() == 0) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str,
					Base64.NO_WRAP)));
			Object object = ois.readObject();
			ois.close();
			return object;
		} catch (Exception e) {
			// Bad Base64, corrupt bytes or a class that cannot be loaded all end here and yield
			// null.
			e.printStackTrace();
			return null;
		}
	}
}
