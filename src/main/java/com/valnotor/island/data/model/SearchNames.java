/*
 * Wrapper around a list of SearchNameData. The list starts empty, and the one-argument constructor
 * and the setter keep the given list as passed.
 */
package com.valnotor.island.data.model;

import java.util.ArrayList;
import java.util.List;

public class SearchNames {

    private List<SearchNameData> names = new ArrayList<>();

    public SearchNames() {
    }

    public SearchNames(List<SearchNameData> names) {
        this.names = names;
    }

    public List<SearchNameData> getNames() {
        return names;
    }

    public void setNames(List<SearchNameData> names) {
        this.names = names;
    }
}
