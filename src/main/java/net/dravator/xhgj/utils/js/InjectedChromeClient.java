/*
 * Exposes a class's static methods to web pages as a JavaScript object whose functions send a
 * prefixed JSON message through prompt. The constructor builds that script and a table keyed by
 * method name and argument count. onProgressChanged runs the script once per page load. onJsPrompt
 * picks out prefixed messages, runs the matching method by reflection, and confirms the prompt
 * with the result as a string.
 */
package net.dravator.xhgj.utils.js;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把 injectedCls 的 public static 方法（第一个参数为 WebView）以 injectedName 注入网页：
 * 网页调用 injectedName.方法(参数...) 时经 prompt 传到这里，反射调用后把返回值交回网页。
 */
public class InjectedChromeClient extends WebChromeClient {
	private static final String TAG = "InjectedChromeClient";
	private static final String PROMPT_PREFIX = "InjectedJsCall:";

	/**
	 * Keyed as name_argCount, e.g. toast_1 for toast(WebView, String); of two such methods with
	 * the same name and count, only the one put last remains.
	 */
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final String injectJs;
	private boolean isInjected;

	public InjectedChromeClient(String injectedName, Class injectedCls) {
		// The script returns early if the page already has a property with this name, so an
		// existing object is never replaced.
		StringBuilder js = new StringBuilder("(function(){if(window." + injectedName
				+ ")return;var o={};");
		for (Method method : injectedCls.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers())
					|| types.length == 0 || types[0] != WebView.class) {
				continue;
			}
			methods.put(method.getName() + "_" + (types.length - 1), method);
			js.append("o.").append(method.getName()).append("=function(){return prompt('")
					.append(PROMPT_PREFIX).append("'+JSON.stringify({method:'").append(method.getName())
					.append("',args:Array.prototype.slice.call(arguments)}));};");
		}
		js.append("window.").append(injectedName).append("=o;})()");
		injectJs = js.toString();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// 新页面开始加载时重新注入
		if (newProgress <= 25) {
			isInjected = false;
		} else if (!isInjected) {
			view.loadUrl("javascript:" + injectJs);
			isInjected = true;
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		if (message == null || !message.startsWith(PROMPT_PREFIX)) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		result.confirm(call(view, message.substring(PROMPT_PREFIX.length())));
		return true;
	}

	/** 执行一次调用，返回值转成字符串（无返回值为空串） */
	String call(WebView view, String json) {
		try {
			JSONObject call = new JSONObject(json);
			JSONArray args = call.optJSONArray("args");
			int count = args == null ? 0 : args.length();
			// The argument count selects the method, so a call with the wrong number of arguments
			// finds no entry and returns an empty string.
			Method method = methods.get(call.getString("method") + "_" + count);
			if (method == null) {
				return "";
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			values[0] = view;
			for (int i = 0; i < count; i++) {
				values[i + 1] = convert(args.get(i), types[i + 1]);
			}
			// Static methods are invoked with a null target; a void method returns null, which
			// reaches the page as an empty string.
			Object ret = method.invoke(null, values);
			return ret == null ? "" : String.valueOf(ret);
		} catch (Exception e) {
			Log.e(TAG, "call failed: " + json, e);
			return "";
		}
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == JSONObject.NULL) {
			return null;
		}
		if (type == String.class) {
			return String.valueOf(value);
		}
		// JSON numbers arrive as Number objects and are narrowed to the parameter type. A value of
		// the wrong kind throws ClassCastException, which call catches and turns into an empty
		// string.
		if (type == int.class || type == Integer.class) {
			return ((Number) value).intValue();
		}
		if (type == long.class || type == Long.class) {
			return ((Number) value).longValue();
		}
		if (type == double.class || type == Double.class) {
			return ((Number) value).doubleValue();
		}
		if (type == float.class || type == Float.class) {
			return ((Number) value).floatValue();
		}
		if (type == boolean.class || type == Boolean.class) {
			return (Boolean) value;
		}
		return value;
	}
}
