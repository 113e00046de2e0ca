/*
 * Serves as the base of the response types. meta holds the res and msg status fields, and
 * updateData is an empty hook that subclasses override to copy reply values into saved app state.
 */
package com.valnotor.island.network.response;

import org.json.JSONObject;

public class BaseResponse {//解析一级json

    public BaseResponse() {
    }

    public Meta meta;

    public void updateData(JSONObject jsonObject) {
        //在子类中更新全局变量
    }

    public static class Meta {
        public int res;
        public String msg;
    }

}
