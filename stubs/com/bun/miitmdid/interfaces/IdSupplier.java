/*
 * Stand-in for the MSA device-id SDK (a device service): not the real SDK.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    String getOAID();
}
