/*
 * Collects the OAID through the MdidSdkHelper library and reports it through the listener
 * registered on IMsa. initMsaCert checks its input and installs the certificate once per process,
 * tracked by the static isCertInit. It then calls InitSdk with this object as the callback, and
 * the returned code decides whether onSupport delivers the value later or an empty string is
 * reported at once. Every failure path calls msaListener.onGetOaid(""), so getOaidSync releases
 * its latch instead of waiting out the timeout. msaListener must therefore be registered before
 * initMsaCert runs.
 */
package com.lanrelor.sdk.core.adapter.msa;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.lanrelor.sdk.core.adapter.IMsa;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;

import java.util.Locale;

public class Msa extends IMsa implements IIdentifierListener {

    /**
     * 证书是否初始化
     */
    private static boolean isCertInit = false;
    /**
     * Per instance: once a supported callback has arrived, later unsupported callbacks are
     * dropped.
     */
    private boolean isDeviceSupported = false;

    static {
        try {
            // A load failure is caught as an Error and logged, so the class still loads and later
            // SDK calls report their own failure codes.
            System.loadLibrary("msaoaidsec");
        } catch (Error error) {
            error.printStackTrace();
            LogHelper.error("failed to load msa library.");
        }
    }


    public Msa() {
        super();
    }

    @Override
    public void initMsaCert(Context context, String msaCert) {

        LogHelper.log("====init msa OAID v2.0.0====");

        if (context == null) {
            // 初始化失败不影响主流程
            LogHelper.error("msa cert init fail, context isEmpty.");
            isMsaCertValid = false;
            msaListener.onGetOaid("");
            return;
        }

        if (StringHelper.isRealEmpty(msaCert)) {
            // 初始化失败不影响主流程
            LogHelper.error("msa cert init fail, param msaCertInfo isEmpty.");
            isMsaCertValid = false;
            msaListener.onGetOaid("");
            return;
        }

        // isCertInit is static, so after any instance has installed the certificate, further calls
        // only report an empty OAID and never reach InitSdk again.
        if (isCertInit) {
            LogHelper.error("msa cert init finished, don't init again.");
            msaListener.onGetOaid("");
            return;
        }

        // The result doubles as the process-wide flag; false here means the next call will try
        // InitCert again.
        isCertInit = MdidSdkHelper.InitCert(context, msaCert);

        if (!isCertInit) {
            isMsaCertValid = false;

            LogHelper.error("msa cert init failed, InitCert callback false.");
            msaListener.onGetOaid("");
            return;
        }

        int code = MdidSdkHelper.InitSdk(context, true, this);

        // 1008616: INIT_ERROR_CERT_ERROR
        if(code == 1008616) {
            isMsaCertValid = false;
        }

        checkInitCode(code);
    }

    private void checkInitCode(int code) {
        // The two success codes send nothing here because the OAID arrives through onSupport; each
        // listed failure code reports "" at once; an unknown code only logs, so a synchronous
        // caller waits for its timeout.
        switch (code) {
            case 1008610:
                LogHelper.debug("init msa sdk success, result ok(sync).");
                break;

            case 1008614:
                LogHelper.debug("init msa sdk success, result delay(async).");
                break;

            case 1008613:
                msaListener.onGetOaid("");
                LogHelper.error("init msa sdk failed with reason: [INIT_ERROR_LOAD_CONFIGFILE].");
                break;

            case 1008611:
                msaListener.onGetOaid("");
                LogHelper.log("init msa sdk failed with reason: [INIT_ERROR_MANUFACTURER_NOSUPPORT].");
                break;

            case 1008612:
                msaListener.onGetOaid("");
                LogHelper.log("init msa sdk failed with reason: [INIT_ERROR_DEVICE_NOSUPPORT].");
                break;

            case 1008616:
                // Clearing the static flag lets the next initMsaCert call install a certificate
                // again.
                isCertInit = false;
                msaListener.onGetOaid("");
                LogHelper.error("init msa sdk failed with reason: [INIT_ERROR_CERT_ERROR].");
                break;

            case 1008615:
                msaListener.onGetOaid("");
                LogHelper.error("init msa sdk failed with reason: [INIT_ERROR_SDK_CALL_ERROR].");
                break;

            default:
                LogHelper.error(String.format("init msa sdk unknown code: [%s]", code));
                break;
        }
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {

        if (idSupplier == null) {
            LogHelper.error("msa onSupport: [idSupplier is null]");
            return;
        }

        if (msaListener == null) {
            LogHelper.error("msa onSupport: [callbackListener is null]");
            return;
        }

        // 设备曾回调为支持时, 忽略之后不支持的回调
        if (idSupplier.isSupported()) {
            isDeviceSupported = true;
        } else if (isDeviceSupported) {
            return;
        }

        String oaid = "";
        // A limited supplier or a null OAID yields "", so the listener never receives null from
        // this path.
        if (!idSupplier.isLimited() && idSupplier.getOAID() != null) {
            oaid = idSupplier.getOAID();
        }

        LogHelper.debug(String.format(Locale.getDefault(), "msa onSupport: get oaid:[%s]", oaid));

        if (msaListener != null) {
            msaListener.onGetOaid(oaid);
        }
    }
}
