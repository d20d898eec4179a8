/*
 * Each getter creates its module on the first call and returns that same instance afterwards. The
 * methods are static synchronized on one class lock, so two threads making the first call at once
 * still get a single instance.
 */
package com.lanrelor.publisher.funcmodule;

/**
 * Creates each function module once.
 */
public class ModuleProvider {

    private static IAccountModule accountModule;

    private static IPayModule payModule;

    private static IShareModule shareModule;

    public static synchronized IAccountModule getAccountModule() {
        if (accountModule == null) {
            accountModule = new AccountModule();
        }
        return accountModule;
    }

    public static synchronized IPayModule getPayModule() {
        if (payModule == null) {
            payModule = new PayModule();
        }
        return payModule;
    }

    public static synchronized IShareModule getShareModule() {
        if (shareModule == null) {
            shareModule = new ShareModule();
        }
        return shareModule;
    }
}
