/*
 * Sends blocking HTTP POST and GET requests through one shared OkHttp client and returns the
 * response body as a string, or null when the call throws. A lazily created singleton holds the
 * client and a map of app and device values captured once at creation. getUnsureHeader rebuilds
 * the per-request values (user, network, token, location, time) each time it is called. The POST
 * overloads all lead to the map version, which can merge both maps into the parameters, filters
 * them, then encodes them as a url-encoded form or as JSON depending on a build-time setting.
 */
package net.dravator.xhgj.live.webservice;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesDao;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.util.LogXhs;
import net.dravator.xhgj.live.util.Map2ObjectUtils;
import net.dravator.xhgj.live.util.PackageUtil;
import net.dravator.xhgj.live.util.PhoneUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**网络请求帮助类
 */
public class OkHttpHelper {
	/**
	 * Shared instance, created under the class lock in getInstance; nothing in this class resets
	 * it.
	 */
	private static OkHttpHelper httpHelper = null;
	public static final MediaType FORMSTRING = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	/**
	 * Content type of the POST body when isFormArgs is false; the form branch leaves the type to
	 * FormBody.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


	/**
	 * Parameter keys for requests with common arguments enabled; despite the HEADER_ prefix,
	 * doPost puts them into the request body or form, not into HTTP headers.
	 */
	private String HEADER_USERID = "userID";//用户id
	private String HEADER_CLIENTAPP = "clientApp";//平台ID
	private String HEADER_CLIENTPKG = "clientBundleID";//包名
	private String HEADER_CLIENTVER = "clientVer";//版本号
	private String HEADER_CLIENTMARGET = "clientMarket";//渠道号
	private String HEADER_CLIENTOS = "clientOS";//系统版本号
	private String HEADER_CLIENTMODEL = "clientModel";//系统型号
	private String HEADER_CLIENTNET = "clientNet";//网络类型

	private String HEADER_CLIENTTOKEN = "clientToken";//  移动端clientToken
	private String HEADER_CLIENTID = "clientId";  //移动端唯一标识，
	private String HEADER_CLIENTLABEL = "clientLable";//手机唯一标识
	private String HEADER_CLIENTDEV = "clientDev";//0表示手机，1表示pad
	private String HEADER_CLIENTPRISON = "clientPrison";//	0表示死亡模式(默认)，1表示生存模式

	private String HEADER_CLIENTWIDTH = "clientWidth";//屏幕的宽
	private String HEADER_CLIENTHEIGHT = "clientHeight";//屏幕高
	private String HEADER_CLIENTLONGTUDE = "clientLongitude";// 经度
	private String HEADER_CLIENTLATITUDE = "clientLatitude";//纬度
	private String HEADER_CLIENTDATE = "clientDate";//13位毫秒数
	private String HEADER_ROVINCE = "province";//APP所在的省份
	private String HEADER_CITY = "city";//APP所在的地市
	private String HEADER_ADDRESS = "address";//APP所在的详细地址信息
	/**
	 * Fixed values sent under clientApp and clientPrison.
	 */
	String APP_ID = "104";
	String CLIENT_PRISON = "0";
	/**
	 * Fixed per instance from AppConstant: true sends POST parameters as url-encoded form fields,
	 * false as one JSON object.
	 */
	private boolean isFormArgs =
			AppConstant.SEND_ARGS_TYPE == AppConstant.SendArgType.FROM_STRING ? true : false;
	//header Map
	private Map<String, Object> headerMap = null;
	/**
	 * Built once in the constructor and shared by every request this helper makes.
	 */
	private OkHttpClient okHttpClient=null;

	/**
	 * Locking the whole method means the instance and its fixed-argument map are created only
	 * once, even with concurrent first callers, and headerMap is filled before any caller gets the
	 * instance, so getUnsureHeader can read it.
	 */
	public static OkHttpHelper getInstance() {
		synchronized (OkHttpHelper.class) {
			if (httpHelper == null) {
				httpHelper = new OkHttpHelper();
				httpHelper.headerMap = new HashMap<>();
				httpHelper.headerMap.putAll(httpHelper.instanceUnchangeComArgs());
			}
		}
		return httpHelper;
	}


	private OkHttpHelper(){
		// A read timeout makes execute() throw an IOException after 5 s without data, which both
		// request methods turn into a null result.
		okHttpClient=new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).
				readTimeout(5L,TimeUnit.SECONDS).build();
	}

	/**
	 * 添加不变的公共参数
	 *
	 */
	public Map<String, Object> instanceUnchangeComArgs() {
		// Read only when the singleton is created, so later changes to version, screen size or
		// device values are not reflected in requests.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(HEADER_CLIENTAPP, APP_ID);//平台ID
		map.put(HEADER_CLIENTPKG, PackageUtil.getPackageName(UIApplication.application));//包名
		map.put("clientType", 2);
		map.put(HEADER_CLIENTVER, PackageUtil.getVersionName(UIApplication.application));//版本号
		map.put(HEADER_CLIENTMARGET, HttpParams.AppMarkeyId);//渠道号
		map.put(HEADER_CLIENTOS, PhoneUtil.getPhoneOs());//系统版本号
		map.put(HEADER_CLIENTMODEL, PhoneUtil.getPhoneModel());//系统型号
		map.put(HEADER_CLIENTLABEL, PhoneUtil.getIMEI(UIApplication.application));//手机唯一标识
		// The device flag is always sent as "1" here.
		map.put(HEADER_CLIENTDEV, "1");//0表示手机，1表示pad
		map.put(HEADER_CLIENTPRISON, CLIENT_PRISON);//0表示死亡模式(默认)，1表示生存模式
		map.put(HEADER_CLIENTWIDTH, UIApplication.application.getScreenWidth());//屏幕的宽
		map.put(HEADER_CLIENTHEIGHT, UIApplication.application.getScreenHeight());//屏幕的高

		return map;
	}

	/**
	 * 可能多变的请求头
	 *
	 */
	public Map<String, Object> getUnsureHeader() {
		// A fresh map on each call, so time, location and login state reflect the moment of the
		// request.
		Map<String, Object> map = new HashMap<String, Object>();
		// With no user model the user is sent as "0".
		if (UIApplication.getInstance().getUserModel() != null) {
			String userID = UIApplication.getInstance().getUserModel().getId() + "";
			if(TextUtils.isEmpty(userID)){
				userID="0";
			}
			map.put(HEADER_USERID, userID);
		} else {
			map.put(HEADER_USERID, "0");
		}


		// Type 1 sends whatever the application reports as its network type; 2 to 4 become "2g" to
		// "4g"; any other value leaves clientNet out of the map.
		if (UIApplication.getInstance().getNetWorkType() == 1) {
			map.put(HEADER_CLIENTNET, UIApplication.application.getNetWorkType());
		} else if (UIApplication.getInstance().getNetWorkType() == 2) {
			map.put(HEADER_CLIENTNET, "2g");
		} else if (UIApplication.getInstance().getNetWorkType() == 3) {
			map.put(HEADER_CLIENTNET, "3g");
		} else if (UIApplication.getInstance().getNetWorkType() == 4) {
			map.put(HEADER_CLIENTNET, "4g");//网络类型
		}

		//clientToken 为空时使用 clientLable 替代
		String clientToken = SharedPreferencesDao.getClientId(UIApplication.getInstance());
		// Fallback chain: stored client id, else the device label captured in headerMap, else an
		// empty string. E.g. with no stored id and a label "abc", clientToken and clientId are
		// both "abc".
		if (TextUtils.isEmpty(clientToken)) {
			if (headerMap.get(HEADER_CLIENTLABEL) == null) {
				clientToken = "";
			} else {
				clientToken = headerMap.get(HEADER_CLIENTLABEL).toString();
			}
		}
		map.put(HEADER_CLIENTTOKEN, clientToken);
		map.put(HEADER_CLIENTID, clientToken);
		// Location fields become empty strings while no location object exists.
		map.put(HEADER_CLIENTLONGTUDE,
				UIApplication.getInstance().getmAMapLocation() == null ? "" : UIApplication.getInstance().getmAMapLocation().getLongitude()
						+ "");
		map.put(HEADER_CLIENTLATITUDE,
				UIApplication.getInstance().getmAMapLocation() == null ? "" : UIApplication.getInstance().getmAMapLocation().getLatitude()
						+ "");

		// Milliseconds since the epoch as a decimal string, 13 digits for current times.
		map.put(HEADER_CLIENTDATE, System.currentTimeMillis() + "");
		map.put(HEADER_ROVINCE,
				UIApplication.getInstance().getmAMapLocation() == null ? "" : UIApplication.getInstance().getmAMapLocation().getProvince());
		map.put(HEADER_CITY,
				UIApplication.getInstance().getmAMapLocation() == null ? "" : UIApplication.getInstance().getmAMapLocation().getCity());
		map.put(HEADER_ADDRESS,
				UIApplication.getInstance().getmAMapLocation() == null ? "" : UIApplication.getInstance().getmAMapLocation().getAddress());
		return map;
	}

	/**简单post请求(请求体直接放字符串)
	 * */
	public String doPost(String urlAddress,String requestJson,boolean addCommonRequestParams){
		// The string is parsed into a map first, so it must be in a format
		// Map2ObjectUtils.webArgs2Map accepts; the rest follows the map overload.
		Map<String, Object> map = Map2ObjectUtils.webArgs2Map(requestJson);
		return doPost(urlAddress,map,addCommonRequestParams);
	}

	/**post请求(请求体以键值对方式放置）
	 * @param   map 请求参数
	 * 表单方式时使用x-www-form-urlencoded 对各个参数进行url编码，否则以json发送
	 */
	public String doPost(String urlAddress,Map<String, Object> map,boolean addCommonRequestParams){
		// A null map is replaced so the common arguments can still be posted.
		if(map==null){
			map=new HashMap<>();
		}
		// The caller's map is changed in place. Per-request values go in first and fixed ones
		// second, so the fixed value wins on a clashing key, and both replace any caller value
		// under the same key.
		if (addCommonRequestParams) {
			Map<String, Object> headerMap_temp = getUnsureHeader();
			map.putAll(headerMap_temp);
			//添加接口统一公用参数
			map.putAll(headerMap);
		}
		//过滤无效的参数
		Map2ObjectUtils.filterInvaldateParmaters(map);

		RequestBody body=null;

		// Each value is sent via toString(), and null as an empty string.
		if(isFormArgs){
			FormBody.Builder builder=new FormBody.Builder();
			for (String key:map.keySet()){
				builder.add(key,map.get(key)==null?"":map.get(key).toString());
			}
			body=builder.build();
		}else{
			// Gson serialises the whole map, so nested objects become nested JSON.
			Gson gson=new Gson();
			String json= gson.toJson(map);
			LogXhs.w("OkHttpHelper","接口入参json="+json);
			body=RequestBody.create(JSON,json);
		}

		try {
			// url() throws IllegalArgumentException for a malformed address; that, or any
			// IOException such as a timeout, makes the method return null.
			Request request=new Request.Builder().url(urlAddress).post(body) .build();
			Call call=okHttpClient.newCall(request);
			// The body is read whatever the HTTP status, so error responses come back like normal
			// results.
			String result=call.execute().body().string();
			LogXhs.w("OkHttpHelper","接口返回数据result="+result);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e){
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Turns the request bean's fields into a map and posts it to the bean's actionUrl, using its
	 * addCommArgs flag.
	 */
	public String doPost(BaseRequestParamters baseWebInputBean) {
		Map<String,Object>map=new HashMap<>();
		if(baseWebInputBean!=null){
			map.putAll(Map2ObjectUtils.objectToMap(baseWebInputBean));
		}
		String result=doPost(baseWebInputBean.getActionUrl(),map,baseWebInputBean.isAddCommArgs());
		return result;
	}


	/**
	 * Delegates with no parameters, so the url is requested as given.
	 */
	public String  get(String url){
		return get(url,null);
	}

	public String  get(String url,Map<String,Object>map){
		//拼装参数加到get连接后面
		StringBuilder stringBuilder =new StringBuilder();

		// Builds "?k1=v1&k2=v2" and then drops the trailing "&". Values are UTF-8 url-encoded,
		// with null as empty, but keys are not encoded. E.g. {q: "a b"} gives "?q=a+b".
		if(map!=null&&map.size()>0){
			Set<Map.Entry<String, Object>> entrySet=map.entrySet();
			stringBuilder.append("?");
			for(Map.Entry<String, Object> entry:entrySet){

				stringBuilder.append(entry.getKey()).append("=");
				try {
					stringBuilder.append(URLEncoder.encode(entry.getValue()==null? "":entry.getValue().toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				stringBuilder.append("&");
			}
			stringBuilder.deleteCharAt(stringBuilder.length()-1);
		}

		Request request=new Request.Builder().url(url+stringBuilder.toString()).get().build();
		Call call=okHttpClient.newCall(request);
		String result;
		// An IOException, including a timeout, yields null.
		try {
			result= call.execute().body().string();
		} catch (IOException e) {
			e.printStackTrace();
			result=null;
		}
		return result;
	}
}
