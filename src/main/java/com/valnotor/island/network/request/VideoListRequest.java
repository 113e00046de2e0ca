/*
 * Describes a request to the api/videoList path whose reply is read as a VideoListResponse; the
 * body holds only the url and keyString fields from BaseRequest.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.VideoListResponse;
import com.valnotor.island.uitls.Debug;

public class VideoListRequest extends BaseRequest {

    public VideoListRequest() {
        super(App.api_user, "api/videoList", VideoListResponse.class);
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
