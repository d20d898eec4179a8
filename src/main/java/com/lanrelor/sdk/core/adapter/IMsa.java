package com.lanrelor.sdk.core.adapter;

import android.content.Context;

import com.lanrelor.orion.hx.cache.CacheHelper;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 通过联盟进行 OAID 采集的基类框架
 */
public abstract class IMsa {

    protected boolean isMsaCertValid = true;

    /**
     * msa 日志开关, 默认打开
     */
    protected boolean isMsaLogOn = true;

    /**
     * msa 同步回调监听, 主动获取OAID时使用
     * {@link #getOaidSync(Context, String)}
     */
    protected final IMsaListener defaultSyncMsaListener;

    /**
     * msa 异步回调监听, 未传入监听时使用
     */
    protected final IMsaListener defaultAsyncMsaListener;

    /**
     * Holds the last OAID delivered to either default listener. getOaidSync returns its contents,
     * so both listeners write to this same builder.
     */
    protected final StringBuilder oaidBuilder;

    protected IMsaListener msaListener;

    /**
     * Recreated with a count of 1 by each getOaidSync, so every call waits for its own callback.
     */
    protected CountDownLatch syncLatch;

    protected void clearOaidBuilder() {
        // Empties the builder so each callback replaces the previous OAID rather than appending to
        // it.
        oaidBuilder.delete(0, oaidBuilder.toString().length());
    }

    /**
     * @param isLogOn 是否打开msa联盟日志, 默认打开
     */
    protected IMsa(boolean... isLogOn) {

        // With no argument, logging stays on. Only the first value of the varargs is read.
        if (isLogOn != null && isLogOn.length > 0) {
            isMsaLogOn = isLogOn[0];
        } else {
            isMsaLogOn = true;
        }

        oaidBuilder = new StringBuilder();

        syncLatch = new CountDownLatch(1);

        //同步回调
        defaultSyncMsaListener = new IMsaListener() {
            @Override
            public void onGetOaid(String oaid) {
                LogHelper.debug("onGetOaid : " + oaid);
                clearOaidBuilder();

                if (null == oaid) {
                    oaidBuilder.append("");
                } else {
                    oaid = StringHelper.trimAllBlank(oaid);
                    oaidBuilder.append(oaid);
                }
                // Both listeners write the trimmed value under the same cache key, so the latest
                // callback wins. A null OAID is stored as "".
                CacheHelper.put("msa.oaid.local", oaidBuilder.toString());
                // Released only after the builder and cache are written, so getOaidSync reads the
                // final value.
                syncLatch.countDown();
            }
        };

        //异步回调
        defaultAsyncMsaListener = new IMsaListener() {
            @Override
            public void onGetOaid(String oaid) {
                clearOaidBuilder();

                if (null == oaid) {
                    oaidBuilder.append("");
                } else {
                    oaid = StringHelper.trimAllBlank(oaid);
                    oaidBuilder.append(oaid);
                }
                CacheHelper.put("msa.oaid.local", oaidBuilder.toString());
            }
        };
    }

    /**
     * 初始化msa证书
     *
     * @param context     context
     * @param msaCertInfo 初始化证书字符串, 要求不能为null或空串,否则会导致OAID获取失败
     */
    public abstract void initMsaCert(Context context, String msaCertInfo);

    /**
     * 异步回调OAID, 结果通过传递的listener返回, 为null时使用默认异步监听.
     *
     * @param context  context
     * @param asyncMsa msa证书信息
     * @param listener 回调监听
     */
    public void getOaidAsync(Context context, String asyncMsa, IMsaListener listener) {
        // Register before initMsaCert, because Msa.initMsaCert calls msaListener directly on its
        // failure paths.
        registerMsaListener(listener == null ? defaultAsyncMsaListener : listener);
        initMsaCert(context, asyncMsa);
    }

    /**
     * 同步回调获取OAID(此方法会阻塞工作线程, 最多等待5秒)
     *
     * @param context context
     * @param syncMsa msa证书信息
     * @return oaid string
     */
    @Deprecated
    public String getOaidSync(Context context, String syncMsa) {
        syncLatch = new CountDownLatch(1);
        registerMsaListener(defaultSyncMsaListener);
        initMsaCert(context, syncMsa);
        try {
            // The boolean result is ignored. After 5 seconds without a callback, whatever the
            // builder holds is returned, which may be "" or an OAID from an earlier call.
            syncLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogHelper.printStackTrace(e);
        }
        LogHelper.error("getOaidSync return oaidBuilder : " + oaidBuilder.toString());
        return oaidBuilder.toString();
    }

    /**
     * 注册监听函数
     *
     * @param listener 监听接口
     * @return msa自身对象
     */
    public IMsa registerMsaListener(IMsaListener listener) {
        this.msaListener = listener;
        return this;
    }

    /**
     * 返回msa证书是否有效
     *
     * @return true表示有效 false表示无效
     */
    public boolean isMsaCertValid() {
        return isMsaCertValid;
    }
}
