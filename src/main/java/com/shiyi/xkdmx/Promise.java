package com.shiyi.xkdmx;

public class Promise {

    public interface IRun {
        void run(IResFunc resolve, IResFunc reject);
    }

    public interface IResFunc {
        void accept(Object value);
    }

    public Promise(IRun run) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static Promise Resolve(Object value) {
        throw new UnsupportedOperationException("issue 10: game");
    }
}
