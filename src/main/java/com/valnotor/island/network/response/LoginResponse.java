/*
 * Writes a login reply into saved login data. When data is null, updateData returns early.
 * Otherwise it loads the saved LoginData, copies user_id, nick_name and head_image from data, and
 * marks the user as logged in. It takes phone from the passed JSON when that key is present, then
 * saves the record back.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.AppDataModel;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class LoginResponse extends BaseResponse {

    public LoginResponse() {
        super();
    }

    public LoginDao data;

    @Override
    public void updateData(JSONObject jsonObject) {
        // When data is null, nothing is loaded or saved, so the stored login stays unchanged.
        if (data == null) {
            return;
        }
        AppDataModel.LoginData userData = AppSaveData.getLoginData();
        userData.user_id = data.getUser_id();
        userData.isLogin = true;
        userData.nick_name = data.getNick_name();
        userData.head_image = data.getHead_image();
        // Only the phone read is guarded. A missing key keeps the old phone, and a null jsonObject
        // throws inside the try and is caught, so the other fields are still saved.
        try {
            if (jsonObject.has("phone")) {
                userData.phone = jsonObject.getString("phone");
            }
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
        AppSaveData.saveLoginData(userData);
    }

    public class LoginDao {

        private String user_id;
        private String nick_name;
        private String head_image;

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_image() {
            return head_image;
        }
    }
}
