/*
 * Runs a looping loading animation: a shape rises and turns while an indicator image narrows, then
 * falls while the indicator widens, and it changes shape at each landing. The two animator sets
 * chain into each other through their end listeners, and the shared detached flag breaks that
 * loop. Becoming visible schedules the first fall after a delay; hiding the view or detaching it
 * from the window cancels both sets and the pending start.
 */
package com.brimenex.sific.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.common.videoplayer.CustomLoadingView;
import com.brimenex.sific.common.util.DisplayUtils;

/**
 * A LoadingView including a square shape, a triangle and a circle shape
 */
public class LoadingView extends LinearLayout {
	private ImageView indicatorView;
	private TextView promptView;
	/**
	 * Milliseconds before the first fall once the view becomes visible. It comes from the
	 * loading_delay attribute, is 80 by default, and is used by the one-argument setVisibility.
	 */
	private int delay;
	private CustomLoadingView shapeView;
	private AnimatorSet showAnimator;
	private AnimatorSet hideAnimator;

	private final int duration = 500;
	private final float overshoot = 1.2F;
	/**
	 * Distance in pixels the shape travels; init replaces this 200 with 54dp converted for the
	 * screen.
	 */
	private float offset = 200;

	/**
	 * Set by cancelAnimators and cleared only when the delayed start runs; while it is true,
	 * neither end listener starts the next animation, so the loop ends.
	 */
	private boolean detached = false;

	// 启动下落动画
	private Runnable delayedHide = new Runnable() {
		@Override
		public void run() {
			// Clearing the flag here re-arms the loop after an earlier hide or detach.
			detached = false;
			playExitAnimation();
		}
	};

	public LoadingView(Context context) {
		super(context);
		init(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		offset = DisplayUtils.dpToPx(context, 54.0F);
		LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);

		shapeView = findViewById(R.id.shapeLoadingView);
		indicatorView = findViewById(R.id.indication);
		promptView = findViewById(R.id.prompt);

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
		String loadingText = styledAttrs.getString(R.styleable.LoadingView_loading_text);
		// -1 marks a missing text appearance attribute, in which case the prompt keeps its layout
		// style.
		int textViewStyle = styledAttrs.getResourceId(R.styleable.LoadingView_loading_text_appearance, -1);
		delay = styledAttrs.getInteger(R.styleable.LoadingView_loading_delay, 80);
		styledAttrs.recycle();

		if (textViewStyle != -1) {
			if (Build.VERSION.SDK_INT >= 23) {
				promptView.setTextAppearance(textViewStyle);
			} else {
				promptView.setTextAppearance(getContext(), textViewStyle);
			}
		}

		setLoadingText(loadingText);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A view declared visible in the layout starts its loop without any setVisibility call.
		if (getVisibility() == VISIBLE) {
			scheduleHide(delay);
		}
	}

	private void scheduleHide(long delayMillis) {
		// While the fall is already running, nothing more is queued; otherwise any pending start
		// is dropped first, so at most one is waiting.
		if (hideAnimator != null && hideAnimator.isRunning()) {
			return;
		}
		removeCallbacks(delayedHide);

		// A delay of zero or less posts to the next message-loop pass instead of running
		// immediately.
		if (delayMillis > 0) {
			postDelayed(delayedHide, delayMillis);
		} else {
			post(delayedHide);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelAnimators();
	}

	private void cancelAnimators() {
		// The flag is set before cancelling because cancelling a running set also fires its end
		// callback, which would otherwise start the next animation.
		detached = true;
		if (showAnimator != null) {
			if (showAnimator.isRunning()) {
				showAnimator.cancel();
			}
			// Listeners are removed from the set and from each child, and the set is nulled, so a
			// later start builds a fresh set with new listeners.
			showAnimator.removeAllListeners();
			for (Animator animator : showAnimator.getChildAnimations()) {
				animator.removeAllListeners();
			}
			showAnimator = null;
		}

		if (hideAnimator != null) {
			if (hideAnimator.isRunning()) {
				hideAnimator.cancel();
			}
			hideAnimator.removeAllListeners();
			for (Animator animator : hideAnimator.getChildAnimations()) {
				animator.removeAllListeners();
			}
			hideAnimator = null;
		}
		removeCallbacks(delayedHide);
	}

	@Override
	public void setVisibility(int visibility) {
		// Routes plain visibility changes through the configured delay, so every show restarts the
		// loop and every hide stops it.
		setVisibility(visibility, delay);
	}

	public void setVisibility(int visibility, int delay) {
		super.setVisibility(visibility);

		if (visibility == VISIBLE) {
			scheduleHide(delay);
		} else {
			cancelAnimators();
		}
	}

	public void setDelay(int millis) {
		delay = millis;
	}

	public int getDelay() {
		return delay;
	}

	public void setLoadingText(CharSequence text) {
		// Null or empty text hides the prompt so it takes no space.
		if (TextUtils.isEmpty(text)) {
			promptView.setVisibility(View.GONE);
		} else {
			promptView.setVisibility(View.VISIBLE);
		}

		promptView.setText(text);
	}

	public CharSequence getLoadingText() {
		return promptView.getText();
	}

	// 图形上升并旋转的动画
	public void playEnterAnimation() {
		// Each set is built once and reused on later laps until cancelAnimators nulls it.
		if (showAnimator == null) {
			// Rises from offset below back to rest while the indicator shrinks to a fifth of its
			// width.
			ObjectAnimator trans = ObjectAnimator.ofFloat(shapeView, "translationY", offset, 0);
			ObjectAnimator rotate = null;
			switch (shapeView.getShape()) {
				case SHAPE_CIRCLE:
					rotate = ObjectAnimator.ofFloat(shapeView, "rotation", 0, 180);
					break;
				case SHAPE_TRIANGLE:
					rotate = ObjectAnimator.ofFloat(shapeView, "rotation", 0, 180);
					break;
				case SHAPE_RECT:
					rotate = ObjectAnimator.ofFloat(shapeView, "rotation", 0, 180);
					break;
			}
			ObjectAnimator scale = ObjectAnimator.ofFloat(indicatorView, "scaleX", 1, 0.2f);

			showAnimator = new AnimatorSet();
			showAnimator.playTogether(trans, rotate, scale);
			showAnimator.setDuration(duration);
			showAnimator.setInterpolator(new DecelerateInterpolator(overshoot));
			showAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Reaching the top starts the fall unless the loop has been stopped.
					if (!detached) {
						playExitAnimation();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
		}

		showAnimator.start();
	}

	// 图形下落的动画
	public void playExitAnimation() {
		if (hideAnimator == null) {
			// Mirror of the rise: the shape drops by offset and the indicator widens back to full
			// scale, accelerating instead of decelerating.
			ObjectAnimator trans = ObjectAnimator.ofFloat(shapeView, "translationY", 0, offset);
			ObjectAnimator scale = ObjectAnimator.ofFloat(indicatorView, "scaleX", 0.2f, 1);

			hideAnimator = new AnimatorSet();
			hideAnimator.playTogether(trans, scale);
			hideAnimator.setDuration(duration);
			hideAnimator.setInterpolator(new AccelerateInterpolator(overshoot));
			hideAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (!detached) {
						// The shape changes only at the bottom, before the next rise begins.
						shapeView.changeShape();
						playEnterAnimation();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
		}

		hideAnimator.start();
	}
}
