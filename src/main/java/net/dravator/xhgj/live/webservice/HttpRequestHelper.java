/*
 * Builds and sends HTTP requests for the live web service, adding a shared set of client
 * parameters to each POST body. One lazily created instance builds the fixed device and app
 * parameters once, in its constructor, and keeps them in unvarCommParms; publicParams then adds
 * the per-call location, user, network and time values after them. doPost(url, params) goes
 * through sendPost to doPost(url, param, true), which merges these parameters and writes the
 * result as the body of a URLConnection POST. getContent and doGet read a URL's reply as text, and
 * a private variant posts form pairs through the Apache HTTP client; each one catches and prints
 * exceptions instead of throwing them.
 */
package net.dravator.xhgj.live.webservice;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesDao;
import net.dravator.xhgj.live.util.PackageUtil;
import net.dravator.xhgj.live.util.PhoneUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求heper类
 *
 */
public class HttpRequestHelper {

    /**
     * Shared instance, created lazily; only getInstance assigns it, and it does so while holding
     * the class lock.
     */
    private static HttpRequestHelper httpHelper = null;
    /**
     * Fixed part of the query string, built once in the constructor, so values read there, such as
     * the screen size and the stored client ID, keep their first-call values for the life of the
     * instance.
     */
    private String unvarCommParms = null;

    /**
     * Parameter names used as keys in the key=value&key=value strings built by getUnvarCommParms
     * and publicParams.
     */
    private String HEADER_USERID = "userID";
    private String HEADER_CLIENTAPP = "clientApp";
    private String HEADER_CLIENTPKG = "clientBundleID";
    private String HEADER_CLIENTVER = "clientVer";
    private String HEADER_CLIENTMARGET = "clientMarket";
    private String HEADER_CLIENTOS = "clientOS";
    private String HEADER_CLIENTMODEL = "clientModel";
    private String HEADER_CLIENTNET = "clientNet";
    private String HEADER_CLIENTTOKEN = "clientToken";
    private String HEADER_CLIENTID = "clientId";
    private String HEADER_CLIENTLABEL = "clientLable";
    private String HEADER_CLIENTDEV = "clientDev";
    private String HEADER_CLIENTPRISON = "clientPrison";
    private String HEADER_CLIENTWIDTH = "clientWidth";
    private String HEADER_CLIENTHEIGHT = "clientHeight";
    private String HEADER_CLIENTLONGTUDE = "clientLongitude";
    private String HEADER_CLIENTLATITUDE = "clientLatitude";
    private String HEADER_CLIENTDATE = "clientDate";
    private String HEADER_ROVINCE = "province";
    private String HEADER_ADDRESS = "address";

    /**
     * Written as-is into the fixed parameters; CLIENT_VER is the value sent under clientDev.
     */
    String APP_ID = "104";//应用ID
    String CLIENT_VER = "1";
    String CLIENT_PRISON = "0";


    /**
     * UIApplication.application must already be set when this runs, because getUnvarCommParms
     * calls methods on it.
     */
    private HttpRequestHelper() {

        unvarCommParms = getUnvarCommParms();
    }

    public static HttpRequestHelper getInstance() {

        // Locking on every call means two threads racing on first use share one instance instead
        // of each building its own.
        synchronized (HttpRequestHelper.class) {
            if (httpHelper == null) {
                httpHelper = new HttpRequestHelper();
            }
        }
        return httpHelper;
    }


    /**
     * 不变参数组装
     */
    private String getUnvarCommParms() {
        // Each pair after the first is prefixed with '&', so the string starts with clientApp=104
        // and has no leading or trailing separator; values here are appended without URL encoding.
        StringBuilder sb = new StringBuilder("");
        /**应用ID*/
        sb.append(HEADER_CLIENTAPP).append("=").append(APP_ID);
        /**应用包名*/
        sb.append("&").append(HEADER_CLIENTPKG).append("=").append(PackageUtil.getPackageName(UIApplication.application));
        /**客户端类型*/
        sb.append("&").append("clientType").append("=").append("2");
        /**软件版本*/
        sb.append("&").append(HEADER_CLIENTVER).append("=").append(PackageUtil.getVersionName(UIApplication.application));
        /**市场id*/
        sb.append("&").append(HEADER_CLIENTMARGET).append("=").append(HttpParams.AppMarkeyId);
        /**操作系统版本*/
        sb.append("&").append(HEADER_CLIENTOS).append("=").append(PhoneUtil.getPhoneOs());
        /**手机型号*/
        sb.append("&").append(HEADER_CLIENTMODEL).append("=").append(PhoneUtil.getPhoneModel());
        /**clientID*/
        String clientId = SharedPreferencesDao.getClientId(UIApplication.getInstance());
        // The stored client ID is sent twice, once under clientToken and once under clientId.
        sb.append("&").append(HEADER_CLIENTTOKEN).append("=").append(clientId);
        sb.append("&").append(HEADER_CLIENTID).append("=").append(clientId);
        /**imei*/
        sb.append("&").append(HEADER_CLIENTLABEL).append("=").append(PhoneUtil.getIMEI(UIApplication.application));
        /**设备类型*/
        sb.append("&").append(HEADER_CLIENTDEV).append("=").append(CLIENT_VER);
        /**是否越狱*/
        sb.append("&").append(HEADER_CLIENTPRISON).append("=").append(CLIENT_PRISON);
        /**分辨率宽*/
        sb.append("&").append(HEADER_CLIENTWIDTH).append("=").append(""+UIApplication.application.getScreenWidth());
        /**分辨率高*/
        sb.append("&").append(HEADER_CLIENTHEIGHT).append("=").append(""+UIApplication.application.getScreenHeight());
        return sb.toString();
    }

    /**
     * 公共参数组装
     */
    public String publicParams(String params) {

        // Caller parameters come first, so "id=5" yields "id=5&clientApp=...", while null or empty
        // input starts directly with the fixed parameters.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(params)) {
            sb.append(params).append("&");
        }
        sb.append(unvarCommParms);
        /**经纬度*/
        if (UIApplication.getInstance().getmAMapLocation() != null) {
            // With a location, the coordinates go in as plain numbers and province and address
            // pass through encodeParam; without one, all four keys are still sent with empty
            // values.
            sb.append("&").append(HEADER_CLIENTLONGTUDE).append("=").append(""+UIApplication.getInstance().getmAMapLocation().getLongitude());
            sb.append("&").append(HEADER_CLIENTLATITUDE).append("=").append(""+UIApplication.getInstance().getmAMapLocation().getLatitude());
            sb.append("&").append(HEADER_ROVINCE).append("=").append(encodeParam(UIApplication.getInstance().getmAMapLocation().getProvince()));
            sb.append("&").append(HEADER_ADDRESS).append("=").append(encodeParam(UIApplication.getInstance().getmAMapLocation().getAddress()));
        } else {
            sb.append("&").append(HEADER_CLIENTLONGTUDE).append("=").append("");
            sb.append("&").append(HEADER_CLIENTLATITUDE).append("=").append("");
            sb.append("&").append(HEADER_ROVINCE).append("=").append("");
            sb.append("&").append(HEADER_ADDRESS).append("=").append("");
        }
        /**用户ID*/
        if (UIApplication.getInstance().getUserModel() != null) {
            // Both userID and udid carry the user model's ID, falling back to "0" when the ID text
            // is empty or there is no user model.
            String userId = "" + UIApplication.getInstance().getUserModel().getId();

            if (TextUtils.isEmpty(userId)) {
                userId = "0";
            }
            sb.append("&").append(HEADER_USERID).append("=").append(userId);
            sb.append("&").append("udid").append("=").append(userId);
        } else {
            sb.append("&").append(HEADER_USERID).append("=").append("0");
            sb.append("&").append("udid").append("=").append("0");
        }
        /**客户端网络类型*/
        if (UIApplication.getInstance().getNetWorkType() == 1) {
            // Network type codes 1 to 4 map to wifi, 2g, 3g and 4g; any other code leaves
            // clientNet out entirely.
            sb.append("&").append(HEADER_CLIENTNET).append("=").append("wifi");
        } else if (UIApplication.getInstance().getNetWorkType() == 2) {
            sb.append("&").append(HEADER_CLIENTNET).append("=").append("2g");
        } else if (UIApplication.getInstance().getNetWorkType() == 3) {
            sb.append("&").append(HEADER_CLIENTNET).append("=").append("3g");
        } else if (UIApplication.getInstance().getNetWorkType() == 4) {
            sb.append("&").append(HEADER_CLIENTNET).append("=").append("4g");
        }
        /**客户端时间*/
        sb.append("&").append(HEADER_CLIENTDATE).append("=").append(""+System.currentTimeMillis());
        // The string always ends with clientDate, the current time in milliseconds, read fresh on
        // each call.
        return sb.toString();
    }

    /**
     * Percent-encodes as UTF-8; null becomes the text "null" through String.valueOf, and if the
     * encoding is refused the raw text is returned.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * sendPost forwards to doPost with addHeader true, so the caller's params are merged by
     * publicParams before sending.
     */
    public String doPost(String url, String params) {
        String content = sendPost(url, params);
        return content;
    }

    /***
     *
     * @param strFilePath 请求地址
     * @return String
     */
    public String getContent(String strFilePath) {
        // Sends a POST with no body and reads the reply as UTF-8, adding a newline after every
        // line, so a one-line reply "ok" returns "ok\n". On failure the error is only printed, and
        // the result is whatever was read before it, which can be "".
        String path = strFilePath;
        String content = "";
        InputStream instream = null;
        try {
            URL url = new URL(path);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection(); // 打开HttpURLConnection连接
            urlConn.setRequestMethod("POST"); // 设置请求方式为"POST"
            instream = urlConn.getInputStream(); // 获取输入流
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream,"UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                // 分行读取
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }



    /**
     * 发送POST请求
     *
     * @param url        目的地址
     * @param jsonString 请求参数
     * @return 远程响应结果
     */
    private String sendPost(String url, String jsonString) {
       return   doPost(url,jsonString,true);
    }


    /**
     * With addHeader false, param is sent unchanged, without the shared client parameters.
     */
    public String doPost(String url, String param,boolean addHeader) {

        if(addHeader){
            param = publicParams(param);
        }

        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            // Connect and read timeouts are 30000 ms each; hitting either one lands in the catch
            // below, so the call returns an empty or partial result.
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置连接超时时间
            conn.setConnectTimeout(30000);
            // 设置读取超时时间
            conn.setReadTimeout(30000);
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // setDoOutput(true) makes getOutputStream usable and makes an HTTP connection send a
            // POST rather than a GET; the body is written before getInputStream reads the reply.
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            // Reply lines are joined with no separator, and this writer and reader use the
            // platform default charset rather than a named one.
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // A bad URL, a timeout or any other failure is printed and swallowed; result then
            // holds the lines read before it, often "".
            e.printStackTrace();
        }
        //使用finally块来关闭输出流、输入流
        finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Posts name-value pairs as a UTF-8 form body through a new DefaultHttpClient, with 30000 ms
     * connection and socket timeouts. It returns the body only on status 200. Any other status or
     * any exception leaves the result null, unlike the string methods above, which return "".
     */
    private String doPost(String url, ArrayList<BasicNameValuePair> paValuePairs) {

        String result = null;
        try {
            HttpPost httpPost = new HttpPost(url);
            HttpEntity entity = new UrlEncodedFormEntity(
                    paValuePairs, HTTP.UTF_8);
            httpPost.setEntity(entity);
            HttpClient httpClient = new DefaultHttpClient();
            // 超时设置
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);// 连接超时
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 30000);// 请求超时
            try {
                HttpResponse httpResp = httpClient.execute(httpPost);
                if (httpResp.getStatusLine().getStatusCode() == 200) {
                    result = EntityUtils.toString(httpResp.getEntity(),
                            HTTP.UTF_8);
                }
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送Get请求
     */
    public String doGet(String Url) {
        // Sends a plain GET and reads the reply as UTF-8, joining lines without separators, so
        // unlike getContent it keeps no newlines; on failure it returns what was read, or "".
        StringBuilder content = new StringBuilder("");
        InputStream instream = null;
        try {
            URL url = new URL(Url);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection(); // 打开HttpURLConnection连接
            instream = urlConn.getInputStream(); // 获取输入流
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                // 分行读取
                while ((line = buffreader.readLine()) != null) {
                    content.append(line);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }
}
