/*
 * Sends blocking GET and POST requests and multipart uploads through one lazily created, shared
 * HttpClient, and reports each outcome to an IRequestListener; the JSON methods also return the
 * body. Every public method first reads AppContext.mNetworkState, and when it is 0 it calls
 * onNetworkDisconnect and stops without sending anything. Requests carry a fixed User-Agent,
 * 20-second connect and read timeouts, and a cookie header read from the AppContext property
 * store. The form POST and Postjson methods write the response's cookies back to that property
 * after a 200, so later requests send them.
 */
package com.dratetec.android.app.http.manager;

import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.dratetec.android.app.core.AppContext;
import com.dratetec.android.app.utils.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络传输管理类
 */
public class HttpManager {

	private static final String TAG = HttpManager.class.getSimpleName();

	/** http请求 */
	private static HttpClient httpClient;

	/** http请求Post对象 */
	private static HttpPost httpRequest;

	/** http请求回应对象 */
	private static HttpResponse response;

	/**
	 * Header name used to send the stored cookie string on each request and to read cookies from
	 * responses. It is also the AppContext property key under which that string is kept.
	 */
	private static final String COOKIE = "Set-Cookie";
	/**
	 * Rebuilt from scratch after each 200 response in the cookie-saving methods. With headers h1
	 * and h2 it becomes h1's text + ";" + h2's text + ";".
	 */
	private static String tmpcookies;

	/**
	 * Creates a DefaultHttpClient on the first call and returns that same instance on every later
	 * call, so all requests share one client.
	 */
	public static HttpClient getDefaultHttpClient() {
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	/**
	 * Reads the cookie string from AppContext on every call, so a cookie saved by a previous
	 * response is sent at once. The params set 20000 ms, that is 20 s, both for connecting and for
	 * waiting on data.
	 */
	private static HttpGet getHttpGet(String url) {
		HttpGet request = new HttpGet(url);
		request.setHeader("User-Agent", getUserAgent());
		request.setHeader(COOKIE, AppContext.getInstance().getProperty(COOKIE));

		/* 设置连接时间 */
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		// The timeouts travel on this request's own params object; the shared client's params are
		// not modified.
		request.setParams(httpParameters);
		return request;
	}

	/**
	 * Same setup as getHttpGet, but for POST. Callers that send a body attach the entity
	 * afterwards.
	 */
	private static HttpPost getHttpPost(String url) {
		HttpPost request = new HttpPost(url);
		request.setHeader("User-Agent", getUserAgent());
		request.setHeader(COOKIE, AppContext.getInstance().getProperty(COOKIE));

		/* 设置连接时间 */
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		request.setParams(httpParameters);
		return request;
	}

	/** 请求User-Agent */
	static String appUserAgent = "";

	/**
	 * Built once and cached. With release "4.4" and model "X1" the result is
	 * "dratetec//Android/4.4/X1", with the double slash.
	 */
	private static String getUserAgent() {
		if (appUserAgent == null || appUserAgent == "") {
			StringBuilder ua = new StringBuilder("dratetec/");
			String version = "/" + Build.VERSION.RELEASE;
			String model = "/" + Build.MODEL;
			ua.append("/Android" + version + model);
			appUserAgent = ua.toString();
		}
		return appUserAgent;
	}

	/**
	 * Returns the UTF-8 body only for status 200 with a non-null entity. Any other status, a
	 * missing entity or an exception gives null and an onErrorListener call. onSuccessListener
	 * runs on the calling thread before the method returns. If it throws, the catch below reports
	 * that exception through onErrorListener, and the body already read is still returned.
	 */
	public static String requestJsonWithGet(String url, IRequestListener listener) {
		String body = null;
		int net = AppContext.mNetworkState;
		// State 0 is the disconnected case. The method returns here, before the client is created
		// or used.
		if (net == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return null;
		}

		int statusCode = 0;
		try {
			httpClient = getDefaultHttpClient();
			HttpGet request = getHttpGet(url);
			// Blocking call. The response goes into the static response field and is replaced by
			// the next GET.
			response = httpClient.execute(request);
			statusCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					body = EntityUtils.toString(entity, HTTP.UTF_8);

					if (listener != null) {
						listener.onSuccessListener(body);
					}
				} else {
					if (listener != null) {
						// A missing entity and a non-200 status are reported with the same
						// RequestListenerNullException, so the listener cannot tell the two apart.
						listener.onErrorListener(new RequestListenerNullException());
					}
				}
			} else {
				if (listener != null) {
					listener.onErrorListener(new RequestListenerNullException());
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// ClientProtocolException is a subclass of IOException, so it has to be caught first
			// to get its own branch. Both branches end in onErrorListener.
			listener.onErrorListener(e);
		} catch (IOException e) {
			e.printStackTrace();
			listener.onErrorListener(e);
		} catch (Exception e) {
			listener.onErrorListener(e);
		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}
		}
		return body;
	}

	/**
	 * POST with no body, only the headers and timeouts from getHttpPost. Returns the UTF-8 body on
	 * a 200 with an entity, otherwise null.
	 */
	public static String requestJsonWithPost(String url, IRequestListener listener) {
		String body = null;

		int net = AppContext.mNetworkState;
		if (net == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return null;
		}

		int statusCode = 0;
		try {
			httpClient = getDefaultHttpClient();
			// Stored in the static httpRequest field, which the form-POST overload also writes.
			httpRequest = getHttpPost(url);
			// This local response hides the static field, which this method leaves unchanged.
			HttpResponse response = httpClient.execute(httpRequest);
			statusCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					body = EntityUtils.toString(entity, HTTP.UTF_8);
					if (listener != null) {
						listener.onSuccessListener(body);
					}
				} else {
					if (listener != null) {
						listener.onErrorListener(new RequestListenerNullException());
					}
				}
			} else {
				if (listener != null) {
					listener.onErrorListener(new RequestListenerNullException());
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// From this catch, only exceptions outside the I/O family reach the listener, for
			// example one thrown by onSuccessListener.
			listener.onErrorListener(e);
		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}
		}
		return body;
	}

	/**
	 * Form POST: the pairs are URL-encoded as UTF-8 into the body, so [a=1, b=2] becomes a=1&b=2.
	 * After a 200 the body is decoded, passed to onSuccessListener and returned, and the
	 * response's Set-Cookie headers replace the stored cookie string. Every exception during the
	 * exchange, checked or unchecked, is caught and reported to a non-null listener, and null is
	 * returned.
	 */
	public static String requestJsonWithPost(String url, List<NameValuePair> postParameters, IRequestListener listener) {
		Logger.d(TAG, "requestJsonWithPost");
		String body = null;
		int net = AppContext.mNetworkState;
		if (net == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return null;
		}

		httpRequest = getHttpPost(url);
		// A null or empty list leaves the request without an entity, so it is sent with no body.
		if (postParameters != null && postParameters.size() > 0) {
			try {
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters, HTTP.UTF_8);
				httpRequest.setEntity(formEntity);

			} catch (UnsupportedEncodingException e) {
				if (listener != null) {
					Logger.d(TAG, " UnsupportedEncodingException， e = " + e);
					listener.onErrorListener(e);
				}
				// Returns before any network call, so neither the stored cookie nor the response
				// state changes.
				return null;
			}
		}

		int statusCode = 0;
		try {
			httpClient = getDefaultHttpClient();
			HttpResponse response = httpClient.execute(httpRequest);
			statusCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {
				// The entity is not checked for null here. EntityUtils.toString throws on a null
				// entity, and the catch below turns that into onErrorListener.
				body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				if (listener != null) {
					Logger.d(TAG, "onSuccessListener");
					listener.onSuccessListener(body);
				}

				// 保存服务器返回的Cookie
				Header[] heads = response.getHeaders(COOKIE);
				// Cookies are saved only after onSuccessListener returns normally. If it throws,
				// the catch reports the error, the stored cookie string stays as it was, and the
				// body read above is still returned.
				tmpcookies = "";
				for (Header h : heads) {
					tmpcookies += h + ";";
				}
				// When the response carries no such header, the loop adds nothing and the stored
				// value becomes empty.
				AppContext.getInstance().setProperty(COOKIE, tmpcookies);
			} else {
				if (listener != null) {
					Logger.d(TAG, "HttpStatus.SC_OK ！= statusCode");
					listener.onErrorListener(new RequestListenerNullException());
				}
			}
		} catch (Exception e) {
			if (listener != null) {
				Logger.d(TAG, "HttpStatus.SC_Error ！= statusCode");
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}
		}
		return body;
	}

	/**
	 * Like the form POST, but it sends no body and decodes the response with the charset from its
	 * Content-Type, falling back to ISO-8859-1, instead of forcing UTF-8. Only protocol and I/O
	 * exceptions are caught. Any other exception reaches the caller after the finally block,
	 * without a listener call.
	 */
	public static String requestJsonWithPostjson(String url, IRequestListener listener) {
		Logger.d(TAG, "requestJsonWithPost");
		String body = null;
		int net = AppContext.mNetworkState;
		if (net == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return null;
		}

		// A local request, so the static httpRequest field is left unchanged.
		HttpPost httpRequest = getHttpPost(url);
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		httpClient = getDefaultHttpClient();
		try {
			// 发出HTTP request
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// 若状态码为200 ok
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {
				// 取出响应字符串
				HttpEntity entity = httpResponse.getEntity();
				// 获取响应内容
				body = EntityUtils.toString(entity);

				if (listener != null) {
					Logger.d(TAG, " onSuccessListener");
					listener.onSuccessListener(body);
				}

				// 保存服务器返回的Cookie
				Header[] heads = httpResponse.getHeaders(COOKIE);
				tmpcookies = "";
				for (Header h : heads) {
					tmpcookies += h + ";";
				}
				AppContext.getInstance().setProperty(COOKIE, tmpcookies);
				
			} else {
				if (listener != null) {
					Logger.d(TAG, "HttpStatus.SC_OK ！= statusCode");
					listener.onErrorListener(new RequestListenerNullException());
				}
			}
		} catch (ClientProtocolException e) {
			// The failed request is aborted, dropping the connection it used, before the error is
			// reported.
			httpRequest.abort();
			if (listener != null) {
				Logger.d(TAG, "ClientProtocolException， e = " + e);
				listener.onErrorListener(e);
			}
		} catch (IOException e) {
			httpRequest.abort();
			if (listener != null) {
				Logger.d(TAG, "IOException， e = " + e);
				listener.onErrorListener(e);
			}
		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}
		}
		return body;
	}

	/**
	 * Multipart upload with no return value; the outcome reaches the caller only through the
	 * listener. Each name/value pair becomes a text part and each path in picsList a file part,
	 * and every file part uses the same name "image": three paths give three parts named image.
	 */
	public static void uploadMultiPics(String url, List<NameValuePair> postParameters, List<String> picsList,
			IRequestListener listener) {

		int net = AppContext.mNetworkState;
		if (net == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return;
		}

		httpClient = getDefaultHttpClient();
		HttpPost httpRequest = getHttpPost(url);

		MultipartEntity multipartContent = new MultipartEntity();
		if (postParameters != null && postParameters.size() > 0) {

			try {
				for (NameValuePair n : postParameters) {
					multipartContent
							.addPart(n.getName(), new StringBody(n.getValue()));
				}
			} catch (Exception e) {
				// An error while adding the text parts is reported, yet the method still adds the
				// files and sends the request.
				listener.onErrorListener(e);
			}
		}

		if (picsList != null && picsList.size() > 0) {
			for (int i = 0; i < picsList.size(); i++) {
				// The path is not checked for existence here, unlike the avatar in
				// uploadUserAvartar.
				File picFile = new File(picsList.get(i));
				Logger.d("uoload file....", "picsList, i = " + i);
				multipartContent.addPart("image", new FileBody(picFile));
			}
		}

		multipartContent.getContentLength();
		httpRequest.setEntity(multipartContent);

		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {

				HttpEntity resultEntity = httpResponse.getEntity();
				if (resultEntity != null) {
					String result = EntityUtils.toString(resultEntity);

					if (listener != null) {
						listener.onSuccessListener(result);
					}

				} else {
					if (listener != null) {
						listener.onErrorListener(new RequestListenerNullException());
					}
				}
			} else {
				if (listener != null) {
					listener.onErrorListener(new RequestListenerNullException());
				}
			}
			// This also runs on the non-200 and missing-entity paths, where the response body was
			// never read, so the request is not left holding unread content.
			httpRequest.abort();
		} catch (ClientProtocolException e) {
			httpRequest.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} catch (IllegalStateException e) {
			httpRequest.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} catch (IOException e) {
			httpRequest.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} 

	}

	/**
	 * Same flow as uploadMultiPics for a single avatar: text parts from the pairs, plus one file
	 * part named "pic". That part is added only when the file is non-null and exists on disk;
	 * otherwise the request is sent with the text parts alone.
	 */
	public static void uploadUserAvartar(String url, List<NameValuePair> postParameters, File avatarFile,
			IRequestListener listener) {

		int net = AppContext.mNetworkState;
		if (net == 0) {
			if (listener != null) {
				listener.onNetworkDisconnect();
			}
			return;
		}

		HttpPost httpRequest = getHttpPost(url);
		// Returns the shared instance, so hc and the static httpClient field refer to the same
		// object.
		HttpClient hc = getDefaultHttpClient();

		MultipartEntity multipartContent = new MultipartEntity();
		if (postParameters != null && postParameters.size() > 0) {

			try {
				for (NameValuePair n : postParameters) {
					multipartContent
							.addPart(n.getName(), new StringBody(n.getValue()));
				}
			} catch (Exception e) {
				listener.onErrorListener(e);
			}
		}

		if (avatarFile != null && avatarFile.exists()) {
			multipartContent.addPart("pic", new FileBody(avatarFile));
		}
		httpRequest.setEntity(multipartContent);

		try {
			HttpResponse httpResponse = hc.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {
				HttpEntity resultEntity = httpResponse.getEntity();
				if (resultEntity != null) {
					String result = EntityUtils.toString(resultEntity);

					if (listener != null) {
						listener.onSuccessListener(result);
					}

				} else {
					if (listener != null) {
						listener.onErrorListener(new RequestListenerNullException());
					}
				}
			} else {
				if (listener != null) {
					listener.onErrorListener(new RequestListenerNullException());
				}
			}
			httpRequest.abort();
		} catch (ClientProtocolException e) {
			httpRequest.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} catch (IllegalStateException e) {
			httpRequest.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} catch (IOException e) {
			httpRequest.abort();
			if (listener != null) {
				listener.onErrorListener(e);
			}
			e.printStackTrace();
		} finally {
			if (httpClient instanceof AndroidHttpClient) {
				((AndroidHttpClient) httpClient).close();
			}
		}

	}

}
