/*
 * Builds the body for api/sendCode: initData writes the phone and type number set beforehand into
 * the send object, and NetManager.run calls it just before posting.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.SendCodeResponse;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class SendCodeRequest extends BaseRequest {

    public SendCodeRequest() {
        super(App.api_user, "api/sendCode", SendCodeResponse.class);
    }

    private String phone;
    /**
     * Sent as given, and 0 when setType is never called.
     */
    private int type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initData() {
        try {
            JSONObject object = getSendObject();
            object.put("phone", phone);
            object.put("type", type);
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
