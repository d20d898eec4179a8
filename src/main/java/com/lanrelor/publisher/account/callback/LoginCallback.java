/*
 * Outcome of a login: the adapter user id, the user info and the dialog it came from, an addiction
 * limit, or a cancel.
 */
package com.lanrelor.publisher.account.callback;

import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.AddictLimitType;

public interface LoginCallback {

    void onSuccess(String adapterUserId, UserAuthInfo loginInfo, int fromDialog);

    void onAddictLimit(AddictLimitType addictLimitType);

    void onCancel();
}
