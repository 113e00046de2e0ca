/*
 * Builds a request to api/getMenuList that carries a menu_id, and its reply is read as a
 * MenuGroupResponse.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.MenuGroupResponse;
import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public class MenuGroupRequest extends BaseRequest {

    public MenuGroupRequest() {
        super(App.api_user, "api/getMenuList", MenuGroupResponse.class);
    }

    /**
     * Stays 0 unless setMenu_id is called before initData.
     */
    private int menu_id;

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    @Override
    public void initData() {
        try {
            JSONObject object = getSendObject();
            // Copies the value current at this call, so a later setMenu_id changes nothing until
            // initData runs again, and a repeat run replaces the key.
            object.put("menu_id", menu_id);
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
