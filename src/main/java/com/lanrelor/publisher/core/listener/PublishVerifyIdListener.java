/*
 * ID verification outcome: a JSON data object on success, or a failure message.
 */
package com.lanrelor.publisher.core.listener;

import org.json.JSONObject;

public interface PublishVerifyIdListener {

    void onSuccess(JSONObject data);

    void onFailed(String msg);
}
