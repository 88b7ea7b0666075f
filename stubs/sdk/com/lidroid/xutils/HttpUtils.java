// Stand-in for xUtils 2's HttpUtils (the library is not served), written from the app's calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
	 * Saves url to target. autoResume continues a partial file with a Range request; autoRename
	 * saves under the file name the server gives in Content-Disposition.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callBack) {
		new Thread() {
			public void run() {
				try {
					File file = new File(target);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (autoResume && file.length() > 0) {
						conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
					}
					int code = conn.getResponseCode();
					if (code >= 300) {
						fail(callBack, new HttpException(code + " " + conn.getResponseMessage(), null), "download failed: " + code);
						conn.disconnect();
						return;
					}
					boolean append = code == HttpURLConnection.HTTP_PARTIAL;
					String disposition = conn.getHeaderField("Content-Disposition");
					int at = disposition == null ? -1 : disposition.indexOf("filename=");
					if (autoRename && at >= 0 && !append) {
						String name = disposition.substring(at + 9).split(";")[0].replace("\"", "").trim();
						file = new File(file.getParentFile(), new File(name).getName());
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, append);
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

	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		boolean multipart = false;
		for (Object[] p : params.getBodyParams()) {
			multipart |= p[1] instanceof File;
		}
		if (!multipart) {
			StringBuilder form = new StringBuilder();
			for (Object[] p : params.getBodyParams()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(p[1] == null ? "" : (String) p[1], "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return;
		}
		String boundary = "----xu" + Long.toHexString(System.nanoTime());
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Object[] p : params.getBodyParams()) {
			StringBuilder head = new StringBuilder("--").append(boundary)
					.append("\r\nContent-Disposition: form-data; name=\"").append(p[0]).append('"');
			if (p[1] instanceof File) {
				head.append("; filename=\"").append(((File) p[1]).getName())
						.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream((File) p[1]);
				copy(in, out);
			} else {
				head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
						.append(p[1] == null ? "" : p[1]);
				out.write(head.toString().getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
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
