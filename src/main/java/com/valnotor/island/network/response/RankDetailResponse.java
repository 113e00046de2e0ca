/*
 * Reply type for a rank detail request. Its data is a single RankData, reached through getData and
 * setData rather than through a public field.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.RankData;

public class RankDetailResponse extends BaseResponse {

    public RankDetailResponse() {
        super();
    }

    private RankData data;

    public RankData getData() {
        return data;
    }

    public void setData(RankData data) {
        this.data = data;
    }
}
