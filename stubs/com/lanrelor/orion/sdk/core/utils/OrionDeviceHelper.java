/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.sdk.core.utils;

import com.lanrelor.orion.hx.cache.CacheHelper;

public class OrionDeviceHelper {

    /** The OAID the Msa adapter cached, "" before it has answered. */
    public static String getMsaIdInfoSync() {
        return (String) CacheHelper.get("msa.oaid.local", "");
    }
}
