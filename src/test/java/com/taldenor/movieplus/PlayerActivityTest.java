/*
 * Drives the player screen under Robolectric by first opening the movie or season screen that
 * leads to it. The SharedPreferences those screens read are seeded with JSON fetched from the
 * app's database url, then Play is clicked and PlayerActivity is started from the Intent that
 * click recorded. Each test waits for the player to reach STATE_READY and then moves the main
 * looper's clock, either in 10 ms steps until a condition holds (run) or in one jump (play), so
 * playback time advances without real decoding. Assertions read the player's position, tracks and
 * media item, the screen's text views, the latest toast, and the JSON list under "Resume"/"Data"
 * that the player rewrites when it closes.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

/** The player reached from a movie's or an episode's Play, on the media stand-in's files (no decoders here: media loads, the clock plays it). */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	/**
	 * Push keys of the catalogue nodes; playMovie and playEpisode append them to the Movies,
	 * Series and Episodes paths they fetch.
	 */
	private static final String IRON_HARBOR = "-Nmp0001IronHarbor01", GLASS_ORCHARD = "-Nmp0002GlassOrchard", LANTERN_STREET = "-Nmp0005LanternStree";
	private static final String HARBOR_LIGHTS = "-Nmp0101HarborLights";

	/**
	 * Used for preferences, string resources and the connectivity service; Robolectric gives each
	 * test a fresh application, so preferences written in one test are gone in the next.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void playsAMovieFromItsPlayButtonAndClosesWhenItEnds() {
		PlayerActivity movie = playMovie(IRON_HARBOR).get();
		assertEquals("The Iron Harbor 2024", text(movie, R.id.textview_Title_Main));
		Player player = ready(movie);
		// The media reports 150000 ms, which keeps the 60000 and 120000 ms thresholds used below
		// inside its length.
		assertEquals(150000, player.getDuration());
		movie.findViewById(R.id.imageview_Back).performClick();
		// Leaving right after the start, well before two minutes of playback, writes no resume
		// entry, so the "Resume" file has no "Data" key at all.
		assertTrue(movie.isFinishing() && !prefs("Resume").contains("Data"));

		PlayerActivity hls = playMovie(GLASS_ORCHARD).get();
		assertEquals("Glass Orchard 2019", text(hls, R.id.textview_Title_Main));
		// The second movie's link is an HLS stream, recognised here by the type of manifest the
		// player loaded.
		assertTrue(ready(hls).getCurrentManifest() instanceof HlsManifest);
		// 61 s of clock takes this stream past its end, and run then steps until the screen has
		// finished itself.
		play(61000);
		run(hls::isFinishing);
	}

	@Test
	public void resumesAMovieWhereItWasLeftAndSavesItAgainAfterTwoMinutes() {
		// Two stored entries; the one for this movie sits at 60000 ms, which is where playback
		// should restart.
		prefs("Resume").edit().putString("Data", "[{\"Title\":\"The Iron Harbor\",\"CurrentPosition\":60000},{\"Title\":\"Glass Orchard\",\"CurrentPosition\":130000}]").commit();
		PlayerActivity movie = playMovie(IRON_HARBOR).get();
		Player player = ready(movie);
		// The seek to the saved point lands after the player is ready, so the test steps the clock
		// until the position catches up.
		run(() -> player.getCurrentPosition() >= 60000);
		assertEquals(View.VISIBLE, movie.findViewById(R.id.linear_Resume_Started).getVisibility());
		// 65 s more takes the position from about 60000 to about 125000 ms, past the 120000 ms
		// mark at which Back saves the movie again.
		play(65000);
		movie.findViewById(R.id.imageview_Back).performClick();
		List<HashMap<String, Object>> resume = resume();
		// Still two entries: the movie's old entry is replaced and the new one is appended, so
		// Glass Orchard moves to index 0.
		assertEquals(2, resume.size());
		assertEquals("Glass Orchard", resume.get(0).get("Title"));
		assertEquals("The Iron Harbor", resume.get(1).get("Title"));
		// Gson reads JSON numbers into Object maps as Double, hence the cast and the 150000.0.
		assertTrue((double) resume.get(1).get("CurrentPosition") > 120000);
		assertEquals(150000.0, resume.get(1).get("Duration"));
	}

	@Test
	public void backAfterTwoMinutesSavesTheEpisodeAsTheNewestResumeEntry() {
		// The older Harbor Lights entry is for episode 1 of the same series; playing episode 2 and
		// leaving must replace it rather than add a second series entry.
		prefs("Resume").edit().putString("Data", "[{\"Title\":\"Harbor Lights\",\"selectedSeason\":\"1\",\"selectedEpisode\":\"1\",\"CurrentPosition\":30000},{\"Title\":\"The Iron Harbor\",\"CurrentPosition\":60000}]").commit();
		PlayerActivity episode = playEpisode(2);
		assertEquals("Harbor Lights S01 E02", text(episode, R.id.textview_Title_Main));
		Player player = ready(episode);
		// The stored position belongs to episode 1, so episode 2 starts near its beginning instead
		// of at 30000 ms.
		assertTrue(player.getCurrentPosition() < 10000);
		// 125 s of clock puts playback past 120000 ms on the 150000 ms episode, so Back saves it.
		play(125000);
		episode.findViewById(R.id.imageview_Back).performClick();
		assertTrue(episode.isFinishing());
		List<HashMap<String, Object>> resume = resume();
		// The old series entry is gone and the new one goes last, which moves the movie to index
		// 0.
		assertEquals(2, resume.size());
		assertEquals("The Iron Harbor", resume.get(0).get("Title"));
		HashMap<String, Object> saved = resume.get(1);
		assertEquals("Harbor Lights", saved.get("Title"));
		// Season and episode are saved as strings, while Duration and CurrentPosition are numbers.
		assertEquals("1", saved.get("selectedSeason"));
		assertEquals("2", saved.get("selectedEpisode"));
		assertEquals("http://127.0.0.1:8000/s1e2.mp4", saved.get("Link"));
		assertEquals(150000.0, saved.get("Duration"));
		assertTrue((double) saved.get("CurrentPosition") > 120000);
	}

	@Test
	public void controlsShowHideSeekPauseResizeRotateAndPictureInPicture() throws ReflectiveOperationException {
		ActivityController<PlayerActivity> controller = playMovie(IRON_HARBOR);
		PlayerActivity movie = controller.get();
		Player player = ready(movie);
		View controls = movie.findViewById(R.id.linear_Controls);
		// The controls hide on their own after a delay, which run waits out in 10 ms steps.
		run(() -> controls.getVisibility() == View.INVISIBLE);
		// Taps on the player view toggle the controls: the first shows them, the second starts
		// hiding them again.
		movie.findViewById(R.id.playerView).performClick();
		assertEquals(View.VISIBLE, controls.getVisibility());
		movie.findViewById(R.id.playerView).performClick();
		run(() -> controls.getVisibility() == View.INVISIBLE);

		SeekBar seekBar = movie.findViewById(R.id.seekbar_progress);
		// x is 60% of the track between the paddings; on the 150000 ms movie that is 0.6 × 150000
		// = 90000 ms, checked with 1000 ms of slack for the bar's rounding.
		float x = seekBar.getPaddingLeft() + 0.6f * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
		// A down and an up at the same point is the tap that reaches the screen's seek handling.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
		long at = player.getCurrentPosition();
		assertEquals(90000, at, 1000);
		// Forward adds 10000 ms; two Backwards clicks then land at at + 10000 − 20000 = at −
		// 10000.
		movie.findViewById(R.id.imageview_Forward).performClick();
		assertEquals(at + 10000, player.getCurrentPosition());
		movie.findViewById(R.id.imageview_Backwards).performClick();
		movie.findViewById(R.id.imageview_Backwards).performClick();
		assertEquals(at - 10000, player.getCurrentPosition());

		// Waiting until the player actually plays makes the next click a pause rather than a play.
		run(player::isPlaying);
		movie.findViewById(R.id.imageview_Play_Pause).performClick();
		assertTrue(!player.getPlayWhenReady());
		movie.findViewById(R.id.imageview_Play_Pause).performClick();
		assertTrue(player.getPlayWhenReady());
		// With no active network the Play/Pause click only shows a toast, so playWhenReady stays
		// true.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		movie.findViewById(R.id.imageview_Play_Pause).performClick();
		assertEquals("Internet connection lost", ShadowToast.getTextOfLatestToast());
		assertTrue(player.getPlayWhenReady());

		PlayerView view = movie.findViewById(R.id.playerView);
		// One click per step: FILL comes first, and after FIT TO SCREEN the cycle returns to FIXED
		// HEIGHT, not to FILL.
		String[] names = {"FILL", "FIXED HEIGHT", "ZOOM", "FIT TO SCREEN", "FIXED HEIGHT"};
		int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT};
		for (int i = 0; i < names.length; i++) {
			movie.findViewById(R.id.linear_Screen_btn).performClick();
			assertEquals(names[i], text(movie, R.id.textview_Zoom));
			assertEquals(modes[i], view.getResizeMode());
		}

		// Landscape qualifiers plus a configuration change make the screen see itself in
		// landscape, so Rotate asks for portrait.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		movie.findViewById(R.id.linear_Rotate_button).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, movie.getRequestedOrientation());
		movie.findViewById(R.id.linear_Pip_btn).performClick();
		assertTrue(movie.isInPictureInPictureMode());
		// Closed, the screen leaves no seekbar update queued.
		controller.destroy();
		// handler and updateSeekbar are private fields of PlayerActivity; after destroy the
		// handler must hold no pending update of the seek bar.
		Handler handler = field(movie, "handler");
		assertFalse(handler.hasCallbacks(field(movie, "updateSeekbar")));
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(PlayerActivity screen, String name) throws ReflectiveOperationException {
		Field field = PlayerActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(screen);
	}

	@Test
	public void playsTheSeasonOnFromTheEpisodesPanelNextAndTheEnd() {
		PlayerActivity screen = playEpisode(1);
		assertEquals("Harbor Lights S01 E01", text(screen, R.id.textview_Title_Main));
		Player player = ready(screen);
		// The online subtitle search for episode 1 answers with one result.
		assertEquals("Harbor.Lights.S01E01.WEB", text(onlineSubtitles(screen, 1).getChildAt(0), R.id.textview_name));
		screen.findViewById(R.id.linear_Tracks).performClick();
		// 61 s of clock plays episode 1 to its end, after which the same screen loads episode 2
		// with its own title and link.
		play(61000);
		run(() -> text(screen, R.id.textview_Title_Main).equals("Harbor Lights S01 E02"));
		assertEquals("http://127.0.0.1:8000/s1e2.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());

		// The episodes panel lists the season's three episodes; tapping the first plays it in
		// place.
		screen.findViewById(R.id.linear_Episodes_btn).performClick();
		RecyclerView episodes = screen.findViewById(R.id.recyclerview_episodes);
		run(() -> episodes.getChildCount() > 0);
		assertEquals(3, episodes.getAdapter().getItemCount());
		assertEquals("S01  E01", text(episodes.getChildAt(0), R.id.textview_ResumeData));
		episodes.getChildAt(0).findViewById(R.id.linear_Base).performClick();
		assertEquals("Harbor Lights S01 E01", text(screen, R.id.textview_Title_Main));
		assertEquals("http://127.0.0.1:8000/s1e1.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());

		// Two Next clicks go from E01 to E03; a third at the season's last episode only shows a
		// toast.
		screen.findViewById(R.id.linear_Next_btn).performClick();
		screen.findViewById(R.id.linear_Next_btn).performClick();
		assertEquals("Harbor Lights S01 E03", text(screen, R.id.textview_Title_Main));
		screen.findViewById(R.id.linear_Next_btn).performClick();
		assertEquals("Last Episode Of This Season", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tracksPanelListsTheTextTracksAndAppliesTheChosenOne() {
		PlayerActivity movie = playMovie(IRON_HARBOR).get();
		Player player = ready(movie);
		// The tracks button only becomes visible once the loaded tracks are known.
		run(() -> movie.findViewById(R.id.linear_Tracks_btn).getVisibility() == View.VISIBLE);
		movie.findViewById(R.id.linear_Tracks_btn).performClick();
		// With no video tracks to choose, the Video list shows its no-tracks text.
		movie.findViewById(R.id.linear_Video).performClick();
		assertEquals(View.VISIBLE, movie.findViewById(R.id.textview_no_tracks).getVisibility());
		movie.findViewById(R.id.imageview_Backtrak).performClick();
		// Back out of the Video list and into Text, which lists two text tracks; clicking the
		// second makes the French track the selected text track.
		movie.findViewById(R.id.linear_Text).performClick();
		ListView list = movie.findViewById(R.id.listview_Tracks);
		run(() -> list.getChildCount() == 2);
		assertEquals("fr", text(list.getChildAt(1), R.id.textview_name));
		list.performItemClick(list.getChildAt(1), 1, 1);
		run(() -> selectedText(player).equals("fr"));
	}

	@Test
	public void onlineSubtitlesListBestRatedFirstAndAttachThePick() {
		PlayerActivity movie = playMovie(IRON_HARBOR).get();
		Player player = ready(movie);
		// Three results, best rated first; the second cannot be attached and only gives a toast,
		// while the first downloads and becomes the media item's only subtitle, in English.
		ListView list = onlineSubtitles(movie, 3);
		assertEquals("The.Iron.Harbor.2024.1080p.BluRay", text(list.getChildAt(0), R.id.textview_name));
		assertEquals("The.Iron.Harbor.2024.HDTV", text(list.getChildAt(1), R.id.textview_name));
		assertEquals("The.Iron.Harbor.2024.720p.WEB", text(list.getChildAt(2), R.id.textview_name));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("Try another subtitle!", ShadowToast.getTextOfLatestToast());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Downloading Subtitles...", ShadowToast.getTextOfLatestToast());
		run(() -> selectedText(player).equals("en") && player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.size() == 1);
		assertTrue(player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).uri.toString().endsWith("/iron-harbor-1080p.srt"));
	}

	@Test
	public void onlineSubtitlesForAnHlsMovieAndByTitleAndYear() {
		PlayerActivity hls = playMovie(GLASS_ORCHARD).get();
		Player player = ready(hls);
		// An HLS movie accepts a downloaded subtitle as well.
		ListView list = onlineSubtitles(hls, 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		run(() -> player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.size() == 1);

		// For this movie the one result found is named with its title and year.
		ListView byTitle = onlineSubtitles(playMovie(LANTERN_STREET).get(), 1);
		assertEquals("Lantern.Street.2016.DVDRip", text(byTitle.getChildAt(0), R.id.textview_name));
	}

	// The movie's screen with its catalogue entry, then its Play.
	private ActivityController<PlayerActivity> playMovie(String pushKey) {
		// The movie screen reads its entry from "Activity_Switch"/"Movies", so the fetched
		// catalogue node is written there before it opens.
		prefs("Activity_Switch").edit().putString("Movies", fetch("Movies/" + pushKey)).commit();
		MoviesinfoActivity info = Host.open(MoviesinfoActivity.class, new Intent()).get();
		info.findViewById(R.id.linear_Btn_Play).performClick();
		// The Play click only records the Intent it would start; that Intent, with its extras, is
		// handed to Host.open to build the player screen.
		return Host.open(PlayerActivity.class, shadowOf(info).getNextStartedActivity());
	}

	// Season 1 of Harbor Lights as the series' screen hands it on, then the episode's Play.
	private PlayerActivity playEpisode(int number) {
		// The season screen reads the series from "Player_Switch" and its episodes from
		// "Episodes_Switch"; the extras select season 1 with 3 episodes.
		prefs("Player_Switch").edit().putString("Data", fetch("Series/" + HARBOR_LIGHTS)).commit();
		prefs("Episodes_Switch").edit().putString("Data", fetch("Episodes/" + HARBOR_LIGHTS + "/Episodes")).commit();
		Intent season = new Intent().putExtra("Title", "Season 1").putExtra("Season", "1").putExtra("Episodes", "3").putExtra("Backdrop", "/poster.png");
		EpisodesinfoActivity info = Host.open(EpisodesinfoActivity.class, season).get();
		RecyclerView episodes = info.findViewById(R.id.recyclerview_Episodes);
		// Waiting for all three rows lets number − 1 index a laid-out row; number counts from 1.
		run(() -> episodes.getChildCount() == 3);
		episodes.getChildAt(number - 1).findViewById(R.id.linear_Btn_Play).performClick();
		return Host.open(PlayerActivity.class, shadowOf(info).getNextStartedActivity()).get();
	}

	private static Player ready(PlayerActivity screen) {
		Player player = ((PlayerView) screen.findViewById(R.id.playerView)).getPlayer();
		// STATE_READY means the media has loaded, so duration, tracks and positions can be read.
		run(() -> player.getPlaybackState() == Player.STATE_READY);
		return player;
	}

	// Runs the app until the condition holds, its clock moving 10 ms a step.
	private static <T> T run(Supplier<T> condition) {
		// Each check first advances the paused main looper by 10 ms, running whatever falls due in
		// that time.
		return Host.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return condition.get();
		});
	}

	// Lets the clock run the given time in one go.
	private static void play(long millis) {
		// Everything due within the span runs in this one call, so play(61000) covers a 61 s
		// stretch of playback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String selectedText(Player player) {
		// Returns the language of the first format of the first selected text group, "" when none
		// is selected, and "null" through String.valueOf when that language is unset.
		for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
			if (group.getType() == C.TRACK_TYPE_TEXT && group.isSelected()) return String.valueOf(group.getTrackFormat(0).language);
		}
		return "";
	}

	// The tracks panel's list of online subtitles, once the search has answered with that many.
	private static ListView onlineSubtitles(PlayerActivity screen, int count) {
		// The online entry only appears after the search has run; the panel is then opened and the
		// test waits for exactly count rows.
		run(() -> screen.findViewById(R.id.linear_Onlinesub).getVisibility() == View.VISIBLE);
		screen.findViewById(R.id.linear_Tracks_btn).performClick();
		screen.findViewById(R.id.linear_Onlinesub).performClick();
		ListView list = screen.findViewById(R.id.listview_Tracks);
		run(() -> list.getChildCount() == count);
		return list;
	}

	private List<HashMap<String, Object>> resume() {
		// Numbers come back as Double; with no "Data" stored, Gson turns the "" default into null.
		return new Gson().fromJson(prefs("Resume").getString("Data", ""), new TypeToken<List<HashMap<String, Object>>>() {}.getType());
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(PlayerActivity screen, int id) {
		// Searching from the decor view finds views anywhere in the window.
		return text(screen.getWindow().getDecorView(), id);
	}

	// A node of the database stand-in, read at the app's database url.
	private String fetch(String path) {
		// The node is read as JSON by adding ".json" to its path under the database url resource;
		// any failure becomes an AssertionError, so setup problems fail the test.
		try (InputStream in = new URL(app.getString(R.string.firebase_database_url) + "/" + path + ".json").openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
