package com.taldenor.movieplus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

/** What the phone does for the tests: runs the main looper while the stand-ins answer, and starts the app. */
final class Host {

	/** Runs the main looper until the supplier gives something other than null or false (15 s at most). */
	static <T> T until(Supplier<T> condition) {
		// The limit is wall-clock time, because the database answers come on threads that idle()
		// does not drive. That is why it sleeps between polls.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.get();
			// Boolean.FALSE counts as "not yet", so a condition may return either a value or a
			// boolean.
			if (value != null && !Boolean.FALSE.equals(value)) return value;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** Starts MainActivity with the given extras and returns the screen it opens, running. */
	static <A extends android.app.Activity> ActivityController<A> start(Class<A> screen, Intent extras) {
		// A phone starts the app in a new process; Robolectric keeps the statics of an earlier test's
		// Firebase, among them the topic store bound to that test's application.
		FirebaseApp.clearInstancesForTest();
		try {
			// The field is private and looked up by name. If it is renamed, the test fails through
			// the AssertionError below.
			Field topics = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
			topics.setAccessible(true);
			topics.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, extras).setup();
		// MainActivity may wait for data before starting the next screen, so this polls for the
		// started intent.
		Intent next = until(() -> shadowOf(main.get()).getNextStartedActivity());
		assertNotNull(next.getComponent());
		// Any other screen fails here, and not in a later findViewById of the expected one.
		if (!next.getComponent().getClassName().equals(screen.getName())) throw new AssertionError("opened " + next.getComponent());
		return open(screen, next);
	}

	/** Opens the screen an intent names, as the phone would. */
	static <A extends android.app.Activity> ActivityController<A> open(Class<A> screen, Intent intent) {
		ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
		// Idling after setup runs the work queued during onCreate and onResume before the caller
		// reads views.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Taps the home screen's nav bar button navId and returns the view of the tab it shows. */
	static View tab(HomeActivity home, int navId, Class<? extends Fragment> tab) {
		home.findViewById(R.id.linear_Navmain).findViewById(navId).performClick();
		// Only a fragment whose user-visible hint is set counts, so a tab that is attached but
		// hidden does not pass.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) if (tab.isInstance(f) && f.getUserVisibleHint()) return f.getView();
		throw new AssertionError(tab + " not shown");
	}

	/** Lays a list out and gives the titles its rows show (textview_Title), in row order. */
	static List<String> titles(RecyclerView list) {
		// measure(0, 0) leaves both sides unspecified. The 1000 by 9000 layout then shows only the
		// rows that fit in 9000 px.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 9000);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textview_Title)).getText().toString());
		return titles;
	}

	/** The row of a list that shows the title (its textview_Title), scrolled into place and laid out. */
	static View item(RecyclerView list, String title) {
		until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// Each position is scrolled to and laid out again, because
			// findViewHolderForAdapterPosition returns null for a row that is not laid out.
			list.scrollToPosition(i);
			list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
			list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			if (title.equals(((TextView) row.findViewById(R.id.textview_Title)).getText().toString())) return row;
		}
		throw new AssertionError(title + " is not listed");
	}

	/** Taps the title in a list of the screen and opens the screen the tap starts. */
	static <A extends Activity> ActivityController<A> tap(Activity from, int list, String title, Class<A> screen) {
		item(from.findViewById(list), title).findViewById(R.id.linear_Base).performClick();
		return open(screen, shadowOf(from).getNextStartedActivity());
	}

	/** The views the database holds for a title, in order. */
	@SuppressWarnings("unchecked")
	static List<Object> views(String pushKey) {
		// A one-element array lets the anonymous listener hand its result back.
		Object[] read = new Object[1];
		FirebaseDatabase.getInstance().getReference("Views").child(pushKey).child("Views").addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				List<Object> views = new ArrayList<>();
				for (DataSnapshot view : snapshot.getChildren()) views.add(view.getValue());
				read[0] = views;
			}

			@Override
			public void onCancelled(DatabaseError error) {
				// The error is stored, not thrown, because the callback runs off the test's call.
				// It is thrown after until() returns.
				read[0] = new AssertionError(error.getMessage());
			}
		});
		Object views = until(() -> read[0]);
		if (views instanceof AssertionError) throw (AssertionError) views;
		return (List<Object>) views;
	}

	/** Gives a title of the catalogue the start stored ("Movies" or "Series") one more genre, at the end. */
	@SuppressWarnings("unchecked")
	static void addGenre(String list, String title, String genre) {
		SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("MoviesData", Activity.MODE_PRIVATE);
		ArrayList<HashMap<String, Object>> entries = new Gson().fromJson(data.getString(list, ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		for (HashMap<String, Object> entry : entries) {
			// Genres must be a JSON array, which Gson reads as a List. Every entry with this title
			// gets the genre.
			if (title.equals(entry.get("Title"))) ((List<Object>) entry.get("Genres")).add(genre);
		}
		data.edit().putString(list, new Gson().toJson(entries)).commit();
	}

	/** What Glide was asked to load into the image view (its request, naming the model). */
	static String image(ImageView view) {
		// String.valueOf gives "null" when Glide never set the tag.
		return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
	}

	/** Plays the YouTube IFrame host, which is not here: reports the player ready and gives what the app then asks of it. */
	static String trailer(View view) {
		while (!(view instanceof WebView)) view = ((ViewGroup) view).getChildAt(0);
		YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf((WebView) view).getJavascriptInterface("YouTubePlayerBridge");
		// The IFrame API ready signal goes first, then the player ready signal. Only after both
		// does the app send its cue call.
		bridge.sendYouTubeIFrameAPIReady();
		bridge.sendReady();
		shadowOf(Looper.getMainLooper()).idle();
		// The app's call to the player is loaded as a javascript: URL, so the last one loaded is
		// what it asked.
		return shadowOf((WebView) view).getLastLoadedUrl();
	}

	/** Drags the screen to the right with a finger and lets it settle. */
	static void swipe(Activity screen) {
		long t = SystemClock.uptimeMillis();
		// All events share one timestamp at y 100. x goes from 10 to 200, with the last move at
		// 200, a drag of 190 px.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 100, 0));
		}
		// One second of looper time lets the close run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
