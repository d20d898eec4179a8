/*
 * Lists the cached accounts from SessionManager as one button each, built when the form is
 * created. A tap signs that account in with a TOKEN_LOGIN request carrying its stored user data,
 * and a link leads to account login (2).
 */
package com.lanrelor.publisher.account.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.request.AccountRequest;

/**
 * The cached accounts (target 9): a pick signs that one in by its token; or another account (2).
 */
class CachedAccountsDialog extends LoginFormDialog {

    CachedAccountsDialog(PublishLoginActivity activity) {
        super(activity, "gpa_dialog_cached_accounts");
    }

    @Override
    protected void initViews() {
        LinearLayout list = (LinearLayout) findViewByName("gpa_ll_accounts");
        for (final UserAuthInfo account : SessionManager.getCacheAccounts()) {
            Button item = new Button(activity);
            item.setText(account.getUserName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no error field here, so a refused token shows as a toast and the
                    // account login form replaces this list (see send).
                    signIn(new AccountRequest(AccountRequest.TOKEN_LOGIN).user(account), null);
                }
            });
            list.addView(item);
        }
        link("gpa_tv_other_account", 2);
    }
}
