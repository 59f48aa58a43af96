/*
 * Checks the home screen's Search tab: the recommended row chosen from the "Lastwatched_Genres"
 * preference, the title search run by the keyboard's search action, and the opening of a result
 * into the movie or series screen. RESUME, prefs and opens are package-visible so SavedTabTest can
 * reuse them. Results are read by title through Host.titles once the main looper has run half a
 * second.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

	/** A saved resume point of the series Harbor Lights, as the player keeps it. */
	static final String RESUME = "[{\"Title\":\"Harbor Lights\",\"Seasons\":[],\"Genres\":[],\"Poster\":\"n/a\",\"selectedSeason\":1,\"selectedEpisode\":2,\"Duration\":9,\"CurrentPosition\":1}]";

	static SharedPreferences prefs(String name) {
		// Static and based on the current Robolectric application, so other test classes can call
		// it without an instance.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static View searchTab() {
		// Each call starts a new home screen, so the tab reflects the preferences as they are at
		// that moment.
		return Host.tab(Host.start(HomeActivity.class, new Intent()).get(), R.id.linear_Search, SearchnavFragmentActivity.class);
	}

	/** Types the query and presses the keyboard's search action, then waits out the spinner. */
	private static List<String> search(View tab, String query) {
		EditText box = tab.findViewById(R.id.edittext_Search);
		box.setText(query);
		// Calls the editor-action handling directly, as pressing the keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Half a second of clock lets the spinner's delayed work run before the list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return Host.titles(tab.findViewById(R.id.recyclerview_Search));
	}

	@Test
	public void recommendsTheLastWatchedGenreOrAction() {
		// With no last-watched genres stored, the recommendations are the Action titles.
		List<String> action = Host.titles(searchTab().findViewById(R.id.recyclerview_Recommended));
		assertTrue(action.containsAll(Arrays.asList("The Iron Harbor", "Harbor Lights")) && !action.contains("Glass Orchard"));
		// The stored value has the toString form of a list, "[Drama, Mystery]"; a new tab is
		// opened to read it.
		prefs("Lastwatched_Genres").edit().putString("Genres", "[Drama, Mystery]").commit();
		List<String> drama = Host.titles(searchTab().findViewById(R.id.recyclerview_Recommended));
		assertTrue(drama.containsAll(Arrays.asList("Glass Orchard", "Paper Kingdoms")) && !drama.contains("The Iron Harbor"));
	}

	@Test
	public void searchListsTitlesIgnoringCaseAndClearingBringsRecommendationsBack() {
		View tab = searchTab();
		View notFound = tab.findViewById(R.id.textview_Notfound), recommended = tab.findViewById(R.id.linear_Recommended);
		// The mixed-case query still finds titles containing "harbor", and every result has to
		// contain it.
		List<String> found = search(tab, "hARBOR");
		assertTrue(found.containsAll(Arrays.asList("The Iron Harbor", "Harbor Lights")));
		for (String title : found) assertTrue(title.toLowerCase().contains("harbor"));
		assertEquals(View.GONE, recommended.getVisibility());
		assertEquals(View.GONE, notFound.getVisibility());
		// A query matching nothing empties the list and shows the not-found text.
		assertTrue(search(tab, "zzqq").isEmpty());
		assertEquals(View.VISIBLE, notFound.getVisibility());
		((EditText) tab.findViewById(R.id.edittext_Search)).setText("");
		assertEquals(View.VISIBLE, recommended.getVisibility());
		assertEquals(View.GONE, notFound.getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.recyclerview_Search).getVisibility());
	}

	@Test
	public void opensMoviesAndSeriesWithTheirResumeEntry() {
		prefs("Resume").edit().putString("Data", RESUME).commit();
		View tab = searchTab();
		RecyclerView list = tab.findViewById(R.id.recyclerview_Search);
		// "a" matches all three titles opened below.
		List<String> found = search(tab, "a");
		opens(list.getChildAt(found.indexOf("The Iron Harbor")), MoviesinfoActivity.class, "Movies", "\"Title\":\"The Iron Harbor\"");
		opens(list.getChildAt(found.indexOf("Harbor Lights")).findViewById(R.id.linear_Btn_Play), SeriesinfoActivity.class, "Series", "\"selectedEpisode\"");
		assertEquals("true", prefs("Activity_Switch").getString("Resume", ""));
		// Paper Kingdoms has no resume entry, so its handed entry is recognised by its PushKey.
		opens(list.getChildAt(found.indexOf("Paper Kingdoms")), SeriesinfoActivity.class, "Series", "\"PushKey\":\"-Nmp0102PaperKingdom\"");
	}

	/** Clicks the view and checks the screen started and the entry handed to it under key. */
	static void opens(View view, Class<?> screen, String key, String entry) {
		view.performClick();
		// The started Intent is read from the application's shadow, so views inside fragments or
		// lists can be checked too; the opened screen reads its data from "Activity_Switch" under
		// key.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertTrue(prefs("Activity_Switch").getString(key, "").contains(entry));
	}
}
