/*
 * Serializable search hit with the same ID, name, singer and URL fields as MusicData, plus is_new
 * and is_hot flags and no upgrade field. Like MusicData, it treats two records as equal when their
 * song IDs match.
 */
package com.valnotor.island.data.model;

import java.io.Serializable;

public class SearchResultData implements Serializable {

	/**
	 * 音频ID
	 */
	private long song_id;

	/**
	 * 音频名称 song_name :
	 */
	private String song_name;

	/**
	 * 歌词地址 lrc_url :
	 */
	private String lrc_url;

	/**
	 * 歌手 singer :
	 */
	private String singer;

	/**
	 * 音频URL audio_url :
	 */
	private String audio_url;

	/**
	 * 封面图片地址 image_url :
	 */
	private String image_url;

	/**
	 * 是否新歌
	 */
	private int is_new;

	/**
	 * 是否热歌
	 */
	private int is_hot;


	public SearchResultData() {
	}

	/**
	 * Leaves is_new and is_hot at 0.
	 */
	public SearchResultData(long song_id, String song_name, String lrc_url, String singer,
			String audio_url, String image_url) {
		this.song_id = song_id;
		this.song_name = song_name;
		this.lrc_url = lrc_url;
		this.singer = singer;
		this.audio_url = audio_url;
		this.image_url = image_url;
	}
	
	public long getSong_id() {
		return song_id;
	}

	public String getSong_name() {
		return song_name;
	}

	public String getLrc_url() {
		return lrc_url;
	}

	public String getSinger() {
		return singer;
	}

	public String getAudio_url() {
		return audio_url;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setSong_id(long song_id) {
		this.song_id = song_id;
	}

	public void setSong_name(String song_name) {
		this.song_name = song_name;
	}

	public void setLrc_url(String lrc_url) {
		this.lrc_url = lrc_url;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public int getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(int is_hot) {
		this.is_hot = is_hot;
	}

	@Override
	public boolean equals(Object obj) {
		// Only another SearchResultData is compared by ID. A MusicData with the same song_id is
		// not equal, because it fails this check and falls to identity.
		if(obj instanceof SearchResultData) {
			SearchResultData md = (SearchResultData) obj;
			return this.song_id == md.song_id;
		}
		// Null and all other types also end here, and the result is false.
		return super.equals(obj);
	}
}
