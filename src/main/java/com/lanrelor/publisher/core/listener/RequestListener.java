/*
 * RequestSender calls onFinish first on the main thread, then exactly one of onSuccess or onFail.
 */
package com.lanrelor.publisher.core.listener;

import com.lanrelor.publisher.logic.IResponse;

public interface RequestListener {

    void onFinish();

    void onSuccess(IResponse response);

    void onFail(int errCode, String errMsg);
}
