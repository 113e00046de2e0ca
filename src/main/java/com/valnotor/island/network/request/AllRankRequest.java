/*
 * Describes a request to the api/getAllRank path whose reply is read as an AllRankResponse; its
 * body holds only the url and keyString fields that BaseRequest builds.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.AllRankResponse;
import com.valnotor.island.uitls.Debug;

public class AllRankRequest extends BaseRequest {

    public AllRankRequest() {
        super(App.api_user, "api/getAllRank", AllRankResponse.class);
    }

    @Override
    public void initData() {
        try {
            getSendObject();
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
