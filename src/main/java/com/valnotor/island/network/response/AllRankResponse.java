/*
 * Reply for the ranking list: Gson fills data, whose ranks are read through getRanks; either is
 * null when the reply lacks it.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.RankData;

import java.util.List;

public class AllRankResponse extends BaseResponse {

    public AllRankResponse() {
        super();
    }

    public AllRankDao data;

    public class AllRankDao {
        private List<RankData> ranks;

        public List<RankData> getRanks() {
            return ranks;
        }
    }
}
