// Stand-in for xUtils 2's RequestParams (the library is not served), written from the app's calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Body fields of a POST, in the order added; a value is a String or a File. */
public class RequestParams {
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	/** Each entry is {name, value}; HttpUtils reads them to write the body. */
	public List<Object[]> getBodyParams() {
		return bodyParams;
	}
}
