/*
 * Single callback telling whether init succeeded.
 */
package com.lanrelor.publisher.core.listener;

public interface InitResultListener {

    void onResult(boolean success);
}
