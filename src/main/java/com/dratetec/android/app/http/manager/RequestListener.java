/*
 * Implements all four IRequestListener callbacks as no-ops, so a subclass overrides only the ones
 * it needs.
 */
package com.dratetec.android.app.http.manager;

public class RequestListener implements IRequestListener{

	@Override
	public void onSuccessListener(String t) {
		
	}

	@Override
	public void onErrorListener(Exception e) {

	}

	@Override
	public void onNetworkDisconnect() {
		
	}

	@Override
	public void onProgress(int progress) {
		
	}

}
