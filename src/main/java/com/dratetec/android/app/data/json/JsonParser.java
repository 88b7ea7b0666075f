/*
 * Defines a generic callback that turns a JSON string into a T.
 */
package com.dratetec.android.app.data.json;

/**
 * json 解析器接口 
 */
public interface JsonParser<T> {
	public T onParser(String json);
}
