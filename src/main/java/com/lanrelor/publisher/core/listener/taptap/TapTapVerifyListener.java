/*
 * Single callback with a result code and message for a TapTap verification.
 */
package com.lanrelor.publisher.core.listener.taptap;

public interface TapTapVerifyListener {

    void onResult(int code, String msg);
}
