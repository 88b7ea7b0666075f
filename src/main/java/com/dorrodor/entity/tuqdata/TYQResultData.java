/*
 * Wraps a single ImageVoiceVO as one entry of TYQData's result list.
 */
package com.dorrodor.entity.tuqdata;

public class TYQResultData {
	private ImageVoiceVO imageVoiceVO;

	public ImageVoiceVO getImageVoiceVO() {
		return imageVoiceVO;
	}

	public void setImageVoiceVO(ImageVoiceVO imageVoiceVO) {
		this.imageVoiceVO = imageVoiceVO;
	}

	/**
	 * The printed label reads "ResultData", not the class name.
	 */
	@Override
	public String toString() {
		return "ResultData [imageVoiceVO=" + imageVoiceVO + "]";
	}
}
