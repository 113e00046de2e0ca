/*
 * Builds the body for api/updateInfo from a user id and nick name set by the caller; initData
 * writes both into the send object, and NetManager.run parses the reply as UpdateInfoResponse.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.UpdateInfoResponse;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class UpdateInfoRequest extends BaseRequest {

    public UpdateInfoRequest() {
        super(App.api_user, "api/updateInfo", UpdateInfoResponse.class);
    }

    private String user_id;
    private String nick_name;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Override
    public void initData() {
        // A null value removes its key instead of sending null, since JSONObject.put treats null
        // as removal.
        try {
            JSONObject object = getSendObject();
            object.put("user_id", user_id);
            object.put("nick_name", nick_name);
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
