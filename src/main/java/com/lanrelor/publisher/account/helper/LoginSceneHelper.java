/*
 * Keeps the scene number passed to setScene in a static field.
 */
package com.lanrelor.publisher.account.helper;

/**
 * The scene the account screens open in (0: from the game).
 */
public class LoginSceneHelper {

    private static int scene;

    public static void setScene(int scene) {
        LoginSceneHelper.scene = scene;
    }
}
