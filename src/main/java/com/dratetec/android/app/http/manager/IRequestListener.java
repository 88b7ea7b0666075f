/*
 * Callbacks through which HttpManager reports a disconnected network, a failure's exception,
 * progress, or the response body.
 */
package com.dratetec.android.app.http.manager;

/**
 * 网络传输接口
 */
public interface IRequestListener  {
	
	public void onNetworkDisconnect();
	
	public void onErrorListener(Exception e);
	
	public void onProgress(int progress); 
	
	public void onSuccessListener(String result); 
	
}
