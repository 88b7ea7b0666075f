// Stand-in for afinal's AjaxCallBack (the library is not served), written from the app's calls.
package net.tsz.afinal.http;

/** Told on the main thread how a FinalHttp download goes. */
public abstract class AjaxCallBack<T> {

	/** count is the full size in bytes, current the bytes present so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the reply status, or 0 when no reply came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
