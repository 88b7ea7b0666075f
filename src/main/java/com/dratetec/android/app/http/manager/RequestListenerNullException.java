/*
 * Checked exception that JsonManager passes to onErrorListener when a request URL is null; its
 * four constructors forward to the matching Exception constructors.
 */
package com.dratetec.android.app.http.manager;

public class RequestListenerNullException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestListenerNullException() {
		
	}

	public RequestListenerNullException(String detailMessage) {
		super(detailMessage);
	}

	public RequestListenerNullException(String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RequestListenerNullException(Throwable throwable) {
		super(throwable);
	}

}
