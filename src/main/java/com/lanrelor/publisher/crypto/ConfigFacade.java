/*
 * Lazily built single instance whose getValue and load pass their arguments straight to
 * ConfigStore's shared instance; nothing is stored here.
 */
package com.lanrelor.publisher.crypto;

import com.lanrelor.publisher.config.ConfigStore;

import java.io.InputStream;

public class ConfigFacade {

    private ConfigFacade() {
    }

    public static ConfigFacade getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Loaded only when getInstance first runs, so the instance is created lazily.
     */
    private static class SingletonHolder {
        private static final ConfigFacade instance = new ConfigFacade();
    }

    public String getValue(String text, String charset) {
        return ConfigStore.getInstance().getValue(text, charset);
    }

    public void load(InputStream inputStream) {
        ConfigStore.getInstance().load(inputStream);
    }
}
