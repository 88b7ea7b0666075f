/*
 * Plain data holder for one audio track record: album, artist, duration, id, image, checksum,
 * name, play offset and url. Every field is a String with a matching getter and setter. Nothing is
 * parsed or validated, so duration and play_offset keep whatever text form they were set in, and
 * callers must convert them to numbers themselves. Accessor names keep the fields' underscores
 * (getArtist_name, getPlay_offset), so renaming a field means renaming its pair of accessors too.
 */
package com.dorrodor.beans.shakeaudio;

public class ShakeAudioBean {
	private String album;
	private String artist_name;
	private String duration;
	private String id;
	private String image;
	private String md5sum;
	private String name;
	private String play_offset;
	private String url;

	public String getAlbum() {
		return album;
	}

	public String getArtist_name() {
		return artist_name;
	}

	public String getDuration() {
		return duration;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getMd5sum() {
		return md5sum;
	}

	public String getName() {
		return name;
	}

	public String getPlay_offset() {
		return play_offset;
	}

	public String getUrl() {
		return url;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setArtist_name(String artist_name) {
		this.artist_name = artist_name;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMd5sum(String md5sum) {
		this.md5sum = md5sum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlay_offset(String play_offset) {
		this.play_offset = play_offset;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order. Unset fields print as "null".
		return "ShakeAudioBean [album=" + album + ", artist_name="
				+ artist_name + ", duration=" + duration + ", id=" + id
				+ ", image=" + image + ", md5sum=" + md5sum + ", name=" + name
				+ ", play_offset=" + play_offset + ", url=" + url + "]";
	}

}
