/*
 * Stand-in for the maker's aggregation SDK (ReunionSDK): hands on to the publisher SDK.
 */
package com.lanrelor.reunion.core.listener;

import com.lanrelor.reunion.core.constant.AddictLimitType;

public interface ReunionPayListener {

    void onSuccess();

    void onDealing();

    void onError(String msg);

    void onCancel();

    void onAddictLimit(AddictLimitType addictLimitType);
}
