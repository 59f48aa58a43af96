/*
 * Reads the Movies node and, only once it has arrived, the Series node, each with a single read,
 * so the catalogue is stored only when both reads succeed. Either failure shows the error, stores
 * nothing and still opens a screen. _Read fills the two list fields that _Open later searches for
 * the notification's key, so both lists must be filled before _Open runs. A title chosen by a
 * notification reaches its info screen as JSON in the Activity_Switch preferences, not as an
 * extra.
 */
package com.taldenor.movieplus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The start: reads the catalogue into MoviesData ("Movies", "Series" and "All") for the other
 * screens, then opens HomeActivity, or the title a tapped notification names ("id" a movie,
 * "idseries" a series).
 */
public class MainActivity extends AppCompatActivity {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private ArrayList<HashMap<String, Object>> moviesListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> seriesListmap = new ArrayList<>();
	
	private DatabaseReference Movies = _firebase.getReference("Movies");
	private DatabaseReference Series = _firebase.getReference("Series");
	private SharedPreferences MoviesData;
	private SharedPreferences Activity_Switch;
	private SharedPreferences Resume;
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MoviesData = getSharedPreferences("MoviesData", Activity.MODE_PRIVATE);
		Activity_Switch = getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		Resume = getSharedPreferences("Resume", Activity.MODE_PRIVATE);
		Movies.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot _dataSnapshot) {
				_Read(_dataSnapshot, moviesListmap);
				// The Series read starts inside the Movies callback, so moviesListmap is already
				// filled when the series arrive, and "All" lists movies first, then series.
				Series.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(@NonNull DataSnapshot _dataSnapshot) {
						_Read(_dataSnapshot, seriesListmap);
						ArrayList<HashMap<String, Object>> allListmap = new ArrayList<>(moviesListmap);
						allListmap.addAll(seriesListmap);
						// commit writes synchronously, so the three JSON lists are on disk before
						// _Open starts the next screen and this one finishes.
						MoviesData.edit().putString("Movies", new Gson().toJson(moviesListmap)).putString("Series", new Gson().toJson(seriesListmap)).putString("All", new Gson().toJson(allListmap)).commit();
						_Open();
					}
					
					@Override
					public void onCancelled(@NonNull DatabaseError _error) {
						_Failed(_error);
					}
				});
			}
			
			@Override
			public void onCancelled(@NonNull DatabaseError _error) {
				_Failed(_error);
			}
		});
	}
	
	private void _Read(final DataSnapshot _dataSnapshot, final ArrayList<HashMap<String, Object>> _list) {
		// The anonymous subclass keeps the generic map type at run time, so the database can
		// convert each child into a HashMap.
		GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
		for (DataSnapshot _data : _dataSnapshot.getChildren()) {
			_list.add(_data.getValue(_ind));
		}
	}
	
	// Without the database the screens show the catalogue stored by the last start.
	private void _Failed(final DatabaseError _error) {
		SketchwareUtil.showMessage(getApplicationContext(), _error.getMessage());
		_Open();
	}
	
	private void _Open() {
		// An intent with both extras is treated as a series, because only "idseries" is checked
		// here.
		final boolean _series = getIntent().hasExtra("idseries");
		// Without either extra _key is null, nothing in the loop matches, and the code falls
		// through to HomeActivity.
		final String _key = getIntent().getStringExtra(_series ? "idseries" : "id");
		for (HashMap<String, Object> _item : _series ? seriesListmap : moviesListmap) {
			// PushKey goes through String.valueOf, so a stored non-string key still compares as
			// text, and a missing one becomes "null".
			if (_key != null && _key.equals(String.valueOf(_item.get("PushKey")))) {
				HashMap<String, Object> _entry = _item;
				// As the other screens do, a series with a saved resume entry is handed over as that entry.
				if (_series && Resume.contains("Data")) {
					// Resume "Data" holds a JSON list of maps; the series is matched by its Title
					// text, and the flag is set only when a saved entry matches.
					ArrayList<HashMap<String, Object>> _resume = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					for (HashMap<String, Object> _saved : _resume) {
						if (String.valueOf(_item.get("Title")).equals(String.valueOf(_saved.get("Title")))) {
							Activity_Switch.edit().putString("Resume", "true").commit();
							_entry = _saved;
							break;
						}
					}
				}
				Activity_Switch.edit().putString(_series ? "Series" : "Movies", new Gson().toJson(_entry)).commit();
				intent.setClass(getApplicationContext(), _series ? SeriesinfoActivity.class : MoviesinfoActivity.class);
				intent.putExtra("Notification", "true");
				startActivity(intent);
				// finish keeps this start screen off the back stack, and return stops the loop
				// from also falling through to HomeActivity.
				finish();
				return;
			}
		}
		intent.setClass(getApplicationContext(), HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
