// Stand-in for xUtils 2's ResponseInfo (the library is not served), written from the app's calls.
package com.lidroid.xutils.http;

/** The outcome of a successful request: the body text or the downloaded file. */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
