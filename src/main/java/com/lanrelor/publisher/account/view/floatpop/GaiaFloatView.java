/*
 * Base of the floating ball window shown over an activity through WindowManager, kept as one
 * static instance made by create. The constructor inflates the view, sets its layout parameters
 * and restores the last saved position. showView then posts an AttachTask that adds the window
 * once the activity has a window token, retrying every 500 ms. The position lives in mParams,
 * which refreshPopCoordinate pushes to the window on the UI thread and then saves. hide and
 * moveOffScreen only move the window below the screen and leave mParams untouched, so show can
 * restore it; two seconds after showView, a restore or a release, a handler message calls the
 * subclass's onSideStep.
 */
package com.lanrelor.publisher.account.view.floatpop;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.account.callback.AuthResultListener;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;
import com.lanrelor.publisher.utils.SPUtil;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GaiaFloatView {

    /**
     * Static, so the orientation is shared by all instances. It starts true and is changed by the
     * constructor and by refreshScreenRotation.
     */
    protected static boolean portrait = true;

    protected Activity activity;

    /**
     * The single instance returned by create. It is not cleared here, so later create calls return
     * it whatever their arguments.
     */
    protected static GaiaFloatView instance;

    /**
     * Static visibility flag; refreshPopCoordinate and the side-step message do nothing while it
     * is false.
     */
    protected static boolean shown;

    private int popType;

    protected View popView;

    protected ImageView icon;

    protected AttachTask attachTask;

    protected int screenHeight;

    protected int screenWidth;

    /**
     * A Handler built with no Looper delivers on the thread that constructs the view. It receives
     * the delayed side-step messages and the AttachTask posts.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what == HANDLER_SIDESTEP_POP) {
                if (!shown) {
                    PublishLog.warn("popView is hide, can not be sideStepPop !");
                    return;
                }
                onSideStep();
            }

        }

    };

    /**
     * Which edge the ball is sliding to or tucked at. After BallFloatView sets them, at most one
     * is true; static, so shared across instances.
     */
    protected static boolean stickLeft;

    protected static boolean stickRight;

    protected static boolean stickTop;

    protected long lastTouchTime;

    /**
     * Raw screen position of the last touch event, used by the drag to compute each move's delta.
     */
    protected float touchDownX;

    protected float touchDownY;

    protected AuthResultListener callback;

    protected WindowManager.LayoutParams mParams;

    protected WindowManager mWindowManager;

    /**
     * Set once AttachTask has added the view; hide is deferred until then.
     */
    private boolean popViewInited;

    /**
     * Stored count, which is one higher than the unread count for users with registration type 6;
     * see setNewsCount.
     */
    protected int newsCount;

    // set when hide() is requested before the view has been attached
    private boolean hidePending;

    /**
     * Slide timer owned by the subclass; a touch down cancels it.
     */
    protected Timer timer;

    /**
     * Returns the existing instance if there is one, ignoring the new activity, callback and type.
     * Otherwise it builds the subclass for popType, stores it, sets the callback and starts
     * showing it. The callback must be set after instance is assigned, because setCallback only
     * stores it when instance is not null.
     */
    public static GaiaFloatView create(final Activity context, final AuthResultListener callback, int popType) {
        if (instance != null) {
            return instance;
        }
        if (popType != GaiaFloatView.POP_BALL) {
            instance = new FloatPopBall(context);
        }
        else {
            instance = new BallFloatView(context);
        }
        instance.setCallback(callback);
        instance.showView();
        return instance;
    }

    public GaiaFloatView(Activity activity, int popType) {
        super();
        this.activity = activity;
        // Only reverse landscape switches to landscape here; any other requested orientation
        // leaves the static flag as it was.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            portrait = false;
        }
        this.mWindowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        this.popType = popType;
        // initView runs inside this constructor, so popView and mParams already exist when a
        // subclass constructor continues, for example to attach its touch listener.
        initView();
    }

    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(RViewHelper.getLayoutIdByName("gpa_floating_view"), null);
        icon = popView.findViewById(RViewHelper.getViewIdByName("gpa_iv_pop"));
        screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.activity.getResources().getDisplayMetrics().heightPixels;
        // An attached-dialog window needs the activity's window token, which AttachTask sets
        // later. NOT_FOCUSABLE keeps key input with the activity, and LAYOUT_NO_LIMITS allows the
        // negative and past-edge coordinates used for tucking.
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
        // With left-top gravity, mParams.x and y are pixel offsets from the top-left corner.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;

        mIsCreated = true;
        // The view is not laid out yet, so its width and height are still 0 during this restore.
        restorePopCoordinate();
    }

    /**
     * Only the ball type reacts. A rotation between 250 and 290 exclusive sets portrait, and one
     * between 70 and 110 sets landscape; e.g. 270 gives portrait and 180 leaves the flag
     * unchanged. The position is then moved to the edge allowed in the new orientation and
     * applied.
     */
    public void refreshScreenRotation(int rotation) {
        // only BALL mode support rotation
        if (popType != GaiaFloatView.POP_BALL) {
            return;
        }

        // handle portrait and landscape orientation
        if (rotation < 290 && rotation > 250) {

            portrait = true;
        }

        if (rotation < 110 && rotation > 70) {
            portrait = false;
        }
        adjustToEdge();
        if (mIsCreated) {
            refreshPopCoordinate();
        }
        else {
            saveCoordinate();
        }
    }

    protected static final int HANDLER_SIDESTEP_POP = 1;

    private boolean mIsCreated;

    /**
     * Each call queues another message and nothing here removes earlier ones; a touch down removes
     * them all.
     */
    protected void scheduleHide() {
        Message msg = new Message();
        msg.what = HANDLER_SIDESTEP_POP;
        handler.sendMessageDelayed(msg, 2000);
    }

    protected void onSideStep() {

    }

    /**
     * Does not refresh the icon; the change shows on the next updateIcon.
     */
    public void decrementNewsCount() {
        newsCount--;
    }

    public void setNewsCount(int newsCount) {

        UserAuthInfo userAuthInfo = SessionManager.getCurrUserInfo();
        if (userAuthInfo != null) {
            // Users with registration type 6 get one extra in the stored count, and getUnreadCount
            // subtracts it again: setNewsCount(2) stores 3 and getUnreadCount returns 2.
            if (6 == userAuthInfo.getRegType()) {
                newsCount = newsCount + 1;
            }
        }

        this.newsCount = newsCount;
        updateIcon();
    }

    protected void updateIcon() {

    }

    public void moveOffScreen() {
        try {

            if (shown) {
                shown = false;
                // Fresh parameters with only y set move the window just below the bottom. mParams
                // keeps the real position so show can bring the window back.
                final WindowManager.LayoutParams updateParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT);
                updateParams.gravity = Gravity.LEFT | Gravity.TOP;
                updateParams.y = screenHeight + popView.getHeight();

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mWindowManager.updateViewLayout(popView, updateParams);
                    }
                });
            }
        }
        catch (Exception e) {
            PublishLog.printStackTrace(e);
        }
    }

    public int getUnreadCount() {
        UserAuthInfo userAuthInfo = SessionManager.getCurrUserInfo();
        if (userAuthInfo != null) {
            if (6 == userAuthInfo.getRegType()) {
                return newsCount - 1;
            }
        }
        return newsCount;
    }

    protected void showView() {
        // The attach is posted only when showView is called while not shown. shown becomes true
        // before the view is attached.
        if (!shown)
        {
            this.attachTask = new AttachTask(activity);
            handler.postDelayed(attachTask, 500);
            shown = true;
        }

        scheduleHide();
    }

    public void hide() {

        if (popView == null)
        {
            PublishLog.error("floatView hide fail, mPopView is null!");
            return;
        }


        // Before the attach, the hide is only recorded; onViewAttached runs it later.
        if (!popViewInited) {
            hidePending = true;
            PublishLog.error("floatView hide will be delay execute, mPopViewInited is false!");
            return;
        }

        try {
            shown = false;

            final WindowManager.LayoutParams updateParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
            updateParams.gravity = Gravity.LEFT | Gravity.TOP;

            // popView height is still 0 when it has not been laid out yet
            int verticalHide = screenHeight * 2;
            if (popView.getHeight() > 0) {
                verticalHide = screenHeight + popView.getHeight();
            }
            // Like moveOffScreen, this only moves the window below the screen; the view stays
            // added.
            updateParams.y = verticalHide;

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    mWindowManager.updateViewLayout(popView, updateParams);
                }
            });
        }
        catch (Exception e) {
            PublishLog.printStackTrace(e);
        }
    }

    public boolean isShow() {
        if (popView != null && shown) {
            return true;
        }
        return false;
    }

    public void show() {
        if (popView == null) {
            return;
        }

        // Showing requires a current user session; without one the call does nothing.
        if (SessionManager.getCurrUserInfo() == null) {
            return;
        }

        try {
            // a show cancels a hide still waiting for the attach
            hidePending = false;
            shown = true;
            refreshPopCoordinate();
        }
        catch (Exception e) {
            PublishLog.printStackTrace(e);
        }
    }

    protected void refreshPopCoordinate() {
        if (!shown) {
            PublishLog.debug("refreshPopCoordinate fail, floatView is not show, can not refreshPopCoordinate!");
            return;
        }

        // The icon is refreshed first, so it matches the position being applied.
        updateIcon();
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // A finishing activity is only logged. The update is still attempted, and any
                    // failure is caught.
                    if (activity.isFinishing())
                    {
                        PublishLog.error("refreshPopCoordinate fail, mActivity isFinishing!");
                    }
                    try {
                    	mWindowManager.updateViewLayout(popView, mParams);
                    }
                    catch (Exception e) {
                    	PublishLog.printStackTrace(e);
                    }
                }
            });
        }
        catch (Exception e) {
            PublishLog.printStackTrace(e);
        }
        // The position is saved right after posting, before the UI thread applies it.
        saveCoordinate();
    }

    private void saveCoordinate() {
        SPUtil.put(Constants.GAIA_POP_COORDINATE, new Coordinate(mParams.x, mParams.y));
    }

    private void restorePopCoordinate() {
        // An empty or unparseable stored value falls back to a default. The ball type starts at
        // the top edge a quarter of the way across the screen; any other type starts at the left
        // edge a quarter of the way down.
        String jsonString = SPUtil.getString(Constants.GAIA_POP_COORDINATE, "");

        Coordinate coordinate = new Coordinate().parse(jsonString);
        if (coordinate != null) {
            mParams.x = coordinate.x;
            mParams.y = coordinate.y;
            // A saved position is moved to the edge that the current orientation allows.
            adjustToEdge();
        }
        else {
            if (popType != GaiaFloatView.POP_BALL) {
                mParams.y = this.activity.getResources().getDisplayMetrics().heightPixels / 4;
                mParams.x = 0;
            }
            else {
                mParams.y = 0;
                mParams.x = this.activity.getResources().getDisplayMetrics().widthPixels / 4;
            }
        }

        scheduleHide();
    }

    private void adjustToEdge() {
        // only BALL mode support rotation
        if (popType != GaiaFloatView.POP_BALL) {
            return;
        }

        // Portrait keeps only right and top tucks, so a left-tucked ball below the top row moves
        // to the right tuck. Landscape turns a ball past the right edge into a left tuck. A ball
        // within one height of the top is left in place.
        if (portrait) {
            if (mParams.x < 0 && mParams.y >= popView.getHeight()) {
                mParams.x = screenWidth - popView.getWidth() / 2;
            }
        }

        if (!portrait) {
            if (mParams.x > screenWidth - popView.getWidth() && mParams.y >= popView.getHeight()) {
                mParams.x = -popView.getWidth() / 2;
            }
        }
    }

    // runs a hide that was requested before the view was attached
    private void onViewAttached() {
        popViewInited = true;
        PublishLog.debug("initPopViewState finish, mPopViewInited is true!");

        if (hidePending) {
            hidePending = false;
            hide();
            PublishLog.debug("floatView hide has been executed !");
        }
    }

    private class Coordinate {
        private int x;

        private int y;

        public Coordinate() {

        }

        public Coordinate(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Returns null for blank or invalid JSON; missing keys read as 0 through optInt.
         */
        public Coordinate parse(String jsonString) {
            if (CommonUtil.isBlank(jsonString)) {
                return null;
            }
            try {
                JSONObject object = new JSONObject(jsonString);
                int x = object.optInt("mPopX");
                int y = object.optInt("mPopY");
                return new Coordinate(x, y);
            }
            catch (JSONException e) {
                PublishLog.printStackTrace(e);
                return null;
            }
        }

        @Override
        public String toString() {
            // Writes the same mPopX and mPopY keys that parse reads.
            JSONObject object = new JSONObject();
            try {
                object.put("mPopX", this.x);
                object.put("mPopY", this.y);
            }
            catch (JSONException e) {
                PublishLog.printStackTrace(e);
            }
            return object.toString();
        }
    }

    public final static int POP_BALL = 1;

    /**
     * Stores the listener only once instance is set, and returns instance rather than this.
     */
    protected GaiaFloatView setCallback(AuthResultListener listener) {
        if (instance != null) {
            this.callback = listener;
        }
        return instance;
    }

    protected boolean isTapGesture() {
        // Compares with the press time, so any release within 150 ms of the press counts as a tap.
        return System.currentTimeMillis() - lastTouchTime < 150;
    }

    protected class AttachTask implements Runnable {

        /**
         * Counts failed attempts; the task stops after 10, which is about 5 seconds of retries at
         * 500 ms.
         */
        int retryCount = 0;

        private Activity activity;

        public AttachTask(Activity context) {
            super();
            this.activity = context;
        }

        @Override
        public void run() {

            // The activity reference is cleared after a successful attach, so any later run ends
            // here.
            if (activity == null) {
                return;
            }

            IBinder token = null;
            try {
                // The decor view has no token until the activity window is attached, which is why
                // the attach is delayed and retried.
                token = activity.getWindow().getDecorView().getWindowToken();
            }
            catch (Exception e) {
                PublishLog.printStackTrace(e);
            }

            if (token != null) {
            	try {
					mParams.token = token;
					
					if (mWindowManager != null 
							&& popView != null && mParams != null) {
						mWindowManager.addView(popView, mParams);
					}
					activity = null;
                    // Marks the view attached and runs any hide that was requested earlier.
                    onViewAttached();
                    return;
				} catch (Exception e) {
					PublishLog.printStackTrace(e);
				}
            }
			retryCount++;
			// Retries repost the attachTask field, which showView set to this task.
			mParams.token = null;
			if (retryCount < 10 && mParams != null) {
				handler.postDelayed(attachTask, 500);
			}
        }
    }

}
