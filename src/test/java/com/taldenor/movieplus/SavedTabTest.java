/*
 * Checks the home screen's Saved tab, which lists the JSON array stored under "Favorites"/"Data",
 * narrows it by the text in its search box, and opens an entry into the movie or series screen.
 * prefs and opens are reused from SearchTabTest, and Host starts HomeActivity and switches to the
 * tab. In this data, the entries that carry "Seasons" are the ones opened as series.
 */
package com.taldenor.movieplus;

import static com.taldenor.movieplus.SearchTabTest.opens;
import static com.taldenor.movieplus.SearchTabTest.prefs;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedTabTest {

	/**
	 * Three favourites; Harbor Lights and Paper Kingdoms carry a "Seasons" array, Glass Orchard
	 * does not.
	 */
	private static final String FAVORITES = "[{\"Title\":\"Glass Orchard\",\"Poster\":\"n/a\"},{\"Title\":\"Harbor Lights\",\"Poster\":\"n/a\",\"Seasons\":[]},{\"Title\":\"Paper Kingdoms\",\"Poster\":\"n/a\",\"Seasons\":[]}]";

	private static View savedTab(ActivityController<HomeActivity> home) {
		return Host.tab(home.get(), R.id.linear_Save, SavednavFragmentActivity.class);
	}

	@Test
	public void listsFavoritesReloadedOnReturnAndOnPullToRefresh() throws Exception {
		ActivityController<HomeActivity> home = Host.start(HomeActivity.class, new Intent());
		View tab = savedTab(home);
		RecyclerView list = tab.findViewById(R.id.recyclerview_Search);
		View notFound = tab.findViewById(R.id.textview_Notfound);
		// With nothing stored under "Favorites" the list is empty and the not-found text shows.
		assertEquals(View.VISIBLE, notFound.getVisibility());
		prefs("Favorites").edit().putString("Data", FAVORITES).commit();
		// The favourites are written after the tab is built, so they only show once the home
		// screen goes through stop, restart and resume.
		home.pause().stop().restart().start().resume();
		assertEquals(Arrays.asList("Glass Orchard", "Harbor Lights", "Paper Kingdoms"), Host.titles(list));
		assertEquals(View.GONE, notFound.getVisibility());
		prefs("Favorites").edit().putString("Data", "[{\"Title\":\"Quiet Meridian\",\"Poster\":\"n/a\"}]").commit();
		// The spinner's end animation, which calls the listener after a pull, is never drawn under Robolectric.
		SwipeRefreshLayout swipe = tab.findViewById(R.id.swiperefreshlayout_Saved);
		// mListener is a private field of the library class; if it were renamed this would throw
		// NoSuchFieldException.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// The refresh rereads "Favorites", so the list becomes the single new entry.
		assertEquals(Arrays.asList("Quiet Meridian"), Host.titles(list));
	}

	@Test
	public void filtersFavoritesByTitleAsKeysAreTyped() {
		prefs("Favorites").edit().putString("Data", FAVORITES).commit();
		View tab = savedTab(Host.start(HomeActivity.class, new Intent()));
		EditText box = tab.findViewById(R.id.edittext_Search);
		RecyclerView list = tab.findViewById(R.id.recyclerview_Search);
		// The filter matches a part of the title without regard to case: "L" finds the lowercase l
		// in Glass Orchard and the L in Harbor Lights, but nothing in Paper Kingdoms.
		box.setText("L");
		assertEquals(Arrays.asList("Glass Orchard", "Harbor Lights"), Host.titles(list));
		box.append("i");
		assertEquals(Arrays.asList("Harbor Lights"), Host.titles(list));
		// "Lix" matches nothing, so the not-found text shows; clearing the box brings all three
		// back and hides it.
		box.append("x");
		assertEquals(0, Host.titles(list).size());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.textview_Notfound).getVisibility());
		box.setText("");
		assertEquals(3, Host.titles(list).size());
		assertEquals(View.GONE, tab.findViewById(R.id.textview_Notfound).getVisibility());
	}

	@Test
	public void opensMoviesAndSeriesWithTheirResumeEntry() {
		prefs("Favorites").edit().putString("Data", FAVORITES).commit();
		prefs("Resume").edit().putString("Data", SearchTabTest.RESUME).commit();
		RecyclerView list = savedTab(Host.start(HomeActivity.class, new Intent())).findViewById(R.id.recyclerview_Search);
		List<String> titles = Host.titles(list);
		// A title's index in Host.titles is used as the child's position, which holds while all
		// rows are laid out.
		opens(list.getChildAt(titles.indexOf("Glass Orchard")), MoviesinfoActivity.class, "Movies", "\"Title\":\"Glass Orchard\"");
		// With a Resume entry for Harbor Lights, its play button hands the series on with
		// "selectedEpisode" and sets "Activity_Switch"/"Resume" to "true".
		opens(list.getChildAt(titles.indexOf("Harbor Lights")).findViewById(R.id.linear_Btn_Play), SeriesinfoActivity.class, "Series", "\"selectedEpisode\"");
		assertEquals("true", prefs("Activity_Switch").getString("Resume", ""));
		// Paper Kingdoms has no resume entry and opens with its plain favourite entry.
		opens(list.getChildAt(titles.indexOf("Paper Kingdoms")), SeriesinfoActivity.class, "Series", "\"Title\":\"Paper Kingdoms\"");
	}
}
