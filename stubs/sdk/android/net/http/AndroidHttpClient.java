// Stand-in for android.net.http.AndroidHttpClient (gone from Android), written from the app's calls.
package android.net.http;

import org.apache.http.client.HttpClient;

/** The client type HttpManager checks for, to close it; the app makes none of its own. */
public abstract class AndroidHttpClient implements HttpClient {

	/** Shuts the connections down; the client is unusable afterwards. */
	public abstract void close();
}
