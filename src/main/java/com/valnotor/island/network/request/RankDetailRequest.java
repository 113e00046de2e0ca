/*
 * Builds a request to api/rankDetail that carries a rank_id, and its reply is read as a
 * RankDetailResponse.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.RankDetailResponse;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class RankDetailRequest extends BaseRequest {

    public RankDetailRequest() {
        super(App.api_user, "api/rankDetail", RankDetailResponse.class);
    }

    /**
     * Stays 0 unless setRank_id is called before initData.
     */
    private int rank_id;

    public int getRank_id() {
        return rank_id;
    }

    public void setRank_id(int rank_id) {
        this.rank_id = rank_id;
    }

    @Override
    public void initData() {
        try {
            JSONObject object = getSendObject();
            // Copies the value current at this call, so a later setRank_id changes nothing until
            // initData runs again, and a repeat run replaces the key.
            object.put("rank_id", rank_id);
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
