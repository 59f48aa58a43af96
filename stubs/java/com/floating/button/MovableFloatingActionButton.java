// Stand-in for com.floating.button.MovableFloatingActionButton, which no registry here serves.
// Written from the app's one call, MovableFloatingActionButton.create(activity) in
// HomeActivity.onCreate (before setContentView, return value unused): a small round button laid
// over that activity's content that can be dragged around with a finger. It has no action of its own.
package com.floating.button;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MovableFloatingActionButton extends View {
	private float offsetX;
	private float offsetY;
	private float downRawX;
	private float downRawY;
	private boolean dragging;

	private MovableFloatingActionButton(Context context) {
		super(context);
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(0xCCE50914);
		setBackground(circle);
		setElevation(6 * getResources().getDisplayMetrics().density);
		setClickable(true);
	}

	// The app calls this before its layout is set, so the button is added once onCreate has ended.
	public static void create(final Activity activity) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (activity.isFinishing()) return;
			View content = activity.findViewById(android.R.id.content);
			if (!(content instanceof FrameLayout)) return;
			float density = activity.getResources().getDisplayMetrics().density;
			int size = (int) (48 * density);
			int margin = (int) (16 * density);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
			params.setMargins(margin, margin, margin, (int) (96 * density));
			((FrameLayout) content).addView(new MovableFloatingActionButton(activity), params);
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				offsetX = getX() - downRawX;
				offsetY = getY() - downRawY;
				dragging = false;
				setPressed(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > slop) {
					dragging = true;
					setPressed(false);
				}
				if (dragging) {
					ViewGroup parent = (ViewGroup) getParent();
					setX(clamp(event.getRawX() + offsetX, parent.getWidth() - getWidth()));
					setY(clamp(event.getRawY() + offsetY, parent.getHeight() - getHeight()));
				}
				return true;
			case MotionEvent.ACTION_UP:
				setPressed(false);
				if (!dragging) performClick();
				return true;
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				return true;
		}
		return super.onTouchEvent(event);
	}

	private static float clamp(float value, int max) {
		return Math.max(0, Math.min(value, Math.max(0, max)));
	}
}
