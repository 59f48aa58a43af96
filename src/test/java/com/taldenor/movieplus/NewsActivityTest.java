/*
 * Tests NewsActivity, the notification list: the order of its entries, which screen a tapped entry
 * opens and the JSON it stores in Activity_Switch, and closing by back or by a right swipe. The
 * screen is opened directly with Host.open, without going through MainActivity.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	/**
	 * Rows appear only once the list is loaded and laid out, so the visible children are rescanned
	 * under Host.until until one shows the title.
	 */
	private static View item(RecyclerView list, String title) {
		return Host.until(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (((TextView) list.getChildAt(i).findViewById(R.id.textview_Title)).getText().toString().equals(title)) return list.getChildAt(i);
			}
			return null;
		});
	}

	private static String opened(NewsActivity news, String key) {
		Intent next = shadowOf(news).getNextStartedActivity();
		return next.getComponent().getShortClassName() + " " + RuntimeEnvironment.getApplication().getSharedPreferences("Activity_Switch", Context.MODE_PRIVATE).getString(key, "");
	}

	@Test
	public void listsNotificationsNewestFirstAndOpensTheTappedTitle() {
		NewsActivity news = Host.open(NewsActivity.class, new Intent()).get();
		RecyclerView list = news.findViewById(R.id.recyclerview_News);
		View series = item(list, "Harbor Lights");
		View movie = item(list, "Ashes of Tomorrow");
		// Newest first: the series row sits above the movie row.
		assertTrue(list.indexOfChild(series) < list.indexOfChild(movie));
		// Here the series is opened from its Play button and the movie by a tap on the whole row.
		series.findViewById(R.id.linear_Btn_Play).performClick();
		String opened = opened(news, "Series");
		assertTrue(opened, opened.startsWith(".SeriesinfoActivity {") && opened.contains("Harbor Lights"));
		movie.performClick();
		opened = opened(news, "Movies");
		assertTrue(opened, opened.startsWith(".MoviesinfoActivity {") && opened.contains("Ashes of Tomorrow"));
	}

	@Test
	public void backOrASwipeRightClosesIt() {
		NewsActivity news = Host.open(NewsActivity.class, new Intent()).get();
		news.findViewById(R.id.imageview_Back).performClick();
		assertTrue(news.isFinishing());
		NewsActivity swiped = Host.open(NewsActivity.class, new Intent()).get();
		float width = swiped.getWindow().getDecorView().getWidth();
		long now = SystemClock.uptimeMillis();
		// Each event has x = 10 + step and y = 300, so the finger moves right by 60% of the window
		// width; on a 1000-pixel window it ends at x = 610.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, (int) (width * 0.6)}, {MotionEvent.ACTION_UP, (int) (width * 0.6)}}) {
			swiped.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10 + step[1], 300, 0));
		}
		// The screen is not finished right after the finger lifts; two seconds of looper time let
		// the closing run before it finishes.
		assertFalse(swiped.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(swiped.isFinishing());
	}
}
