/*
 * Implements the draggable ball form of the floating window. A touch listener moves the window's
 * layout position and clamps it inside the screen. On release it either pulls a tucked ball back
 * into view or starts a SlideTask that eases the ball to the nearest allowed edge. Two seconds
 * after release the inherited handler calls onSideStep, which tucks the ball half off that edge.
 * The edge choice and the stick flags are static state shared with the base class, so onSideStep,
 * the slide and the release check must agree on the same tuck positions; portrait allows the right
 * or top edge, landscape the left or top.
 */
package com.lanrelor.publisher.account.view.floatpop;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.utils.PublishLog;

import java.util.Timer;
import java.util.TimerTask;

public class BallFloatView extends GaiaFloatView {

    /**
     * The context must be an Activity, since it is cast before use. The touch listener is attached
     * only after super returns, because the base constructor is what inflates popView.
     */
    public BallFloatView(Context context) {
        super((Activity) context, GaiaFloatView.POP_BALL);
        setupTouchListener();
    }

    /**
     * Most recent slide; SlideTask.run cancels the task held here, together with timer, once the
     * target is reached.
     */
    protected SlideTask slideTask;

    /**
     * The icon follows the position. y < 0, x < 0 or x beyond screenWidth - width counts as
     * tucked. With news, the badge name follows the edge it sits on.
     */
    @Override
    protected void updateIcon() {
        String imgName = "";
        if (newsCount <= 0) {
            // Example with screenWidth 1080 and a 100 px ball: any x above 980 counts as past the
            // right edge, so the right tuck at x 1030 from onSideStep shows the side image.
            if (mParams.y < 0 || mParams.x < 0 || mParams.x > screenWidth - popView.getWidth()) {
                imgName = "gpa_float_pop_ball_side";
            }
            else {
                imgName = "gpa_float_pop_ball";
            }
        }
        else {
            // With news, a top tuck is checked first, so y below zero selects this image even when
            // x is also outside the screen.
            if (mParams.y < 0) {
                imgName = "gpa_float_pop_ball_side_news_buttom";
            }
            else if (mParams.x > screenWidth - popView.getWidth()) {
                imgName = "gpa_float_pop_ball_side_news_left";
            }
            else if (mParams.x < 0) {
                imgName = "gpa_float_pop_ball_side_news_right";
            }
            else {
                imgName = "gpa_float_pop_ball_news_buttom";
            }
        }

        icon.setBackgroundResource(RViewHelper.getDrawableIdByName(imgName));
    }

    /**
     * Called from the base handler two seconds after scheduleHide, and only while shown. It
     * chooses an edge from the current position and moves the window so that half of it lies past
     * that edge; only the coordinate for that edge changes.
     */
    @Override
    protected void onSideStep() {

        if (portrait) {
            // Portrait picks the right edge only when the ball is in the right half and its gap to
            // the right edge is smaller than y. Example with width 1080, x 900, size 100 and y
            // 500: 1080 - 900 - 100 = 80 is below 500, so it tucks right. Every other position
            // tucks to the top.
            if (mParams.x > screenWidth / 2 && screenWidth - mParams.x - popView.getHeight() < mParams.y) {
                stickRight = true;
                stickLeft = false;
                stickTop = false;
            }
            else {
                stickTop = true;
                stickLeft = false;
                stickRight = false;
            }
        }
        else {
            // Landscape picks the left edge when the ball is in the left half and x is less than
            // y; otherwise it picks the top.
            if (mParams.x < screenWidth / 2 && mParams.x < mParams.y) {
                stickLeft = true;
                stickRight = false;
                stickTop = false;
            }
            else {
                stickTop = true;
                stickLeft = false;
                stickRight = false;
            }
        }

        if (stickRight) {
            // Places the ball half its width past the right edge, e.g. 1080 - 50 = 1030. ACTION_UP
            // and updateIcon recognise a tuck by this exact value.
            mParams.x = screenWidth - popView.getWidth() / 2;
        }
        else if (stickLeft) {
            mParams.x = -popView.getWidth() / 2;

        }
        else if (stickTop) {
            mParams.y = -popView.getHeight() / 2;
        }

        try {
            // Also stores the tucked position and switches the icon to the side image, since
            // refreshPopCoordinate calls updateIcon and saveCoordinate.
            refreshPopCoordinate();
        }
        catch (Exception e) {
            PublishLog.printStackTrace(e);
        }
    }

    /**
     * touch handling for the popview: dragging, snapping to the screen edges and the click callback
     */
    protected void setupTouchListener() {
        popView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        // A touch cancels any pending tuck; scheduleHide on release queues a new
                        // one.
                        handler.removeMessages(HANDLER_SIDESTEP_POP);
                        // Stops a running slide, so its timer neither fights the drag nor lives on.
                        if (timer != null) {
                            timer.cancel();
                        }

                        // isTapGesture compares against this time on release, so a tap is judged
                        // by press duration only, not by how far the ball moved.
                        lastTouchTime = System.currentTimeMillis();
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // touchDownX/Y hold the last raw pointer position and briefly hold the
                        // delta here. Example: previous raw x 300, now 320, so the window moves 20
                        // px right and 320 becomes the new reference.
                        touchDownX = event.getRawX() - touchDownX;
                        touchDownY = event.getRawY() - touchDownY;
                        mParams.x = (int) (mParams.x + touchDownX);
                        mParams.y = (int) (mParams.y + touchDownY);
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();

                        if (portrait) {

                            // probe to touch bottom side
                            if (mParams.x > screenWidth - popView.getWidth() * 2 && mParams.y < popView.getHeight()) {

                                // Inside the top-right corner zone (within two widths of the right
                                // edge and one height of the top): when the gap to the right edge
                                // exceeds y, x is pushed to two widths from the right edge;
                                // otherwise y is pushed down to one height.
                                if (screenWidth - mParams.x - popView.getWidth() > mParams.y) {
                                    mParams.x = screenWidth - popView.getWidth() * 2;
                                }
                                else {
                                    mParams.y = popView.getHeight();
                                }
                            }

                            // touch right side
                            if (mParams.x < popView.getWidth()) {
                                // While dragging in portrait, x stays between one width and
                                // screenWidth minus one width.
                                mParams.x = popView.getWidth();
                            }

                            // touch left side
                            if (mParams.x > screenWidth - popView.getWidth()) {
                                mParams.x = screenWidth - popView.getWidth();
                            }

                        }
                        else {
                            // Landscape handles the top-left corner the same way: x is pushed to
                            // two widths when it exceeds y, otherwise y goes to one height. After
                            // that, x stays between 0 and screenWidth minus two widths.
                            if (mParams.x < popView.getWidth() && mParams.y < popView.getHeight()) {
                                if (mParams.x > mParams.y) {
                                    mParams.x = popView.getWidth() * 2;
                                }
                                else {
                                    mParams.y = popView.getHeight();
                                }
                            }

                            if (mParams.x < 0) {
                                mParams.x = 0;
                            }

                            if (mParams.x > screenWidth - popView.getWidth() * 2) {
                                mParams.x = screenWidth - popView.getWidth() * 2;
                            }
                        }

                        // In both orientations y stays between 0 and screenHeight minus two
                        // heights, so a drag never leaves the ball tucked; tucking happens only
                        // through onSideStep.
                        if (mParams.y < 0) {
                            mParams.y = 0;
                        }

                        if (mParams.y > screenHeight - popView.getHeight() * 2) {

                            mParams.y = screenHeight - popView.getHeight() * 2;
                        }

                        try {
                            // Applies the new position to the window on the UI thread and saves
                            // it.
                            refreshPopCoordinate();
                        }
                        catch (Exception e) {
                            PublishLog.printStackTrace(e);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Equality with the tuck positions from onSideStep tells whether the ball
                        // is tucked, and the click reports this.
                        boolean tuckedRight = mParams.x == screenWidth - popView.getWidth() / 2;
                        boolean tuckedLeft = mParams.x == -popView.getWidth() / 2;
                        boolean tuckedTop = mParams.y == -popView.getHeight() / 2;

                        // isTapGesture is true for a release within 150 ms of the press. The
                        // listener is told whether the ball was tucked at that moment.
                        if (isTapGesture() && callback != null) {
                            callback.onFloatViewClick(tuckedRight || tuckedLeft || tuckedTop);
                        }

                        if (tuckedRight) {
                            // Pulls a tucked ball back into view: x of 1030 becomes 980, which
                            // puts the ball flush with the right edge. The left and top cases go
                            // to 0.
                            mParams.x -= popView.getWidth() / 2;
                            refreshPopCoordinate();
                        }
                        else if (tuckedLeft) {
                            mParams.x = 0;
                            refreshPopCoordinate();
                        }
                        else if (tuckedTop) {
                            mParams.y = 0;
                            refreshPopCoordinate();
                        }
                        else {
                            // A new Timer runs every 16 ms on each release; the touch down has
                            // cancelled the previous one.
                            timer = new Timer();
                            // SlideTask's constructor reads the current position to pick the edge
                            // and step, so it must be built after the drag position is final.
                            slideTask = new SlideTask();
                            timer.schedule(slideTask, 0, 16);
                        }
                        // Queues the tuck for two seconds later, whether or not a slide is
                        // running.
                        scheduleHide();
                        break;
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Runs on the Timer thread every 16 ms. Each tick moves the ball a tenth of its starting
     * distance toward the chosen edge, and each redraw is posted to the handler.
     */
    class SlideTask extends TimerTask {

        int stepX;

        int stepY;

        int targetX;

        int targetY;

        public SlideTask() {
            // Repeats onSideStep's edge choice, so the slide ends on the same edge that the later
            // tuck uses.
            if (portrait) {
                if (mParams.x > screenWidth / 2 && screenWidth - mParams.x - popView.getHeight() < mParams.y) {
                    stickRight = true;
                    stickLeft = false;
                    stickTop = false;
                }
                else {
                    stickTop = true;
                    stickLeft = false;
                    stickRight = false;
                }

            }
            else {
                if (mParams.x < screenWidth / 2 && mParams.x < mParams.y) {
                    stickLeft = true;
                    stickRight = false;
                    stickTop = false;
                }
                else {
                    stickTop = true;
                    stickLeft = false;
                    stickRight = false;
                }
            }

            if (stickRight) {
                targetX = screenWidth - popView.getWidth();
                // The right target keeps the ball fully visible. The step is a tenth of the
                // distance to the screen edge, not to the target. Example: width 1080, ball 100, x
                // 700 gives target 980 and step 38.
                stepX = (screenWidth - mParams.x) / 10;
            }
            else if (stickLeft) {
                targetX = 0;
                stepX = (targetX - mParams.x) / 10;
            }
            else {
                if (stickTop) {
                    targetY = 0;
                    // Integer division: a y below 10 gives a step of 0, which run treats as an
                    // immediate snap.
                    stepY = -(mParams.y / 10);
                }
            }
        }

        @Override
        public void run() {

            if (stickTop) {

                // A zero step or a distance within one step snaps, so the position reaches the
                // target exactly and the timer ends.
                if (stepY == 0 || Math.abs(targetY - mParams.y) <= Math.abs(stepY)) {
                    mParams.y = targetY;
                }
                else {
                    mParams.y = mParams.y + stepY;
                }

            }
            else {

                // Example: target 980, x 950, step 38. The gap of 30 is within one step, so x is
                // set straight to 980.
                if (stepX == 0 || Math.abs(targetX - mParams.x) <= Math.abs(stepX)) {
                    mParams.x = targetX;
                }
                else {
                    mParams.x += stepX;
                }
            }

            try {
                // The position changes on the timer thread, but the window update goes through the
                // handler.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshPopCoordinate();
                    }
                });

            }
            catch (Exception e) {
                PublishLog.printStackTrace(e);
            }

            if (stickTop) {

                if (mParams.y == targetY) {
                    // Once the ball is at the target, the task and the timer stop; until then
                    // every tick repeats.
                    slideTask.cancel();
                    timer.cancel();
                }
            }
            else {
                if (mParams.x == targetX) {
                    slideTask.cancel();
                    timer.cancel();
                }
            }

        }

    }

}
