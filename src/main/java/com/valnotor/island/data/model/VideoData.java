/*
 * One video list entry read from a reply: a display name, a media address and a cover image
 * address, all read-only.
 */
package com.valnotor.island.data.model;

/**
 * 视频列表项
 */
public class VideoData {
    private String name;
    private String url;
    private String cover_url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCover_url() {
        return cover_url;
    }
}
