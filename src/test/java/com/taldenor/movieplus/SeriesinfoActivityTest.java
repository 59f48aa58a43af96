/*
 * Checks the series screen opened from the home screen's TV Shows row: its details, seasons, play
 * and resume, similar series, favourite toggle, tabs and closing. app, text and shownViews come
 * from MoviesinfoActivityTest, and Host does the starting, tapping, waiting and reading of lists
 * and images. Play stores the played season's episodes under "Episodes_Data" and the series under
 * "Player_Switch", then starts PlayerActivity with season, episode and link extras. One test
 * writes an episode list to the database and deletes it again in finally, so later tests see the
 * data unchanged.
 */
package com.taldenor.movieplus;

import static com.taldenor.movieplus.MoviesinfoActivityTest.app;
import static com.taldenor.movieplus.MoviesinfoActivityTest.shownViews;
import static com.taldenor.movieplus.MoviesinfoActivityTest.text;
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SeriesinfoActivityTest {

	/**
	 * Push keys used to find entries in the stored catalogue, in the view counts and under the
	 * Episodes node.
	 */
	static final String HARBOR = "-Nmp0101HarborLights", PAPER = "-Nmp0102PaperKingdom";

	/** Opens a series from the home screen's TV Shows row, as a tap on it does. */
	static ActivityController<SeriesinfoActivity> open(String title) {
		// Starting the home screen loads the catalogue; the series is then tapped by its title in
		// the TV Shows row.
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		return Host.tap(home, R.id.recyclerview_Tvshow, title, SeriesinfoActivity.class);
	}

	static String episodes() {
		// The episodes that Play stores for the player; "" before any play.
		return app().getSharedPreferences("Episodes_Data", Context.MODE_PRIVATE).getString("Data", "");
	}

	@Test
	public void detailsListTheSeasonsOrSayThereAreNone() {
		SeriesinfoActivity screen = open("Harbor Lights").get();
		assertEquals("2024", text(screen, R.id.textview_Year));
		assertEquals("Action, Crime", text(screen, R.id.textview_Genres));
		assertEquals("A harbour police unit works the night shift.", text(screen, R.id.textview_Overview));
		assertEquals("8.4", text(screen, R.id.textview_Rating));
		assertEquals("English", text(screen, R.id.textview_Language));
		// Counts are padded to two digits: 2 seasons show as "02", 5 episodes as "05".
		assertEquals("02", text(screen, R.id.textview_No_Seasons));
		assertEquals("05", text(screen, R.id.textview_No_Episodes));
		assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerview_Cast)).getAdapter().getItemCount());
		assertTrue(Host.image(screen.findViewById(R.id.imageview_Logo)).contains("/logo.png"));
		assertTrue(Host.image(screen.findViewById(R.id.imageview_Banner_Backdrop)).contains("/backdrop.png"));
		shownViews(screen);
		View season = Host.item(screen.findViewById(R.id.recyclerview_Seasons), "Season 2");
		assertEquals("The storm season.", ((TextView) season.findViewById(R.id.textview_Overview)).getText().toString());
		SharedPreferences handed = app().getSharedPreferences("Activity_Switch", Context.MODE_PRIVATE);
		// The JSON handed to the screen; edited copies are written back to open variants of the
		// same series.
		String series = handed.getString("Series", "");
		// A season without a poster still opens.
		handed.edit().putString("Series", series.replaceAll("\"poster_path\":\"[^\"]*\",?", "").replace(",}", "}")).commit();
		SeriesinfoActivity noPoster = Host.open(SeriesinfoActivity.class, new Intent(app(), SeriesinfoActivity.class)).get();
		shownViews(noPoster);
		assertEquals("Season 2", Host.tap(noPoster, R.id.recyclerview_Seasons, "Season 2", EpisodesinfoActivity.class).get().getIntent().getStringExtra("Title"));
		// Renaming the "Seasons" key leaves the screen with no seasons, which it reports by a
		// toast.
		handed.edit().putString("Series", series.replace("\"Seasons\"", "\"Other\"")).commit();
		Host.open(SeriesinfoActivity.class, new Intent(app(), SeriesinfoActivity.class));
		assertEquals("No Seasons Found", ShadowToast.getTextOfLatestToast());
	}

	// After a play, the similar series tapped is shown in place with its own view count; having no
	// episodes in the database, it does not play.
	@Test
	public void playStartsAtTheFirstEpisodeAndASimilarSeriesShowsWithItsOwnViews() {
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		// Giving Paper Kingdoms the Action genre puts it in Harbor Lights' Similar list.
		Host.addGenre("Series", "Paper Kingdoms", "Action");
		ActivityController<SeriesinfoActivity> controller = Host.tap(home, R.id.recyclerview_Tvshow, "Harbor Lights", SeriesinfoActivity.class);
		SeriesinfoActivity screen = controller.get();
		shownViews(screen);
		int before = Host.views(HARBOR).size();
		screen.findViewById(R.id.linear_Btn_Play).performClick();
		Intent player = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		// Play with no resume entry starts at season 1, episode 1.
		assertEquals("Series", player.getStringExtra("Type"));
		assertEquals("1", player.getStringExtra("Seasons"));
		assertEquals("1", player.getStringExtra("Episodes"));
		assertEquals("http://127.0.0.1:8000/s1e1.mp4", player.getStringExtra("Link"));
		// "Episodes_Data" holds the played season's episodes, three for season 1.
		assertEquals(3, new Gson().fromJson(episodes(), ArrayList.class).size());
		assertTrue(app().getSharedPreferences("Player_Switch", Context.MODE_PRIVATE).getString("Data", "").contains(HARBOR));
		// The played title is recorded along with the last-watched genres.
		assertEquals("Harbor Lights", app().getSharedPreferences("Lastwatched_Genres", Context.MODE_PRIVATE).getString("Title", ""));
		assertTrue(Host.views(HARBOR).size() > before);
		// Pause and resume reload the screen, so the test waits until the view count shows again.
		controller.pause().resume();
		Host.until(() -> shownViews(screen) > 0);
		// Tapping a similar series replaces the screen's content in place, and its own view count
		// then reads "00".
		Host.item(screen.findViewById(R.id.recyclerview_Similar), "Paper Kingdoms").findViewById(R.id.linear_Base).performClick();
		assertEquals("Heirs to a printing empire keep secrets in the margins.", text(screen, R.id.textview_Overview));
		Host.until(() -> text(screen, R.id.textview_Views).equals("00"));
		// Paper Kingdoms has no episodes in the database, so Play only shows a toast and starts
		// nothing.
		screen.findViewById(R.id.linear_Btn_Play).performClick();
		assertEquals("Episodes Not Recived", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** Harbor Lights as the player saves it, stopped in season 2, episode 2 (the start stored the catalogue). */
	static String resumeEntry() {
		// Reads the catalogue stored under "MoviesData"/"Series" by an earlier home start;
		// Optional.get throws NoSuchElementException if Harbor Lights is not there.
		ArrayList<HashMap<String, Object>> series = new Gson().fromJson(app().getSharedPreferences("MoviesData", Context.MODE_PRIVATE).getString("Series", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		HashMap<String, Object> saved = series.stream().filter(entry -> HARBOR.equals(entry.get("PushKey"))).findFirst().get();
		saved.put("selectedSeason", "2");
		saved.put("selectedEpisode", "2");
		saved.put("Link", "http://127.0.0.1:8000/s2e2.mp4");
		// Duration 1000 and position 400 reappear as the max and progress of the episode's seek
		// bar in the season list.
		saved.put("Duration", 1000);
		saved.put("CurrentPosition", 400);
		return new Gson().toJson(saved);
	}

	@Test
	public void resumePlaysTheSavedEpisodeAndItsSeasonShowsItsProgress() {
		ActivityController<HomeActivity> home = Host.start(HomeActivity.class, new Intent());
		app().getSharedPreferences("Resume", Context.MODE_PRIVATE).edit().putString("Data", "[" + resumeEntry() + "]").commit();
		// Pause and resume make the home screen reread "Resume" before the series is tapped.
		home.pause().resume();
		SeriesinfoActivity screen = Host.tap(home.get(), R.id.recyclerview_Tvshow, "Harbor Lights", SeriesinfoActivity.class).get();
		// The play label joins "Resume" and "S02 E02" without a space.
		assertEquals("ResumeS02 E02", text(screen, R.id.textview_Play));
		shownViews(screen);
		screen.findViewById(R.id.linear_Btn_Play).performClick();
		Intent player = shadowOf(screen).getNextStartedActivity();
		assertEquals("2", player.getStringExtra("Seasons"));
		assertEquals("2", player.getStringExtra("Episodes"));
		assertEquals("http://127.0.0.1:8000/s2e2.mp4", player.getStringExtra("Link"));
		// "Episodes_Data" now holds the resumed season: Safe Harbour is there and Low Tide is not.
		assertTrue(episodes().contains("Safe Harbour") && !episodes().contains("Low Tide"));
		EpisodesinfoActivity season = Host.tap(screen, R.id.recyclerview_Seasons, "Season 2", EpisodesinfoActivity.class).get();
		RecyclerView list = season.findViewById(R.id.recyclerview_Episodes);
		SeekBar resumed = Host.item(list, "Safe Harbour").findViewById(R.id.seekbar_progress);
		assertEquals(View.VISIBLE, resumed.getVisibility());
		assertEquals(400, resumed.getProgress());
		assertEquals(1000, resumed.getMax());
		// Episodes without a saved position keep the bar hidden but in place.
		assertEquals(View.INVISIBLE, Host.item(list, "Squall").findViewById(R.id.seekbar_progress).getVisibility());
	}

	// A similar series whose episodes start after season 1 has no first episode to play, and its
	// season opens without the resumed series' position.
	@Test
	public void aSimilarSeriesGetsNeitherAnEpisodeNorTheResumeOfTheOneBefore() {
		ActivityController<HomeActivity> home = Host.start(HomeActivity.class, new Intent());
		Host.addGenre("Series", "Paper Kingdoms", "Action");
		app().getSharedPreferences("Resume", Context.MODE_PRIVATE).edit().putString("Data", "[" + resumeEntry() + "]").commit();
		home.pause().resume();
		// Paper Kingdoms' only episode is in season 2, so it has no season 1, episode 1 to play.
		HashMap<String, Object> later = new HashMap<>();
		later.put("season_number", 2);
		later.put("episode_number", 1);
		later.put("link", "http://127.0.0.1:8000/s2e1.mp4");
		episodesOf(PAPER, Collections.singletonList(later));
		try {
			SeriesinfoActivity screen = Host.tap(home.get(), R.id.recyclerview_Tvshow, "Harbor Lights", SeriesinfoActivity.class).get();
			shownViews(screen);
			// Before the switch, Season 1 of the resumed series opens with a "selectedEpisode"
			// extra.
			assertTrue(Host.tap(screen, R.id.recyclerview_Seasons, "Season 1", EpisodesinfoActivity.class).get().getIntent().hasExtra("selectedEpisode"));
			Host.item(screen.findViewById(R.id.recyclerview_Similar), "Paper Kingdoms").findViewById(R.id.linear_Base).performClick();
			Host.until(() -> text(screen, R.id.textview_Views).equals("00"));
			screen.findViewById(R.id.linear_Btn_Play).performClick();
			assertEquals("Link not available...", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(screen).getNextStartedActivity());
			// After switching to the similar series, the same season opens without the resumed
			// series' episode.
			assertFalse(Host.tap(screen, R.id.recyclerview_Seasons, "Season 1", EpisodesinfoActivity.class).get().getIntent().hasExtra("selectedEpisode"));
		} finally {
			episodesOf(PAPER, null);
		}
	}

	/** Writes (or, with null, deletes) the episode list of a series in the database. */
	private static void episodesOf(String pushKey, Object episodes) {
		HashMap<String, Object> update = new HashMap<>();
		update.put("Episodes", episodes);
		// Writing null under "Episodes" removes that child in the database; the test waits for the
		// write and fails if it did not succeed.
		Task<Void> write = FirebaseDatabase.getInstance().getReference("Episodes").child(pushKey).updateChildren(update);
		Host.until(write::isComplete);
		assertTrue(write.isSuccessful());
	}

	@Test
	public void favouriteToggles() {
		SeriesinfoActivity screen = open("Harbor Lights").get();
		ImageView icon = screen.findViewById(R.id.imageview_List);
		SharedPreferences favorites = app().getSharedPreferences("Favorites", Context.MODE_PRIVATE);
		icon.performClick();
		assertTrue(favorites.getString("Data", "").contains(HARBOR));
		// getCreatedFromResId tells which drawable the icon shows: saved after the first click,
		// save after the second.
		assertEquals(R.drawable.saved, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		// Removing the only favourite leaves an empty JSON array rather than no value.
		assertEquals("[]", favorites.getString("Data", ""));
		assertEquals(R.drawable.save, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tabsShowTheTrailerOfTheSeriesTheSimilarAndTheComments() {
		SeriesinfoActivity screen = open("Harbor Lights").get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_Seasons).getVisibility());
		// Only one of the Seasons, Trailer, Similar and Comments sections is visible at a time;
		// each tab shows its own and hides the one before.
		screen.findViewById(R.id.linear_Tab_Trailer).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_Trailer).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linear_Seasons).getVisibility());
		assertEquals("javascript:cueVideo('Hb1Lc2Md3Ne',0.0)", Host.trailer(screen.findViewById(R.id.videoview)));
		screen.findViewById(R.id.linear_Tab_Similar).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_Similar).getVisibility());
		// The series itself appears in its own Similar list.
		Host.item(screen.findViewById(R.id.recyclerview_Similar), "Harbor Lights");
		screen.findViewById(R.id.linear_Tab_Comments).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_Comments).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linear_Similar).getVisibility());
		assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recyclerview_Comments)).getAdapter().getItemCount());
	}

	@Test
	public void backAndSwipeRightClose() {
		// Opened with only the "idseries" extra, a swipe right starts MainActivity before
		// finishing; opened the usual way, Back finishes and starts nothing.
		SeriesinfoActivity fromNotification = Host.start(SeriesinfoActivity.class, new Intent().putExtra("idseries", HARBOR)).get();
		Host.swipe(fromNotification);
		assertEquals(MainActivity.class.getName(), shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fromNotification.isFinishing());
		SeriesinfoActivity screen = Host.open(SeriesinfoActivity.class, new Intent(app(), SeriesinfoActivity.class)).get();
		screen.findViewById(R.id.imageview_Back).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
