/*
 * Outcome of a CP-user bind: the updated user, or a cancel.
 */
package com.lanrelor.publisher.account.callback;

import com.lanrelor.publisher.core.bean.UserAuthInfo;

public interface BindCpUserCallback {

    void onSuccess(UserAuthInfo userInfo);

    void onCancel();
}
