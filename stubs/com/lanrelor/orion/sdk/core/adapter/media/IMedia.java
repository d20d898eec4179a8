/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.sdk.core.adapter.media;

import android.app.Activity;
import android.content.Context;
import org.json.JSONObject;

public interface IMedia {

    void onApplicationCreate(Context context);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void reportRegisterEvent(JSONObject param);

    void reportInfullEvent(JSONObject param);
}
