package com.lanrelor.publisher.core.listener;

/**
 * Kept by AccountManager for the set-password screen.
 */
public interface PublishSetPwdListener {
}
