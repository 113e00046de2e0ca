/*
 * Holds one suggestion string read from a reply; name is null until parsed.
 */
package com.valnotor.island.data.model;

/**
 * 搜索提示：歌名或歌手名
 */
public class SearchNameData {
    private String name;

    public String getName() {
        return name;
    }
}
