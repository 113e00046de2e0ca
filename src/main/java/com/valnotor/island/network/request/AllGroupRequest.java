/*
 * Describes a request to the api/getAllGroup path whose reply is read as a MenuGroupResponse; its
 * body holds only the url and keyString fields that BaseRequest builds.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.App;
import com.valnotor.island.network.response.MenuGroupResponse;
import com.valnotor.island.uitls.Debug;

public class AllGroupRequest extends BaseRequest {

    public AllGroupRequest() {
        super(App.api_user, "api/getAllGroup", MenuGroupResponse.class);
    }

    @Override
    public void initData() {
        try {
            getSendObject();
        } catch (Exception e) {
            Debug.d(getClass() + e.getMessage());
        }
    }
}
