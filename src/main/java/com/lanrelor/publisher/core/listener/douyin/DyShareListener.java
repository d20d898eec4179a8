/*
 * Douyin share outcome: success, or an error code.
 */
package com.lanrelor.publisher.core.listener.douyin;

public interface DyShareListener {

    void onError(int code);

    void onSuccess();
}
