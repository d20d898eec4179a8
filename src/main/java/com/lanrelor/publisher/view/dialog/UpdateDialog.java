/*
 * The message and the OK button share one URL, read from AppInfoHelper's package config.
 */
package com.lanrelor.publisher.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.utils.PublishLog;

/**
 * Tells of a new version and opens its download page in the browser.
 */
public class UpdateDialog extends GaiaBaseDialog {

    public UpdateDialog(Activity activity, Object extra, int themeResId) {
        // The theme is chosen by the caller, unlike PayDialog and WebDialog, which pass 0.
        super(activity, extra, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RViewHelper.getLayoutIdByName("gpa_update_dialog"));
        // Read once when the dialog is created, so a later config change does not reach this
        // dialog.
        final String pckUrl = AppInfoHelper.getAppPckConfig().getPckUrl();
        ((TextView) findViewByName("gpa_update_tv_msg")).setText(
                mActivity.getString(RViewHelper.getStringIdByName("gpa_update_tips"), pckUrl));
        findViewByName("gpa_update_btn_ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed start, for example an ActivityNotFoundException when no app can view
                // the URL, is logged and the dialog still closes.
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pckUrl)));
                } catch (Exception e) {
                    PublishLog.printStackTrace(e);
                }
                closeDialog(0);
            }
        });
    }
}
