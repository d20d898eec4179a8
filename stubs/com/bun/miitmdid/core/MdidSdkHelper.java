/*
 * Stand-in for the MSA device-id SDK (a device service): not the real SDK.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static boolean InitCert(Context context, String cert) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
