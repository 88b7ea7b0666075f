/*
 * Holds a recognition response that ACRCloudUtils.onResult parses from JSON. It carries a result
 * type, a Status whose code 0 that caller treats as success, and Metadata listing the matched
 * CustomFile entries with a UTC timestamp string. Property names keep their underscores so they
 * line up with the response keys.
 */
package com.dorrodor.utils.acrcloud;

import java.util.List;

public class ACRCloudBean {
	private Metadata metadata;
	private String result_type;
	private Status status;
	
	public Metadata getMetadata() {
		return metadata;
	}
	public String getResult_type() {
		return result_type;
	}
	public Status getStatus() {
		return status;
	}
	public void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}
	public void setResult_type(String result_type) {
		this.result_type = result_type;
	}
	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * Inner, non-static class, so each instance is tied to an enclosing ACRCloudBean.
	 */
	public class Status{
		private String msg;
		private int code;
		private String version;
		
		public int getCode() {
			return code;
		}
		public String getMsg() {
			return msg;
		}
		public String getVersion() {
			return version;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		@Override
		public String toString() {
			return "Status [msg=" + msg + ", code=" + code + ", version="
					+ version + "]";
		}
	}
	public class Metadata{
		/**
		 * Stays null when the response has no such key, so check it before iterating.
		 */
		private List<CustomFile> custom_files;
		private String timestamp_utc;
		
		public List<CustomFile> getCustom_files() {
			return custom_files;
		}
		public String getTimestamp_utc() {
			return timestamp_utc;
		}
		public void setCustom_files(List<CustomFile> custom_files) {
			this.custom_files = custom_files;
		}
		public void setTimestamp_utc(String timestamp_utc) {
			this.timestamp_utc = timestamp_utc;
		}
	}
}
