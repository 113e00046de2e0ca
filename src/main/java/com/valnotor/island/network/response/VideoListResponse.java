/*
 * Reply type for the video list request: data wraps a video_list of VideoData. It is a non-static
 * inner class, so building one needs an enclosing VideoListResponse.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.VideoData;

import java.util.List;

public class VideoListResponse extends BaseResponse {

    public VideoListResponse() {
        super();
    }

    public VideoDao data;

    public class VideoDao {
        private List<VideoData> video_list;

        public List<VideoData> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoData> video_list) {
            this.video_list = video_list;
        }
    }
}
