/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK. Reads the Alipay
 * app's auth answer: its result_code and the auth_code granted.
 */
package com.alipay.sdk.apiadapter;

import android.os.Bundle;
import android.text.TextUtils;

public class AuthSchemaResult {

    private final String status;

    private final String authCode;

    public AuthSchemaResult(Bundle extra) {
        status = extra == null ? null : extra.getString("result_code");
        authCode = extra == null ? null : extra.getString("auth_code");
    }

    public AliAuthStatus checkAuthStatus() {
        if (AliAuthStatus.USER_BACK.name().equals(status) || AliAuthStatus.USER_CANCEL.name().equals(status)) {
            return AliAuthStatus.valueOf(status);
        }
        return TextUtils.isEmpty(authCode) ? AliAuthStatus.AUTH_CODE_NONE : AliAuthStatus.SUCCESS;
    }

    public String getAuthCode() {
        return authCode;
    }
}
