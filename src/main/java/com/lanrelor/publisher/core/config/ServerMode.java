/*
 * The three server modes a PublishConfig can carry: TEST, PROD and DIRECT.
 */
package com.lanrelor.publisher.core.config;

public enum ServerMode {
    TEST, PROD, DIRECT
}
