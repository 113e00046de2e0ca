/*
 * Reply for one playlist: Gson fills data with a MusicGroup and its songs.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.MusicGroup;

public class MusicListResponse extends BaseResponse {

    public MusicListResponse() {
        super();
    }

    public MusicGroup data;
}
