/*
 * Parses an account reply: the base class reads the common fields, then the "data" object is kept
 * whole for the caller.
 */
package com.lanrelor.publisher.response;

import com.lanrelor.publisher.logic.IResponse;

import org.json.JSONObject;

/**
 * The reply of every account message: the common fields and the "data" object as it came.
 */
public class DataResponse extends IResponse {

    private JSONObject data = new JSONObject();

    @Override
    public void jsonToObject(JSONObject response) {
        super.jsonToObject(response);
        JSONObject data = response.optJSONObject("data");
        // A missing or non-object "data" keeps the empty default, so getData never returns null.
        if (data != null) {
            this.data = data;
        }
    }

    public JSONObject getData() {
        return data;
    }
}
