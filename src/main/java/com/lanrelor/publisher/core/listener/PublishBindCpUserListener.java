/*
 * Bind outcome: the user info on success, a failure message, or cancellation.
 */
package com.lanrelor.publisher.core.listener;

import com.lanrelor.publisher.core.bean.UserAuthInfo;

public interface PublishBindCpUserListener {

    void onSuccess(UserAuthInfo userInfo);

    void onFailed(String msg);

    void onCancel();
}
