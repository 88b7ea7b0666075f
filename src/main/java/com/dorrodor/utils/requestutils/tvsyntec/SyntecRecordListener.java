/*
 * Callbacks a SyntecRecord delivers on its Handler's thread: start, each PCM chunk, end, and
 * errors.
 */
package com.dorrodor.utils.requestutils.tvsyntec;

public interface SyntecRecordListener {

	public abstract void onRecordStart() ;
	public abstract void onRecording(byte[] recordBuf) ;
	public abstract void onRecordEnd() ;
	public abstract void onRecordError(int code , String msg) ;
}
