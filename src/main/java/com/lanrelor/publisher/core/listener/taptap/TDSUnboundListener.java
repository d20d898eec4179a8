/*
 * Unbind outcome: success, or failure with a message.
 */
package com.lanrelor.publisher.core.listener.taptap;

public interface TDSUnboundListener {

    void onSuccess();

    void onFailed(String msg);
}
