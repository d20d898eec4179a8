/*
 * TapTap login outcome: the user id, or a failure message.
 */
package com.lanrelor.publisher.core.listener.taptap;

public interface TapTapLoginListener {

    void onSuccess(String userId);

    void onFailed(String msg);
}
