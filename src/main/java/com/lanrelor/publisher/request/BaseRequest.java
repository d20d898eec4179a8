/*
 * Holds one outgoing message: a fixed type number plus a JSON object of parameters that subclasses
 * fill through put and senders read through toJsonObject.
 */
package com.lanrelor.publisher.request;

import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message to the SDK server: its type and its parameters.
 */
public class BaseRequest {

    private final int msgType;

    private final JSONObject params = new JSONObject();

    public BaseRequest(int msgType) {
        this.msgType = msgType;
    }

    public BaseRequest put(String key, Object value) {
        try {
            // A JSONException, such as one for a NaN double, is logged rather than thrown, so the
            // chain goes on without that key.
            params.put(key, value);
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
        }
        return this;
    }

    public int getMsgType() {
        return msgType;
    }

    public JSONObject toJsonObject() {
        // Returns the live object, not a copy, so later put calls still change what a sender sees.
        return params;
    }
}
