/*
 * Keeps the media id in one static field, which reads null until setMediaId runs.
 */
package com.lanrelor.publisher.core.helper;

/**
 * Device and package facts the game hands in, sent along with the app-config request.
 */
public class BaseInfoHelper {

    private static String mediaId;

    public static String getMediaId() {
        return mediaId;
    }

    public static void setMediaId(String id) {
        mediaId = id;
    }
}
