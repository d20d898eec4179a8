/*
 * Drives the floating ball through public SDK calls and raw touch events. A login creates the
 * ball, hide and show move it off the screen and back, and a drag decides which edge it slides to
 * and where it then tucks half out of view. Each test starts from resetSdk and a full initSdk on a
 * fresh activity. It then reads the ball's fields (mParams, popView, screenWidth, timer), which it
 * can reach because it shares the ball's package. Looper time is moved explicitly: 600 ms for the
 * ball to attach and 2100 ms for the tuck, while slides are awaited with idleUntil.
 */
package com.lanrelor.publisher.account.view.floatpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.webkit.WebView;

import com.lanrelor.publisher.AccountDriver;
import com.lanrelor.publisher.GaiaPublish;
import com.lanrelor.publisher.TestSupport;
import com.lanrelor.publisher.account.helper.FloatViewHelper;
import com.lanrelor.publisher.account.helper.SessionManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Static state is cleared before the activity is built, so no ball or session from an
        // earlier test survives into this one.
        TestSupport.resetSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.initSdk(game);
    }

    @Test
    public void ballAppearsAfterLoginHidesShowsAndATapOpensThePersonalCenter() throws Exception {
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        new AccountDriver(game).register();
        GaiaFloatView ball = FloatViewHelper.getFloatView();
        assertTrue(ball instanceof BallFloatView);
        // a hide and a show before the attach leave the ball shown
        GaiaPublish.getInstance().hideGaiaFloatingView();
        GaiaPublish.getInstance().showGaiaFloatingView();
        // The attach runs from the main looper, so popView is in the window only after this much
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ball.popView.isAttachedToWindow());
        assertTrue(ball.isShow());

        // The y before hiding is the position that show must put back exactly.
        int y = ball.mParams.y;
        GaiaPublish.getInstance().hideGaiaFloatingView();
        // Hiding is checked on the layout params the view actually holds: their y goes to the
        // screen height or beyond, off the bottom of the screen.
        assertTrue(params(ball).y >= ball.screenHeight);
        GaiaPublish.getInstance().showGaiaFloatingView();
        assertEquals(y, params(ball).y);

        // A down and an up at the same point with no time between them count as a tap, unlike
        // dragAndRelease, which waits 200 ms. The tap opens a dialog holding the personal-center
        // page.
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        touch(ball, MotionEvent.ACTION_UP, 0, 0);
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(
                com.lanrelor.publisher.core.helper.RViewHelper.getViewIdByName("gpa_web_view"));
        // The page URL carries the logged-in user's id and token as query parameters on the local
        // test server.
        assertEquals("http://127.0.0.1:18080/web/personal?userId=" + SessionManager.getCurrUserInfo().getUserId()
                + "&token=" + SessionManager.getCurrUserInfo().getToken(), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void ballSlidesRightOrUpInPortraitLeftInLandscapeAndTucksHalfAfterTwoSeconds() throws Exception {
        GaiaFloatView ball = attach(GaiaFloatView.POP_BALL);
        int w = ball.popView.getWidth();
        int sw = ball.screenWidth;
        // A zero width would mean the view was never laid out, and the edge positions below would
        // lose their meaning.
        assertTrue(w > 0);

        // A worked case with sw 1080 and w 120: released at x 950, the ball slides right to 960,
        // and two seconds later it tucks to 1020, half its width past the edge.
        dragAndRelease(ball, sw - w - 10, 300);
        TestSupport.idleUntil(() -> ball.mParams.x == sw - w);
        tuck();
        assertEquals(sw - w / 2, ball.mParams.x);

        // Released at (100, 150) in portrait, the ball goes to the top instead of the right, then
        // tucks up by half its height.
        dragAndRelease(ball, 100, 150);
        TestSupport.idleUntil(() -> ball.mParams.y == 0);
        tuck();
        assertEquals(-ball.popView.getHeight() / 2, ball.mParams.y);

        // released 5 px below the top: the step rounds to 0, and the ball still gets there
        dragAndRelease(ball, 100, 5);
        TestSupport.idleUntil(() -> ball.mParams.y == 0);

        // the device turns to landscape: the sensor's part is played on the listener onCreate set
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Called again so that GaiaPublish creates its orientation listener; the field is then
        // read by reflection.
        GaiaPublish.getInstance().onCreate(game);
        Field listener = GaiaPublish.class.getDeclaredField("mOrientationListener");
        listener.setAccessible(true);
        ((OrientationEventListener) listener.get(GaiaPublish.getInstance())).onOrientationChanged(90);
        // The same release point as in portrait now ends at the left edge, x 0, and tucks to minus
        // half the width.
        dragAndRelease(ball, 100, 300);
        TestSupport.idleUntil(() -> ball.mParams.x == 0);
        tuck();
        assertEquals(-w / 2, ball.mParams.x);

        // A new slide is started so that touchStopsTheSlide breaks into one that is still in
        // progress.
        dragAndRelease(ball, 100, 300);
        touchStopsTheSlide(ball);
    }

    @Test
    public void popBallSlidesToTheNearerSideAndTucksHalfAfterTwoSeconds() throws Exception {
        // Type 2 goes through create rather than a login and yields a FloatPopBall.
        GaiaFloatView ball = attach(2);
        assertTrue(ball instanceof FloatPopBall);
        int w = ball.popView.getWidth();
        int sw = ball.screenWidth;

        // The pop ball picks the nearer side: with sw 1080, a release at 550 goes right and one at
        // 530 goes left.
        dragAndRelease(ball, sw / 2 + 10, 200);
        TestSupport.idleUntil(() -> ball.mParams.x == sw - w);
        tuck();
        assertEquals(sw - w / 2, ball.mParams.x);

        dragAndRelease(ball, sw / 2 - 10, 200);
        TestSupport.idleUntil(() -> ball.mParams.x == 0);
        tuck();
        assertEquals(-w / 2, ball.mParams.x);

        dragAndRelease(ball, sw / 2 + 10, 200);
        touchStopsTheSlide(ball);
    }

    /** A touch during a slide ends the slide's timer, so it neither fights the drag nor lives on. */
    private static void touchStopsTheSlide(GaiaFloatView ball) {
        touch(ball, MotionEvent.ACTION_DOWN, 500, 500);
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // this passes only if the touch cancelled it.
        assertThrows(IllegalStateException.class, () -> ball.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    /** The ball of the config's type (POP_BALL) as a login makes it, or one of another type. */
    private GaiaFloatView attach(int popType) {
        if (popType == GaiaFloatView.POP_BALL) {
            // POP_BALL goes through the login path, so the ball's type comes from the config, as
            // it does in the app.
            FloatViewHelper.onLoginSuccess(game, 0, 0);
        } else {
            GaiaFloatView.create(game, null, popType);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // resetSdk cleared this static before the test, so the value here is the ball made in this
        // test.
        return GaiaFloatView.instance;
    }

    private static void tuck() {
        // 2100 ms of looper time, just past the two seconds after which the ball tucks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private static WindowManager.LayoutParams params(GaiaFloatView ball) {
        // These are the params the view holds, not the mParams field, so the test sees what the
        // window uses.
        return (WindowManager.LayoutParams) ball.popView.getLayoutParams();
    }

    /** A finger drags the ball from where it is to (x, y), held long enough not to be a tap. */
    private static void dragAndRelease(GaiaFloatView ball, int x, int y) throws Exception {
        int fromX = ball.mParams.x;
        int fromY = ball.mParams.y;
        // The finger goes down at raw (500, 500) and moves by the distance from the ball to the
        // target. Moving from x 960 to x 100 takes raw x from 500 to -360.
        touch(ball, MotionEvent.ACTION_DOWN, 500, 500);
        touch(ball, MotionEvent.ACTION_MOVE, 500 + x - fromX, 500 + y - fromY);
        // The ball must follow the finger one to one during the move, before any slide begins.
        assertEquals(x, ball.mParams.x);
        assertEquals(y, ball.mParams.y);
        // A real-time pause between the move and the up.
        Thread.sleep(200);
        touch(ball, MotionEvent.ACTION_UP, 500 + x - fromX, 500 + y - fromY);
    }

    private static void touch(GaiaFloatView ball, int action, float rawX, float rawY) {
        // The down time and event time are equal, and the raw values become the event's
        // coordinates. The event goes straight to popView, bypassing window dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        ball.popView.dispatchTouchEvent(event);
        // Returned to MotionEvent's pool, so nothing may keep the event after this.
        event.recycle();
    }
}
