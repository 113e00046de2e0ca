/*
 * Builds a request to api/groupDetail that carries a group_id, and its reply is read as a
 * MusicListResponse.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.MusicListResponse;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class MusicListRequest extends BaseRequest {

    public MusicListRequest() {
        super(App.api_user, "api/groupDetail", MusicListResponse.class);
    }

    /**
     * Stays 0 unless setGroup_id is called before initData.
     */
    private int group_id;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    @Override
    public void initData() {
        try {
            JSONObject object = getSendObject();
            // Copies the value current at this call, so a later setGroup_id changes nothing until
            // initData runs again, and a repeat run replaces the key.
            object.put("group_id", group_id);
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
