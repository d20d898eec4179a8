/*
 * Login outcome: the user id and info, a failure message, a cancel, or an anti-addiction stop with
 * its AddictLimitType.
 */
package com.lanrelor.publisher.core.listener;

import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.AddictLimitType;

public interface PublishLoginListener {

    void onSuccess(String userId, UserAuthInfo userInfo);

    void onFailed(String msg);

    void onCancel();

    void onAddictLimit(AddictLimitType addictLimitType);
}
