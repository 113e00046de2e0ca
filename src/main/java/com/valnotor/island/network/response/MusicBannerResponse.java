/*
 * Reply type for the banner request: data wraps a list of MusicBannerData. It is a non-static
 * inner class, so building one needs an enclosing MusicBannerResponse.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.MusicBannerData;

import java.util.List;

public class MusicBannerResponse extends BaseResponse {

    public MusicBannerResponse() {
        super();
    }

    public MusicBannerDao data;

    public class MusicBannerDao {
        private List<MusicBannerData> banner;

        public List<MusicBannerData> getBanner() {
            return banner;
        }

        public void setBanner(List<MusicBannerData> banner) {
            this.banner = banner;
        }
    }
}
