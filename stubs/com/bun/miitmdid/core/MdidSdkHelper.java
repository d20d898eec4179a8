/*
 * Stand-in for the MSA device-id SDK (a device service): not the real SDK.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * A certificate is a PEM block that names the app's package. InitSdk answers the device's ids
 * through the listener at once (code ok) or refuses with the SDK's error code.
 */
public class MdidSdkHelper {

    private static final int INIT_OK = 1008610;
    private static final int INIT_ERROR_CERT_ERROR = 1008616;

    /** This device's OAID, made once per process. */
    public static final String DEVICE_OAID = UUID.randomUUID().toString();

    private static String cert;

    /**
     * Checks only the PEM frame here, and InitSdk only looks for the package name in the text; the
     * MSA SDK verifies the certificate itself.
     */
    public static boolean InitCert(Context context, String certText) {
        boolean framed = certText != null && certText.trim().startsWith("-----BEGIN CERTIFICATE-----")
                && certText.trim().endsWith("-----END CERTIFICATE-----");
        cert = framed ? certText : null;
        return framed;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (cert == null || !cert.contains(context.getPackageName())) {
            return INIT_ERROR_CERT_ERROR;
        }
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public String getOAID() {
                return DEVICE_OAID;
            }
        });
        return INIT_OK;
    }
}
