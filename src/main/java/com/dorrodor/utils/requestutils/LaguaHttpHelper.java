/*
 * Prepares and uploads a post with attached files. getJsonData and getUsVoiceFileBean build the
 * descriptive JSON, and sendLagua sends that JSON plus the token and the files through HttpTools
 * on a new background thread. The raw response string goes back to the caller's Handler as message
 * 1.
 */
package com.dorrodor.utils.requestutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.beans.user.UsVoiceFile;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.HttpTools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaguaHttpHelper {
	
	private SharedPreferences userInfoSP;
	private HttpTools httpTools;

	public LaguaHttpHelper(Context context) {
		userInfoSP = context.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		httpTools = HttpTools.newInstance();
	}
	
	/**
	 * 手动将json数据拼装，获取json对象
	 */
	public String getJsonData(String title, String content, 
			String local, List<UsVoiceFile> usVoiceFiles) {
		
		// Empty fields are left out, and innerUsVoiceFiles appears only when the list has entries.
		// Each entry always carries type, and adds name and description only when they are
		// non-empty.
		JSONObject json = new JSONObject();
		try {
			if(!StringUtils.isEmpty(title)){
				json.put("title", title);
			}
			if(!StringUtils.isEmpty(content)){
				json.put("content", content);
			}
			if(!StringUtils.isEmpty(local)){
				json.put("local", local);
			}
			if (usVoiceFiles != null && usVoiceFiles.size() > 0) {
				JSONArray jsonArray = new JSONArray();
				for (UsVoiceFile usVoiceFile : usVoiceFiles) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", usVoiceFile.getType());
					if(!StringUtils.isEmpty(usVoiceFile.getName())){
						jsonObject.put("name", usVoiceFile.getName());
					}
					if(!StringUtils.isEmpty(usVoiceFile.getDescription())){
						jsonObject.put("description", usVoiceFile.getDescription());
					}
					jsonArray.put(jsonObject);
				}
				json.put("innerUsVoiceFiles", jsonArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("===obj.toString()===", json.toString()+"");
		return json.toString();
	}
	
	/**
	 * 获取UsVoiceFile对象
	 */
	public UsVoiceFile getUsVoiceFileBean(int type, String name, String description) {
		UsVoiceFile usVoiceFile = new UsVoiceFile();
		// A type of 0 is not set, which leaves the bean's own default in place.
		if(type !=0){
			usVoiceFile.setType(type);
		}
		if(!StringUtils.isEmpty(name)){
			usVoiceFile.setName(name);
		}
		if(!StringUtils.isEmpty(description)){
			usVoiceFile.setDescription(description);
		}
		return usVoiceFile;
	}
	
	public void sendLagua(final List<String> filePaths, String jsonData, final Handler handler) {
		// Returns without any message when an argument is missing, so the handler is never told
		// about the skipped upload.
		if(filePaths == null || StringUtils.isEmpty(jsonData) || handler == null){
			return;
		}
		final Map<String, Object> paras = new HashMap<String, Object>();
		// The token is read here on the calling thread, before the upload thread starts.
		paras.put("token", userInfoSP.getString("token", ""));//token
		paras.put("jsonData", jsonData);
		final Map<String, File> fileParas = new HashMap<String, File>();
		for(int i=0;i<filePaths.size();i++){
			// Entries equal to "camera_default" are skipped, and the keys keep the original index.
			// For example, paths [a, camera_default, b] give the keys files0 and files2.
			if("camera_default".equals(filePaths.get(i))){
				continue;
			}else{
				fileParas.put("files"+i, new File(filePaths.get(i))); 
			}
		}
		Thread myThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// sendFile runs on this separate thread rather than on the caller's thread.
				// Whatever string it returns is delivered as what 1, and the handler processes it
				// on its own thread.
				String response = httpTools.sendFile(NewAPI.laguaAdd, paras, fileParas);
				Message message = handler.obtainMessage();
		  		message.what = 1;
		  		message.obj = response;
		  		handler.sendMessage(message);
			}
		});
		myThread.start();
		
	}
}
