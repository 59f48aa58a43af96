/*
 * Builds the home tab of a movie and series catalog from data kept as Gson JSON in
 * SharedPreferences: the catalog lists, favorites, resume progress and the last-watched genre.
 * onCreateView binds the views and listeners in initialize, then initializeLogic styles the screen
 * through _UI, draws a random banner with _Banner_List and fills each horizontal RecyclerView row
 * from shuffled or reversed copies of the catalog. onResume rebuilds the continue-watching and
 * because-you-watched rows and re-reads the notification badge. Taps on the banner or a card hand
 * the chosen entry to an info screen by committing it as JSON into the Activity_Switch preferences
 * just before startActivity. Across all entries the string "n/a" marks a missing value.
 */
package com.taldenor.movieplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class HomenavFragmentActivity extends Fragment {

	private SwipeRefreshLayout swiperefreshlayout_Main;
	private ScrollView vscroll_Main;
	private LinearLayout linear_Background;
	private RelativeLayout linear_Banner;
	private LinearLayout linear_Genre;
	private LinearLayout linear_Selected_Genres;
	private LinearLayout linear_ContinueWatching;
	private LinearLayout linear_Toprated;
	private LinearLayout linear_TvShow;
	private LinearLayout linear_Newreleases;
	private LinearLayout linear_Newly;
	private LinearLayout linear_Watched;
	private ImageView imageview_Banner_Backdrop;
	private LinearLayout linear_Banner_Controls;
	private LinearLayout linear_User;
	private LinearLayout linear_Banner_Bottom;
	private CircleImageView circleimageview_User;
	private LinearLayout linear_UserText;
	private LinearLayout linear_notification;
	private LinearLayout linear_UT1;
	private LinearLayout linearUT2;
	private TextView textview_UTT1;
	private TextView textview_Username;
	private TextView textview_UTT2;
	private ImageView imageview_Notification;
	private TextView textview_notificationCount;
	private TextView textview_Banner_Title;
	private ImageView imageview_Banner_Logo;
	private LinearLayout linear_Banner_details;
	private LinearLayout linear_Banner_Buttons;
	private TextView textview_Banner_Genres;
	private TextView textview_Banner_Dot;
	private TextView textview_Banner_Year;
	private LinearLayout linear_Btn_Play;
	private LinearLayout linear_Btn_Save;
	private ImageView imageview_Play;
	private TextView textview_Play;
	private ImageView imageview_Save;
	private TextView textview_Save;
	private RecyclerView recyclerview_genre;
	private LinearLayout linear_Genretext;
	private RecyclerView recyclerview_Selected_Genres;
	private TextView textview_Selected_Genres;
	private LinearLayout linear_ContinueWathching_Text;
	private RecyclerView recyclerview_ContinueWatching;
	private TextView textview_Continuewatching;
	private LinearLayout linear_Toprated_Text;
	private RecyclerView recyclerview_Toprated;
	private TextView textview_Toprated;
	private LinearLayout linear_Tvshow_Text;
	private RecyclerView recyclerview_Tvshow;
	private TextView textview_Tvshow;
	private LinearLayout linear_New_Text;
	private RecyclerView recyclerview_Newreleases;
	private TextView textview_Newreleases;
	private LinearLayout linear_Newly_text;
	private RecyclerView recyclerview_NewlyAdded;
	private TextView textview_Newlyadded;
	private TextView textview_Appname;
	private LinearLayout linear_Watched_text;
	private RecyclerView recyclerview_Watched;
	private TextView textview_becausewatched;
	private TextView textview_Watched_Text;
	
	/**
	 * Database handle taken when the fragment object is constructed; the Notifications field below
	 * is derived from it in its own initializer, and field initializers run in source order, so
	 * this declaration has to stay above that one.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Preference files opened in initialize with MODE_PRIVATE. Their names are the shared contract
	 * with whatever writes the catalog, favorites and resume data; a changed name here opens a
	 * different, empty file and every row would come out empty.
	 */
	private SharedPreferences UserData;
	private SharedPreferences MoviesData;
	private SharedPreferences AppData;
	private SharedPreferences Lastwatched_Genres;
	private SharedPreferences Favorites;
	private SharedPreferences Resume;
	/**
	 * Hand-off channel to the info screens: the keys "Movies", "Series" and "Resume" are committed
	 * here right before startActivity, so the next screen can read the chosen entry from this
	 * file.
	 */
	private SharedPreferences Activity_Switch;
	/**
	 * One builder shared by every delete tap in the continue-watching row; its title, icon and
	 * both buttons are set again on each tap before create().show(), so nothing from an earlier
	 * tap is reused.
	 */
	private AlertDialog.Builder removeDialog;
	
	/**
	 * Independent copy of the catalog entry the banner shows, made by a Gson round trip in
	 * _Banner_List. The Play and Save buttons read it, and Save stores this copy in favorites.
	 */
	private HashMap<String, Object> Banner_Map = new HashMap<>();
	/**
	 * Random index into allListmap chosen by the most recent banner draw.
	 */
	private double latest_post_num = 0;
	/**
	 * URL prefix joined with relative poster, backdrop and logo paths. initializeLogic sets it
	 * from AppData "Quality" or a fixed default image base before the banner or any row loads an
	 * image; until then it is empty.
	 */
	private String imageQuality = "";
	/**
	 * Scan cursors for the row builders. Each is reset to 0 before its loop and grows by exactly
	 * one on every pass, so it stays equal to the loop index and the size guard inside the loops
	 * is reached only at the end of the list.
	 */
	private double genreNum = 0;
	private double newreleasesNum = 0;
	private double topratedNum = 0;
	private double tvshowNum = 0;
	private double newlyNum = 0;
	/**
	 * Raw "Genres" string from the Lastwatched_Genres prefs; when it holds a comma only the text
	 * before the first comma is matched against the catalog.
	 */
	private String lastwatched_Genres = "";
	private double lastwatchedNum = 0;
	/**
	 * True when the banner's title is found in the saved favorites. _Banner_List and
	 * updateFavoritesStatus set it; the Save button reads it to choose between removing and
	 * adding.
	 */
	private boolean favorites_Check = false;
	private double favorites_Position = 0;
	private String bannerTitle = "";
	/**
	 * Copy of the resume entry whose title matches a series banner, read for its selectedSeason
	 * and selectedEpisode to build the Play label.
	 */
	private HashMap<String, Object> resumeData = new HashMap<>();
	/**
	 * Number of children in the Notifications node at the last single-value read; the badge shows
	 * this minus the seen count stored in AppData.
	 */
	private double notificationCount = 0;
	
	/**
	 * Backing lists for the rows. Each adapter is constructed on one of these list objects, so
	 * clearing or refilling a list changes what its row shows the next time it binds.
	 */
	private ArrayList<HashMap<String, Object>> genresListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> selectedgenresListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> tvshowListmap = new ArrayList<>();
	/**
	 * Resume entries as read from prefs, in stored order (oldest first) until reversed for
	 * display, after which the newest comes first. The Play button and the card taps search it by
	 * Title.
	 */
	private ArrayList<HashMap<String, Object>> resumeListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> moviesListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> seriesListmap = new ArrayList<>();
	/**
	 * Whole catalog from MoviesData "All". It is shuffled in place before every random row and
	 * every genre chip tap, so its order changes each time a row is built.
	 */
	private ArrayList<HashMap<String, Object>> allListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> newreleasesListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> topratedListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> newlyListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> lastwatchedListmap = new ArrayList<>();
	/**
	 * Favorites as full entry maps; reloaded from prefs before each read so it reflects what was
	 * last committed.
	 */
	private ArrayList<HashMap<String, Object>> favorites_Listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> notificationListmap = new ArrayList<>();
	
	/**
	 * One Intent reused for every navigation; only its target class is changed with setClass
	 * before each startActivity, and no extras are attached because the entry travels through
	 * Activity_Switch.
	 */
	private Intent intent = new Intent();
	
	private DatabaseReference Notifications = _firebase.getReference("Notifications");
	private ChildEventListener _Notifications_child_listener;
	
	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		// The view is inflated without attaching to the container, as a Fragment must return it to
		// the framework.
		View _view = inflater.inflate(R.layout.homenav_fragment, _container, false);
		// initialize binds every view field first; initializeLogic reads those fields, so the two
		// calls must keep this order.
		initialize(_savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	/**
	 * Looks up every view, opens the preference files and wires the refresh, notification, Play
	 * and Save listeners and the Notifications child listener. getContext() is used without a null
	 * check, so this relies on the fragment being attached, as it is during onCreateView.
	 */
	private void initialize(Bundle _savedInstanceState, View _view) {
		swiperefreshlayout_Main = _view.findViewById(R.id.swiperefreshlayout_Main);
		vscroll_Main = _view.findViewById(R.id.vscroll_Main);
		linear_Background = _view.findViewById(R.id.linear_Background);
		linear_Banner = _view.findViewById(R.id.linear_Banner);
		linear_Genre = _view.findViewById(R.id.linear_Genre);
		linear_Selected_Genres = _view.findViewById(R.id.linear_Selected_Genres);
		linear_ContinueWatching = _view.findViewById(R.id.linear_ContinueWatching);
		linear_Toprated = _view.findViewById(R.id.linear_Toprated);
		linear_TvShow = _view.findViewById(R.id.linear_TvShow);
		linear_Newreleases = _view.findViewById(R.id.linear_Newreleases);
		linear_Newly = _view.findViewById(R.id.linear_Newly);
		linear_Watched = _view.findViewById(R.id.linear_Watched);
		imageview_Banner_Backdrop = _view.findViewById(R.id.imageview_Banner_Backdrop);
		linear_Banner_Controls = _view.findViewById(R.id.linear_Banner_Controls);
		linear_User = _view.findViewById(R.id.linear_User);
		linear_Banner_Bottom = _view.findViewById(R.id.linear_Banner_Bottom);
		circleimageview_User = _view.findViewById(R.id.circleimageview_User);
		linear_UserText = _view.findViewById(R.id.linear_UserText);
		linear_notification = _view.findViewById(R.id.linear_notification);
		linear_UT1 = _view.findViewById(R.id.linear_UT1);
		linearUT2 = _view.findViewById(R.id.linearUT2);
		textview_UTT1 = _view.findViewById(R.id.textview_UTT1);
		textview_Username = _view.findViewById(R.id.textview_Username);
		textview_UTT2 = _view.findViewById(R.id.textview_UTT2);
		imageview_Notification = _view.findViewById(R.id.imageview_Notification);
		textview_notificationCount = _view.findViewById(R.id.textview_notificationCount);
		textview_Banner_Title = _view.findViewById(R.id.textview_Banner_Title);
		imageview_Banner_Logo = _view.findViewById(R.id.imageview_Banner_Logo);
		linear_Banner_details = _view.findViewById(R.id.linear_Banner_details);
		linear_Banner_Buttons = _view.findViewById(R.id.linear_Banner_Buttons);
		textview_Banner_Genres = _view.findViewById(R.id.textview_Banner_Genres);
		textview_Banner_Dot = _view.findViewById(R.id.textview_Banner_Dot);
		textview_Banner_Year = _view.findViewById(R.id.textview_Banner_Year);
		linear_Btn_Play = _view.findViewById(R.id.linear_Btn_Play);
		linear_Btn_Save = _view.findViewById(R.id.linear_Btn_Save);
		imageview_Play = _view.findViewById(R.id.imageview_Play);
		textview_Play = _view.findViewById(R.id.textview_Play);
		imageview_Save = _view.findViewById(R.id.imageview_Save);
		textview_Save = _view.findViewById(R.id.textview_Save);
		recyclerview_genre = _view.findViewById(R.id.recyclerview_genre);
		linear_Genretext = _view.findViewById(R.id.linear_Genretext);
		recyclerview_Selected_Genres = _view.findViewById(R.id.recyclerview_Selected_Genres);
		textview_Selected_Genres = _view.findViewById(R.id.textview_Selected_Genres);
		linear_ContinueWathching_Text = _view.findViewById(R.id.linear_ContinueWathching_Text);
		recyclerview_ContinueWatching = _view.findViewById(R.id.recyclerview_ContinueWatching);
		textview_Continuewatching = _view.findViewById(R.id.textview_Continuewatching);
		linear_Toprated_Text = _view.findViewById(R.id.linear_Toprated_Text);
		recyclerview_Toprated = _view.findViewById(R.id.recyclerview_Toprated);
		textview_Toprated = _view.findViewById(R.id.textview_Toprated);
		linear_Tvshow_Text = _view.findViewById(R.id.linear_Tvshow_Text);
		recyclerview_Tvshow = _view.findViewById(R.id.recyclerview_Tvshow);
		textview_Tvshow = _view.findViewById(R.id.textview_Tvshow);
		linear_New_Text = _view.findViewById(R.id.linear_New_Text);
		recyclerview_Newreleases = _view.findViewById(R.id.recyclerview_Newreleases);
		textview_Newreleases = _view.findViewById(R.id.textview_Newreleases);
		linear_Newly_text = _view.findViewById(R.id.linear_Newly_text);
		recyclerview_NewlyAdded = _view.findViewById(R.id.recyclerview_NewlyAdded);
		textview_Newlyadded = _view.findViewById(R.id.textview_Newlyadded);
		textview_Appname = _view.findViewById(R.id.textview_Appname);
		linear_Watched_text = _view.findViewById(R.id.linear_Watched_text);
		recyclerview_Watched = _view.findViewById(R.id.recyclerview_Watched);
		textview_becausewatched = _view.findViewById(R.id.textview_becausewatched);
		textview_Watched_Text = _view.findViewById(R.id.textview_Watched_Text);
		UserData = getContext().getSharedPreferences("UserData", Activity.MODE_PRIVATE);
		MoviesData = getContext().getSharedPreferences("MoviesData", Activity.MODE_PRIVATE);
		AppData = getContext().getSharedPreferences("AppData", Activity.MODE_PRIVATE);
		Lastwatched_Genres = getContext().getSharedPreferences("Lastwatched_Genres", Activity.MODE_PRIVATE);
		Favorites = getContext().getSharedPreferences("Favorites", Activity.MODE_PRIVATE);
		Resume = getContext().getSharedPreferences("Resume", Activity.MODE_PRIVATE);
		Activity_Switch = getContext().getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		removeDialog = new AlertDialog.Builder(getActivity());
		
		// Pull to refresh only redraws the banner; the rows are left as they are until onResume or
		// a new view rebuilds them.
		swiperefreshlayout_Main.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				_Banner_List();
				_TransitionManager(linear_Background, 400);
				// The spinner is stopped at once because _Banner_List runs synchronously on this
				// thread; the images it asks for arrive later through Glide.
				swiperefreshlayout_Main.setRefreshing(false);
			}
		});
		
		// Opening the news screen also marks all current notifications as seen by storing
		// notificationCount, so the next badge read yields zero new ones unless the node has grown
		// meanwhile.
		linear_notification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Press feedback used on every tappable view here: scales from 90% to full size
				// around a point at the horizontal centre and 70% down the view over 300 ms;
				// setFillAfter keeps the final scale.
				android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); 
				anim.setDuration(300);
				anim.setFillAfter(true);
				linear_notification.startAnimation(anim);
				startActivity(new Intent(getContext().getApplicationContext(), NewsActivity.class));
				// Stored as a whole-number string such as "12" because the badge code reads it
				// back with Integer.parseInt, which would not accept a decimal form like "12.0".
				AppData.edit().putString("notificationCount", String.valueOf((long)(notificationCount))).commit();
			}
		});
		
		// Play on the banner: an entry with a "Seasons" key is a series and opens the series
		// screen, preferring the saved resume entry with the same Title; any other entry opens the
		// movie screen with the banner copy.
		linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); 
				anim.setDuration(300);
				anim.setFillAfter(true);
				linear_Btn_Play.startAnimation(anim);
				if (Banner_Map.containsKey("Seasons")) {
					try {
						// With no resume entries there is nothing to match, so the banner entry
						// itself is handed over in the else branch.
						if (resumeListmap.size() > 0) {
							// Titles are the only link between catalog and resume entries, so two
							// shows with equal titles are treated as the same show.
							String _key = Banner_Map.get("Title").toString();
							boolean _valid = false;
							int _position = -1;
							for(int _repeat2 = 0; _repeat2 < resumeListmap.size(); _repeat2++) {
								HashMap<String, Object> _item = resumeListmap.get(_repeat2);
								if (_key != null) {
									if (_key.equals(_item.get("Title").toString())) {
										_valid = true;
										_position = _repeat2;
										break;
									}
								}
							}
							if (!_valid) {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(Banner_Map)).commit();
								startActivity(intent);
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								// The "Resume" flag and the "Series" entry are both committed
								// before startActivity, so the next screen finds them saved. The
								// resume entry is passed instead of the banner copy because it
								// carries the saved season and episode.
								Activity_Switch.edit().putString("Resume", "true").commit();
								Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(_position))).commit();
								startActivity(intent);
							}
						}
						else {
							intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
							Activity_Switch.edit().putString("Series", new Gson().toJson(Banner_Map)).commit();
							startActivity(intent);
						}
					} catch (Exception e) {
						SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
					}
				}
				else {
					try {
						intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
						Activity_Switch.edit().putString("Movies", new Gson().toJson(Banner_Map)).commit();
						startActivity(intent);
					} catch (Exception e) {
						SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
					}
				}
			}
		});
		
		// Save toggles the banner entry in favorites: favorites_Check, set when the banner was
		// drawn or last toggled, picks remove or add, then updateFavoritesStatus re-reads prefs to
		// set the icon and the flag again.
		linear_Btn_Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); 
				anim.setDuration(300);
				anim.setFillAfter(true);
				linear_Btn_Save.startAnimation(anim);
				// Reloaded from prefs first so the add or remove works on the list as last
				// committed, not on a copy held since the banner was drawn.
				if (Favorites.contains("Data")) {
					favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				}
				else {
					favorites_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				}
				if (favorites_Check) {
					removeFromFavorites();
					updateFavoritesStatus();
				}
				else {
					// The whole banner map is appended, so favorites hold full entries; a second
					// add of the same title is kept out only by favorites_Check being true after
					// the first add.
					favorites_Listmap.add(Banner_Map);
					Favorites.edit().putString("Data", new Gson().toJson(favorites_Listmap)).commit();
					updateFavoritesStatus();
				}
			}
		});
		
		_Notifications_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Attached once per onCreateView and removed in onDestroyView.
		Notifications.addChildEventListener(_Notifications_child_listener);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Notifications.removeEventListener(_Notifications_child_listener);
	}
	
	/**
	 * Runs once per created view: styles the screen via _UI, loads the prefs, draws the banner and
	 * then builds each row in its own try block. The rows start GONE from _UI and turn visible
	 * only after their adapter is set, so a row whose build throws stays hidden while the rows
	 * after it still load.
	 */
	private void initializeLogic() {
		_UI();
		swiperefreshlayout_Main.setColorSchemeColors(Color.parseColor("#FFF71B24"));
		// Appends the fixed genre chips to genresListmap and sets their adapter; it must run
		// before any chip tap can scan allListmap.
		_Genres_List(genresListmap);
		if (AppData.contains("Quality")) {
			imageQuality = AppData.getString("Quality", "");
		}
		else {
			// Default prefix when no quality choice has been saved in AppData.
			imageQuality = "https://image.tmdb.org/t/p/w500";
		}
		// Each catalog list is JSON in MoviesData; a missing key yields an empty list, so the
		// loops below run zero times and the rows show empty rather than fail.
		if (MoviesData.contains("Movies")) {
			moviesListmap = new Gson().fromJson(MoviesData.getString("Movies", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			moviesListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (MoviesData.contains("Series")) {
			seriesListmap = new Gson().fromJson(MoviesData.getString("Series", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			seriesListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (MoviesData.contains("All")) {
			allListmap = new Gson().fromJson(MoviesData.getString("All", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			allListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (Favorites.contains("Data")) {
			favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			favorites_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// Falls back to a fixed greeting name when no username has been saved.
		if (UserData.contains("Username")) {
			textview_Username.setText(UserData.getString("Username", ""));
		}
		else {
			textview_Username.setText("ZMOVIE user ");
		}
		// The banner is drawn before the rows are built, so its random pick comes from allListmap
		// in the order stored in prefs. The resume list is read first for its Play/Resume label.
		if (Resume.contains("Data")) {
			resumeListmap = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		_Banner_List();
		// Default genre row: scans the shuffled catalog for up to 40 entries whose Genres text
		// contains "Action", skipping "n/a" values. Matching is by substring, so "[Action, Drama]"
		// counts and entries without a Genres key are passed over.
		try {
			genreNum = 0;
			selectedgenresListmap.clear();
			// Shuffled in place, so this row and every later row sample the catalog in a fresh
			// random order.
			Collections.shuffle(allListmap);
			for(int _repeat58 = 0; _repeat58 < allListmap.size(); _repeat58++) {
				if (genreNum >= allListmap.size()) {
					break;
				}
				else {
					HashMap<String, Object> _item = allListmap.get((int)genreNum);
					if (_item.containsKey("Genres")) {
						String _genre = _item.get("Genres").toString();
						if (_genre.equals("n/a")) {
							genreNum++;
							continue;
						}
						else {
							if (_genre.contains("Action")) {
								// The cap is checked only on a match, so at most 40 entries are
								// kept; with 100 matching entries the 41st match ends the scan.
								if (selectedgenresListmap.size() >= 40) {
									break;
								}
								selectedgenresListmap.add(_item);
							}
						}
					}
					genreNum++;
				}
			}
			// Heading set to the same word the filter above searched for.
			textview_Selected_Genres.setText("Action");
			recyclerview_Selected_Genres.setAdapter(new Recyclerview_Selected_GenresAdapter(selectedgenresListmap));
			linear_Selected_Genres.setVisibility(View.VISIBLE);
			_TransitionManager(linear_Background, 300);
		} catch (Exception e) {
			SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Genres");
		}
		// New releases: up to 30 shuffled entries whose Year parses to more than 2023, so "2024"
		// is kept and "2023" is not. A Year that is not a single number, such as "2024,2025",
		// makes parseDouble throw, which ends this block and leaves the row hidden.
		try {
			newreleasesNum = 0;
			newreleasesListmap.clear();
			Collections.shuffle(allListmap);
			for(int _repeat90 = 0; _repeat90 < allListmap.size(); _repeat90++) {
				if (newreleasesNum >= allListmap.size()) {
					break;
				}
				else {
					HashMap<String, Object> _item = allListmap.get((int)newreleasesNum);
					if (_item.containsKey("Year")) {
						String _year = _item.get("Year").toString();
						if (_year.equals("n/a")) {
							newreleasesNum++;
							continue;
						}
						else {
							if (Double.parseDouble(_year) > 2023) {
								if (newreleasesListmap.size() >= 30) {
									break;
								}
								newreleasesListmap.add(_item);
							}
						}
					}
					newreleasesNum++;
				}
			}
			recyclerview_Newreleases.setAdapter(new Recyclerview_NewreleasesAdapter(newreleasesListmap));
			linear_Newreleases.setVisibility(View.VISIBLE);
			_TransitionManager(linear_Background, 300);
		} catch (Exception e) {
			SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting New Releases");
		}
		// Top rated: up to 30 shuffled entries whose Vote parses to more than 7, so "7" and "7.0"
		// are left out while "7.1" is kept; an unparsable Vote ends the block the same way as a
		// bad Year above.
		try {
			topratedNum = 0;
			topratedListmap.clear();
			Collections.shuffle(allListmap);
			for(int _repeat125 = 0; _repeat125 < allListmap.size(); _repeat125++) {
				if (topratedNum >= allListmap.size()) {
					break;
				}
				else {
					HashMap<String, Object> _item = allListmap.get((int)topratedNum);
					if (_item.containsKey("Vote")) {
						String _vote = _item.get("Vote").toString();
						if (_vote.equals("n/a")) {
							topratedNum++;
							continue;
						}
						else {
							if (Double.parseDouble(_vote) > 7) {
								if (topratedListmap.size() >= 30) {
									break;
								}
								topratedListmap.add(_item);
							}
						}
					}
					topratedNum++;
				}
			}
			recyclerview_Toprated.setAdapter(new Recyclerview_TopratedAdapter(topratedListmap));
			linear_Toprated.setVisibility(View.VISIBLE);
			_TransitionManager(linear_Background, 300);
		} catch (Exception e) {
			SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Toprated");
		}
		// Newly added: moviesListmap is reversed in place so the last stored movies come first,
		// then the first 30 that have a Title are copied into the row. new HashMap copies each
		// entry shallowly, so the row's maps are separate objects from moviesListmap's.
		try {
			Collections.reverse(moviesListmap);
			newlyNum = 0;
			newlyListmap.clear();
			for(int _repeat159 = 0; _repeat159 < moviesListmap.size(); _repeat159++) {
				// newlyNum grows once per pass like the loop index, so entries are visited in
				// order until 30 are taken or the list ends.
				if (moviesListmap.get((int)newlyNum).containsKey("Title")) {
					if (newlyListmap.size() >= 30) {
						break;
					}
					newlyListmap.add(new HashMap<>(moviesListmap.get((int)newlyNum)));
					newlyNum++;
				}
				else {
					newlyNum++;
				}
			}
			recyclerview_NewlyAdded.setAdapter(new Recyclerview_NewlyAddedAdapter(newlyListmap));
			linear_Newly.setVisibility(View.VISIBLE);
			_TransitionManager(linear_Background, 300);
		} catch (Exception e) {
			SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Newly Added");
		}
		// TV shows: same rule on seriesListmap, giving up to 30 titled series with the last stored
		// first.
		try {
			Collections.reverse(seriesListmap);
			tvshowNum = 0;
			tvshowListmap.clear();
			for(int _repeat194 = 0; _repeat194 < seriesListmap.size(); _repeat194++) {
				if (seriesListmap.get((int)tvshowNum).containsKey("Title")) {
					if (tvshowListmap.size() >= 30) {
						break;
					}
					tvshowListmap.add(new HashMap<>(seriesListmap.get((int)tvshowNum)));
					tvshowNum++;
				}
				else {
					tvshowNum++;
				}
			}
			recyclerview_Tvshow.setAdapter(new Recyclerview_TvshowAdapter(tvshowListmap));
			linear_TvShow.setVisibility(View.VISIBLE);
			_TransitionManager(linear_Background, 300);
		} catch (Exception e) {
			SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting TvShow");
		}
		// Because you watched: built only when Lastwatched_Genres holds "Genres". A
		// comma-separated value is matched on its first part only, so "Drama,Crime" looks for
		// "Drama"; a single value is matched whole. Up to 40 shuffled entries are taken and the
		// heading comes from the stored "Title".
		if (Lastwatched_Genres.contains("Genres")) {
			lastwatched_Genres = Lastwatched_Genres.getString("Genres", "");
			if (lastwatched_Genres.contains(",")) {
				try {
					lastwatchedNum = 0;
					lastwatchedListmap.clear();
					Collections.shuffle(allListmap);
					for(int _repeat242 = 0; _repeat242 < allListmap.size(); _repeat242++) {
						if (lastwatchedNum >= allListmap.size()) {
							break;
						}
						else {
							HashMap<String, Object> _item = allListmap.get((int)lastwatchedNum);
							if (_item.containsKey("Genres")) {
								String _genre = _item.get("Genres").toString();
								if (_genre.equals("n/a")) {
									lastwatchedNum++;
									continue;
								}
								else {
									// split runs for every scanned entry; only index 0 is used, so
									// later genres in the stored value never widen the match.
									if (_genre.contains(lastwatched_Genres.split(",")[0])) {
										if (lastwatchedListmap.size() >= 40) {
											break;
										}
										lastwatchedListmap.add(_item);
									}
								}
							}
							lastwatchedNum++;
						}
					}
					textview_Watched_Text.setText(Lastwatched_Genres.getString("Title", ""));
					recyclerview_Watched.setAdapter(new Recyclerview_WatchedAdapter(lastwatchedListmap));
					linear_Watched.setVisibility(View.VISIBLE);
					_TransitionManager(linear_Background, 300);
				} catch (Exception e) {
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Because You Watched");
				}
			}
			else {
				// Single-genre case: the whole stored string is the substring searched for, e.g.
				// "Horror".
				try {
					lastwatchedNum = 0;
					lastwatchedListmap.clear();
					Collections.shuffle(allListmap);
					for(int _repeat292 = 0; _repeat292 < allListmap.size(); _repeat292++) {
						if (lastwatchedNum >= allListmap.size()) {
							break;
						}
						else {
							HashMap<String, Object> _item = allListmap.get((int)lastwatchedNum);
							if (_item.containsKey("Genres")) {
								String _genre = _item.get("Genres").toString();
								if (_genre.equals("n/a")) {
									lastwatchedNum++;
									continue;
								}
								else {
									if (_genre.contains(lastwatched_Genres)) {
										if (lastwatchedListmap.size() >= 40) {
											break;
										}
										lastwatchedListmap.add(_item);
									}
								}
							}
							lastwatchedNum++;
						}
					}
					textview_Watched_Text.setText(Lastwatched_Genres.getString("Title", ""));
					recyclerview_Watched.setAdapter(new Recyclerview_WatchedAdapter(lastwatchedListmap));
					linear_Watched.setVisibility(View.VISIBLE);
					_TransitionManager(linear_Background, 300);
				} catch (Exception e) {
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Because You Watched");
				}
			}
		}
		else {
			linear_Watched.setVisibility(View.GONE);
		}
		// resumeListmap was read from prefs above, before the banner.
		if (Resume.contains("Data")) {
			// Reversed in place so the newest saved entry shows first; the adapter is built on
			// this same list, which the delete dialog later edits.
			if (resumeListmap.size() > 0) {
				Collections.reverse(resumeListmap);
				recyclerview_ContinueWatching.setAdapter(new Recyclerview_ContinueWatchingAdapter(resumeListmap));
				linear_ContinueWatching.setVisibility(View.VISIBLE);
				_TransitionManager(linear_Background, 300);
			}
			else {
				linear_ContinueWatching.setVisibility(View.GONE);
			}
		}
		else {
			linear_ContinueWatching.setVisibility(View.GONE);
		}
		// Badge: a single read of the whole Notifications node whose child count becomes
		// notificationCount.
		notificationListmap.clear();
		Notifications.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// A fresh list per callback; if one child fails to convert, the loop stops there
				// and the count covers only the children read before it.
				notificationListmap = new ArrayList<>();
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					for (DataSnapshot _data : dataSnapshot.getChildren()) {
						HashMap<String, Object> _map = _data.getValue(_ind);
						notificationListmap.add(_map);
					}
				}
				catch (Exception _e) {
					_e.printStackTrace();
				}
				// With a stored seen count the badge shows the difference, e.g. 12 children and a
				// stored "9" give "3" with the bell icon, while 9 and "9" give "0" with the plain
				// icon.
				notificationCount = notificationListmap.size();
				if (AppData.contains("notificationCount")) {
					textview_notificationCount.setText(String.valueOf((long)(notificationCount - Integer.parseInt(AppData.getString("notificationCount", "")))));
					if (Integer.parseInt(textview_notificationCount.getText().toString()) == 0) {
						imageview_Notification.setImageResource(R.drawable.notification);
					}
					else {
						imageview_Notification.setImageResource(R.drawable.bellnotification);
					}
				}
				else {
					// First run: the current count is saved as seen, yet this read still shows the
					// full number, e.g. 5 children show "5" with the bell icon; the next read
					// computes 5 minus 5 and shows "0".
					AppData.edit().putString("notificationCount", String.valueOf((long)(notificationCount))).commit();
					textview_notificationCount.setText(String.valueOf((long)(notificationCount)));
					if (Integer.parseInt(textview_notificationCount.getText().toString()) == 0) {
						imageview_Notification.setImageResource(R.drawable.notification);
					}
					else {
						imageview_Notification.setImageResource(R.drawable.bellnotification);
					}
				}
			}
			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}
	
	
	/**
	 * Runs after onCreateView and on every return to this screen, so it reloads from prefs the
	 * resume list and last-watched genre and re-reads the badge, picking up values saved while the
	 * user was away. The banner and the other rows are not rebuilt here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Empties the list object the current continue-watching adapter was built on before a new
		// list is loaded; when the prefs key is missing the row is hidden and the list stays
		// empty.
		resumeListmap.clear();
		if (Resume.contains("Data")) {
			resumeListmap = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			if (resumeListmap.size() > 0) {
				// Same display order as in initializeLogic, newest first, with a new adapter on
				// the newly loaded list.
				Collections.reverse(resumeListmap);
				recyclerview_ContinueWatching.setAdapter(new Recyclerview_ContinueWatchingAdapter(resumeListmap));
				linear_ContinueWatching.setVisibility(View.VISIBLE);
				_TransitionManager(linear_Background, 300);
			}
			else {
				linear_ContinueWatching.setVisibility(View.GONE);
			}
		}
		else {
			linear_ContinueWatching.setVisibility(View.GONE);
		}
		// Rebuilt with a new shuffle, so the because-you-watched row shows a different random pick
		// on each return.
		if (Lastwatched_Genres.contains("Genres")) {
			lastwatched_Genres = Lastwatched_Genres.getString("Genres", "");
			if (lastwatched_Genres.contains(",")) {
				try {
					lastwatchedNum = 0;
					lastwatchedListmap.clear();
					Collections.shuffle(allListmap);
					for(int _repeat133 = 0; _repeat133 < allListmap.size(); _repeat133++) {
						if (lastwatchedNum >= allListmap.size()) {
							break;
						}
						else {
							HashMap<String, Object> _item = allListmap.get((int)lastwatchedNum);
							if (_item.containsKey("Genres")) {
								String _genre = _item.get("Genres").toString();
								if (_genre.equals("n/a")) {
									lastwatchedNum++;
									continue;
								}
								else {
									// Only the first stored genre is matched, as in
									// initializeLogic.
									if (_genre.contains(lastwatched_Genres.split(",")[0])) {
										if (lastwatchedListmap.size() >= 40) {
											break;
										}
										lastwatchedListmap.add(_item);
									}
								}
							}
							lastwatchedNum++;
						}
					}
					textview_Watched_Text.setText(Lastwatched_Genres.getString("Title", ""));
					recyclerview_Watched.setAdapter(new Recyclerview_WatchedAdapter(lastwatchedListmap));
					linear_Watched.setVisibility(View.VISIBLE);
					_TransitionManager(linear_Background, 300);
				} catch (Exception e) {
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Because You Watched");
				}
			}
			else {
				try {
					lastwatchedNum = 0;
					lastwatchedListmap.clear();
					Collections.shuffle(allListmap);
					for(int _repeat183 = 0; _repeat183 < allListmap.size(); _repeat183++) {
						if (lastwatchedNum >= allListmap.size()) {
							break;
						}
						else {
							HashMap<String, Object> _item = allListmap.get((int)lastwatchedNum);
							if (_item.containsKey("Genres")) {
								String _genre = _item.get("Genres").toString();
								if (_genre.equals("n/a")) {
									lastwatchedNum++;
									continue;
								}
								else {
									// The whole stored genre string is the substring searched for.
									if (_genre.contains(lastwatched_Genres)) {
										if (lastwatchedListmap.size() >= 40) {
											break;
										}
										lastwatchedListmap.add(_item);
									}
								}
							}
							lastwatchedNum++;
						}
					}
					textview_Watched_Text.setText(Lastwatched_Genres.getString("Title", ""));
					recyclerview_Watched.setAdapter(new Recyclerview_WatchedAdapter(lastwatchedListmap));
					linear_Watched.setVisibility(View.VISIBLE);
					_TransitionManager(linear_Background, 300);
				} catch (Exception e) {
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Because You Watched");
				}
			}
		}
		else {
			linear_Watched.setVisibility(View.GONE);
		}
		// Same badge read as at first load; since opening the news screen stored the current
		// count, coming back from it shows "0" unless notifications were added meanwhile.
		notificationListmap.clear();
		Notifications.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				notificationListmap = new ArrayList<>();
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					for (DataSnapshot _data : dataSnapshot.getChildren()) {
						HashMap<String, Object> _map = _data.getValue(_ind);
						notificationListmap.add(_map);
					}
				}
				catch (Exception _e) {
					_e.printStackTrace();
				}
				notificationCount = notificationListmap.size();
				if (AppData.contains("notificationCount")) {
					textview_notificationCount.setText(String.valueOf((long)(notificationCount - Integer.parseInt(AppData.getString("notificationCount", "")))));
					if (Integer.parseInt(textview_notificationCount.getText().toString()) == 0) {
						imageview_Notification.setImageResource(R.drawable.notification);
					}
					else {
						imageview_Notification.setImageResource(R.drawable.bellnotification);
					}
				}
				else {
					AppData.edit().putString("notificationCount", String.valueOf((long)(notificationCount))).commit();
					textview_notificationCount.setText(String.valueOf((long)(notificationCount)));
					if (Integer.parseInt(textview_notificationCount.getText().toString()) == 0) {
						imageview_Notification.setImageResource(R.drawable.notification);
					}
					else {
						imageview_Notification.setImageResource(R.drawable.bellnotification);
					}
				}
			}
			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}
	/**
	 * Drops the first favorite whose Title equals the banner's and commits the shortened list;
	 * when no title matches nothing is written. It expects favorites_Listmap to have just been
	 * loaded by the Save handler.
	 */
	private void removeFromFavorites() {
		for(int _repeat7 = 0; _repeat7 < favorites_Listmap.size(); _repeat7++) {
			if (Banner_Map.get("Title").toString().equals(favorites_Listmap.get(_repeat7).get("Title").toString())) {
				// The loop breaks right after the removal, so the indices shifted by remove are
				// never read.
				favorites_Listmap.remove(_repeat7);
				Favorites.edit().putString("Data", new Gson().toJson(favorites_Listmap)).commit();
				break;
			}
		}
	}
	
	
	/**
	 * Re-reads favorites from prefs and sets the Save icon, favorites_Check and favorites_Position
	 * from whether the banner title is there. Its only callers run right after a commit of "Data",
	 * so the key is present when it reads.
	 */
	private void updateFavoritesStatus() {
		favorites_Listmap.clear();
		favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		
		boolean _exists = false;
		for (int _i = 0; _i < favorites_Listmap.size(); _i++) {
			if (Banner_Map.get("Title").toString().equals(favorites_Listmap.get(_i).get("Title").toString())) {
				_exists = true;
				imageview_Save.setImageResource(R.drawable.saved);
				favorites_Position = _i;
				favorites_Check = true;
				break;
			}
		}
		if (!_exists) {
			imageview_Save.setImageResource(R.drawable.save);
			favorites_Check = false;
		}
	}
	
	/**
	 * Picks a random catalog entry and fills the banner: logo, genres, year, backdrop, Save state
	 * and the Play or Resume label. An entry whose Logo is "n/a" is rejected and another draw is
	 * made while _Has_Banner_Logo finds some entry with a logo, so the banner only settles on
	 * entries that have one. With an empty catalog nothing is drawn and the banner views keep
	 * their layout defaults.
	 */
	public void _Banner_List() {
		try {
			// Reset before each draw so an empty catalog leaves no fields of the previous banner
			// in the map.
			Banner_Map.clear();
			latest_post_num = 0;
			if (allListmap.size() > 0) {
				latest_post_num = SketchwareUtil.getRandom(0, allListmap.size());
				// The Gson round trip yields an independent map, so storing it in favorites or
				// handing it to an info screen never shares state with allListmap's entry. Numbers
				// in the copy come back as Double, as Gson does for untyped maps.
				Banner_Map = new Gson().fromJson(new Gson().toJson(allListmap.get((int)latest_post_num)), new TypeToken<HashMap<String, Object>>(){}.getType());
				if (Banner_Map.containsKey("Title")) {
					// bannerTitle is the key matched against resume entries further down.
					bannerTitle = Banner_Map.get("Title").toString();
				}
				else {
					bannerTitle = "n/a";
				}
				if (!Banner_Map.get("Logo").toString().equals("n/a")) {
					if (Banner_Map.containsKey("Genres")) {
						// Genres may be a bracketed list string; "[Action, Drama]" is shown as
						// "Action, Drama".
						textview_Banner_Genres.setText(Banner_Map.get("Genres").toString().replace("[", "").replace("]", ""));
					}
					else {
						textview_Banner_Genres.setText("n/a");
					}
					if (Banner_Map.containsKey("Year")) {
						// Commas in Year are swapped for a separator symbol, so a value holding
						// two years shows them with that symbol between.
						textview_Banner_Year.setText(Banner_Map.get("Year").toString().replace(",", "▫️"));
					}
					else {
						textview_Banner_Year.setText("n/a");
					}
					if (Banner_Map.get("Logo").toString().equals("n/a")) {
						textview_Banner_Title.setVisibility(View.VISIBLE);
						imageview_Banner_Logo.setVisibility(View.GONE);
						textview_Banner_Title.setText(Banner_Map.get("Title").toString());
					}
					else {
						imageview_Banner_Logo.setVisibility(View.VISIBLE);
						textview_Banner_Title.setVisibility(View.GONE);
						// Logos of entries whose Type is "TMDB" are relative paths joined to
						// imageQuality; other entries hold a full URL.
						if (Banner_Map.get("Type").toString().equals("TMDB")) {
							Glide.with(getContext().getApplicationContext()).load(Uri.parse(imageQuality.concat(Banner_Map.get("Logo").toString()))).into(imageview_Banner_Logo);
						}
						else {
							Glide.with(getContext().getApplicationContext()).load(Uri.parse(Banner_Map.get("Logo").toString())).into(imageview_Banner_Logo);
						}
					}
					// Backdrop choice: a series uses its Poster in every case; a movie uses
					// Backdrop when present and not "n/a", otherwise Poster, and the app logo
					// drawable when neither is usable.
					if (Banner_Map.containsKey("Backdrop")) {
						if (Banner_Map.get("Backdrop").toString().equals("n/a")) {
							if (Banner_Map.containsKey("Poster")) {
								if (Banner_Map.get("Poster").toString().equals("n/a")) {
									imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
								}
								else {
									if (Banner_Map.containsKey("Seasons")) {
										_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(Banner_Map.get("Poster").toString()));
									}
									else {
										if (Banner_Map.get("Type").toString().equals("TMDB")) {
											_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(Banner_Map.get("Poster").toString()));
										}
										else {
											_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, Banner_Map.get("Poster").toString());
										}
									}
								}
							}
							else {
								imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
							}
						}
						else {
							// A series with a usable Backdrop still shows its Poster here.
							if (Banner_Map.containsKey("Seasons")) {
								_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(Banner_Map.get("Poster").toString()));
							}
							else {
								if (Banner_Map.get("Type").toString().equals("TMDB")) {
									_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(Banner_Map.get("Backdrop").toString()));
								}
								else {
									_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, Banner_Map.get("Backdrop").toString());
								}
							}
						}
					}
					else {
						if (Banner_Map.containsKey("Poster")) {
							if (Banner_Map.get("Poster").toString().equals("n/a")) {
								imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
							}
							else {
								if (Banner_Map.containsKey("Seasons")) {
									_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(Banner_Map.get("Poster").toString()));
								}
								else {
									if (Banner_Map.get("Type").toString().equals("TMDB")) {
										_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(Banner_Map.get("Poster").toString()));
									}
									else {
										_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, Banner_Map.get("Poster").toString());
									}
								}
							}
						}
						else {
							imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
						}
					}
					// Save icon state: the banner title is looked up in the saved favorites, and
					// favorites_Position records the index where it was found.
					favorites_Listmap.clear();
					if (Favorites.contains("Data")) {
						favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						boolean _exists = false;
						for (int _i = 0; _i < favorites_Listmap.size(); _i++) {
							if (Banner_Map.get("Title").toString().equals(favorites_Listmap.get(_i).get("Title").toString())) {
								_exists = true;
								imageview_Save.setImageResource(R.drawable.saved);
								favorites_Position = _i;
								favorites_Check = true;
								break;
							}
						}
						if (!_exists) {
							imageview_Save.setImageResource(R.drawable.save);
							favorites_Check = false;
						}
					}
					else {
						imageview_Save.setImageResource(R.drawable.save);
						favorites_Check = false;
					}
					// Play label for a series: when a resume entry has the same title the label
					// reads "Resume" followed by the saved season and episode in two digits, e.g.
					// season 2.0 and episode 5.0 give "ResumeS02 E05"; otherwise it reads "Play".
					if (Banner_Map.containsKey("Seasons")) {
						String _key = bannerTitle;
						boolean _valid = false;
						int _position = -1;
						// resumeListmap is whatever was last loaded from prefs.
						for(int _repeat20 = 0; _repeat20 < resumeListmap.size(); _repeat20++) {
							HashMap<String, Object> _item = resumeListmap.get(_repeat20);
							if (_key != null) {
								if (_key.equals(_item.get("Title").toString())) {
									_valid = true;
									_position = _repeat20;
									break;
								}
							}
						}
						if (!_valid) {
							textview_Play.setText("Play");
							imageview_Play.setImageResource(R.drawable.play_banner);
						}
						else {
							resumeData = new Gson().fromJson(new Gson().toJson(resumeListmap.get(_position)), new TypeToken<HashMap<String, Object>>(){}.getType());
							textview_Play.setText("Resume".concat("S".concat(new DecimalFormat("00").format(Double.parseDouble(resumeData.get("selectedSeason").toString())).concat(" E".concat(new DecimalFormat("00").format(Double.parseDouble(resumeData.get("selectedEpisode").toString())))))));
							imageview_Play.setImageResource(R.drawable.playpause);
						}
					}
					else {
						// Movies switch only between "Play" and "Resume", with no season or
						// episode to show.
						String _key = bannerTitle;
						boolean _valid = false;
						for(int _repeat51 = 0; _repeat51 < resumeListmap.size(); _repeat51++) {
							HashMap<String, Object> _item = resumeListmap.get(_repeat51);
							if (_key != null) {
								if (_key.equals(_item.get("Title").toString())) {
									_valid = true;
									break;
								}
							}
						}
						if (!_valid) {
							textview_Play.setText("Play");
							imageview_Play.setImageResource(R.drawable.play_banner);
						}
						else {
							textview_Play.setText("Resume");
							imageview_Play.setImageResource(R.drawable.playpause);
						}
					}
					// One animated layout change once every banner view has been set.
					_TransitionManager(linear_Background, 300);
				}
				else if (_Has_Banner_Logo()) {
					// No logo for this entry: pick another random one
					_Banner_List();
				}
			}
		} catch (Exception e) {
			// Any exception while filling the banner, such as a missing key or a bad number, leads
			// to another random draw, as long as some entry has a logo to show.
			if (_Has_Banner_Logo()) {
				_Banner_List();
			}
		}
	}
	
	/** True when some catalog entry has a Logo other than "n/a", so a banner draw can succeed. */
	private boolean _Has_Banner_Logo() {
		for (HashMap<String, Object> _item : allListmap) {
			// A missing Logo key is treated the same as "n/a".
			if (_item.get("Logo") != null && !_item.get("Logo").toString().equals("n/a")) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Appends fifteen fixed genre chips to the given list and sets the chip adapter on it. The
	 * names are matched by substring against catalog Genres text when a chip is tapped, so their
	 * spelling must match that text. The list is not cleared first, so a second call would show
	 * each chip twice.
	 */
	public void _Genres_List(final ArrayList<HashMap<String, Object>> _list) {
		HashMap<String, Object> _map = new HashMap<>();
		_map.put("Genre", "Action");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Adventure");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Animation");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Comedy");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Crime");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Documentary");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Drama");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Family");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Fantasy");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Horror");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Mystery");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Romance");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Science Fiction");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "Thriller");
		_list.add(_map);
		_map = new HashMap<>();
		_map.put("Genre", "War");
		_list.add(_map);
		recyclerview_genre.setAdapter(new Recyclerview_genreAdapter(_list));
	}
	
	
	/**
	 * Loads a URL into the view with Glide, showing a spinning CircularProgressDrawable as
	 * placeholder until the image arrives. The double arguments are cast to int, so 15 and 80
	 * become a 15-pixel stroke and an 80-pixel centre radius; the tint is the accent red used
	 * across the screen.
	 */
	public void _ImageView_Loading(final ImageView _image, final double _stroke, final double _radius, final String _link) {
		CircularProgressDrawable cpd = new CircularProgressDrawable(getContext().getApplicationContext()); 
		cpd.setStrokeWidth((int)_stroke); 
		cpd.setCenterRadius((int)_radius); 
		cpd.setColorFilter (0xFFF71B24, android.graphics.PorterDuff.Mode.SRC_IN);
		// start() sets the ring spinning; without it the placeholder would be drawn still.
		cpd.start();
		
		// The application context ties the load to the app rather than to this fragment's
		// lifecycle.
		Glide.with(getContext().getApplicationContext()).load(Uri.parse(_link)).placeholder(cpd).into(_image); 
	}
	
	
	public void _Favorites_Method() {
	}
	
	
	/**
	 * Animates the next layout changes under the given view over the given milliseconds. The cast
	 * means the view must be a LinearLayout, otherwise a ClassCastException is thrown; every
	 * caller here passes linear_Background.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		android.transition.AutoTransition autoTransition = new android.transition.AutoTransition();
		autoTransition.setDuration((long)_duration);
		android.transition.TransitionManager.beginDelayedTransition((LinearLayout) _view, autoTransition);
	}
	
	
	/**
	 * Sets horizontal layout managers, hides scrollbars, applies the fonts and rounded backgrounds
	 * and hides the content rows. Each row is shown later only once its adapter has been set, so a
	 * row whose build throws stays hidden.
	 */
	public void _UI() {
		// A RecyclerView lays out nothing without a layout manager, so these must be set before
		// any adapter is attached in initializeLogic.
		recyclerview_genre.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Selected_Genres.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Tvshow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Newreleases.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerview_ContinueWatching.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Toprated.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerview_NewlyAdded.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Watched.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		vscroll_Main.setVerticalScrollBarEnabled(false);
		vscroll_Main.setHorizontalScrollBarEnabled(false);
		recyclerview_genre.setVerticalScrollBarEnabled(false);
		recyclerview_genre.setHorizontalScrollBarEnabled(false);
		recyclerview_Selected_Genres.setVerticalScrollBarEnabled(false);
		recyclerview_Selected_Genres.setHorizontalScrollBarEnabled(false);
		recyclerview_Tvshow.setVerticalScrollBarEnabled(false);
		recyclerview_Tvshow.setHorizontalScrollBarEnabled(false);
		recyclerview_Newreleases.setVerticalScrollBarEnabled(false);
		recyclerview_Newreleases.setHorizontalScrollBarEnabled(false);
		recyclerview_Toprated.setVerticalScrollBarEnabled(false);
		recyclerview_Toprated.setHorizontalScrollBarEnabled(false);
		recyclerview_ContinueWatching.setVerticalScrollBarEnabled(false);
		recyclerview_ContinueWatching.setHorizontalScrollBarEnabled(false);
		recyclerview_NewlyAdded.setVerticalScrollBarEnabled(false);
		recyclerview_NewlyAdded.setHorizontalScrollBarEnabled(false);
		recyclerview_Watched.setVerticalScrollBarEnabled(false);
		recyclerview_Watched.setHorizontalScrollBarEnabled(false);
		vscroll_Main.setBackgroundColor(0xFF111111);
		// Each call loads the font file from assets again; createFromAsset throws if the named
		// asset does not exist, which would stop the whole screen setup.
		textview_UTT1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_UTT2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_Username.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Play.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Save.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Banner_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Banner_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Banner_Dot.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.BOLD);
		textview_Banner_Year.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_notificationCount.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		// Anonymous GradientDrawable subclasses whose getIns helper sets radius and colors in one
		// expression: Play gets a filled red shape with radius 15, Save a transparent one with a
		// 4-pixel white stroke.
		linear_Btn_Play.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
		linear_Btn_Save.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { this.setCornerRadius(a); this.setStroke(b, c); this.setColor(d); return this; } }.getIns(15, 4, 0xFFFFFFFF, 0x00000000));
		textview_Selected_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Tvshow.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Newreleases.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Toprated.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Continuewatching.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Newlyadded.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_becausewatched.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Appname.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Watched_Text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		// Three stops from opaque dark to transparent and back, darkening the top and bottom of
		// the banner controls over the backdrop image.
		gradientDrawable.setColors(new int[]{0xFF111111, 0x00000000, 0xFF111111});
		linear_Banner_Controls.setBackground(gradientDrawable);
		textview_Banner_Title.setVisibility(View.GONE);
		linear_Selected_Genres.setVisibility(View.GONE);
		linear_ContinueWatching.setVisibility(View.GONE);
		linear_Toprated.setVisibility(View.GONE);
		linear_TvShow.setVisibility(View.GONE);
		linear_Newreleases.setVisibility(View.GONE);
		linear_Newly.setVisibility(View.GONE);
		linear_Watched.setVisibility(View.GONE);
	}
	
	/**
	 * Adapter for the genre chips; a chip tap rebuilds the selected-genre row from the shuffled
	 * catalog using that chip's name.
	 */
	public class Recyclerview_genreAdapter extends RecyclerView.Adapter<Recyclerview_genreAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_genreAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _vt) {
			// Inflated with no parent, so layout params are set by hand here and replaced again
			// when the item is bound.
			View _view = getActivity().getLayoutInflater().inflate(R.layout.genre, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			
			// WRAP_CONTENT width so each chip is as wide as its text inside the horizontal row.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); _view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			linear_Base.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { this.setCornerRadius(a); this.setStroke(b, c); this.setColor(d); return this; } }.getIns(35, 5, 0xFFF71B24, 0x00000000)); textview_Title.setText(_data.get(_position).get("Genre").toString());
			
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					linear_Base.startAnimation(anim);
					// Same scan as the default genre row in initializeLogic: up to 40 shuffled
					// entries whose Genres text contains the chip name, skipping "n/a". The row's
					// visibility is left as it is, so a row hidden by a failed first build stays
					// hidden.
					try {
						genreNum = 0;
						selectedgenresListmap.clear();
						Collections.shuffle(allListmap);
						for(int _repeat59 = 0; _repeat59 < allListmap.size(); _repeat59++) {
							if (genreNum >= allListmap.size()) {
								break;
							}
							else {
								HashMap<String, Object> _item = allListmap.get((int)genreNum);
								if (_item.containsKey("Genres")) {
									String _genre = _item.get("Genres").toString();
									if (_genre.equals("n/a")) {
										genreNum++;
										continue;
									}
									else {
										if (_genre.contains(_data.get(_position).get("Genre").toString())) {
											if (selectedgenresListmap.size() >= 40) {
												break;
											}
											selectedgenresListmap.add(_item);
										}
									}
								}
								genreNum++;
							}
						}
						// Heading and adapter are replaced together so the heading names the
						// filter that produced the cards.
						textview_Selected_Genres.setText(_data.get(_position).get("Genre").toString());
						recyclerview_Selected_Genres.setAdapter(new Recyclerview_Selected_GenresAdapter(selectedgenresListmap));
						_TransitionManager(linear_Background, 300);
					} catch (Exception e) {
						SketchwareUtil.showMessage(getContext().getApplicationContext(), "Genres Error");
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for poster cards from catalog entries; the top-rated, watched, new-release and
	 * newly-added adapters bind and handle taps in the same way. Each card shows title, genres,
	 * rating and poster, and a tap opens the series or movie screen.
	 */
	public class Recyclerview_Selected_GenresAdapter extends RecyclerView.Adapter<Recyclerview_Selected_GenresAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_Selected_GenresAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _vt) {
			View _view = getActivity().getLayoutInflater().inflate(R.layout.movies, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _view.findViewById(R.id.linear_RelativeLayout);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Genres = _view.findViewById(R.id.textview_Genres);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
			final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
			
			// WRAP_CONTENT replaces the MATCH_PARENT width from onCreateViewHolder, so cards sit
			// side by side in the horizontal row.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); _view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			// A missing Title and an "n/a" Title both show "n/a".
			if (_data.get(_position).containsKey("Title")) {
				if (_data.get(_position).get("Title").toString().equals("n/a")) {
					textview_Title.setText("n/a");
				}
				else {
					textview_Title.setText(_data.get(_position).get("Title").toString());
				}
			}
			else {
				textview_Title.setText("n/a");
			}
			if (_data.get(_position).containsKey("Genres")) {
				if (_data.get(_position).get("Genres").toString().equals("n/a")) {
					textview_Genres.setText("n/a");
				}
				else {
					textview_Genres.setText(_data.get(_position).get("Genres").toString().replace("[", "").replace("]", ""));
				}
			}
			else {
				textview_Genres.setText("n/a");
			}
			// Votes are shown with one decimal, e.g. "6.78" shows "6.8"; "n/a" or a missing Vote
			// shows "0.0".
			if (_data.get(_position).containsKey("Vote")) {
				if (_data.get(_position).get("Vote").toString().equals("n/a")) {
					textview_Rating.setText("0.0");
				}
				else {
					textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("Vote").toString())));
				}
			}
			else {
				textview_Rating.setText("0.0");
			}
			// Poster rule: series and "TMDB" entries hold relative paths joined to imageQuality,
			// other entries a full URL, and "n/a" shows the app logo drawable.
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				if (_data.get(_position).containsKey("Seasons")) {
					_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
				}
				else {
					if (_data.get(_position).get("Type").toString().equals("TMDB")) {
						_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
					}
					else {
						_ImageView_Loading(imageview_Poster, 15, 80, _data.get(_position).get("Poster").toString());
					}
				}
			}
			
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					linear_Base.startAnimation(anim);
					// Series cards open the series screen, using the resume entry with the same
					// Title when one exists so the saved season and episode go along; movie cards
					// hand over the card's own entry under "Movies".
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								String _key = _data.get(_position).get("Title").toString();
								boolean _valid = false;
								int _resumePosition = -1;
								for(int _repeat2 = 0; _repeat2 < resumeListmap.size(); _repeat2++) {
									HashMap<String, Object> _item = resumeListmap.get(_repeat2);
									if (_key != null) {
										if (_key.equals(_item.get("Title").toString())) {
											_valid = true;
											_resumePosition = _repeat2;
											break;
										}
									}
								}
								if (!_valid) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									// _resumePosition is read only when a match set _valid, so it
									// holds a real index here.
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(_resumePosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for the TV-show row built from seriesListmap. Its tap opens the series screen
	 * without checking "Seasons", since every entry it is given comes from the series list.
	 */
	public class Recyclerview_TvshowAdapter extends RecyclerView.Adapter<Recyclerview_TvshowAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_TvshowAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _vt) {
			View _view = getActivity().getLayoutInflater().inflate(R.layout.tvshow, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _view.findViewById(R.id.linear_RelativeLayout);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Genres = _view.findViewById(R.id.textview_Genres);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
			final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
			
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); _view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			if (_data.get(_position).containsKey("Title")) {
				if (_data.get(_position).get("Title").toString().equals("n/a")) {
					textview_Title.setText("n/a");
				}
				else {
					textview_Title.setText(_data.get(_position).get("Title").toString());
				}
			}
			else {
				textview_Title.setText("n/a");
			}
			if (_data.get(_position).containsKey("Genres")) {
				if (_data.get(_position).get("Genres").toString().equals("n/a")) {
					textview_Genres.setText("n/a");
				}
				else {
					textview_Genres.setText(_data.get(_position).get("Genres").toString().replace("[", "").replace("]", ""));
				}
			}
			else {
				textview_Genres.setText("n/a");
			}
			if (_data.get(_position).containsKey("Vote")) {
				if (_data.get(_position).get("Vote").toString().equals("n/a")) {
					textview_Rating.setText("0.0");
				}
				else {
					textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("Vote").toString())));
				}
			}
			else {
				textview_Rating.setText("0.0");
			}
			// Poster comes from imageQuality plus the relative path for series and "TMDB" entries,
			// a full URL otherwise, or the logo drawable for "n/a".
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				if (_data.get(_position).containsKey("Seasons")) {
					_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
				}
				else {
					if (_data.get(_position).get("Type").toString().equals("TMDB")) {
						_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
					}
					else {
						_ImageView_Loading(imageview_Poster, 15, 80, _data.get(_position).get("Poster").toString());
					}
				}
			}
			
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					linear_Base.startAnimation(anim);
					// Title lookup in the resume list as in the other adapters; with no resume
					// entries the card's own entry goes straight to the series screen.
					try {
						if (resumeListmap.size() > 0) {
							String _key = _data.get(_position).get("Title").toString();
							boolean _valid = false;
							int _resumePosition = -1;
							for(int _repeat2 = 0; _repeat2 < resumeListmap.size(); _repeat2++) {
								HashMap<String, Object> _item = resumeListmap.get(_repeat2);
								if (_key != null) {
									if (_key.equals(_item.get("Title").toString())) {
										_valid = true;
										_resumePosition = _repeat2;
										break;
									}
								}
							}
							if (!_valid) {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								// The resume entry replaces the card entry so the series screen
								// receives the saved season and episode with the "Resume" flag.
								Activity_Switch.edit().putString("Resume", "true").commit();
								Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(_resumePosition))).commit();
								startActivity(intent);
							}
						}
						else {
							intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
							Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}
					} catch (Exception e) {
						SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for the top-rated row; its entries all passed the Vote above 7 filter, and binding
	 * and taps follow the selected-genre adapter.
	 */
	public class Recyclerview_TopratedAdapter extends RecyclerView.Adapter<Recyclerview_TopratedAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_TopratedAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _vt) {
			View _view = getActivity().getLayoutInflater().inflate(R.layout.movies, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _view.findViewById(R.id.linear_RelativeLayout);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Genres = _view.findViewById(R.id.textview_Genres);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
			final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
			
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); _view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			if (_data.get(_position).containsKey("Title")) {
				if (_data.get(_position).get("Title").toString().equals("n/a")) {
					textview_Title.setText("n/a");
				}
				else {
					textview_Title.setText(_data.get(_position).get("Title").toString());
				}
			}
			else {
				textview_Title.setText("n/a");
			}
			if (_data.get(_position).containsKey("Genres")) {
				if (_data.get(_position).get("Genres").toString().equals("n/a")) {
					textview_Genres.setText("n/a");
				}
				else {
					textview_Genres.setText(_data.get(_position).get("Genres").toString().replace("[", "").replace("]", ""));
				}
			}
			else {
				textview_Genres.setText("n/a");
			}
			if (_data.get(_position).containsKey("Vote")) {
				if (_data.get(_position).get("Vote").toString().equals("n/a")) {
					textview_Rating.setText("0.0");
				}
				else {
					// One decimal for the badge, e.g. "7.46" shows "7.5".
					textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("Vote").toString())));
				}
			}
			else {
				textview_Rating.setText("0.0");
			}
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				if (_data.get(_position).containsKey("Seasons")) {
					_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
				}
				else {
					if (_data.get(_position).get("Type").toString().equals("TMDB")) {
						_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
					}
					else {
						_ImageView_Loading(imageview_Poster, 15, 80, _data.get(_position).get("Poster").toString());
					}
				}
			}
			
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					linear_Base.startAnimation(anim);
					// An entry with "Seasons" goes to the series screen with resume lookup, any
					// other to the movie screen.
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								String _key = _data.get(_position).get("Title").toString();
								boolean _valid = false;
								int _resumePosition = -1;
								for(int _repeat2 = 0; _repeat2 < resumeListmap.size(); _repeat2++) {
									HashMap<String, Object> _item = resumeListmap.get(_repeat2);
									if (_key != null) {
										if (_key.equals(_item.get("Title").toString())) {
											_valid = true;
											_resumePosition = _repeat2;
											break;
										}
									}
								}
								if (!_valid) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(_resumePosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for the because-you-watched row, filled from the catalog by the last-watched genre;
	 * binding and taps follow the selected-genre adapter.
	 */
	public class Recyclerview_WatchedAdapter extends RecyclerView.Adapter<Recyclerview_WatchedAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_WatchedAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _vt) {
			View _view = getActivity().getLayoutInflater().inflate(R.layout.movies, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _view.findViewById(R.id.linear_RelativeLayout);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Genres = _view.findViewById(R.id.textview_Genres);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
			final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
			
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); _view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			if (_data.get(_position).containsKey("Title")) {
				if (_data.get(_position).get("Title").toString().equals("n/a")) {
					textview_Title.setText("n/a");
				}
				else {
					textview_Title.setText(_data.get(_position).get("Title").toString());
				}
			}
			else {
				textview_Title.setText("n/a");
			}
			if (_data.get(_position).containsKey("Genres")) {
				if (_data.get(_position).get("Genres").toString().equals("n/a")) {
					textview_Genres.setText("n/a");
				}
				else {
					textview_Genres.setText(_data.get(_position).get("Genres").toString().replace("[", "").replace("]", ""));
				}
			}
			else {
				textview_Genres.setText("n/a");
			}
			if (_data.get(_position).containsKey("Vote")) {
				if (_data.get(_position).get("Vote").toString().equals("n/a")) {
					textview_Rating.setText("0.0");
				}
				else {
					textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("Vote").toString())));
				}
			}
			else {
				textview_Rating.setText("0.0");
			}
			// "n/a" posters fall back to the app logo; others are loaded with the spinner
			// placeholder.
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				if (_data.get(_position).containsKey("Seasons")) {
					_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
				}
				else {
					if (_data.get(_position).get("Type").toString().equals("TMDB")) {
						_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
					}
					else {
						_ImageView_Loading(imageview_Poster, 15, 80, _data.get(_position).get("Poster").toString());
					}
				}
			}
			
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					linear_Base.startAnimation(anim);
					// Series cards check the resume list by Title before opening the series
					// screen; movies open the movie screen directly.
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								String _key = _data.get(_position).get("Title").toString();
								boolean _valid = false;
								int _resumePosition = -1;
								for(int _repeat2 = 0; _repeat2 < resumeListmap.size(); _repeat2++) {
									HashMap<String, Object> _item = resumeListmap.get(_repeat2);
									if (_key != null) {
										if (_key.equals(_item.get("Title").toString())) {
											_valid = true;
											_resumePosition = _repeat2;
											break;
										}
									}
								}
								if (!_valid) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(_resumePosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for the new-releases row, whose entries all have a Year above 2023; binding and taps
	 * follow the selected-genre adapter.
	 */
	public class Recyclerview_NewreleasesAdapter extends RecyclerView.Adapter<Recyclerview_NewreleasesAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_NewreleasesAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _vt) {
			View _view = getActivity().getLayoutInflater().inflate(R.layout.movies, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _view.findViewById(R.id.linear_RelativeLayout);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Genres = _view.findViewById(R.id.textview_Genres);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
			final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
			
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); _view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			if (_data.get(_position).containsKey("Title")) {
				if (_data.get(_position).get("Title").toString().equals("n/a")) {
					textview_Title.setText("n/a");
				}
				else {
					textview_Title.setText(_data.get(_position).get("Title").toString());
				}
			}
			else {
				textview_Title.setText("n/a");
			}
			if (_data.get(_position).containsKey("Genres")) {
				if (_data.get(_position).get("Genres").toString().equals("n/a")) {
					textview_Genres.setText("n/a");
				}
				else {
					textview_Genres.setText(_data.get(_position).get("Genres").toString().replace("[", "").replace("]", ""));
				}
			}
			else {
				textview_Genres.setText("n/a");
			}
			if (_data.get(_position).containsKey("Vote")) {
				if (_data.get(_position).get("Vote").toString().equals("n/a")) {
					textview_Rating.setText("0.0");
				}
				else {
					// Ratings are formatted to one decimal, so "8" shows "8.0".
					textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("Vote").toString())));
				}
			}
			else {
				textview_Rating.setText("0.0");
			}
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				if (_data.get(_position).containsKey("Seasons")) {
					_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
				}
				else {
					if (_data.get(_position).get("Type").toString().equals("TMDB")) {
						_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
					}
					else {
						_ImageView_Loading(imageview_Poster, 15, 80, _data.get(_position).get("Poster").toString());
					}
				}
			}
			
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					linear_Base.startAnimation(anim);
					// The "Seasons" key is the only test that tells a series from a movie here.
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								String _key = _data.get(_position).get("Title").toString();
								boolean _valid = false;
								int _resumePosition = -1;
								for(int _repeat2 = 0; _repeat2 < resumeListmap.size(); _repeat2++) {
									HashMap<String, Object> _item = resumeListmap.get(_repeat2);
									if (_key != null) {
										if (_key.equals(_item.get("Title").toString())) {
											_valid = true;
											_resumePosition = _repeat2;
											break;
										}
									}
								}
								if (!_valid) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(_resumePosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for the newly-added row built from shallow copies of the last stored movies; binding
	 * and taps follow the selected-genre adapter.
	 */
	public class Recyclerview_NewlyAddedAdapter extends RecyclerView.Adapter<Recyclerview_NewlyAddedAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_NewlyAddedAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _vt) {
			View _view = getActivity().getLayoutInflater().inflate(R.layout.movies, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _view.findViewById(R.id.linear_RelativeLayout);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Genres = _view.findViewById(R.id.textview_Genres);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
			final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
			
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); _view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			if (_data.get(_position).containsKey("Title")) {
				if (_data.get(_position).get("Title").toString().equals("n/a")) {
					textview_Title.setText("n/a");
				}
				else {
					textview_Title.setText(_data.get(_position).get("Title").toString());
				}
			}
			else {
				textview_Title.setText("n/a");
			}
			if (_data.get(_position).containsKey("Genres")) {
				if (_data.get(_position).get("Genres").toString().equals("n/a")) {
					textview_Genres.setText("n/a");
				}
				else {
					textview_Genres.setText(_data.get(_position).get("Genres").toString().replace("[", "").replace("]", ""));
				}
			}
			else {
				textview_Genres.setText("n/a");
			}
			if (_data.get(_position).containsKey("Vote")) {
				if (_data.get(_position).get("Vote").toString().equals("n/a")) {
					textview_Rating.setText("0.0");
				}
				else {
					textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("Vote").toString())));
				}
			}
			else {
				textview_Rating.setText("0.0");
			}
			// A Poster of "n/a" shows the app logo instead of starting a load.
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				if (_data.get(_position).containsKey("Seasons")) {
					_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
				}
				else {
					if (_data.get(_position).get("Type").toString().equals("TMDB")) {
						_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
					}
					else {
						_ImageView_Loading(imageview_Poster, 15, 80, _data.get(_position).get("Poster").toString());
					}
				}
			}
			
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					linear_Base.startAnimation(anim);
					// An entry carrying "Seasons" is sent to the series screen, with a matching
					// resume entry preferred; otherwise the movie screen gets this entry.
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								String _key = _data.get(_position).get("Title").toString();
								boolean _valid = false;
								int _resumePosition = -1;
								for(int _repeat2 = 0; _repeat2 < resumeListmap.size(); _repeat2++) {
									HashMap<String, Object> _item = resumeListmap.get(_repeat2);
									if (_key != null) {
										if (_key.equals(_item.get("Title").toString())) {
											_valid = true;
											_resumePosition = _repeat2;
											break;
										}
									}
								}
								if (!_valid) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(_resumePosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for saved resume entries in display order, newest first. It shows progress on a
	 * disabled SeekBar and lets the user delete an entry through the shared dialog; it is built on
	 * resumeListmap itself, so removals from that list change this row.
	 */
	public class Recyclerview_ContinueWatchingAdapter extends RecyclerView.Adapter<Recyclerview_ContinueWatchingAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_ContinueWatchingAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _vt) {
			View _view = getActivity().getLayoutInflater().inflate(R.layout.resume, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final RelativeLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final LinearLayout linear_T = _view.findViewById(R.id.linear_T);
			final TextView textview_Genres = _view.findViewById(R.id.textview_Genres);
			final LinearLayout linear_space = _view.findViewById(R.id.linear_space);
			final SeekBar seekbar_progress = _view.findViewById(R.id.seekbar_progress);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final ImageView imageview_Delete = _view.findViewById(R.id.imageview_Delete);
			final TextView textview_ResumeData = _view.findViewById(R.id.textview_ResumeData);
			
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); _view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_ResumeData.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			// Disabled so the bar only displays progress and cannot be dragged.
			seekbar_progress.setEnabled(false);
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
			gradientDrawable.setColors(new int[]{0xFF111111, 0x00000000, 0xFF111111});
			// Same dark-transparent-dark gradient as the banner controls, laid over the poster for
			// text contrast.
			linear_Shadow.setBackground(gradientDrawable);
			if (_data.get(_position).containsKey("Title")) {
				if (_data.get(_position).get("Title").toString().equals("n/a")) {
					textview_Title.setText("n/a");
				}
				else {
					textview_Title.setText(_data.get(_position).get("Title").toString());
				}
			}
			else {
				textview_Title.setText("n/a");
			}
			if (_data.get(_position).containsKey("Genres")) {
				if (_data.get(_position).get("Genres").toString().equals("n/a")) {
					textview_Genres.setText("n/a");
				}
				else {
					textview_Genres.setText(_data.get(_position).get("Genres").toString().replace("[", "").replace("]", ""));
				}
			}
			else {
				textview_Genres.setText("n/a");
			}
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				if (_data.get(_position).containsKey("Seasons")) {
					_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
				}
				else {
					if (_data.get(_position).get("Type").toString().equals("TMDB")) {
						_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
					}
					else {
						_ImageView_Loading(imageview_Poster, 15, 80, _data.get(_position).get("Poster").toString());
					}
				}
			}
			if (_data.get(_position).containsKey("Seasons")) {
				// Season and episode in two digits with two spaces between, e.g. 1.0 and 3.0 show
				// "S01  E03".
				textview_ResumeData.setText("S".concat(new DecimalFormat("00").format(Double.parseDouble(_data.get(_position).get("selectedSeason").toString())).concat("  ".concat("E".concat(new DecimalFormat("00").format(Double.parseDouble(_data.get(_position).get("selectedEpisode").toString())))))));
				textview_ResumeData.setVisibility(View.VISIBLE);
			}
			else {
				textview_ResumeData.setVisibility(View.GONE);
			}
			// Stored Duration becomes the bar's max and CurrentPosition its progress, both cast to
			// int, e.g. 5400000 and 1800000 fill one third of the bar. Without Duration the bar
			// shows a fixed 40 out of 100.
			if (_data.get(_position).containsKey("Duration")) {
				seekbar_progress.setMax((int)(Double.parseDouble(_data.get(_position).get("Duration").toString())));
				seekbar_progress.setProgress((int)(Double.parseDouble(_data.get(_position).get("CurrentPosition").toString())));
			}
			else {
				seekbar_progress.setMax(100);
				seekbar_progress.setProgress(40);
			}
			
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					linear_Base.startAnimation(anim);
					// Series resume entries always open with the "Resume" flag and the entry
					// itself, which already holds the saved season and episode; movie entries are
					// handed over under "Movies".
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
							Activity_Switch.edit().putString("Resume", "true").commit();
							Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						} catch (Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
			
			imageview_Delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					android.view.animation.ScaleAnimation anim = new android.view.animation.ScaleAnimation(0.9f, 1f, 0.9f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.7f); anim.setDuration(300); anim.setFillAfter(true);
					
					imageview_Delete.startAnimation(anim);
					// The builder is shared, so title, icon and both buttons are set again on
					// every tap before the dialog is created.
					removeDialog.setTitle("Remove ".concat(_data.get(_position).get("Title").toString().concat(" from list?")));
					removeDialog.setIcon(R.drawable.logo);
					removeDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Removes by the position captured when this card was bound, from the
							// same list the adapter shows.
							resumeListmap.remove(_position);
							// The list in memory is in display order (newest first), so it is
							// flipped back to the stored order (oldest first) before saving.
							Collections.reverse(resumeListmap);
							Resume.edit().putString("Data", new Gson().toJson(resumeListmap)).commit();
							// An empty list is still saved, as "[]", before the row is hidden.
							if (resumeListmap == null || resumeListmap.isEmpty()) {
								linear_ContinueWatching.setVisibility(View.GONE);
							}
							else {
								// Flipped again before refreshing the adapter, so the row stays
								// newest first.
								Collections.reverse(resumeListmap);
								recyclerview_ContinueWatching.getAdapter().notifyDataSetChanged();
								linear_ContinueWatching.setVisibility(View.VISIBLE);
							}
						}
					});
					removeDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							
						}
					});
					removeDialog.create().show();
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
