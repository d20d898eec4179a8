/*
 * Game-side settings read from the publisher SDK's configuration.
 */
package com.shiyi.xkdmx;

import com.lanrelor.publisher.core.config.SDKConfig;
import com.lanrelor.publisher.core.config.ServerMode;

/**
 * The game's own settings.
 */
public class AppConfig {

    /**
     * True while the publisher SDK works against its test server, so the game server checks the
     * login code there too.
     */
    public static boolean isTestEnv() {
        // Reads the static SDKConfig.serverMode at the time of the call, so it follows any later
        // change of mode.
        return SDKConfig.serverMode == ServerMode.TEST;
    }
}
