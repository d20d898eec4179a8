/*
 * Another unchecked exception carrying just a message, with no cause attached.
 */
package com.lanrelor.publisher.exception;

public class PublishException extends RuntimeException{

    public PublishException(String message) {
        super(message);
    }

}
