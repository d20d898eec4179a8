/*
 * Drives the account screens under Robolectric as a user would, for the tests. A game-side call
 * such as register or bindMobile starts an activity; open consumes that start, checks its
 * targetDialog extra, builds the screen and returns its latest dialog, which type, click and
 * signIn then fill by view name. The two listeners write one line per callback into heard, and
 * await idles until a given line appears, so flows are synchronised on what the game hears rather
 * than on timing. Names and mobiles come from one counter, so each call gets new ones.
 */
package com.lanrelor.publisher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanrelor.publisher.account.view.login.PublishLoginActivity;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.AddictLimitType;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishBindMobileListener;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.server.AccountService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the user on the account screens: opens the screen a call started and fills its forms.
 * What the game's listeners hear is written to heard.
 */
public class AccountDriver {

    /**
     * Starts at a value in 0..999999 taken from the clock, so names differ between runs; both
     * newName and bindMobile advance it.
     */
    private static long names = System.nanoTime() % 1000000;

    public final Activity game;

    public final List<String> heard = new ArrayList<>();

    public UserAuthInfo user;

    public PublishLoginActivity screen;

    public final PublishLoginListener loginListener = new PublishLoginListener() {
        @Override
        public void onSuccess(String userId, UserAuthInfo info) {
            // Kept so tests can read the signed-in user's ids and flags after a success.
            user = info;
            // Success lines hold the user name, so await("success " + name) works only when the
            // server reports the name that was typed.
            heard.add("success " + info.getUserName());
        }

        @Override
        public void onFailed(String msg) {
            heard.add("failed " + msg);
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }

        @Override
        public void onAddictLimit(AddictLimitType type) {
            heard.add("limit " + type);
        }
    };

    public final PublishBindMobileListener bindListener = new PublishBindMobileListener() {
        @Override
        public void onSuccess(String mobile) {
            heard.add("bound " + mobile);
        }

        @Override
        public void onFailed(String msg) {
            heard.add("failed " + msg);
        }
    };

    public AccountDriver(Activity game) {
        this.game = game;
    }

    /** A name no earlier account in this run has. */
    public static String newName() {
        // With the counter at 4521 this gives "p4521x" and leaves the counter at 4522.
        return "p" + (names++) + "x";
    }

    /** Opens the account screen the last call started (checking its target); gives its form. */
    public Dialog open(int target) throws Exception {
        // Waits until the start has been recorded, since the call may start the screen only after
        // background work.
        TestSupport.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the start from the queue, so a later open sees the next
        // one.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // -1 is the default when the extra is missing, so a start without targetDialog fails this
        // check.
        assertEquals(target, intent.getIntExtra("targetDialog", -1));
        // setup takes the activity through its start-up lifecycle, which is when it shows its
        // dialog; the screen is kept for checks such as isFinishing.
        screen = Robolectric.buildActivity(PublishLoginActivity.class, intent).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    public static View view(Dialog dialog, String name) {
        return dialog.findViewById(RViewHelper.getViewIdByName(name));
    }

    public static EditText type(Dialog dialog, String name, String text) {
        EditText field = (EditText) view(dialog, name);
        field.setText(text);
        return field;
    }

    public static void click(Dialog dialog, String name) {
        view(dialog, name).performClick();
    }

    /**
     * Only an exact line counts, so clear heard first when the same line may already be there.
     */
    public void await(String what) throws Exception {
        TestSupport.idleUntil(() -> heard.contains(what));
    }

    /** Fills an account form (register or login) and waits for the success. */
    public void signIn(Dialog form, String button, String name, String password) throws Exception {
        type(form, "gpa_et_account", name);
        type(form, "gpa_et_password", password);
        click(form, button);
        await("success " + name);
    }

    /** The register job, as a game calls it and a user fills it. */
    public String register() throws Exception {
        String name = newName();
        GaiaPublish.getInstance().register(game, loginListener);
        // Target 4 is the register form; "secret1" is the password that later password logins in
        // the tests type.
        signIn(open(4), "gpa_btn_register", name, "secret1");
        return name;
    }

    /** Has the server text a code to the mobile on the form, and types the code in. */
    public static void smsCode(Dialog form, String mobile) throws Exception {
        type(form, "gpa_et_mobile", mobile);
        click(form, "gpa_btn_send_code");
        // The server records the code it sent; waiting for it avoids typing before the send
        // request has finished.
        TestSupport.idleUntil(() -> AccountService.smsCode(mobile) != null);
        type(form, "gpa_et_code", AccountService.smsCode(mobile));
    }

    /** The bind-mobile job for the signed-in user, with a new mobile; gives the mobile. */
    public String bindMobile() throws Exception {
        // With the counter at 4523 this gives "13800004523", eleven digits; it draws on the
        // counter shared with newName.
        String mobile = String.format("138%08d", names++);
        GaiaPublish.getInstance().bindMobile(game, bindListener);
        // Target 17 is the bind-mobile form.
        Dialog form = open(17);
        smsCode(form, mobile);
        click(form, "gpa_btn_submit");
        await("bound " + mobile);
        return mobile;
    }
}
