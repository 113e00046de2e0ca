/*
 * Reply for playlist lists: data carries the groups and elite_group_id, which stays at the int
 * default of 0 when the reply omits it.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.MusicGroup;

import java.util.List;

public class MenuGroupResponse extends BaseResponse {

    public MenuGroupResponse() {
        super();
    }

    public MenuGroupDao data;

    public class MenuGroupDao {
        /**
         * 精选歌单ID，全部歌单接口不返回（为0）
         */
        private int elite_group_id;
        private List<MusicGroup> groups;

        public int getElite_group_id() {
            return elite_group_id;
        }

        public List<MusicGroup> getGroups() {
            return groups;
        }
    }
}
