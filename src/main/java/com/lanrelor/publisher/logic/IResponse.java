/*
 * Base of every server reply: jsonToObject fills ret and msg from the top-level object, and
 * RequestSender treats ret 0 as success.
 */
package com.lanrelor.publisher.logic;

import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply. ret 0 is success; any other ret comes with msg telling why.
 */
public abstract class IResponse {

    /**
     * Starts at -1, and a reply without ret also gives -1, so an unfilled reply or one missing the
     * key counts as failure.
     */
    protected int ret = -1;

    protected String msg;

    public void jsonToObject(JSONObject response) {
        this.ret = response.optInt("ret", -1);
        this.msg = response.optString("msg");
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", ret);
            json.put("msg", msg);
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
        }
        return json;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
