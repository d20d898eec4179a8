/*
 * Wraps one request. setFuncMsg must be called before getMsgType or toJsonString, because both
 * read the wrapped request.
 */
package com.lanrelor.publisher.logic;

import com.lanrelor.publisher.request.BaseRequest;
import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope posted to the server: {"msgType": n, "data": {...}}.
 */
public class RequestMsg {

    private BaseRequest funcMsg;

    public void setFuncMsg(BaseRequest funcMsg) {
        this.funcMsg = funcMsg;
    }

    public int getMsgType() {
        return funcMsg.getMsgType();
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("msgType", funcMsg.getMsgType());
            json.put("data", funcMsg.toJsonObject());
        } catch (JSONException e) {
            // If a put fails, the error is logged and the partly built JSON is still returned as
            // the body.
            PublishLog.printStackTrace(e);
        }
        return json.toString();
    }
}
