/*
 * Stand-in for the maker's aggregation SDK (ReunionSDK): hands on to the publisher SDK.
 */
package com.lanrelor.reunion.core.constant;

public enum AddictLimitType {
    TIME_LIMIT
}
