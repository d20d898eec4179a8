package org.cocos2dx.javascript.service;

import android.app.Activity;

public class GMAdManagerHolder {

    public static void init(Activity activity) {
        throw new UnsupportedOperationException("issue 10: game");
    }
}
