/*
 * TIME_LIMIT is the only value; UserAuthInfo keeps it as its name string.
 */
package com.lanrelor.publisher.core.constant;

/**
 * Why the anti-addiction rules stop a minor.
 */
public enum AddictLimitType {
    TIME_LIMIT
}
