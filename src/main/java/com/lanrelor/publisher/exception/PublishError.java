/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package com.lanrelor.publisher.exception;

public class PublishError extends RuntimeException {

    public PublishError(String message) {
        super(message);
    }

}
