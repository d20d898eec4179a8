/*
 * Mobile binding outcome: the mobile on success, or a failure message.
 */
package com.lanrelor.publisher.core.listener;

public interface PublishBindMobileListener {

    void onSuccess(String mobile);

    void onFailed(String msg);
}
