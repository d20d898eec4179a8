/*
 * Stand-in for the UnionPay pay SDK (a pay service): not the real SDK.
 */
package com.unionpay.apiadapter;

import android.content.Intent;

/**
 * Opens the pay page for a transaction number (tn) and gives back the page's result data, as the
 * host activity would get it in onActivityResult: "pay_result" is success, cancel or fail
 * ("pay_msg" tells why). The user leaves unpaid unless a test has called setPaid(true).
 */
public class UPPayHelper {

    private static boolean paid;

    private static String lastTn;

    /** Tests only: whether the user completes the payment. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static String getLastTn() {
        return lastTn;
    }

    public static Intent startPay(String tn) {
        Intent data = new Intent();
        if (tn == null || !tn.matches("\\d+")) {
            return data.putExtra("pay_result", "fail").putExtra("pay_msg", "invalid tn: " + tn);
        }
        lastTn = tn;
        // No page opens here; UnionPay's SDK starts its pay activity and the result arrives in
        // onActivityResult.
        return data.putExtra("pay_result", paid ? "success" : "cancel");
    }
}
