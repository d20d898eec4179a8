/*
 * Hands the mediation SDK the activity's application context, not the activity itself, and keeps
 * no state of its own.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Starts the ad mediation SDK; its config loads there, so reward ads can load after it.
 */
public class GMAdManagerHolder {

    public static void init(Activity activity) {
        GMMediationAdSdk.initialize(activity.getApplicationContext());
    }
}
