/*
 * Hands out one shared instance of each third-party adapter, created lazily on first request.
 * Every getter is static synchronized on the class, so two threads asking at once get the same
 * object and the constructor runs once. Callers see only the interface types. The cloud quick pay
 * getter always returns null, so its callers have to handle null.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

/**
 * Creates each third-party adapter once. Cloud quick pay has no adapter in this app.
 */
public class AdapterProvider {

    private static IWxAdapter wxAdapter;
    private static IQqAdapter qqAdapter;
    private static IWbAdapter wbAdapter;
    private static IDouyinAdapter douyinAdapter;
    private static ITapTapAdapter tapTapAdapter;
    private static IAliPayAdapter aliPayAdapter;
    private static IUnifyPayAdapter unifyPayAdapter;

    /**
     * Lazy creation: the first call builds the adapter and later calls return it; each getter
     * below follows the same pattern.
     */
    public static synchronized IWxAdapter getWxAdapter() {
        if (wxAdapter == null) {
            wxAdapter = new WxAdapter();
        }
        return wxAdapter;
    }

    public static synchronized IQqAdapter getQqAdapter() {
        if (qqAdapter == null) {
            qqAdapter = new QqAdapter();
        }
        return qqAdapter;
    }

    public static synchronized IWbAdapter getWbAdapter() {
        if (wbAdapter == null) {
            wbAdapter = new WbAdapter();
        }
        return wbAdapter;
    }

    public static synchronized IDouyinAdapter getDouyinAdapter() {
        if (douyinAdapter == null) {
            douyinAdapter = new DouyinAdapter();
        }
        return douyinAdapter;
    }

    public static synchronized ITapTapAdapter getTapTapAdapter() {
        if (tapTapAdapter == null) {
            tapTapAdapter = new TapTapAdapter();
        }
        return tapTapAdapter;
    }

    public static synchronized IAliPayAdapter getAliPayAdapter() {
        if (aliPayAdapter == null) {
            aliPayAdapter = new AliPayAdapter();
        }
        return aliPayAdapter;
    }

    public static synchronized IUnifyPayAdapter getUnifyPayAdapter() {
        if (unifyPayAdapter == null) {
            unifyPayAdapter = new UnifyPayAdapter();
        }
        return unifyPayAdapter;
    }

    /**
     * Not synchronized, as there is no state to create.
     */
    public static ICloudQuickPayAdapter getCloudQuickPayAdapter() {
        return null;
    }
}
