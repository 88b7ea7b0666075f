/*
 * Converts between Java values and JSON text. createJSON and createJSONarrray pair a key array
 * with a value array by index, building an org.json object or a one-element array holding that
 * object. getJson and readValue wrap fastjson and return null instead of throwing when conversion
 * fails.
 */
package com.dorrodor.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONUtils
 * 
 */
public class JSONUtils {

    /**
     * 
     * key是参数名本身，value是集合中的参数名对应的值
     * 
     * @param key 参数名
     * @param value key中参数对应的值
     * @return
     * @throws JSONException
     */
    public static String createJSON(String[] key, Object[] value)
            throws JSONException {
    	JSONObject paramsNode= new JSONObject();
	    // key[i] is paired with value[i]. value must be at least as long as key, or
	    // ArrayIndexOutOfBoundsException is thrown. A repeated key keeps its last value, and a
	    // null value leaves the key out.
	    for (int i = 0; i < key.length; i++) {
	    	paramsNode.put(key[i], value[i]);
	    }
	    return paramsNode.toString();		
	}
    
    /**
     * 
     * createJSONarrray 创建类似：[{参数1:'对应的值',参数2:'对应的值'}]格式的json数据
     * 
     * @param key
     * @param value
     * @return
     */
    public static String createJSONarrray(String[] key, Object[] value) {
        JSONArray paramsNode = new JSONArray();
        JSONObject paramsNode2 = new JSONObject();
        try {
            // If a put throws JSONException, the wrapping put below is skipped and the method
            // returns "[]".
            for (int i = 0; i < key.length; i++) {
                paramsNode2.put(key[i], value[i]);
                Log.i("FUCK", "paramsNode2====" + paramsNode2);
            }
            paramsNode.put(paramsNode2);// 类型 [{}]
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsNode.toString();
    }

    /**
     * 获取json字符串
     * 
     * @param object
     * @return
     */
    public static String getJson(Object object) {
        String jsonString = null;
        try {
            // Any serialization error is printed and the method returns null.
            jsonString = JSON.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 从json字符串中获取对象
     * 
     * @param jsonData
     * @param clz
     *            类型
     * @return
     */
    public static <T> T readValue(String jsonData, Class<T> clz) {
        T t = null;
        try {
            // Returns null when jsonData cannot be parsed or does not fit clz.
            t = JSON.parseObject(jsonData, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
