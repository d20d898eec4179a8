package com.lanrelor.publisher.thirdparty.apiadapter;

/**
 * Cloud quick pay. The app ships no adapter for it, so AdapterProvider hands out null.
 */
public interface ICloudQuickPayAdapter {
}
