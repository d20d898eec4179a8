/*
 * Immutable init options: both fields are final and set only by the constructor, so a config
 * cannot change after it is handed in.
 */
package com.lanrelor.publisher.core.config;

/**
 * What the game chooses at init: which server to use and whether the SDK logs its debug lines.
 */
public class PublishConfig {

    private final ServerMode serverMode;

    private final boolean logEnable;

    public PublishConfig(ServerMode serverMode, boolean logEnable) {
        this.serverMode = serverMode;
        this.logEnable = logEnable;
    }

    public ServerMode getServerMode() {
        return serverMode;
    }

    public boolean isLogEnable() {
        return logEnable;
    }
}
