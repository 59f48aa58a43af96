/*
 * Drives the home tab of HomeActivity under Robolectric. Each test seeds the app's
 * SharedPreferences files, starts the app through MainActivity (or reopens HomeActivity directly),
 * then finds the HomenavFragmentActivity fragment's view and acts on it with clicks, direct
 * refresh calls and looper idling. Results are read from text views, drawable resource ids, the
 * adapters' backing lists pulled out by reflection, the next started activity, and the JSON the
 * app leaves in Activity_Switch for the screen it opens. The controller, home and tab fields are
 * set by show, so show must run before any helper that looks up a view.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/**
	 * A series entry for the Resume list; its season 1 and episode 3 are what the banner renders
	 * as "ResumeS01 E03".
	 */
	private static final String HARBOR = "{\"Title\":\"Harbor Lights\",\"Seasons\":[],\"Poster\":\"/poster.png\",\"Type\":\"TMDB\",\"selectedSeason\":1,\"selectedEpisode\":3}";
	/**
	 * Template for a minimal movie entry: String.format puts the title at %s, and the entry
	 * carries no Logo or Genres key.
	 */
	private static final String MOVIE = "{\"Title\":\"%s\",\"Poster\":\"n/a\",\"Type\":\"TMDB\"}";

	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private View tab;

	/**
	 * Opens the same private preferences file the app uses, so values committed before start are
	 * what the app reads.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Host.start launches MainActivity, waits for it to start HomeActivity, and fails if it opens
	 * any other screen.
	 */
	private void start() {
		show(Host.start(HomeActivity.class, new Intent()));
	}

	private void show(ActivityController<HomeActivity> screen) {
		controller = screen;
		home = controller.get();
		// Takes the first HomenavFragmentActivity among the attached fragments; Optional.get
		// throws NoSuchElementException if none is attached.
		tab = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomenavFragmentActivity).findFirst().get().getView();
	}

	private <V extends View> V view(int id) {
		return tab.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	private static int icon(ImageView image) {
		// Robolectric's shadow keeps the resource id a drawable was created from, which the tests
		// compare with R.drawable constants.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Pulls to refresh until the banner shows the entry with these genres; no entry without a Logo shows on the way. */
	private void bannerOf(String genres) throws Exception {
		// Reads the private listener field so refreshes can be fired directly, without faking a
		// pull gesture.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.swiperefreshlayout_Main));
		// Each round idles the main looper, fires one refresh and checks the banner, so the banner
		// is redrawn until the wanted genres appear or 15 seconds pass.
		Host.until(() -> {
			pull.onRefresh();
			// Checked after every refresh, so a single draw of that entry fails the test at once
			// instead of being passed over.
			assertNotEquals("Drama, Romance", text(R.id.textview_Banner_Genres));
			return text(R.id.textview_Banner_Genres).equals(genres);
		});
	}

	@SuppressWarnings("unchecked")
	private static List<HashMap<String, Object>> rowOf(RecyclerView row) throws Exception {
		// Reads the list the adapter binds from; the field is looked up on the adapter's runtime
		// class, so that class itself must declare it.
		return (List<HashMap<String, Object>>) row.getAdapter().getClass().getDeclaredField("_data").get(row.getAdapter());
	}

	private static View first(RecyclerView row) {
		return Host.until(() -> row.getChildAt(0));
	}

	private String opened(String key) {
		// The short class name starts with a dot for classes in the app package, such as
		// ".SeriesinfoActivity", and the JSON stored under key follows after a space; this throws
		// NullPointerException if nothing was started.
		Intent next = shadowOf(home).getNextStartedActivity();
		return next.getComponent().getShortClassName() + " " + prefs("Activity_Switch").getString(key, "");
	}

	@Test
	public void bannerShowsAnEntryWithLogoAndPullToRefreshDrawsAnother() throws Exception {
		prefs("Resume").edit().putString("Data", "[" + HARBOR + "]").commit();
		prefs("Favorites").edit().putString("Data", "[" + String.format(MOVIE, "The Iron Harbor") + "]").commit();
		start();
		// "Action, Crime" is the resumed Harbor Lights entry, so the play label shows its season
		// and episode and the save icon is the unsaved one.
		bannerOf("Action, Crime");
		assertEquals("2024", text(R.id.textview_Banner_Year));
		assertEquals(View.VISIBLE, view(R.id.imageview_Banner_Logo).getVisibility());
		assertEquals("ResumeS01 E03", text(R.id.textview_Play));
		assertEquals(R.drawable.save, icon(view(R.id.imageview_Save)));
		// "Action, Thriller" is The Iron Harbor, seeded in Favorites, so it shows the saved icon
		// and a plain Play label.
		bannerOf("Action, Thriller");
		assertEquals("Play", text(R.id.textview_Play));
		assertEquals(R.drawable.saved, icon(view(R.id.imageview_Save)));
	}

	@Test
	public void aCatalogWithoutLogosOpensWithNoBanner() {
		start();
		// Written after start because startup stores its own catalogue; HomeActivity is then
		// reopened directly so MainActivity cannot replace this one. Neither entry has a usable
		// logo (B's is "n/a"), so the banner stays empty.
		prefs("MoviesData").edit().putString("All", "[" + String.format(MOVIE, "A") + "," + String.format(MOVIE, "B").replace("}", ",\"Logo\":\"n/a\"}") + "]").commit();
		show(Host.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)));
		assertEquals("", text(R.id.textview_Banner_Genres));
	}

	@Test
	public void bannerPlayOpensTheMovieOrTheSavedSeries() throws Exception {
		prefs("Resume").edit().putString("Data", "[" + HARBOR + "]").commit();
		start();
		bannerOf("Action, Thriller");
		view(R.id.linear_Btn_Play).performClick();
		String movie = opened("Movies");
		assertTrue(movie, movie.startsWith(".MoviesinfoActivity {") && movie.contains("The Iron Harbor"));
		bannerOf("Action, Crime");
		view(R.id.linear_Btn_Play).performClick();
		String series = opened("Series");
		// The handed series JSON keeps the resume position, shown by the selectedEpisode 3 taken
		// from HARBOR.
		assertTrue(series, series.startsWith(".SeriesinfoActivity {") && series.contains("\"selectedEpisode\":3"));
		assertEquals("true", prefs("Activity_Switch").getString("Resume", ""));
	}

	@Test
	public void bannerSaveAddsThenRemovesTheEntry() throws Exception {
		start();
		// "Comedy, Family" is Quiet Meridian, which is not seeded into Favorites, so the first
		// click adds it and the second removes it.
		bannerOf("Comedy, Family");
		view(R.id.linear_Btn_Save).performClick();
		assertTrue(prefs("Favorites").getString("Data", "").contains("Quiet Meridian"));
		assertEquals(R.drawable.saved, icon(view(R.id.imageview_Save)));
		view(R.id.linear_Btn_Save).performClick();
		assertFalse(prefs("Favorites").getString("Data", "").contains("Quiet Meridian"));
		assertEquals(R.drawable.save, icon(view(R.id.imageview_Save)));
	}

	@Test
	public void genreChipFillsTheSelectedGenreRow() throws Exception {
		start();
		RecyclerView row = view(R.id.recyclerview_Selected_Genres);
		// Action is the selected chip on start, and the row holds only entries whose Genres,
		// turned into a string, contain that genre.
		assertEquals("Action", text(R.id.textview_Selected_Genres));
		assertFalse(rowOf(row).isEmpty());
		for (HashMap<String, Object> item : rowOf(row)) assertTrue(item.get("Genres").toString().contains("Action"));
		RecyclerView chips = view(R.id.recyclerview_genre);
		// The chip row may not be laid out yet, so the scan repeats under Host.until until a chip
		// titled Drama exists; that view is then clicked.
		Host.until(() -> {
			for (int i = 0; i < chips.getChildCount(); i++) if (((TextView) chips.getChildAt(i).findViewById(R.id.textview_Title)).getText().equals("Drama")) return chips.getChildAt(i);
			return null;
		}).performClick();
		assertEquals("Drama", text(R.id.textview_Selected_Genres));
		// A known Drama title must be present, so an empty row cannot pass the loop below.
		assertTrue(rowOf(row).stream().anyMatch(item -> item.get("Title").equals("Paper Kingdoms")));
		for (HashMap<String, Object> item : rowOf(row)) assertTrue(item.get("Genres").toString().contains("Drama"));
	}

	@Test
	public void rowsHoldTheirEntriesAndATapOpensIt() throws Exception {
		// The Watched row takes its heading from this Title, and Paper Kingdoms, a Drama title, is
		// expected among its entries.
		prefs("Lastwatched_Genres").edit().putString("Genres", "[Drama, Romance]").putString("Title", "Glass Orchard").commit();
		start();
		// Values go through toString and parseDouble, so both a number Gson read as a Double (such
		// as 2024.0) and a numeric string pass.
		for (HashMap<String, Object> item : rowOf(view(R.id.recyclerview_Newreleases))) assertTrue(Double.parseDouble(item.get("Year").toString()) > 2023);
		for (HashMap<String, Object> item : rowOf(view(R.id.recyclerview_Toprated))) assertTrue(Double.parseDouble(item.get("Vote").toString()) > 7);
		for (HashMap<String, Object> item : rowOf(view(R.id.recyclerview_NewlyAdded))) assertFalse(item.containsKey("Seasons"));
		for (HashMap<String, Object> item : rowOf(view(R.id.recyclerview_Tvshow))) assertTrue(item.containsKey("Seasons"));
		List<HashMap<String, Object>> movies = new Gson().fromJson(prefs("MoviesData").getString("Movies", ""), new TypeToken<List<HashMap<String, Object>>>(){}.getType());
		// The Newly Added row starts with the last entry of the stored Movies list, so it lists
		// the catalogue newest first.
		assertEquals(movies.get(movies.size() - 1).get("Title"), rowOf(view(R.id.recyclerview_NewlyAdded)).get(0).get("Title"));
		assertEquals("Glass Orchard", text(R.id.textview_Watched_Text));
		assertTrue(rowOf(view(R.id.recyclerview_Watched)).stream().anyMatch(item -> item.get("Title").equals("Paper Kingdoms")));
		RecyclerView tvShows = view(R.id.recyclerview_Tvshow);
		first(tvShows).performClick();
		// The JSON handed to SeriesinfoActivity must equal Gson's rendering of the tapped row's
		// own map.
		assertEquals(".SeriesinfoActivity " + new Gson().toJson(rowOf(tvShows).get(0)), opened("Series"));
	}

	@Test
	public void continueWatchingResumesAndDeleteKeepsBothOrders() throws Exception {
		// Stored order is A, B, Harbor Lights; the row shows it reversed, so Harbor Lights is
		// first and B is child 1.
		prefs("Resume").edit().putString("Data", "[" + String.format(MOVIE, "A") + "," + String.format(MOVIE, "B") + "," + HARBOR + "]").commit();
		start();
		RecyclerView row = view(R.id.recyclerview_ContinueWatching);
		assertEquals("Harbor Lights", rowOf(row).get(0).get("Title"));
		first(row).performClick();
		assertTrue(opened("Series").contains("\"selectedSeason\":1"));
		assertEquals("true", prefs("Activity_Switch").getString("Resume", ""));
		Host.until(() -> row.getChildAt(1)).findViewById(R.id.imageview_Delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Remove B from list?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After B is deleted the row stays newest first and the stored list oldest first, with A
		// still before Harbor Lights in the JSON.
		assertEquals("[Harbor Lights, A]", rowOf(row).stream().map(item -> item.get("Title")).collect(Collectors.toList()).toString());
		String stored = prefs("Resume").getString("Data", "");
		assertTrue(stored.indexOf("\"A\"") < stored.indexOf("Harbor Lights") && !stored.contains("\"B\""));
	}

	@Test
	public void badgeCountsUnseenNotificationsAndTheBellMarksThemSeen() {
		// With the stored count at "0" the badge shows a positive number; the bell tap stores that
		// number, and after resume the badge reads 0.
		prefs("AppData").edit().putString("notificationCount", "0").commit();
		start();
		String unseen = Host.until(() -> text(R.id.textview_notificationCount).isEmpty() ? null : text(R.id.textview_notificationCount));
		assertTrue(Integer.parseInt(unseen) > 0);
		assertEquals(R.drawable.bellnotification, icon(view(R.id.imageview_Notification)));
		view(R.id.linear_notification).performClick();
		assertEquals(".NewsActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
		assertEquals(unseen, prefs("AppData").getString("notificationCount", ""));
		// Pausing and resuming makes the tab read the stored count again.
		controller.pause().resume();
		Host.until(() -> text(R.id.textview_notificationCount).equals("0"));
		assertEquals(R.drawable.notification, icon(view(R.id.imageview_Notification)));
	}
}
