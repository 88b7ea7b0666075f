/*
 * Loads JSON text over HTTP GET or POST through HttpManager and keeps a disk copy in
 * JsonCacheManager, keyed by the URL alone or by the URL plus the flattened form pairs. Most
 * public entry points report a null URL at once through the listener, then queue the real work on
 * a five-thread pool; loadJsonByHttp* and loadJsonByJsonPost do that same work synchronously on
 * the calling thread. A load reads the cache first only when fresh is false or
 * AppContext.mNetworkState is 0, falls through to the server on a cache miss, and writes any
 * non-null server result back to the cache.
 */
package com.dratetec.android.app.http.manager;

import android.content.Context;

import com.dratetec.android.app.core.AppContext;
import com.dratetec.android.app.utils.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

public class JsonManager {

	private static final String TAG = JsonManager.class.getSimpleName();

	/**
	 * At most five queued loads or uploads run at once; further ones wait in the fixed pool's
	 * queue.
	 */
	private static final int THREAD_POOL_SIZE = 5;
	/**
	 * Disk cache shared by every load path; written only after a non-null server response.
	 */
	private JsonCacheManager mJsonCacheManager;
	
	private ExecutorService mExecutorService;

	public JsonManager(Context context) {
		mJsonCacheManager = new JsonCacheManager(context);
		mExecutorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	}
	
	/**
	 * Joins pairs as name=value separated by '&', e.g. [(id,7),(page,2)] gives "id=7&page=2"; the
	 * loop leaves one trailing '&' that deleteCharAt removes. Null or empty input gives "", so the
	 * cache key is then the bare URL. Values are not URL-encoded.
	 */
	private String NameValuePair2String(List<NameValuePair> nameValuePairs){
		if (nameValuePairs == null || nameValuePairs.size() == 0) return "";
		
		StringBuilder sb = new StringBuilder();
		for (NameValuePair nameValuePair : nameValuePairs) {
			sb.append(nameValuePair.getName()).append("=").append(nameValuePair.getValue()).append("&");
		}
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}

	private String getJsonFromCacheFile(String url) {
		return mJsonCacheManager.getJsonFromDiskCache(url);
	}

	/**
	 * 从服务器加载JSON内容
	 */
	private String loadJsonFromServerByHttpGet(final String url, IRequestListener listener) {
		return HttpManager.requestJsonWithGet(url, listener);
	}
	
	/**
	 * 从服务器加载JSON内容
	 */
	private String loadJsonFromServerByHttpPost(final String url, IRequestListener listener) {
		return HttpManager.requestJsonWithPost(url, listener);
	}
	
	/**
	 * 从服务器加载JSON内容
	 */
	private String loadJsonFromServerByHttpPost(final String url, List<NameValuePair> nameValuePairs, IRequestListener listener) {
		return HttpManager.requestJsonWithPost(url, nameValuePairs, listener);
	}

	public void loadJson(final String url, final IRequestListener listener, final boolean fresh) {
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				loadJsonByHttpGet(url, listener, fresh);
			}
		});
	}

	/**
	 * Defaults fresh to true, so the cache is consulted only when AppContext.mNetworkState is 0.
	 */
	public void loadJsonByGet(final String url, final IRequestListener listener) {
		loadJsonByGet(url, listener, true);
	}
	
	public void loadJsonByGet(final String url, final IRequestListener listener, final boolean fresh) {
		// A null URL is reported on the caller's thread before anything is queued; with a null
		// listener it is dropped silently.
		if (url == null) {
			if (listener != null)
				listener.onErrorListener(new RequestListenerNullException());
			return;
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				loadJsonByHttpGet(url, listener, fresh);
			}
		});
	}
	
	/**
	 * Runs synchronously; the pooled entry points wrap it. Example: fresh=false with a cached body
	 * calls onSuccessListener(cached) and returns with no network call, while fresh=true and a
	 * nonzero mNetworkState skip the cache and go straight to the server.
	 */
	public void loadJsonByHttpGet(final String url, final IRequestListener listener, final boolean fresh) {
		// fresh为false，无网络
		if (fresh == false || AppContext.mNetworkState == 0) {
			String content = getJsonFromCacheFile(url);
			if (content != null) {
				if (listener != null)
					listener.onSuccessListener(content);
				return;
			}
		}
		// Reached on a cache miss or when the cache is skipped. The listener is handed to
		// HttpManager; this method itself calls it only for cache hits, and stores the returned
		// body under the bare URL.
		String content = loadJsonFromServerByHttpGet(url, listener);
		if (content != null) {
			mJsonCacheManager.addJsonToDiskCache(url, content);
		}

	}
	
	/**
	 * Same cache-then-server flow as loadJsonByHttpGet, but sends a POST without form pairs, keyed
	 * by the URL alone.
	 */
	public void loadJsonByHttpPost(final String url, final IRequestListener listener, final boolean fresh) {
		// fresh为false，无网络
		if (fresh == false || AppContext.mNetworkState == 0) {
			String content = getJsonFromCacheFile(url);
			if (content != null) {
				if (listener != null)
					listener.onSuccessListener(content);
				return;
			}
		}
		String content = loadJsonFromServerByHttpPost(url, listener);
		if (content != null) {
			mJsonCacheManager.addJsonToDiskCache(url, content);
		}
	}
	
	public void loadJsonByHttpPost(final String url, final List<NameValuePair> nameValuePairs, final IRequestListener listener, final boolean fresh) {
		if (url == null) {
			if (listener != null)
				listener.onErrorListener(new RequestListenerNullException());
			return;
		}
		// The key joins URL and pairs with no separator, e.g. "/list" with [(page,2)] gives
		// "/listpage=2"; the log line adds '?' but the key does not. Pairs in a different order
		// give a different key, so callers need a stable order to hit the cache.
		String cKey = url+NameValuePair2String(nameValuePairs);
		Logger.v(TAG, "url = "+url+"?"+NameValuePair2String(nameValuePairs));
		// fresh为false，无网络
		if (fresh == false || AppContext.mNetworkState == 0) {
			String content = getJsonFromCacheFile(cKey);
			if (content != null) {
				if (listener != null)
					listener.onSuccessListener(content);
				return;
			}
		}
		String content = loadJsonFromServerByHttpPost(url, nameValuePairs, listener);
		if (content != null) {
			mJsonCacheManager.addJsonToDiskCache(cKey, content);
		}
	}
	
	/**
	 * Same steps, HttpManager call and cache key as the form-pair loadJsonByHttpPost; only the log
	 * level differs.
	 */
	public void loadJsonByJsonPost(final String url, final List<NameValuePair> nameValuePairs, final IRequestListener listener, final boolean fresh) {
		if (url == null) {
			if (listener != null)
				listener.onErrorListener(new RequestListenerNullException());
			return;
		}
		String cKey = url+NameValuePair2String(nameValuePairs);
		Logger.d(TAG, "url = "+url+"?"+NameValuePair2String(nameValuePairs));
		// fresh为false，无网络
		if (fresh == false || AppContext.mNetworkState == 0) {
			String content = getJsonFromCacheFile(cKey);
			if (content != null) {
				if (listener != null)
					listener.onSuccessListener(content);
				return;
			}
		}
		String content = loadJsonFromServerByHttpPost(url, nameValuePairs, listener);
		if (content != null) {
			mJsonCacheManager.addJsonToDiskCache(cKey, content);
		}
	}
	
	/**
	 * Always passes fresh=true, so the cache is read only when the network state is 0.
	 */
	public void loadJsonByPost(final String url, final IRequestListener listener) {
		if (url == null) {
			if (listener != null)
				listener.onErrorListener(new RequestListenerNullException());
			return;
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				loadJsonByHttpPost(url, listener, true);
			}
		});
	}
	
	public void loadJsonByPost(final String url, final IRequestListener listener, final boolean fresh) {
		if (url == null) {
			if (listener != null)
				listener.onErrorListener(new RequestListenerNullException());
			return;
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				loadJsonByHttpPost(url, listener, fresh);
			}
		});
	}
	
	public void loadJsonByPost(final String url, final List<NameValuePair> nameValuePairs, final IRequestListener listener) {
		loadJsonByPost(url, nameValuePairs, listener, true);
	}
	
	public void loadJsonByPost(final String url, final List<NameValuePair> nameValuePairs, final IRequestListener listener, final boolean fresh) {
		if (url == null) {
			if (listener != null)
				listener.onErrorListener(new RequestListenerNullException());
			return;
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				loadJsonByHttpPost(url, nameValuePairs, listener, fresh);
			}
		});
	}
	
	/**
	 * Queues HttpManager.uploadMultiPics; uploads never read or write the JSON cache.
	 */
	public void uploadMultiFiles(final String url,
			final List<NameValuePair> nameValuePairs,
			final List<String> fileList, final IRequestListener listener) {
		if (url == null) {
			if (listener != null)
				listener.onErrorListener(new RequestListenerNullException());
			return;
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				uploadMultiFilesByPost(url, nameValuePairs, fileList, listener);
			}
		});

	}

	/**
	 * Runs on a pool thread; protected, so a subclass can change how the files are posted.
	 */
	protected void uploadMultiFilesByPost(String url,
			List<NameValuePair> nameValuePairs, List<String> fileList,
			IRequestListener listener) {
		HttpManager.uploadMultiPics(url, nameValuePairs, fileList, listener);
	}
	
	/**
	 * Queues a single-file upload through HttpManager.uploadUserAvartar; like the multi-file
	 * upload it bypasses the JSON cache.
	 */
	public void uploadUserAvartar(final String url,
			final List<NameValuePair> nameValuePairs, final File file,
			final IRequestListener listener, final boolean fresh) {
		if (url == null) {
			if (listener != null)
				listener.onErrorListener(new RequestListenerNullException());
			return;
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				uploadUserAvartarByPost(url, nameValuePairs, file, listener);
			}
		});
	}

	protected void uploadUserAvartarByPost(String url,
			List<NameValuePair> nameValuePairs, File file,
			IRequestListener listener) {
		HttpManager.uploadUserAvartar(url, nameValuePairs, file, listener);
	}

}
