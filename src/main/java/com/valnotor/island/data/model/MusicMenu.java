/*
 * One playlist category read from a reply, with its id, name and playlists; the fields are only
 * read here, and groups stays null until filled from JSON.
 */
package com.valnotor.island.data.model;

import java.util.List;

/**
 * 歌单分类，含若干歌单
 */
public class MusicMenu {
    private int menu_id;
    private String menu_name;
    private List<MusicGroup> groups;

    public int getMenu_id() {
        return menu_id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public List<MusicGroup> getGroups() {
        return groups;
    }
}
