/*
 * Single callback: canPay, with a title, a description, extra text and the raw JSON data.
 */
package com.lanrelor.publisher.core.listener.taptap;

import org.json.JSONObject;

public interface TapTapCheckInfullLimitListener {

    void onSuccess(boolean canPay, String title, String description, String extra, JSONObject data);
}
