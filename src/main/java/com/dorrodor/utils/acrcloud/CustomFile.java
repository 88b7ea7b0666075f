/*
 * Holds one matched entry from the custom_files list of a recognition response. Every field,
 * play_offset included, is kept as the raw string from the JSON, and toString lists all six fields
 * for logging.
 */
package com.dorrodor.utils.acrcloud;

public class CustomFile {
	private String acrid;
	private String audio_id;
	private String bucket_id;
	private String from;
	/**
	 * A string, not a number; convert it before doing arithmetic on it.
	 */
	private String play_offset;
	private String title;
	
	public String getAcrid() {
		return acrid;
	}
	public String getAudio_id() {
		return audio_id;
	}
	public String getBucket_id() {
		return bucket_id;
	}
	public String getFrom() {
		return from;
	}
	public String getPlay_offset() {
		return play_offset;
	}
	public String getTitle() {
		return title;
	}
	public void setAcrid(String acrid) {
		this.acrid = acrid;
	}
	public void setAudio_id(String audio_id) {
		this.audio_id = audio_id;
	}
	public void setBucket_id(String bucket_id) {
		this.bucket_id = bucket_id;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setPlay_offset(String play_offset) {
		this.play_offset = play_offset;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString() {
		return "CustomFile [acrid=" + acrid + ", audio_id=" + audio_id
				+ ", bucket_id=" + bucket_id + ", from=" + from
				+ ", play_offset=" + play_offset + ", title=" + title + "]";
	}
}
