/*
 * Wraps one shared Gson instance; every method catches any parse exception, prints it and returns
 * null, so callers must check for null rather than catch.
 */
package net.dravator.xhgj.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 解析工具：解析失败返回 null
 */
public class GsonTools {

	private static final Gson gson = new Gson();

	public static <T> T getObject(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析泛型对象，如 getObject(json, ResultModel.class, X.class) 得到 ResultModel&lt;X&gt;
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObject(String json, Class<?> raw, Class<?> arg) {
		try {
			// getParameterized builds the runtime type raw<arg>, since Class objects carry no
			// generic arguments.
			Type type = TypeToken.getParameterized(raw, arg).getType();
			return (T) gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List<String> getList(String json) {
		try {
			// An anonymous TypeToken subclass captures the full List<String> type for Gson.
			return gson.fromJson(json, new TypeToken<List<String>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> List<T> getList(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
