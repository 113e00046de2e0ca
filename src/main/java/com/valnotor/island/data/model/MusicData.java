/*
 * Serializable song record that Gson fills from saved JSON in SpData and AppData. It holds the ID,
 * name, singer, lyric, audio and image URLs, plus two integer flags. Its identity is the song ID
 * alone: equals compares song_id, and the list contains and remove calls in AppData rely on that.
 */
package com.valnotor.island.data.model;

import java.io.Serializable;

public class MusicData implements Serializable {

	/**
	 * 歌曲ID
	 */
	private long song_id;

	/**
	 * 歌曲名字 song_name :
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
	 * 升级标识
	 */
	private int upgrade;

	/**
	 * 是否新歌
	 */
	private int is_new;


	/**
	 * Gson builds instances through this constructor before it sets the fields from JSON.
	 */
	public MusicData() {
	}

	/**
	 * Leaves upgrade and is_new at 0.
	 */
	public MusicData(long song_id, String song_name, String lrc_url, String singer,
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

	public int getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(int upgrade) {
		this.upgrade = upgrade;
	}

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	/**
	 * 歌曲ID相同即视为同一首歌
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof MusicData) {
			MusicData md = (MusicData) obj;
			// All other fields are ignored, so two records that differ only in name or URL are
			// equal.
			return this.song_id == md.song_id;
		}
		// Any other object, including null, falls back to identity, which gives false here.
		return super.equals(obj);
	}
}
