/*
 * Builds a request to api/searchKeyBackName that carries the search text, and its reply is read as
 * a SearchNameResponse.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.SearchNameResponse;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class SearchNameRequest extends BaseRequest {

    public SearchNameRequest() {
        super(App.api_user, "api/searchKeyBackName", SearchNameResponse.class);
    }

    /**
     * Null until setSearch_key is called.
     */
    private String search_key;

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    @Override
    public void initData() {
        try {
            JSONObject object = getSendObject();
            // With a null key, JSONObject.put removes search_key rather than adding it, so the
            // body then holds only url and keyString.
            object.put("search_key", search_key);
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
