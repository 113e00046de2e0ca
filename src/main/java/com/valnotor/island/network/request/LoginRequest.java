/*
 * Builds the login body: the setters store a login name, code and session id, and initData copies
 * them into the send object, which NetManager.run posts and then parses as LoginResponse.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.LoginResponse;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class LoginRequest extends BaseRequest {

    public LoginRequest() {
        super(App.api_user, "api/login", LoginResponse.class);
    }

    private String login_name;
    private String code;
    private String session_id;

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    /**
     * 登录名同时以phone发送，LoginResponse从发送的内容里读取手机号
     */
    @Override
    public void initData() {
        // JSONObject.put with a null value drops the key, so an unset field is missing from the
        // body; an exception here leaves the body partly filled, and it is still sent.
        try {
            JSONObject object = getSendObject();
            object.put("login_name", login_name);
            object.put("phone", login_name);
            object.put("code", code);
            object.put("session_id", session_id);
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
