/*
 * Told the user id and info after an account switch.
 */
package com.lanrelor.publisher.core.listener;

import com.lanrelor.publisher.core.bean.UserAuthInfo;

public interface PublishSwitchAccountListener {

    void onSwitchAccount(String userId, UserAuthInfo userInfo);
}
