/*
 * Shows a draggable floating ball over an Activity. It uses position and timer fields from the
 * superclass. Dragging moves the ball within screen bounds. On release it either pulls back from a
 * half-hidden edge position or animates to the nearer side edge with a Timer task, then asks for
 * auto-hide. updateIcon picks the drawable from the news count and whether the ball sits partly
 * off-screen. onSideStep tucks the ball half past the nearer side.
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

public class FloatPopBall extends GaiaFloatView {
	public FloatPopBall(Context context) {
		// The cast throws ClassCastException unless the context is an Activity.
		super((Activity) context, 2);
		initTouchListener();
	}

	@Override
	protected void updateIcon() {
		String drawable;
		if (newsCount <= 0) {
			// For example, with screenWidth 1080 and a width of 100, x from 0 to 980 shows the
			// plain ball, and anything outside shows the side variant.
			if (mParams.x >= 0 && mParams.x <= screenWidth - popView.getWidth()) {
				drawable = "gpa_float_pop_ball";
			} else {
				drawable = "gpa_float_pop_ball_side";
			}
		} else {
			if (mParams.x < 0) {
				drawable = "gpa_float_pop_ball_side_news_right";
			} else if (mParams.x > screenWidth - popView.getWidth()) {
				drawable = "gpa_float_pop_ball_side_news_left";
			} else {
				drawable = "gpa_float_pop_ball_news_right";
			}
		}
		icon.setBackgroundResource(RViewHelper.getDrawableIdByName(drawable));
	}

	@Override
	protected void onSideStep() {
		// With a screenWidth of 1080, an x of 541 or more counts as the right half.
		if (mParams.x > screenWidth / 2) {
			stickRight = true;
			stickLeft = false;
		} else {
			stickLeft = true;
			stickRight = false;
		}
		if (stickLeft) {
			// Half the ball stays visible: a width of 100 puts x at -50 on the left, or at 1030 on
			// a 1080 screen.
			mParams.x = -(popView.getWidth() / 2);
		} else {
			mParams.x = screenWidth - popView.getWidth() / 2;
		}
		try {
			refreshPopCoordinate();
		} catch (Exception e) {
			PublishLog.printStackTrace(e);
		}
	}

	protected EdgeSnapTask snapTask;

	class EdgeSnapTask extends TimerTask {

		int targetX;
		int stepX;

		public EdgeSnapTask() {
			if (mParams.x > screenWidth / 2) {
				stickRight = true;
				stickLeft = false;
				targetX = screenWidth - popView.getWidth();
				// The step is a tenth of the distance to the screen edge, not to targetX. For
				// example, x 700 on a 1080 screen gives a step of 38 toward a target of 980, and
				// the last step is clamped by run.
				stepX = (screenWidth - mParams.x) / 10;
			} else {
				stickLeft = true;
				stickRight = false;
				targetX = 0;
				// For example, x 300 gives a step of -30, reaching 0 in ten ticks.
				stepX = -(mParams.x / 10);
			}
		}

		@Override
		public void run() {
			// 步长为0时直接到达目标，避免定时任务无法结束
			if (stepX == 0 || Math.abs(targetX - mParams.x) <= Math.abs(stepX)) {
				mParams.x = targetX;
			} else {
				mParams.x = mParams.x + stepX;
			}
			try {
				// run executes on the Timer thread, so the view update is posted to the handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						refreshPopCoordinate();
					}
				});
			} catch (Exception e) {
				PublishLog.printStackTrace(e);
			}
			if (mParams.x == targetX) {
				snapTask.cancel();
				timer.cancel();
			}
		}
	}

	protected void initTouchListener() {
		popView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					handler.removeMessages(HANDLER_SIDESTEP_POP);
					// Stops a running snap, so its timer neither fights the drag nor lives on.
					if (timer != null) {
						timer.cancel();
					}
					lastTouchTime = System.currentTimeMillis();
					touchDownX = event.getRawX();
					touchDownY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					float moveX = event.getRawX() - touchDownX;
					float moveY = event.getRawY() - touchDownY;
					mParams.x += moveX;
					mParams.y += moveY;
					touchDownX = event.getRawX();
					touchDownY = event.getRawY();
					if (mParams.x < 0) {
						mParams.x = 0;
					}
					if (mParams.x > screenWidth - popView.getWidth()) {
						mParams.x = screenWidth - popView.getWidth();
					}
					// This keeps y between one ball height and screenHeight minus two heights.
					if (mParams.y < popView.getHeight()) {
						mParams.y = popView.getHeight();
					}
					if (mParams.y > screenHeight - popView.getHeight() * 2) {
						mParams.y = screenHeight - popView.getHeight() * 2;
					}
					try {
						refreshPopCoordinate();
					} catch (Exception e) {
						PublishLog.printStackTrace(e);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// These exact matches are true only for the half-hidden positions that
					// onSideStep sets.
					boolean stickRight = mParams.x == screenWidth - popView.getWidth() / 2;
					boolean stickLeft = mParams.x == -popView.getWidth() / 2;
					boolean stickTop = mParams.y == -popView.getHeight() / 2;
					if (isTapGesture() && callback != null) {
						callback.onFloatViewClick(stickLeft || stickRight || stickTop);
					}

					// 已贴边时归位，否则启动吸边动画
					if (stickRight) {
						mParams.x -= popView.getWidth() / 2;
						refreshPopCoordinate();
					} else if (stickLeft) {
						mParams.x = 0;
						refreshPopCoordinate();
					} else if (stickTop) {
						mParams.y = 0;
						refreshPopCoordinate();
					} else {
						timer = new Timer();
						snapTask = new EdgeSnapTask();
						// The first tick runs immediately, then every 16 ms until the target is
						// reached.
						timer.schedule(snapTask, 0, 16);
					}
					// 启动自动隐藏
					scheduleHide();
					break;
				}
				return false;
			}
		});
	}
}
