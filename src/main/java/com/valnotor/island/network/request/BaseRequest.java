/*
 * Holds the JSON body and response type shared by the request classes. The constructor fills in
 * url and keyString, and each subclass's initData then adds its own keys to that same object, so a
 * subclass's setters must run before initData.
 */
package com.valnotor.island.network.request;

import com.valnotor.island.uitls.Debug;

import org.json.JSONObject;

public abstract class BaseRequest {
    private String keyString = "phone";
    private JSONObject sendObject = new JSONObject();
    private Class responseClass;
    public BaseRequest(String urlFormat, String path, Class resposeClass) {
        try {
            // The path and a 0 are passed as format arguments to urlFormat; String.format ignores
            // any argument that has no matching specifier.
            sendObject.put("url", String.format(urlFormat, path, 0));
            sendObject.put("keyString", keyString);
        } catch (Exception e) {
            // If the url put fails, keyString is skipped too, but responseClass below is still
            // set.
            Debug.d(getClass() + e.getMessage());
        }
        this.responseClass = resposeClass;
    }

    /**
     * Returns the field itself, so the put calls in a subclass's initData change what later
     * callers read.
     */
    public JSONObject getSendObject() {
        return sendObject;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public abstract void initData();
}
