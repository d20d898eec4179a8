/*
 * Builds the config request: type 1 carrying the apcId and mediaId parameters, ready to send.
 */
package com.lanrelor.publisher.request;

/**
 * Message type 1: asks for the app's config.
 */
public class AppConfigRequest extends BaseRequest {

    public AppConfigRequest(int apcId, String mediaId) {
        super(1);
        put("apcId", apcId);
        put("mediaId", mediaId);
    }
}
