/*
 * Serializable pair of a banner image and its target URL, with plain getters and setters and no
 * other logic.
 */
package com.valnotor.island.data.model;

import java.io.Serializable;

public class MusicBannerData implements Serializable  {

    private String banner_image;
    private String target_url;

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }
}
