/*
 * Robolectric tests that check the Settings tab against what the app stores in its
 * SharedPreferences files. The image-quality switch writes a base image address under "Quality" in
 * AppData; the tab reads it back, and a movie screen builds the poster link of a download from it.
 * The notification switch first checks for a network, then leaves topic operations for "all" in
 * FirebaseMessaging's own preferences. The header shows the UserData name and email, or ZMOVIE
 * when none is stored.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

	/**
	 * Opens the app's private preferences file of that name, the same file the app writes, so the
	 * tests can read and seed stored values directly.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	// The Settings tab of a freshly started app.
	private static View settings() {
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		// Each call starts a new HomeActivity, so the tab's switches and header show what is
		// stored at that moment, not what is left over from earlier clicks.
		return Host.tab(home, R.id.linear_Settings, SettingsnavFragmentActivity.class);
	}

	@Test
	public void imageQualitySwitchStoresTheBaseTheScreensUse() {
		ActivityController<HomeActivity> home = Host.start(HomeActivity.class, new Intent());
		Switch quality = home.get().findViewById(R.id.switch_Image);
		// A fresh run has no "Quality" stored, so the switch starts unchecked and the first click
		// turns it on.
		assertFalse(quality.isChecked());
		quality.performClick();
		assertEquals("https://image.tmdb.org/t/p/original", prefs("AppData").getString("Quality", ""));
		assertTrue(((Switch) settings().findViewById(R.id.switch_Image)).isChecked());
		// A movie screen builds its poster link from it and hands it on with a download.
		home.pause();
		// The movie screen appends "/poster.png" to the stored base, which gives
		// ".../t/p/original/poster.png" in the saved download.
		MoviesinfoActivity movie = Host.start(MoviesinfoActivity.class, new Intent().putExtra("id", "-Nmp0001IronHarbor01")).get();
		movie.findViewById(R.id.linear_Btn_Download).performClick();
		home.resume();
		String saved = prefs("Downloads").getString("Downloads", "");
		// The whole saved JSON text is the assertion message, so a failure shows what was stored.
		assertTrue(saved, saved.contains("\"poster\":\"https://image.tmdb.org/t/p/original/poster.png\""));
		// A second click on the same switch turns it off and stores the w500 base instead.
		quality.performClick();
		assertEquals("https://image.tmdb.org/t/p/w500", prefs("AppData").getString("Quality", ""));
		assertFalse(((Switch) settings().findViewById(R.id.switch_Image)).isChecked());
	}

	@Test
	public void notificationSwitchAsksFirebaseMessagingForTopicAll() {
		Switch notification = settings().findViewById(R.id.switch_Notification);
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		notification.performClick();
		// The offline click only shows this toast, and the later count of 1 proves that the clicks
		// made with a connection show none.
		assertEquals("No Internet Connection...", ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		notification.performClick();
		// "U!all" is FirebaseMessaging's queued unsubscribe from topic "all"; the next click leads
		// to "S!all", a subscribe.
		Host.until(() -> topicQueue().contains("U!all"));
		notification.performClick();
		// The library queues the subscription, then its sync stops for want of Google Play services:
		// the task never ends, so nothing is stored and nothing more is said.
		Host.until(() -> topicQueue().contains("S!all") && ShadowLog.getLogsForTag("FirebaseMessaging").size() > 0);
		assertEquals("Google Play services missing or without correct permission.", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
		// "Notification" is absent because the subscription task never completes, so nothing is
		// written.
		assertFalse(prefs("AppData").contains("Notification"));
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(((Switch) settings().findViewById(R.id.switch_Notification)).isChecked());
		// commit writes synchronously, so the tab built on the next line already reads "True" and
		// shows the switch as checked.
		prefs("AppData").edit().putString("Notification", "True").commit();
		assertTrue(((Switch) settings().findViewById(R.id.switch_Notification)).isChecked());
	}

	// Where FirebaseMessaging keeps the topic operations it has still to carry out.
	private static String topicQueue() {
		// FirebaseMessaging's own preferences file, not one of the app's.
		return prefs("com.google.android.gms.appid").getString("topic_operation_queue", "");
	}

	@Test
	public void headerShowsTheStoredUserElseZmovie() {
		View tab = settings();
		// With no UserData stored the header falls back to "ZMOVIE".
		assertEquals("ZMOVIE", ((TextView) tab.findViewById(R.id.textview_Username)).getText().toString());
		// Committed before the tab is rebuilt on the next line, which reads the new name and
		// email.
		prefs("UserData").edit().putString("Username", "Ada").putString("Email", "ada@example.org").commit();
		tab = settings();
		assertEquals("Ada", ((TextView) tab.findViewById(R.id.textview_Username)).getText().toString());
		assertEquals("ada@example.org", ((TextView) tab.findViewById(R.id.textview_Email)).getText().toString());
	}
}
