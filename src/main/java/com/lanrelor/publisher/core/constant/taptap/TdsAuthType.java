/*
 * The TapTap services sign-in types; TAPTAP is the only one defined.
 */
package com.lanrelor.publisher.core.constant.taptap;

public enum TdsAuthType {
    TAPTAP
}
