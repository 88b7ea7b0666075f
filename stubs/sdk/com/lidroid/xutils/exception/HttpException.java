// Stand-in for xUtils 2's HttpException (the library is not served), written from the app's calls.
package com.lidroid.xutils.exception;

/** A failed request: an I/O error or a reply status of 300 and above. */
public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
