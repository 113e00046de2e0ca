/*
 * Reply type for the music menu request: data wraps a music_menu list of MusicMenu. It is a
 * non-static inner class, so building one needs an enclosing MusicMenuResponse.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.MusicMenu;

import java.util.List;

public class MusicMenuResponse extends BaseResponse {

    public MusicMenuResponse() {
        super();
    }

    public MusicMenuDao data;

    public class MusicMenuDao {
        private List<MusicMenu> music_menu;

        public List<MusicMenu> getMusic_menu() {
            return music_menu;
        }

        public void setMusic_menu(List<MusicMenu> music_menu) {
            this.music_menu = music_menu;
        }
    }

}
