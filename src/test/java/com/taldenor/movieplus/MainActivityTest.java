/*
 * Checks app startup through MainActivity: that it stores the catalogue and opens a filled
 * HomeActivity, and that a series notification extra leads to SeriesinfoActivity at a saved resume
 * entry.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startWritesTheCatalogueAndOpensTheFilledHomeScreen() {
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		Context app = RuntimeEnvironment.getApplication();
		String all = app.getSharedPreferences("MoviesData", Context.MODE_PRIVATE).getString("All", "");
		assertTrue(all.contains("\"PushKey\"") && all.contains("\"Seasons\""));
		RecyclerView tvShows = home.findViewById(R.id.recyclerview_Tvshow);
		// Host.until keeps idling while the adapter is null, then returns its item count; two
		// series are expected.
		assertEquals(2, (int) Host.until(() -> tvShows.getAdapter() == null ? null : tvShows.getAdapter().getItemCount()));
	}

	@Test
	public void aNotifiedSeriesWithAResumeEntryOpensAtThatEntry() {
		Context app = RuntimeEnvironment.getApplication();
		// A Resume entry titled Harbor Lights must be stored before startup reads it; startup is
		// then expected to set Resume to "true" and hand over a Series JSON that carries the
		// season.
		app.getSharedPreferences("Resume", Context.MODE_PRIVATE).edit().putString("Data", "[{\"Title\":\"Harbor Lights\",\"selectedSeason\":2,\"selectedEpisode\":1}]").commit();
		Host.start(SeriesinfoActivity.class, new Intent().putExtra("idseries", "-Nmp0101HarborLights"));
		SharedPreferences handed = app.getSharedPreferences("Activity_Switch", Context.MODE_PRIVATE);
		assertEquals("true", handed.getString("Resume", ""));
		assertTrue(handed.getString("Series", "").contains("selectedSeason"));
	}
}
