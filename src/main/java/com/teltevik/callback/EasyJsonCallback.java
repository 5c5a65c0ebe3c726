/*
 * A base callback with empty start and finish hooks that parses the body into a JSONObject,
 * throwing JSONException on invalid text.
 */
package com.teltevik.callback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EasyJsonCallback implements EasyCallback<JSONObject>{

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public JSONObject convert(String response) throws JSONException {
        return new JSONObject(response);
    }
}
