/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK. An auth request: its
 * id (d), and once made for the Alipay app, the app's intent and the callback of its answer.
 */
package com.alipay.sdk.apiadapter.f0;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.apiadapter.a.b;

import java.util.UUID;

public class a {

    public String d;

    public Intent intent;

    public b.b_2 callback;

    public a(Activity activity, String extInfo, String bizType) {
        d = bizType + "-" + UUID.randomUUID();
    }
}
