/*
 * Merges a profile update into saved login data. updateData copies nick_name and head_image from
 * the passed JSON, each only when its key is present, then saves the record whether or not those
 * reads succeeded.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.AppDataModel;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class UpdateInfoResponse extends BaseResponse {

    public UpdateInfoResponse() {
        super();
    }

    @Override
    public void updateData(JSONObject jsonObject) {
        AppDataModel.LoginData userData = AppSaveData.getLoginData();
        // Both reads share one try, so a failure on nick_name skips head_image, but the save below
        // still runs. A null jsonObject is caught here as well.
        try {
            if (jsonObject.has("nick_name")) {
                userData.nick_name = jsonObject.getString("nick_name");
            }
            if (jsonObject.has("head_image")) {
                userData.head_image = jsonObject.getString("head_image");
            }
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
        AppSaveData.saveLoginData(userData);
    }
}
