/*
 * Keeps one settled outcome and one pair of handlers. settle records the outcome once, and deliver
 * passes mValue to the matching handler, clearing both handlers first. Nothing is synchronized.
 */
package com.shiyi.xkdmx;

/**
 * The answer of one engine call. The executor runs at once with resolve and reject; the first of
 * them settles the promise and later calls are ignored. The engine reads the settled value through
 * {@link #then}: at once when it is settled, else when it settles.
 */
public class Promise {

    public interface IRun {
        void run(IResFunc resolve, IResFunc reject);
    }

    public interface IResFunc {
        void accept(Object value);
    }

    /**
     * Set by the first resolve or reject and never reset.
     */
    private boolean mSettled;
    private boolean mRejected;
    private Object mValue;
    private IResFunc mOnResolve;
    private IResFunc mOnReject;

    public Promise(IRun run) {
        // The executor runs inside the constructor, so a synchronous resolve settles the promise
        // before the constructor returns.
        run.run(new IResFunc() {
            @Override
            public void accept(Object value) {
                settle(false, value);
            }
        }, new IResFunc() {
            @Override
            public void accept(Object value) {
                settle(true, value);
            }
        });
    }

    public static Promise Resolve(final Object value) {
        return new Promise(new IRun() {
            @Override
            public void run(IResFunc resolve, IResFunc reject) {
                resolve.accept(value);
            }
        });
    }

    /**
     * Hands the settled value to onResolve, or to onReject when the promise was rejected, once.
     * Either may be null.
     */
    public void then(IResFunc onResolve, IResFunc onReject) {
        // Calling then again on a settled promise delivers the value again to the new handlers;
        // before settling, a second then replaces the first pair.
        mOnResolve = onResolve;
        mOnReject = onReject;
        if (mSettled) {
            deliver();
        }
    }

    private void settle(boolean rejected, Object value) {
        if (mSettled) {
            return;
        }
        mSettled = true;
        mRejected = rejected;
        mValue = value;
        deliver();
    }

    private void deliver() {
        // The handlers are cleared before the call, so each pair receives the value at most once;
        // a null handler for the outcome drops it.
        IResFunc handler = mRejected ? mOnReject : mOnResolve;
        mOnResolve = null;
        mOnReject = null;
        if (handler != null) {
            handler.accept(mValue);
        }
    }
}
