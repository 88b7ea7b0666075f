/*
 * Sends HTTP POST requests with Apache HttpClient in two forms. sendFile builds a multipart body
 * from text fields and files and returns the reply body, or the exception message, as a string.
 * upload sends a URL-encoded form and reports the status code and reply body to an Android Handler
 * as messages. Both methods block the calling thread, and LoginHelper calls upload from a new
 * Thread for that reason. Each call builds its own client and shuts down that client's connection
 * manager before returning.
 */
package com.dorrodor.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络链接
 */
public class HttpTools {

    /**
     * TAG
     */
    public static final String TAG = "===HttpTools===";
    /**
     * Created lazily by newInstance and then returned on every call; the class has no other
     * mutable fields, so all callers share just this object.
     */
    private static HttpTools httpTools;

    // 发送文件set up connection timeout and socket timeout parameters

    private static final int REQUESTTIMEOUT = 30 * 1000;
    /**
     * Both values are in milliseconds and only sendFile uses them: 10 seconds to open a
     * connection, and 30 seconds of socket silence while waiting for data (REQUESTTIMEOUT).
     */
    private static final int CONNECTIONTIMEOUT = 10 * 1000;

    // 单例
    private HttpTools() {
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static HttpTools newInstance() {
        if (httpTools == null) {
            httpTools = new HttpTools();
        }
        return httpTools;
    }

    /**
     * @param url 链接
     * @param paras 文字参数
     * @param fileParas 文件参数
     * @return 服务器返回内容，出错时为异常信息
     */
    public String sendFile(String url, Map<String, Object> paras,
            Map<String, File> fileParas) {
        // 结果变量 String
        StringBuilder sBuilder = new StringBuilder();
        // 时间属性设置
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTIONTIMEOUT);
        // SoTimeout bounds the gap between packets, not the whole exchange, so a slow but steady
        // reply can take longer than 30 seconds.
        HttpConnectionParams.setSoTimeout(httpParams, REQUESTTIMEOUT); // 请求超时

        // The client is built with an explicit thread-safe connection manager, which needs this
        // registry: plain sockets on port 80 for http and the default SSL socket factory on port
        // 443 for https.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        HttpClient httpClient = new DefaultHttpClient(
                new ThreadSafeClientConnManager(httpParams, schemeRegistry),
                httpParams);
        HttpPost httpPost = new HttpPost(url);
        MultipartEntity mrEntity = new MultipartEntity();
        BufferedReader br = null;
        
        try {
            // 设置StringBody的普通属性值
            if (paras != null && !paras.isEmpty()) {
                // Each text parameter becomes a UTF-8 StringBody under its own key. The value goes
                // through toString, so a null value throws NullPointerException, which the catch
                // below turns into the returned message.
                for (Map.Entry<String, Object> item : paras.entrySet()) {
                    mrEntity.addPart(item.getKey(), new StringBody(item
                            .getValue().toString(), Charset.forName("UTF-8")));
                }
            }
            Log.i("===fileParas.begin===", " fileParas.begin ");
            if (fileParas != null && !fileParas.isEmpty()) {
                // 设置FileBody的文件属性值
                for (Map.Entry<String, File> item : fileParas.entrySet()) {
                    // A missing file is logged and skipped rather than failing the request. Every
                    // existing file is added under the same part name "files", so the map keys
                    // only appear in the log line.
                    if (item.getValue().exists()) {
                        Log.i(TAG, "upload FileImage is exists and filepath is-->"
                                + item.getKey() + "  " + item.getValue().getPath());
                        mrEntity.addPart("files", new FileBody(item.getValue()));
                    } else {
                        Log.e(TAG, "upload FileImage is NOT exists!");
                    }
                }
            }

            httpPost.setEntity(mrEntity);
            // execute blocks until the reply headers arrive or a timeout fires. Any exception,
            // including a timeout, jumps to the catch, and the method then returns the exception
            // message in place of a reply.
            HttpResponse httpResponse = httpClient.execute(httpPost); // 发送带文件的请求

            int statuCode = httpResponse.getStatusLine().getStatusCode();
            Log.i(TAG, "http response code-->" + statuCode);
            // Only a 200 reply has its body read. Any other status returns an empty string, the
            // same result as a 200 reply with an empty body.
            if (statuCode == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {

                    InputStream inputStream = httpEntity.getContent();
                    // InputStreamReader without a charset decodes with the platform default
                    // charset.
                    br = new BufferedReader(new InputStreamReader(inputStream));
                    String tempStr; // 读取返回的数据并转换成String类型
                    // readLine drops line terminators, so lines are joined with nothing between
                    // them; a body of "ok\ndone" comes back as "okdone".
                    while ((tempStr = br.readLine()) != null) {
                        sBuilder.append(tempStr);
                    }
                    br.close();
                }
            }

        } catch (Exception e) {
            Log.i(TAG, "" + e.getMessage());
            // The "" + prefix turns a null message into the text "null", so the caller never gets
            // null back.
            return "" + e.getMessage();
        } finally {
        	// br may already have been closed on the normal path; closing a BufferedReader a
        	// second time has no effect.
        	if (br!= null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        	// This runs on both the normal path and the exception path, so the per-call connection
        	// manager is shut down either way.
        	shutdownHttp(httpClient);
        }
        // Reached only on the normal path, after the client has already been shut down in finally.
        httpPost.abort();
        return sBuilder.toString();
    }
    
    /**
     * Shuts down the client's connection manager and closes its connections; a null client is
     * ignored.
     */
    public void shutdownHttp(HttpClient client) {
    	if (client != null) {
    		client.getConnectionManager().shutdown();
		}
    }
    // ============================================================================

    /**
     * 上传
     * 
     * @param url
     * @param pairs
     */
    public void upload(String url, List<NameValuePair> pairs,
            final Handler handler) {
        // If the URL is empty or there are no pairs, nothing is sent and the handler gets no
        // message at all.
        if (!TextUtils.isEmpty(url) && pairs != null && pairs.size() > 0) {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            try {
                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                // Blocking call; the Handler messages below are how the result reaches the thread
                // that owns the handler.
                HttpResponse response = client.execute(post);
                int responseCode = response.getStatusLine().getStatusCode();
                // Message what=0 carries the status as an Integer and is sent for every reply,
                // before the body is read. LoginHelper's first-connect handler clears its
                // firstConnect flag when this value is 200.
                Message msg0 = handler.obtainMessage(0);
                msg0.obj = responseCode;
                handler.sendMessage(msg0);
                // Only a 200 reply produces a what=1 message. Its body is decoded by EntityUtils
                // using the charset named in the reply, or the library default when none is named.
                if (responseCode == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    Message msg1 = handler.obtainMessage(1);
                    msg1.obj = result;
                    handler.sendMessage(msg1);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                // ClientProtocolException is a subclass of IOException and is caught first. A
                // protocol error is therefore only printed, and the handler gets no what=1 message
                // for it.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // As sendFile does, the failure's message stands in for the reply.
                handler.obtainMessage(1, "" + e.getMessage()).sendToTarget();
            } finally {
                // Each call creates a fresh DefaultHttpClient, so its connection manager is shut
                // down whatever the outcome.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }

        }
    }

}
