/*
 * Stand-in for the maker's aggregation SDK (ReunionSDK): hands on to the publisher SDK.
 */
package com.lanrelor.reunion.core.listener;

import com.lanrelor.reunion.core.constant.AddictLimitType;
import org.json.JSONObject;

public interface ReunionLoginListener {

    void onSuccess(JSONObject jsonObject);

    void onFailed(int code, String errMsg);

    void onAddictLimit(AddictLimitType addictLimitType);
}
