/*
 * Holds one playlist as read from a reply: an id, a name, a cover image address and its songs,
 * with field names matching the JSON keys that Gson fills in.
 */
package com.valnotor.island.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌单（群组），字段名即接口的JSON键
 */
public class MusicGroup implements Serializable {
    private int group_id;
    private String group_name;
    private String group_image;
    /**
     * 歌单歌曲列表
     */
    private List<MusicData> songs = new ArrayList<>();

    /**
     * songs starts as an empty list, so a group built by either constructor reports no songs
     * rather than null until setSongs replaces the list.
     */
    public MusicGroup() {
    }

    public MusicGroup(int group_id, String group_name, String group_image) {
        this.group_id = group_id;
        this.group_name = group_name;
        this.group_image = group_image;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_image() {
        return group_image;
    }

    public void setGroup_image(String group_image) {
        this.group_image = group_image;
    }

    public List<MusicData> getSongs() {
        return songs;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through getSongs.
     */
    public void setSongs(List<MusicData> songs) {
        this.songs = songs;
    }
}
