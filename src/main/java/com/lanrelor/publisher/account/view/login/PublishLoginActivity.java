package com.lanrelor.publisher.account.view.login;

import android.app.Activity;

/**
 * The account screens. Filled by issue 4.
 */
public class PublishLoginActivity extends Activity {
}
