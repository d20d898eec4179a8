/*
 * TapTap services sign-in outcome: the signed-in TDSUser, or a failure message.
 */
package com.lanrelor.publisher.core.listener.taptap;

import com.lanrelor.publisher.core.bean.TDSUser;

public interface TDSLoginListener {

    void onSuccess(TDSUser user);

    void onFailed(String msg);
}
