/*
 * Robolectric tests that drive HomeActivity's downloads through the same hand-over the info
 * screens use: a link and a poster written to Activity_Switch, followed by a pause and resume of
 * Home. They check the toasts, the switch of the main pager, the JSON list kept under Downloads,
 * and the rows of the downloads list. Results that come later are waited for through Host.until.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	// What a movie or episode screen does on Download before it closes and HomeActivity resumes.
	private static void handOver(ActivityController<HomeActivity> home, String link) {
		// commit writes before the pause and resume, so Home finds the link when it resumes.
		prefs("Activity_Switch").edit().putString("Download", link).putString("Poster", "http://127.0.0.1:8000/poster.png").commit();
		home.pause().resume();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String saved() {
		return prefs("Downloads").getString("Downloads", "");
	}

	private static void assertSaved(String... parts) {
		for (String part : parts) assertTrue(saved(), saved().contains(part));
	}

	private static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void handOffDownloadsIntoZmovieThenCompletesOrFails() {
		ActivityController<HomeActivity> home = Host.start(HomeActivity.class, new Intent());
		// The poster URL is used as the download link, so the finished file is the poster image.
		handOver(home, "http://127.0.0.1:8000/poster.png");
		assertTrue(ShadowToast.showedToast("Starting Download"));
		assertEquals(3, ((ViewPager) home.get().findViewById(R.id.viewpager_Main)).getCurrentItem());
		// The entry is saved as soon as the download starts, before it finishes.
		assertSaved("\"url\":\"http://127.0.0.1:8000/poster.png\"", "\"poster\":\"http://127.0.0.1:8000/poster.png\"");
		Host.until(() -> toasted("Download Completed"));
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ZMOVIE/poster.png");
		// The file lands in ZMOVIE under the public Downloads folder, with the same size as the
		// stub poster.
		assertEquals(new File("stubs/media/poster.png").length(), file.length());
		// A finished download is removed from the saved list, leaving "[]".
		assertEquals("[]", saved());
		// An empty link starts nothing and only shows the toast.
		handOver(home, "");
		assertTrue(toasted("Please enter a valid URL"));
		// A missing file ends in the failure toast and is also removed from the list.
		handOver(home, "http://127.0.0.1:8000/missing.mp4");
		Host.until(() -> toasted("Download Failed"));
		assertEquals("[]", saved());
		assertEquals(0, ((ListView) home.get().findViewById(R.id.listViewDownloads)).getAdapter().getCount());
	}

	@Test
	public void progressShowsAndTheListPausesResumesAndCancels() throws IOException {
		// A server that sends the first quarter of a file and then waits, so the download stays running.
		try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try {
					while (true) {
						OutputStream out = server.accept().getOutputStream();
						out.write(("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n" + "x".repeat(1024)).getBytes());
						out.flush();
					}
				} catch (IOException e) {
				}
			}).start();
			String link = "http://127.0.0.1:" + server.getLocalPort() + "/part.mp4";
			ActivityController<HomeActivity> home = Host.start(HomeActivity.class, new Intent());
			handOver(home, link);
			ListView list = home.get().findViewById(R.id.listViewDownloads);
			Host.until(() -> list.getAdapter().getCount() == 1);
			// 1024 of 4096 bytes gives 25 percent.
			assertSaved("\"progress\":25,", "\"totalBytes\":4096,", "\"downloadedBytes\":1024,");
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("part.mp4", text(row, R.id.tvUrl));
			// The id shown in the row is the one saved for the entry.
			assertSaved("\"id\":" + text(row, R.id.idDownload) + ",");
			assertEquals(25, ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
			// 1024 bytes show as "1.0 KB" and 4096 as "4.0 KB".
			assertEquals("1.0 KB", text(row, R.id.downloadedSize));
			assertEquals("4.0 KB", text(row, R.id.totalSize));
			assertEquals("Pause", text(row, R.id.btnResumeOrPause));
			// The poster from the hand-over, cropped into the row's 70 x 100 card (the logo is square).
			Host.until(() -> list.getChildAt(0) != null && String.valueOf(((ImageView) list.getChildAt(0).findViewById(R.id.imagePoster)).getDrawable()).contains("Bitmap")
					&& ((ImageView) list.getChildAt(0).findViewById(R.id.imagePoster)).getDrawable().getIntrinsicHeight() == 100);
			// The same button pauses and resumes, and its toast tells which one happened.
			row.findViewById(R.id.btnResumeOrPause).performClick();
			assertTrue(toasted("Download Paused"));
			row.findViewById(R.id.btnResumeOrPause).performClick();
			assertTrue(toasted("Download Resumed"));
			// Handing over a link that is already in the list toggles that download instead of
			// adding a second one: first it pauses, then it resumes.
			handOver(home, link);
			Host.until(() -> toasted("Download Paused"));
			handOver(home, link);
			assertTrue(toasted("Download Resumed"));
			// Cancel empties both the saved list and the adapter.
			row.findViewById(R.id.btnCancele).performClick();
			Host.until(() -> toasted("Download Canceled"));
			assertEquals("[]", saved());
			assertEquals(0, list.getAdapter().getCount());
		}
	}

	@Test
	public void savedEntriesComeBackWithWholeNumbers() {
		// Gson reads numbers in an Object map as doubles; this checks that id 12 shows as "12" and
		// that saving again keeps 25, 4096 and 1024 without ".0".
		prefs("Downloads").edit().putString("Downloads", "[{\"url\":\"http://127.0.0.1:8000/old.mp4\",\"id\":12,\"poster\":\"n/a\",\"progress\":25,\"totalBytes\":4096,\"downloadedBytes\":1024}]").commit();
		ActivityController<HomeActivity> home = Host.start(HomeActivity.class, new Intent());
		ListView list = home.get().findViewById(R.id.listViewDownloads);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("12", text(row, R.id.idDownload));
		assertEquals("1.0 KB", text(row, R.id.downloadedSize));
		// Another download saves the list again as it starts and as it ends.
		handOver(home, "http://127.0.0.1:8000/poster.png");
		Host.until(() -> toasted("Download Completed"));
		assertSaved("\"progress\":25,", "\"totalBytes\":4096,", "\"downloadedBytes\":1024,");
	}
}
