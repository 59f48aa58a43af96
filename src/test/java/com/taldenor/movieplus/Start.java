package com.taldenor.movieplus;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The start on this machine (README): the app under Robolectric as its host, printing what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws ReflectiveOperationException {
		HomeActivity home = Host.start(HomeActivity.class, new Intent()).get();
		RecyclerView tvShows = home.findViewById(R.id.recyclerview_Tvshow);
		// Printing waits until the TV show list has an adapter and at least one row.
		Host.until(() -> tvShows.getAdapter() != null && tvShows.getChildCount() > 0);
		// The banner shows its title as a logo image: its title is read from the fragment.
		Field banner = HomenavFragmentActivity.class.getDeclaredField("bannerTitle");
		banner.setAccessible(true);
		// The home fragment is taken to be the first one the manager holds.
		System.out.println("Banner: " + banner.get(home.getSupportFragmentManager().getFragments().get(0)));
		print(home.findViewById(R.id.vscroll_Main), "");
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(indent + ((TextView) view).getText());
		if (view instanceof ViewGroup) {
			// Each RecyclerView indents its rows four more spaces.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "    " : indent);
		}
	}
}
