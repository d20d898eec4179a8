/*
 * Callback for binding a TapTap app account: success, or failure with a message.
 */
package com.lanrelor.publisher.core.listener;

public interface BindTapAppAccountListener {

    void onSuccess();

    void onFailed(String msg);
}
