/*
 * Tests MoviesinfoActivity, the movie details screen. It is reached mostly by starting the app and
 * tapping a title in the home Newly Added row, or by reopening it directly so it reads what
 * Activity_Switch already holds. The tests check the shown details and the view list kept per push
 * key in the Firebase database (read with Host.views). They also check the player, download and
 * favourite hand-offs written to SharedPreferences, the trailer, comments and similar tabs, and
 * closing by back or swipe.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoviesinfoActivityTest {

	/**
	 * Push key of The Iron Harbor; the database view list and the Favorites and Player_Switch JSON
	 * are checked for it.
	 */
	static final String IRON = "-Nmp0001IronHarbor01";

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens a movie from the home screen's Newly Added row, as a tap on it does. */
	static ActivityController<MoviesinfoActivity> open(String title) {
		// Each call runs a full startup, so the catalogue MainActivity writes is fresh before the
		// tap.
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		return Host.tap(home, R.id.recyclerview_NewlyAdded, title, MoviesinfoActivity.class);
	}

	/** Waits until the screen shows its view count and gives it. */
	static int shownViews(android.app.Activity screen) {
		// An empty view count means the database read has not finished; returning null keeps
		// Host.until idling.
		return Integer.parseInt(Host.until(() -> text(screen, R.id.textview_Views).isEmpty() ? null : text(screen, R.id.textview_Views)));
	}

	/**
	 * Every field comes from the catalogue entry for The Iron Harbor; images are checked by what
	 * Glide was asked to load.
	 */
	@Test
	public void detailsShowTheMovieWithItsViewCountFromTheDatabase() {
		MoviesinfoActivity screen = open("The Iron Harbor").get();
		assertEquals("2024", text(screen, R.id.textview_Year));
		assertEquals("Action, Thriller", text(screen, R.id.textview_Genres));
		assertEquals("A dock worker uncovers a smuggling ring in a storm-bound port.", text(screen, R.id.textview_Overview));
		assertEquals("8.1", text(screen, R.id.textview_Rating));
		assertEquals("English", text(screen, R.id.textview_Language));
		assertEquals("1.4 GB", text(screen, R.id.textview_fileSize));
		assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerview_Cast)).getAdapter().getItemCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.imageview_Logo).getVisibility());
		assertTrue(Host.image(screen.findViewById(R.id.imageview_Logo)).contains("/logo.png"));
		assertTrue(Host.image(screen.findViewById(R.id.imageview_Banner_Backdrop)).contains("/backdrop.png"));
		// Only a lower bound is checked, since Play appends to the same database list.
		assertTrue(shownViews(screen) >= 2);
	}

	@Test
	public void playRecordsAViewAndOpensThePlayerReadingResumeWhenSaved() {
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		// Written after startup and before the tap, so the details screen finds a Resume entry for
		// this title and labels Play "Resume".
		app().getSharedPreferences("Resume", Context.MODE_PRIVATE).edit().putString("Data", "[{\"Title\":\"The Iron Harbor\",\"CurrentPosition\":1}]").commit();
		MoviesinfoActivity screen = Host.tap(home, R.id.recyclerview_NewlyAdded, "The Iron Harbor", MoviesinfoActivity.class).get();
		assertEquals("Resume", text(screen, R.id.textview_Play));
		// Waiting for the shown count first lets the screen's own database read finish before the
		// list is measured.
		shownViews(screen);
		int before = Host.views(IRON).size();
		screen.findViewById(R.id.linear_Btn_Play).performClick();
		Intent player = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("Movies", player.getStringExtra("Type"));
		assertTrue(app().getSharedPreferences("Player_Switch", Context.MODE_PRIVATE).getString("Data", "").contains(IRON));
		SharedPreferences watched = app().getSharedPreferences("Lastwatched_Genres", Context.MODE_PRIVATE);
		assertEquals("The Iron Harbor", watched.getString("Title", ""));
		assertEquals("[Action, Thriller]", watched.getString("Genres", ""));
		assertTrue(Host.views(IRON).size() > before);
		// A movie without genres plays too, and leaves none to match.
		SharedPreferences handed = app().getSharedPreferences("Activity_Switch", Context.MODE_PRIVATE);
		// The handed movie JSON is edited in Activity_Switch and the screen is reopened directly,
		// so it shows the edited movie.
		HashMap<?, ?> movie = new Gson().fromJson(handed.getString("Movies", ""), HashMap.class);
		movie.remove("Genres");
		handed.edit().putString("Movies", new Gson().toJson(movie)).commit();
		MoviesinfoActivity noGenres = Host.open(MoviesinfoActivity.class, new Intent(app(), MoviesinfoActivity.class)).get();
		noGenres.findViewById(R.id.linear_Btn_Play).performClick();
		assertEquals(PlayerActivity.class.getName(), shadowOf(noGenres).getNextStartedActivity().getComponent().getClassName());
		// Without a Genres key, Play stores "n/a" as the last-watched genres.
		assertEquals("n/a", watched.getString("Genres", ""));
	}

	@Test
	public void downloadHandsTheLinkAndPosterToHomeAndCloses() {
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		MoviesinfoActivity noLink = Host.tap(home, R.id.recyclerview_NewlyAdded, "Quiet Meridian", MoviesinfoActivity.class).get();
		noLink.findViewById(R.id.linear_Btn_Play).performClick();
		assertEquals("No link available!", ShadowToast.getTextOfLatestToast());
		// Clears the recorded toast so the next assertion can only pass on a toast raised by
		// Download.
		ShadowToast.reset();
		noLink.findViewById(R.id.linear_Btn_Download).performClick();
		assertEquals("No link available!", ShadowToast.getTextOfLatestToast());
		// With no link, Download neither closes the screen nor starts another.
		assertFalse(noLink.isFinishing());
		assertNull(shadowOf(noLink).getNextStartedActivity());
		MoviesinfoActivity screen = Host.tap(home, R.id.recyclerview_NewlyAdded, "Ashes of Tomorrow", MoviesinfoActivity.class).get();
		screen.findViewById(R.id.linear_Btn_Download).performClick();
		SharedPreferences handed = app().getSharedPreferences("Activity_Switch", Context.MODE_PRIVATE);
		// Download stores the movie's link and poster under Download and Poster, then finishes the
		// screen.
		assertEquals("http://127.0.0.1:8000/movie3.mp4", handed.getString("Download", ""));
		assertEquals("http://127.0.0.1:8000/poster.png", handed.getString("Poster", ""));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void favouriteToggles() {
		MoviesinfoActivity screen = open("The Iron Harbor").get();
		ImageView icon = screen.findViewById(R.id.imageview_List);
		SharedPreferences favorites = app().getSharedPreferences("Favorites", Context.MODE_PRIVATE);
		icon.performClick();
		assertTrue(favorites.getString("Data", "").contains(IRON));
		assertEquals(R.drawable.saved, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		// After the second click the list is the empty JSON array, not merely a list without this
		// key.
		assertEquals("[]", favorites.getString("Data", ""));
		assertEquals(R.drawable.save, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tabsShowTheTrailerOfTheMovieAndTheComments() {
		MoviesinfoActivity screen = open("The Iron Harbor").get();
		screen.findViewById(R.id.linear_Tab_Trailer).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_Trailer).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linear_Similar).getVisibility());
		// Host.trailer reports the player ready and returns the last JavaScript the app loaded: a
		// cue of the movie's video at start time 0.0.
		assertEquals("javascript:cueVideo('aB3dE5gH7jK',0.0)", Host.trailer(screen.findViewById(R.id.videoview)));
		screen.findViewById(R.id.linear_Tab_Comments).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_Comments).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linear_Trailer).getVisibility());
		assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recyclerview_Comments)).getAdapter().getItemCount());
		screen.findViewById(R.id.linear_Tab_Similer).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_Similar).getVisibility());
	}

	// The similar list matches the first genre anywhere in another movie's genres, and the title
	// tapped there is shown in place with its own view list, which Play then extends.
	@Test
	public void similarShowsTheTappedMovieInPlaceWithItsOwnViews() {
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		// Edited after startup stores the catalogue and before the tap, so the details screen
		// reads Glass Orchard with Action added at the end of its genres.
		Host.addGenre("Movies", "Glass Orchard", "Action");
		MoviesinfoActivity screen = Host.tap(home, R.id.recyclerview_NewlyAdded, "The Iron Harbor", MoviesinfoActivity.class).get();
		shownViews(screen);
		Host.item(screen.findViewById(R.id.recyclerview_Similar), "Glass Orchard").findViewById(R.id.linear_Base).performClick();
		assertEquals("Glass Orchard", text(screen, R.id.textview_Title));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textview_Title).getVisibility());
		assertEquals("Two rival growers share one last harvest.", text(screen, R.id.textview_Overview));
		List<Object> views = Host.views("-Nmp0002GlassOrchard");
		// The count is shown zero-padded to two digits, so 3 views read "03", and it must equal
		// the size of Glass Orchard's own list.
		Host.until(() -> text(screen, R.id.textview_Views).equals(String.format("%02d", views.size())));
		screen.findViewById(R.id.linear_Btn_Play).performClick();
		List<Object> after = Host.views("-Nmp0002GlassOrchard");
		// Play added exactly one view, at the end, and left the earlier ones unchanged.
		assertEquals(views, after.subList(0, after.size() - 1));
	}

	@Test
	public void backAndSwipeRightClose() {
		// The id extra makes MainActivity open this screen as a notification would; Back then
		// starts MainActivity as well as finishing.
		MoviesinfoActivity fromNotification = Host.start(MoviesinfoActivity.class, new Intent().putExtra("id", IRON)).get();
		fromNotification.findViewById(R.id.imageview_Back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fromNotification.isFinishing());
		// Opened directly with no extra, the screen closes on a swipe without starting anything.
		MoviesinfoActivity screen = Host.open(MoviesinfoActivity.class, new Intent(app(), MoviesinfoActivity.class)).get();
		Host.swipe(screen);
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
