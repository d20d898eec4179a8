/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK.
 */
package com.alipay.sdk.apiadapter;

public enum AliAuthStatus {

    SUCCESS, USER_BACK, USER_CANCEL, AUTH_CODE_NONE;
}
