/*
 * Serializable ranking record with a name, images, an update description, an update time held as a
 * long, and the ranking's songs as MusicData.
 */
package com.valnotor.island.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankData implements Serializable{
    private int rank_id;
    private String rank_name;
    private String rank_image;
    private String update_desc;
    private String rank_logo;
    private String rank_background;
    private long update_time;
    /**
     * 榜单歌曲列表
     */
    private List<MusicData> songs = new ArrayList<>();

    public int getRank_id() {
        return rank_id;
    }

    public void setRank_id(int rank_id) {
        this.rank_id = rank_id;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getRank_image() {
        return rank_image;
    }

    public void setRank_image(String rank_image) {
        this.rank_image = rank_image;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    public List<MusicData> getSongs() {
        return songs;
    }

    public void setSongs(List<MusicData> songs) {
        // Stores the given list itself, so null or a list shared with the caller is kept exactly
        // as passed.
        this.songs = songs;
    }

    public String getRank_logo() {
        return rank_logo;
    }

    public void setRank_logo(String rank_logo) {
        this.rank_logo = rank_logo;
    }

    public String getRank_background() {
        return rank_background;
    }

    public void setRank_background(String rank_background) {
        this.rank_background = rank_background;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
