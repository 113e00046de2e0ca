/*
 * Reply for a search: Gson fills data with a SearchResult, or leaves it null if absent.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.SearchResult;

public class SearchResultResponse extends BaseResponse {

    public SearchResultResponse() {
        super();
    }

    public SearchResult data;
}
