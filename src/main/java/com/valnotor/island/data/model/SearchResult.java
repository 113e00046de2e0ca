/*
 * One search response: a list of MusicData that starts empty, and an integer is_end stored as
 * received, which is 0 after the no-argument constructor.
 */
package com.valnotor.island.data.model;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    private int is_end;

    private List<MusicData> list = new ArrayList<>();

    public SearchResult() {
    }

    public SearchResult(int is_end) {
        this.is_end = is_end;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public List<MusicData> getList() {
        return list;
    }

    public void setList(List<MusicData> list) {
        this.list = list;
    }
}
