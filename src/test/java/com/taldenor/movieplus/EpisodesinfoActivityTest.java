/*
 * Robolectric tests of the episode list opened from a season of the series screen. They use the
 * helpers of MoviesinfoActivityTest and SeriesinfoActivityTest. One test follows a tap on Season 2
 * through an episode row to the player intent, then to the download hand-over. The other checks
 * the swipe and the back button.
 */
package com.taldenor.movieplus;

import static com.taldenor.movieplus.MoviesinfoActivityTest.app;
import static com.taldenor.movieplus.MoviesinfoActivityTest.shownViews;
import static com.taldenor.movieplus.MoviesinfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EpisodesinfoActivityTest {

	/** Taps a season of the series screen once its episodes are in, as the user does. */
	static ActivityController<EpisodesinfoActivity> open(ActivityController<SeriesinfoActivity> series, String season) {
		shownViews(series.get());
		return Host.tap(series.get(), R.id.recyclerview_Seasons, season, EpisodesinfoActivity.class);
	}

	@Test
	public void seasonTapListsItsEpisodesToPlayOrDownload() {
		ActivityController<SeriesinfoActivity> series = SeriesinfoActivityTest.open("Harbor Lights");
		EpisodesinfoActivity screen = open(series, "Season 2").get();
		assertEquals("Season 2", text(screen, R.id.textview_Title));
		RecyclerView list = screen.findViewById(R.id.recyclerview_Episodes);
		// Season 2 holds two episodes, Squall and Safe Harbour.
		assertEquals(2, list.getAdapter().getItemCount());
		View episode = Host.item(list, "Safe Harbour");
		assertEquals("Season 2, episode 2: Safe Harbour.", ((TextView) episode.findViewById(R.id.textview_Overview)).getText().toString());
		assertEquals("42 min", ((TextView) episode.findViewById(R.id.textview_Runtime)).getText().toString());
		assertEquals("2025", ((TextView) episode.findViewById(R.id.textview_Year)).getText().toString());
		assertEquals("7.4", ((TextView) episode.findViewById(R.id.textview_Rating)).getText().toString());
		assertEquals(View.INVISIBLE, episode.findViewById(R.id.seekbar_progress).getVisibility());
		episode.findViewById(R.id.linear_Btn_Play).performClick();
		Intent player = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("Series", player.getStringExtra("Type"));
		assertEquals("2", player.getStringExtra("Seasons"));
		// Compared as a number, so either "2" or "2.0" in the extra passes.
		assertEquals(2, Double.parseDouble(player.getStringExtra("Episodes")), 0);
		assertEquals("http://127.0.0.1:8000/s2e2.mp4", player.getStringExtra("Link"));
		// After Play, Episodes_Data holds Squall but not Low Tide.
		String played = app().getSharedPreferences("Episodes_Data", Context.MODE_PRIVATE).getString("Data", "");
		assertTrue(played.contains("Squall") && !played.contains("Low Tide"));
		assertTrue(app().getSharedPreferences("Player_Switch", Context.MODE_PRIVATE).getString("Data", "").contains("Harbor Lights"));
		// Download on another row hands that episode's link, not the one just played.
		Host.item(list, "Squall").findViewById(R.id.linear_Btn_Download).performClick();
		SharedPreferences handed = app().getSharedPreferences("Activity_Switch", Context.MODE_PRIVATE);
		assertEquals("http://127.0.0.1:8000/s2e1.mp4", handed.getString("Download", ""));
		assertTrue(handed.getString("Poster", "").endsWith("/poster.png"));
		assertTrue(screen.isFinishing());
		// Once it resumes after the hand-over, the series screen closes too.
		series.pause().resume();
		assertTrue(series.get().isFinishing());
	}

	@Test
	public void backAndSwipeRightClose() {
		ActivityController<SeriesinfoActivity> series = SeriesinfoActivityTest.open("Harbor Lights");
		EpisodesinfoActivity screen = open(series, "Season 1").get();
		Host.swipe(screen);
		assertTrue(screen.isFinishing());
		// The first instance has finished, so the same intent opens a fresh screen to test the
		// back button.
		screen = Host.open(EpisodesinfoActivity.class, screen.getIntent()).get();
		screen.findViewById(R.id.imageview_Back).performClick();
		assertTrue(screen.isFinishing());
		// Back only closes the screen and starts nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
