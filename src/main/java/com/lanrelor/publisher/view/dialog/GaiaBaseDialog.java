/*
 * Subclasses call super.onCreate first, then set their own layout and wire their views. mActivity
 * is the source of strings and dimensions, and every dismissal goes through closeDialog.
 */
package com.lanrelor.publisher.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lanrelor.publisher.core.helper.RViewHelper;

/**
 * Base of the SDK's dialogs: no title, views and dimensions found by resource name.
 */
public class GaiaBaseDialog extends Dialog {

    /**
     * The host activity, used again for strings and dimensions once the dialog is built.
     */
    protected Activity mActivity;

    protected int dialogType;

    public GaiaBaseDialog(Activity activity, Object extra, int themeResId) {
        // extra is not kept, and dialogType defaults to 0.
        this(activity, extra, themeResId, 0);
    }

    public GaiaBaseDialog(Activity activity, Object extra, int themeResId, int dialogType) {
        super(activity, themeResId);
        this.mActivity = activity;
        this.dialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is set, so it runs ahead of
        // super.onCreate and of the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initKeyBackListener();
    }

    /**
     * Subclasses decide what the back key does; by default it closes the dialog.
     */
    protected void initKeyBackListener() {
    }

    protected View findViewByName(String name) {
        return findViewById(RViewHelper.getViewIdByName(name));
    }

    protected int findDimensionByName(String name) {
        return mActivity.getResources().getDimensionPixelSize(RViewHelper.getDimenIdByName(name));
    }

    protected void closeDialog(int resultCode) {
        dismiss();
    }
}
