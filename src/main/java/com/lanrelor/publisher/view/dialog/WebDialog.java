/*
 * Loads a given URL into a WebView inside a dialog; userUrl builds the per-user form of such an
 * address.
 */
package com.lanrelor.publisher.view.dialog;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.helper.RViewHelper;

/**
 * A web page in a dialog (agreements, personal center, notices), closed by its button.
 */
public class WebDialog extends GaiaBaseDialog {

    private final String url;

    /**
     * Passes theme 0, the default dialog theme.
     */
    public WebDialog(Activity activity, String url) {
        super(activity, null, 0);
        this.url = url;
    }

    /** The page's address for the user: userId and token added as query parameters. */
    public static String userUrl(String url, UserAuthInfo user) {
        // Existing query parameters stay, the two new ones are added after them, and each value is
        // percent-encoded.
        return Uri.parse(url).buildUpon().appendQueryParameter("userId", user.getUserId())
                .appendQueryParameter("token", user.getToken()).build().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RViewHelper.getLayoutIdByName("gpa_dialog_web"));
        WebView webView = (WebView) findViewByName("gpa_web_view");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewByName("gpa_btn_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(0);
            }
        });
    }
}
