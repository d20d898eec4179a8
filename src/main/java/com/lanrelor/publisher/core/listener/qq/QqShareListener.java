/*
 * QQ share outcome: success, or an error code.
 */
package com.lanrelor.publisher.core.listener.qq;

public interface QqShareListener {

    void onError(int code);

    void onSuccess();
}
