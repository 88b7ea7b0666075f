/*
 * Holds one media entry of a posting: a gid, an image and a voice value, all kept as text.
 * ImageVoiceVO keeps a list of these.
 */
package com.dorrodor.entity.tuqdata;

public class ImagesVoices {
	 private String gid;
	 private String image;
	 private String voice;
	public String getGid() {
		return gid;
	}
	public String getImage() {
		return image;
	}
	public String getVoice() {
		return voice;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	/**
	 * Prints the three fields in declaration order, with "null" for any unset field.
	 */
	@Override
	public String toString() {
		return "ImagesVoices [gid=" + gid + ", image=" + image + ", voice="
				+ voice + "]";
	} 

}
