package com.taldenor.movieplus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** What the phone does for the tests: runs the main looper while the stand-ins answer, and starts the app. */
final class Host {

	/** Runs the main looper until the supplier gives something other than null or false (15 s at most). */
	static <T> T until(Supplier<T> condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.get();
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
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, extras).setup();
		Intent next = until(() -> shadowOf(main.get()).getNextStartedActivity());
		assertNotNull(next.getComponent());
		if (!next.getComponent().getClassName().equals(screen.getName())) throw new AssertionError("opened " + next.getComponent());
		return open(screen, next);
	}

	/** Opens the screen an intent names, as the phone would. */
	static <A extends android.app.Activity> ActivityController<A> open(Class<A> screen, Intent intent) {
		ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Taps the home screen's nav bar button navId and returns the view of the tab it shows. */
	static View tab(HomeActivity home, int navId, Class<? extends Fragment> tab) {
		home.findViewById(R.id.linear_Navmain).findViewById(navId).performClick();
		for (Fragment f : home.getSupportFragmentManager().getFragments()) if (tab.isInstance(f) && f.getUserVisibleHint()) return f.getView();
		throw new AssertionError(tab + " not shown");
	}

	/** Lays a list out and gives the titles its rows show (textview_Title), in row order. */
	static List<String> titles(RecyclerView list) {
		list.measure(0, 0);
		list.layout(0, 0, 1000, 9000);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textview_Title)).getText().toString());
		return titles;
	}
}
