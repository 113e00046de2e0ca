/*
 * Builds a request to api/searchSong that carries a search key, a search type and last_id, and its
 * reply is read as a SearchResultResponse. All three values reach the shared body only when
 * initData runs, so the setters must be called first.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.SearchResultResponse;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class SearchResultRequest extends BaseRequest {

    public SearchResultRequest() {
        super(App.api_user, "api/searchSong", SearchResultResponse.class);
    }

    private String search_key;
    /**
     * This number and last_id both default to 0 if their setters are not called before initData.
     */
    private int search_type;
    private long last_id;

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }

    public long getLast_id() {
        return last_id;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }

    @Override
    public void initData() {
        try {
            JSONObject object = getSendObject();
            // A null search_key makes this put drop the key without throwing, so search_type and
            // last_id are still written.
            object.put("search_key", search_key);
            object.put("search_type", search_type);
            object.put("last_id", last_id);
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
