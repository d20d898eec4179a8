/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK.
 */
package com.alipay.sdk.apiadapter;

import android.os.Bundle;

public class AuthSchemaResult {

    public AuthSchemaResult(Bundle extra) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }

    public AliAuthStatus checkAuthStatus() {
        throw new UnsupportedOperationException("issue 5: account screens");
    }

    public String getAuthCode() {
        throw new UnsupportedOperationException("issue 5: account screens");
    }
}
