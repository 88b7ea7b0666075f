// Stand-in for xUtils 2's HttpUtils (the library is not served), written from the app's calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends requests on a background thread with HttpURLConnection and hands the outcome to the
 * callback on the main thread.
 */
public class HttpUtils {

	/** Posts the params as a form, or as multipart/form-data when one of them is a File. */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					if (params != null) {
						conn.setDoOutput(true);
						writeBody(conn, params);
					}
					int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						copy(in, body);
					}
					String text = body.toString("UTF-8");
					if (code >= 300) {
						fail(callBack, new HttpException(code + " " + conn.getResponseMessage(), null), text);
					} else {
						succeed(callBack, text);
					}
					conn.disconnect();
				} catch (IOException e) {
					fail(callBack, new HttpException(e.getMessage(), e), String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	/**
	 * Saves url to target. The app only downloads to a file not there yet, from a server that
	 * names no file, so autoResume and autoRename change nothing here.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callBack) {
		new Thread() {
			public void run() {
				try {
					File file = new File(target);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int code = conn.getResponseCode();
					if (code >= 300) {
						fail(callBack, new HttpException(code + " " + conn.getResponseMessage(), null), "download failed: " + code);
						conn.disconnect();
						return;
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					copy(in, out);
					out.close();
					conn.disconnect();
					succeed(callBack, file);
				} catch (IOException e) {
					fail(callBack, new HttpException(e.getMessage(), e), String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	/** Writes the params with Apache's form or multipart entity, and sets their content type. */
	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		MultipartEntityBuilder multipart = MultipartEntityBuilder.create();
		boolean anyFile = false;
		for (Object[] p : params.getBodyParams()) {
			String name = (String) p[0];
			if (p[1] instanceof File) {
				anyFile = true;
				multipart.addBinaryBody(name, (File) p[1]);
			} else {
				String value = p[1] == null ? "" : (String) p[1];
				form.add(new BasicNameValuePair(name, value));
				multipart.addTextBody(name, value, ContentType.create("text/plain", "UTF-8"));
			}
		}
		HttpEntity entity = anyFile ? multipart.build() : new UrlEncodedFormEntity(form, "UTF-8");
		conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
		OutputStream out = conn.getOutputStream();
		entity.writeTo(out);
		out.close();
	}

	/** Copies in to out and closes in. */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
	}

	private static <T> void succeed(final RequestCallBack<T> callBack, final T result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private static void fail(final RequestCallBack<?> callBack, final HttpException e, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onFailure(e, msg);
			}
		});
	}
}
