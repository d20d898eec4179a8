/*
 * Immutable holder of one TapTap user's object id, set once at construction.
 */
package com.lanrelor.publisher.core.bean;

/**
 * The TapTap user signed in to the TapTap services.
 */
public class TDSUser {

    private final String objectId;

    public TDSUser(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }
}
