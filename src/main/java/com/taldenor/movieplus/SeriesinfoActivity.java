/*
 * Shows the detail page of one TV series and starts playback of its episodes. initializeLogic
 * loads cached lists from SharedPreferences, then _Set_Series_Data parses the series JSON stored
 * under Activity_Switch "Series" and fills the header, trailer player, cast, similar titles and
 * seasons lists. It also starts two one-shot Firebase queries that fill the episode list and the
 * view count. The Play button and the season rows wait on episodesRecived, write the chosen
 * episodes and series into SharedPreferences and then start the player or episode screen. Choosing
 * a similar title calls _Set_Series_Data again on the same screen, so page state lives in fields
 * that each call overwrites, and dispatchTouchEvent adds a swipe-right gesture that slides the
 * page away and closes it.
 */
package com.taldenor.movieplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * The fields below are shared by the click handlers, the Firebase callbacks and the inner
 * adapters. Firebase delivers its callbacks on the main thread, like the view callbacks, so they
 * all read and write these fields without locking.
 */
public class SeriesinfoActivity extends AppCompatActivity {
	
	/**
	 * The Episodes and Views references below are built from this instance when the activity
	 * object is constructed, before onCreate runs.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();

	/**
	 * True while the current gesture counts as a horizontal drag. While it is set,
	 * dispatchTouchEvent turns each event into ACTION_CANCEL so buttons and lists under the finger
	 * do not react.
	 */
	private boolean enableSwipe = false;
	/**
	 * Set once vertical movement reaches the touch slop and kept for the rest of the gesture, so a
	 * scroll cannot turn into a swipe. ACTION_DOWN clears it.
	 */
	private boolean lockSwipe = false;
	
	/**
	 * Follows the trailer player: the state listener sets it on PLAYING and clears it on PAUSED,
	 * and other states leave it as it was. The tab handlers pause the trailer only while it is
	 * true.
	 */
	private boolean isPlaying = false;
	/**
	 * The trailer's video id from the series "Trailer" field, or "n/a" when there is none. onReady
	 * reads it once the player is ready, so it must be set before the player is initialised.
	 */
	private String videoID = "";
	
	/**
	 * The series now on screen, parsed from JSON. Title, PushKey, Link, selectedSeason and
	 * selectedEpisode are read from it elsewhere, several of them without a containsKey check.
	 */
	private HashMap<String, Object> series_Map = new HashMap<>();
	/**
	 * Index used by the similar-titles loop. It is reset to 0 on each call and advances in step
	 * with the loop counter.
	 */
	private double similarNum = 0;
	/**
	 * Holds the same "PushKey" value as PushKey; this copy keys the Episodes query.
	 */
	private String seriesID = "";
	/**
	 * Keys the Views query, the node written by the Play handler and the onResume refresh.
	 */
	private String PushKey = "";
	/**
	 * True when the shown Title is in the stored favorites list; decides whether the list icon
	 * adds or removes.
	 */
	private boolean favorites_Check = false;
	/**
	 * Cleared when a views query starts and set by its onDataChange; the Play handler reads it
	 * before writing.
	 */
	private boolean viewsLoaded = false;
	/**
	 * Index of the matching favorites entry as of the last check.
	 */
	private double favorites_Position = 0;
	/**
	 * Prefix joined in front of relative image paths, taken from AppData "Quality" or a default.
	 * It must be set before _Set_Series_Data builds any image address.
	 */
	private String imageQuality = "";
	/**
	 * First genre of the shown series, matched as a substring against each cached series' genres.
	 */
	private String similarGenre = "";
	/**
	 * JSON of all episodes of every season of the current series. The Play handler re-parses it
	 * and keeps one season; the season rows hand it on whole.
	 */
	private String episodesData = "";
	/**
	 * Gate for every launch: false until the episodes query returns data for the shown series.
	 */
	private boolean episodesRecived = false;
	/**
	 * Title of the shown series, or "n/a" when the JSON has none; used to find a matching resume
	 * entry.
	 */
	private String Title = "";
	/**
	 * True when the shown series has an entry in the resume list. It selects the resume path of
	 * the Play button and adds resume extras in the season rows.
	 */
	private boolean resumeCheck = false;
	/**
	 * Set by _Set_Series_Data to the series "Link" when a resume entry matches, otherwise "n/a".
	 */
	private String Link = "";
	/**
	 * Season used to filter the episode list: 1 for a fresh start, the stored selectedSeason when
	 * resuming.
	 */
	private double selected_Season = 0;
	
	/**
	 * One view record, rebuilt on every Play press that passes its link check.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Payload for updateChildren: the whole views list plus the PushKey.
	 */
	private HashMap<String, Object> firebase_Map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> castListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> commentsListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> seriesListmap = new ArrayList<>();
	/**
	 * Up to 40 cached series that share the first genre, shown in the horizontal similar row.
	 */
	private ArrayList<HashMap<String, Object>> similarListmap = new ArrayList<>();
	/**
	 * In-memory copy of the Favorites "Data" JSON; each change writes the whole list back.
	 */
	private ArrayList<HashMap<String, Object>> favorites_Listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> seasons_Listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> episodes_Listmap = new ArrayList<>();
	/**
	 * Loaded once in initializeLogic from Resume "Data"; matched by Title to switch Play into
	 * resume mode.
	 */
	private ArrayList<HashMap<String, Object>> resumeListmap = new ArrayList<>();
	/**
	 * One season's episodes, rebuilt from episodesData on each Play press before it is stored for
	 * the player.
	 */
	private ArrayList<HashMap<String, Object>> episodesFiltered = new ArrayList<>();
	/**
	 * Mirror of the server's views list for this PushKey; the Play handler appends to it and
	 * writes the whole list back.
	 */
	private ArrayList<HashMap<String, Object>> views_Listmap = new ArrayList<>();
	
	/**
	 * One Intent reused for every launch from this screen, so extras from an earlier launch stay
	 * in it unless overwritten or removed.
	 */
	private Intent intent = new Intent();
	private DatabaseReference Episodes = _firebase.getReference("Episodes");
	private ChildEventListener _Episodes_child_listener;
	private DatabaseReference Views = _firebase.getReference("Views");
	private ChildEventListener _Views_child_listener;
	/**
	 * Replaced with a fresh instance on each Play press so the view record carries the press time
	 * in milliseconds.
	 */
	private Calendar cal = Calendar.getInstance();
	
	/**
	 * Each preference file is opened by name in initialize. Favorites, Resume, Episodes_Data,
	 * Episodes_Switch and Player_Switch hold JSON under "Data"; AppData holds "Quality",
	 * MoviesData "Series", Activity_Switch "Series" and "Download", Lastwatched_Genres "Genres"
	 * and "Title", UserData "Username" and "UID".
	 */
	private SharedPreferences AppData;
	private SharedPreferences MoviesData;
	private SharedPreferences Favorites;
	private SharedPreferences Activity_Switch;
	private SharedPreferences Episodes_Switch;
	private SharedPreferences Player_Switch;
	private SharedPreferences Resume;
	private SharedPreferences Lastwatched_Genres;
	private SharedPreferences Episodes_Data;
	private SharedPreferences UserData;
	
	private ScrollView vscroll_Main;
	private LinearLayout linear_Background;
	private RelativeLayout linear_Top;
	private LinearLayout linear_Info1;
	private LinearLayout linear_Middle;
	private ImageView imageview_Banner_Backdrop;
	private LinearLayout linear_Top_Controls;
	private LinearLayout linear_Back;
	private LinearLayout linear_Top_Bottom;
	private ImageView imageview_Back;
	private LinearLayout linear_Top_Logo_Icons;
	private LinearLayout linear_Logo;
	private LinearLayout linear_Top_Icons;
	private TextView textview_Title;
	private ImageView imageview_Logo;
	private ImageView imageview_List;
	private ImageView imageview_Share;
	private ImageView imageview_Star;
	private TextView textview_Rating;
	private ImageView imageview_Forward;
	private TextView textview_Year;
	private LinearLayout linear_info1_spacer;
	private LinearLayout linear_Views;
	private TextView textview_Adult;
	private TextView textview_Language;
	private ImageView imageview_Views;
	private TextView textview_Views;
	private LinearLayout linear_Buttons;
	private TextView textview_Genres;
	private TextView textview_Overview;
	private LinearLayout linear_cast;
	private LinearLayout linear_Bottom;
	private LinearLayout linear_Btn_Play;
	private LinearLayout linear_Details;
	private ImageView imageview_Play;
	private TextView textview_Play;
	private LinearLayout linear_No_Seasons;
	private LinearLayout linear_No_Episodes;
	private ImageView imageview_No_seasons_image;
	private TextView textview_No_Seasons;
	private ImageView imageview_No_episodes;
	private TextView textview_No_Episodes;
	private TextView textview_cast;
	private LinearLayout linear_castrecycalview;
	private RecyclerView recyclerview_Cast;
	private LinearLayout linear_Tab;
	private LinearLayout linear_Trailer;
	private LinearLayout linear_Similar;
	private LinearLayout linear_Seasons;
	private LinearLayout linear_Comments;
	private LinearLayout linear_Tab_Trailer;
	private LinearLayout linear_Tab_Similar;
	private LinearLayout linear_Tab_Seasons;
	private LinearLayout linear_Tab_Comments;
	private TextView textview_Trailer;
	private LinearLayout linear_Red_Trailer;
	private TextView textview_Similar;
	private LinearLayout linear_Red_Similar;
	private TextView textview_Seasons;
	private LinearLayout linear_Red_Seasons;
	private TextView textview_Comments;
	private LinearLayout linear_Red_Comments;
	private LinearLayout videoview;
	private TextView textview_No_Trailers;
	private RecyclerView recyclerview_Similar;
	private TextView textview_No_Similar;
	private RecyclerView recyclerview_Seasons;
	private RecyclerView recyclerview_Comments;
	private LinearLayout linear_SendComment;
	private TextView textview_No_Comments;
	private EditText edittext_Comment;
	private ImageView imageview_SendComment;
	
	/**
	 * Player view created for each series that has a trailer and added to videoview; null after
	 * releaseYouTubePlayer.
	 */
	private YouTubePlayerView tubeview;
	/**
	 * Set in onReady, so it stays null until the player has loaded; the tab handlers check for
	 * null before pausing.
	 */
	private YouTubePlayer currentYouTubePlayer;
	
	/**
	 * Root of the inflated layout, the first child of the content frame. dispatchTouchEvent moves
	 * it sideways during a swipe.
	 */
	private ViewGroup rootView;
	/**
	 * System touch slop in pixels; the distance a finger must move before a drag counts as
	 * horizontal or vertical.
	 */
	private float MIN_DISTANCE;
	/**
	 * Raw screen position of the last ACTION_DOWN; every later move is measured from it.
	 */
	private float downX;
	private float downY;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.seriesinfo);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds every view field, opens the preference files, wires the static click handlers and
	 * registers the two child listeners that onDestroy removes.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		vscroll_Main = findViewById(R.id.vscroll_Main);
		linear_Background = findViewById(R.id.linear_Background);
		linear_Top = findViewById(R.id.linear_Top);
		linear_Info1 = findViewById(R.id.linear_Info1);
		linear_Middle = findViewById(R.id.linear_Middle);
		imageview_Banner_Backdrop = findViewById(R.id.imageview_Banner_Backdrop);
		linear_Top_Controls = findViewById(R.id.linear_Top_Controls);
		linear_Back = findViewById(R.id.linear_Back);
		linear_Top_Bottom = findViewById(R.id.linear_Top_Bottom);
		imageview_Back = findViewById(R.id.imageview_Back);
		linear_Top_Logo_Icons = findViewById(R.id.linear_Top_Logo_Icons);
		linear_Logo = findViewById(R.id.linear_Logo);
		linear_Top_Icons = findViewById(R.id.linear_Top_Icons);
		textview_Title = findViewById(R.id.textview_Title);
		imageview_Logo = findViewById(R.id.imageview_Logo);
		imageview_List = findViewById(R.id.imageview_List);
		imageview_Share = findViewById(R.id.imageview_Share);
		imageview_Star = findViewById(R.id.imageview_Star);
		textview_Rating = findViewById(R.id.textview_Rating);
		imageview_Forward = findViewById(R.id.imageview_Forward);
		textview_Year = findViewById(R.id.textview_Year);
		linear_info1_spacer = findViewById(R.id.linear_info1_spacer);
		linear_Views = findViewById(R.id.linear_Views);
		textview_Adult = findViewById(R.id.textview_Adult);
		textview_Language = findViewById(R.id.textview_Language);
		imageview_Views = findViewById(R.id.imageview_Views);
		textview_Views = findViewById(R.id.textview_Views);
		linear_Buttons = findViewById(R.id.linear_Buttons);
		textview_Genres = findViewById(R.id.textview_Genres);
		textview_Overview = findViewById(R.id.textview_Overview);
		linear_cast = findViewById(R.id.linear_cast);
		linear_Bottom = findViewById(R.id.linear_Bottom);
		linear_Btn_Play = findViewById(R.id.linear_Btn_Play);
		linear_Details = findViewById(R.id.linear_Details);
		imageview_Play = findViewById(R.id.imageview_Play);
		textview_Play = findViewById(R.id.textview_Play);
		linear_No_Seasons = findViewById(R.id.linear_No_Seasons);
		linear_No_Episodes = findViewById(R.id.linear_No_Episodes);
		imageview_No_seasons_image = findViewById(R.id.imageview_No_seasons_image);
		textview_No_Seasons = findViewById(R.id.textview_No_Seasons);
		imageview_No_episodes = findViewById(R.id.imageview_No_episodes);
		textview_No_Episodes = findViewById(R.id.textview_No_Episodes);
		textview_cast = findViewById(R.id.textview_cast);
		linear_castrecycalview = findViewById(R.id.linear_castrecycalview);
		recyclerview_Cast = findViewById(R.id.recyclerview_Cast);
		linear_Tab = findViewById(R.id.linear_Tab);
		linear_Trailer = findViewById(R.id.linear_Trailer);
		linear_Similar = findViewById(R.id.linear_Similar);
		linear_Seasons = findViewById(R.id.linear_Seasons);
		linear_Comments = findViewById(R.id.linear_Comments);
		linear_Tab_Trailer = findViewById(R.id.linear_Tab_Trailer);
		linear_Tab_Similar = findViewById(R.id.linear_Tab_Similar);
		linear_Tab_Seasons = findViewById(R.id.linear_Tab_Seasons);
		linear_Tab_Comments = findViewById(R.id.linear_Tab_Comments);
		textview_Trailer = findViewById(R.id.textview_Trailer);
		linear_Red_Trailer = findViewById(R.id.linear_Red_Trailer);
		textview_Similar = findViewById(R.id.textview_Similar);
		linear_Red_Similar = findViewById(R.id.linear_Red_Similar);
		textview_Seasons = findViewById(R.id.textview_Seasons);
		linear_Red_Seasons = findViewById(R.id.linear_Red_Seasons);
		textview_Comments = findViewById(R.id.textview_Comments);
		linear_Red_Comments = findViewById(R.id.linear_Red_Comments);
		videoview = findViewById(R.id.videoview);
		textview_No_Trailers = findViewById(R.id.textview_No_Trailers);
		recyclerview_Similar = findViewById(R.id.recyclerview_Similar);
		textview_No_Similar = findViewById(R.id.textview_No_Similar);
		recyclerview_Seasons = findViewById(R.id.recyclerview_Seasons);
		recyclerview_Comments = findViewById(R.id.recyclerview_Comments);
		linear_SendComment = findViewById(R.id.linear_SendComment);
		textview_No_Comments = findViewById(R.id.textview_No_Comments);
		edittext_Comment = findViewById(R.id.edittext_Comment);
		imageview_SendComment = findViewById(R.id.imageview_SendComment);
		AppData = getSharedPreferences("AppData", Activity.MODE_PRIVATE);
		MoviesData = getSharedPreferences("MoviesData", Activity.MODE_PRIVATE);
		Favorites = getSharedPreferences("Favorites", Activity.MODE_PRIVATE);
		Activity_Switch = getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		Episodes_Switch = getSharedPreferences("Episodes_Switch", Activity.MODE_PRIVATE);
		Player_Switch = getSharedPreferences("Player_Switch", Activity.MODE_PRIVATE);
		Resume = getSharedPreferences("Resume", Activity.MODE_PRIVATE);
		Lastwatched_Genres = getSharedPreferences("Lastwatched_Genres", Activity.MODE_PRIVATE);
		Episodes_Data = getSharedPreferences("Episodes_Data", Activity.MODE_PRIVATE);
		UserData = getSharedPreferences("UserData", Activity.MODE_PRIVATE);
		
		imageview_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With a "Notification" extra the back button starts MainActivity before
				// finishing; otherwise it only finishes. The swipe-out path at the end of
				// dispatchTouchEvent makes the same choice.
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); imageview_Back.startAnimation(scale); if (getIntent().hasExtra("Notification")) {
					intent.setClass(getApplicationContext(), MainActivity.class);
					startActivity(intent);
					finish();
				}
				else {
					finish();
				}
			}
		});
		
		textview_Title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Tapping the title text swaps it for the logo image, and tapping the logo swaps
				// back.
				textview_Title.setVisibility(View.GONE);
				imageview_Logo.setVisibility(View.VISIBLE);
			}
		});
		
		imageview_Logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				imageview_Logo.setVisibility(View.GONE);
				textview_Title.setVisibility(View.VISIBLE);
			}
		});
		
		imageview_List.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Toggles the favorite: removal deletes the first entry with the same Title,
				// adding appends the whole series_Map. Both paths then call updateFavoritesStatus,
				// which reloads the list from preferences and sets the icon and favorites_Check.
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); imageview_List.startAnimation(scale); if (favorites_Check) {
					removeFromFavorites();
					updateFavoritesStatus();
				}
				else {
					favorites_Listmap.add(series_Map);
					// commit writes synchronously, so updateFavoritesStatus on the next line reads
					// the list that now includes this series.
					Favorites.edit().putString("Data", new Gson().toJson(favorites_Listmap)).commit();
					updateFavoritesStatus();
				}
			}
		});
		
		imageview_Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); imageview_Share.startAnimation(scale);
			}
		});
		
		linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Btn_Play.startAnimation(scale);
				// Both play paths need the episode list from the Firebase query; before it
				// returns, only the message is shown.
				if (episodesRecived) {
					// Genres and title of the series about to play are stored under
					// Lastwatched_Genres, with "n/a" when the series has no genres. Title is read
					// without a check.
					Lastwatched_Genres.edit().putString("Genres", series_Map.containsKey("Genres") ? series_Map.get("Genres").toString() : "n/a").commit();
					Lastwatched_Genres.edit().putString("Title", series_Map.get("Title").toString()).commit();
					if (resumeCheck) {
						// Resume path: the stored series must carry a link other than "n/a",
						// otherwise only the message is shown.
						if (!series_Map.get("Link").toString().equals("n/a")) {
							cal = Calendar.getInstance();
							// A view record holds the user's name and UID from UserData, the flag
							// "True" and the press time as a decimal string of milliseconds.
							map = new HashMap<>();
							map.put("Username", UserData.getString("Username", ""));
							map.put("Views", "True");
							map.put("UID", UserData.getString("UID", ""));
							map.put("Time", String.valueOf(cal.getTimeInMillis()));
							// Written only once the views have loaded, or earlier views would be
							// overwritten.
							if (viewsLoaded) {
								views_Listmap.add(map);
								firebase_Map = new HashMap<>();
								firebase_Map.put("Views", views_Listmap);
								firebase_Map.put("PushKey", PushKey);
								Views.child(PushKey).updateChildren(firebase_Map);
							}
							intent.setClass(getApplicationContext(), PlayerActivity.class);
							intent.putExtra("Type", "Series");
							// Season and episode come from the resume entry as decimal strings and
							// are passed as whole numbers, e.g. "2.0" parses to 2.0, casts to 2
							// and is sent as "2".
							intent.putExtra("Seasons", String.valueOf((long)(Double.parseDouble(series_Map.get("selectedSeason").toString()))));
							intent.putExtra("Episodes", String.valueOf((long)(Double.parseDouble(series_Map.get("selectedEpisode").toString()))));
							intent.putExtra("Link", series_Map.get("Link").toString());
							selected_Season = Double.parseDouble(series_Map.get("selectedSeason").toString());
							// Re-parsing episodesData gives a fresh list each time, so removing
							// other seasons never shrinks the stored all-season list used by later
							// presses and by the season rows.
							episodesFiltered = new Gson().fromJson(episodesData, new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
							int _targetSeason = (int)selected_Season;
							Iterator<HashMap<String, Object>> _iterator = episodesFiltered.iterator();
							while (_iterator.hasNext()) {
								HashMap<String, Object> _item = _iterator.next();
								// Episode fields have been through Gson, so numbers are Doubles
								// and print as e.g. "2.0"; parsing as double before the int cast
								// handles that. With seasons 1, 1, 2 and target 2, one episode
								// remains.
								if ((int) Double.parseDouble(_item.get("season_number").toString()) != _targetSeason) {
									_iterator.remove();
								}
							}
							// Both preference writes use commit, so they are on disk before the
							// player screen is started.
							Episodes_Data.edit().putString("Data", new Gson().toJson(episodesFiltered)).commit();
							Player_Switch.edit().putString("Data", new Gson().toJson(series_Map)).commit();
							startActivity(intent);
						}
						else {
							SketchwareUtil.showMessage(getApplicationContext(), "Link not available...");
						}
					}
					else {
						// Fresh-start path: it always begins at season 1, episode 1. The list is cut
						// to season 1 first, and its first entry must have the link passed on; a
						// series without one only gets the message.
						selected_Season = 1;
						episodesFiltered = new Gson().fromJson(episodesData, new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
						int _targetSeason = (int)selected_Season;
						Iterator<HashMap<String, Object>> _iterator = episodesFiltered.iterator();
						while (_iterator.hasNext()) {
							HashMap<String, Object> _item = _iterator.next();
							if ((int) Double.parseDouble(_item.get("season_number").toString()) != _targetSeason) {
								_iterator.remove();
							}
						}
						if (!episodesFiltered.isEmpty() && episodesFiltered.get(0).containsKey("link")) {
							cal = Calendar.getInstance();
							map = new HashMap<>();
							map.put("Username", UserData.getString("Username", ""));
							map.put("Views", "True");
							map.put("UID", UserData.getString("UID", ""));
							map.put("Time", String.valueOf(cal.getTimeInMillis()));
							// Written only once the views have loaded, or earlier views would be
							// overwritten.
							if (viewsLoaded) {
								views_Listmap.add(map);
								firebase_Map = new HashMap<>();
								firebase_Map.put("Views", views_Listmap);
								firebase_Map.put("PushKey", PushKey);
								Views.child(PushKey).updateChildren(firebase_Map);
							}
							intent.setClass(getApplicationContext(), PlayerActivity.class);
							intent.putExtra("Type", "Series");
							intent.putExtra("Seasons", "1");
							intent.putExtra("Episodes", "1");
							Episodes_Data.edit().putString("Data", new Gson().toJson(episodesFiltered)).commit();
							Player_Switch.edit().putString("Data", new Gson().toJson(series_Map)).commit();
							intent.putExtra("Link", episodesFiltered.get(0).get("link").toString());
							startActivity(intent);
						}
						else {
							SketchwareUtil.showMessage(getApplicationContext(), "Link not available...");
						}
					}
				}
				else {
					// Reached while the episodes query has not returned or found nothing for this
					// series.
					SketchwareUtil.showMessage(getApplicationContext(), "Episodes Not Recived");
				}
			}
		});
		
		linear_Tab_Trailer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each tab shows its own panel and marker and hides the other three. This one
				// leaves the trailer as it is; the other three pause it if it is playing.
				// _TransitionManager animates the change over 300 ms.
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Tab_Trailer.startAnimation(scale); linear_Red_Trailer.setVisibility(View.VISIBLE); linear_Red_Seasons.setVisibility(View.GONE); linear_Red_Comments.setVisibility(View.GONE); linear_Red_Similar.setVisibility(View.GONE); linear_Similar.setVisibility(View.GONE); linear_Trailer.setVisibility(View.VISIBLE); linear_Seasons.setVisibility(View.GONE); linear_Comments.setVisibility(View.GONE); _TransitionManager(linear_Bottom, 300);
			}
		});
		
		linear_Tab_Similar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Leaving the trailer tab pauses playback only when isPlaying is set and onReady
				// has supplied the player.
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Tab_Similar.startAnimation(scale); linear_Red_Trailer.setVisibility(View.GONE); linear_Red_Seasons.setVisibility(View.GONE); linear_Red_Comments.setVisibility(View.GONE); linear_Red_Similar.setVisibility(View.VISIBLE); linear_Similar.setVisibility(View.VISIBLE); linear_Trailer.setVisibility(View.GONE); linear_Seasons.setVisibility(View.GONE); linear_Comments.setVisibility(View.GONE); if (isPlaying && currentYouTubePlayer != null) {
					currentYouTubePlayer.pause();
				} _TransitionManager(linear_Bottom, 300);
			}
		});
		
		linear_Tab_Seasons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Tab_Seasons.startAnimation(scale); linear_Red_Trailer.setVisibility(View.GONE); linear_Red_Seasons.setVisibility(View.VISIBLE); linear_Red_Comments.setVisibility(View.GONE); linear_Red_Similar.setVisibility(View.GONE); linear_Similar.setVisibility(View.GONE); linear_Trailer.setVisibility(View.GONE); linear_Seasons.setVisibility(View.VISIBLE); linear_Comments.setVisibility(View.GONE); if (isPlaying && currentYouTubePlayer != null) {
					currentYouTubePlayer.pause();
				} _TransitionManager(linear_Bottom, 300);
			}
		});
		
		linear_Tab_Comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Tab_Comments.startAnimation(scale); linear_Red_Trailer.setVisibility(View.GONE); linear_Red_Seasons.setVisibility(View.GONE); linear_Red_Comments.setVisibility(View.VISIBLE); linear_Red_Similar.setVisibility(View.GONE); linear_Similar.setVisibility(View.GONE); linear_Trailer.setVisibility(View.GONE); linear_Seasons.setVisibility(View.GONE); linear_Comments.setVisibility(View.VISIBLE); if (isPlaying && currentYouTubePlayer != null) {
					currentYouTubePlayer.pause();
				} _TransitionManager(linear_Bottom, 300);
			}
		});
		
		imageview_SendComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); imageview_SendComment.startAnimation(scale);
			}
		});
		
		// Registered on the whole Episodes node here and removed in onDestroy; the episode data
		// this screen uses comes from the one-shot query in _Set_Series_Data.
		_Episodes_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Added after all handlers are wired; onDestroy removes it with the Views listener.
		Episodes.addChildEventListener(_Episodes_child_listener);
		
		// Registered on the whole Views node and removed in onDestroy; the shown count comes from
		// the one-shot queries, not from this listener.
		_Views_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		Views.addChildEventListener(_Views_child_listener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Episodes.removeEventListener(_Episodes_child_listener);
		Views.removeEventListener(_Views_child_listener);
	}
	
	/**
	 * Order matters: _UI sets the layout managers before any adapter is attached, and
	 * imageQuality, seriesListmap and resumeListmap must be loaded before _Set_Series_Data builds
	 * image addresses, the similar row and the resume state.
	 */
	private void initializeLogic() {
		isPlaying = false;
		_UI();
		if (AppData.contains("Quality")) {
			imageQuality = AppData.getString("Quality", "");
		}
		else {
			// Used when AppData has no "Quality" entry.
			imageQuality = "https://image.tmdb.org/t/p/w500";
		}
		if (MoviesData.contains("Series")) {
			seriesListmap = new Gson().fromJson(MoviesData.getString("Series", ""), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
		}
		else {
			// Parsing "[]" yields an empty list, so later loops over the cached series simply run
			// zero times.
			seriesListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
		}
		if (Resume.contains("Data")) {
			resumeListmap = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
		}
		else {
			resumeListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
		}
		// The series to show is handed over as JSON under Activity_Switch "Series". Without it the
		// activity finishes; finish only schedules the close, so the rest of this method still
		// runs.
		if (Activity_Switch.contains("Series")) {
			_Set_Series_Data(Activity_Switch.getString("Series", ""));
		}
		else {
			finish();
		}
		for (int _repeat53 = 0; _repeat53 < 4; _repeat53++) {
			{
				HashMap<String, Object> comment = new HashMap<>();
				comment.put("Sample", "1");
				commentsListmap.add(comment);
			}
		}
		// setRecyclerViewHeightBasedOnItems returns early when no adapter is set, so the adapter
		// has to be attached first.
		recyclerview_Comments.setAdapter(new Recyclerview_CommentsAdapter(commentsListmap));

		setRecyclerViewHeightBasedOnItems(recyclerview_Comments);
		// A transparent window background lets whatever lies beneath show through while the swipe
		// moves rootView aside.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		// The scaled touch slop matches the screen density, so the swipe thresholds are the same
		// physical distance on every device.
		MIN_DISTANCE = ViewConfiguration.get(this).getScaledTouchSlop();
		rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		FirebaseDatabase.getInstance().getReference("Views")
				.orderByKey()
				.equalTo(PushKey)
				.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
						// Marks the views as loaded even when the node does not exist, so a first
						// view can still be written.
						viewsLoaded = true;
						if (dataSnapshot.exists()) {
							views_Listmap.clear();

							// First, get all matching series entries
							for (DataSnapshot seriesSnapshot : dataSnapshot.getChildren()) {
								// Then get the views list for this series
								DataSnapshot viewsList = seriesSnapshot.child("Views");

								// Iterate through all views in this series
								for (DataSnapshot viewSnapshot : viewsList.getChildren()) {
									// Each view entry is read as a map; the list is cleared first
									// so repeated refreshes do not duplicate entries.
									HashMap<String, Object> viewData = (HashMap<String, Object>) viewSnapshot.getValue();
									views_Listmap.add(viewData);
								}

								// Update UI with the count
								textview_Views.setText(new DecimalFormat("00").format(views_Listmap.size()));
							}
						} else {
							// No views found for this PushKey
							textview_Views.setText("00");
						}
					}

					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {
						// Handle errors
						textview_Views.setText("00");
						// A failed query shows "00" and the database error text.
						SketchwareUtil.showMessage(getApplicationContext(),
								"Error loading views: " + databaseError.getMessage());
					}
				});
		// An Activity_Switch "Download" entry closes this screen whenever it comes back to the
		// front.
		if (Activity_Switch.contains("Download")) {
			finish();
		}
	}
	
	/**
	 * The player stops observing the lifecycle before it is released, so no later lifecycle event
	 * reaches a released view. It is then taken out of videoview and both references are cleared,
	 * so tab handlers skip pausing.
	 */
	private void releaseYouTubePlayer() {
		if (tubeview != null) {
			// Remove from lifecycle observation
			getLifecycle().removeObserver(tubeview);
			
			// Release resources
			tubeview.release();
			videoview.removeView(tubeview);
			tubeview = null;
			currentYouTubePlayer = null;
		}
	}
	
	public void _releasePlayer() {
	}
	
	/**
	 * Finds the first stored favorite with the same Title, removes it and writes the shortened
	 * list back. The loop stops right after removal, so the index shift never matters; duplicate
	 * titles beyond the first stay.
	 */
	private void removeFromFavorites() {
		for(int _repeat4 = 0; _repeat4 < favorites_Listmap.size(); _repeat4++) {
			if (series_Map.get("Title").toString().equals(favorites_Listmap.get(_repeat4).get("Title").toString())) {
				favorites_Listmap.remove(_repeat4);
				Favorites.edit().putString("Data", new Gson().toJson(favorites_Listmap)).commit();
				break;
			}
		}
	}
	
	/**
	 * Reloads the favorites from preferences, so the in-memory list matches what is stored, then
	 * sets the icon, favorites_Check and favorites_Position from the first entry whose Title
	 * matches.
	 */
	private void updateFavoritesStatus() {
		favorites_Listmap.clear();
		favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
		boolean _found = false;
		for(int _repeat12 = 0; _repeat12 < favorites_Listmap.size(); _repeat12++) {
			if (series_Map.get("Title").toString().equals(favorites_Listmap.get(_repeat12).get("Title").toString())) {
				imageview_List.setImageResource(R.drawable.saved);
				favorites_Position = _repeat12;
				favorites_Check = true;
				_found = true;
				break;
			}
		}
		if (!_found) {
			imageview_List.setImageResource(R.drawable.save);
			favorites_Check = false;
		}
	}
	
	/**
	 * Gives a RecyclerView inside the ScrollView the full height of all its rows, so the outer
	 * view does the scrolling. Each row is created fresh from the adapter and measured without
	 * being bound, so heights are those of the empty layout.
	 */
	private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView) {
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter == null) {
			return;
		}
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
		// Measure every item so the list can be shown at full height inside the scroll view
		int totalHeight = 0;
		for (int i = 0; i < adapter.getItemCount(); i++) {
			View itemView = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i)).itemView;
			// A measure spec of 0 means UNSPECIFIED with size 0, so each row reports the height it
			// would like with no limit.
			itemView.measure(0, 0);
			int itemHeight = itemView.getMeasuredHeight();
			// The bottom margin counts for every row but the last. E.g. three 200 px rows with a
			// 16 px margin give 200+16+200+16+200 = 632 px before padding; the adapters here set
			// RecyclerView.LayoutParams with zero margins, so the margin term adds 0 for them.
			if (i < adapter.getItemCount() - 1) {
				itemHeight += ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
			}
			totalHeight += itemHeight;
		}
		totalHeight += recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
		ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
		params.height = totalHeight;
		recyclerView.setLayoutParams(params);
		// With nested scrolling off, flings inside the list pass to the outer ScrollView.
		recyclerView.setNestedScrollingEnabled(false);
	}
	
	
	public void _Favorites_Method() {
	}
	
	
	/**
	 * Shows a spinning progress ring, with the given stroke width and radius and tinted with the
	 * given colour, until Glide replaces it with the loaded image. Glide is given the application
	 * context, so the load is tied to the application's lifecycle rather than to this activity.
	 */
	public void _ImageView_Loading(final ImageView _imageview, final double _strokeWidth, final double _radius, final String _url) {
		CircularProgressDrawable loading = new CircularProgressDrawable(getApplicationContext());
		loading.setStrokeWidth((int)_strokeWidth);
		loading.setCenterRadius((int)_radius);
		loading.setColorFilter(Color.parseColor("#F71B24"), PorterDuff.Mode.SRC_IN);
		loading.start();
		Glide.with(getApplicationContext()).load(Uri.parse(_url)).placeholder(loading).into(_imageview);
	}
	
	
	public void _SetHeight() {
	}
	
	
	/**
	 * Fills the whole page from one series JSON string and resets every piece of per-series state.
	 * It runs once from initializeLogic and again each time a similar title is tapped; the outer
	 * try turns any failure into a message showing the exception text, and the steps after the
	 * failing one are skipped.
	 */
	public void _Set_Series_Data(final String _series) {
		try {
			// Gson parses nested lists into Lists and all numbers into Doubles, which is why later
			// code reads counts with Double.parseDouble.
			series_Map = new Gson().fromJson(_series, new TypeToken<HashMap<String, Object>>(){}.getType());
			if (series_Map.containsKey("Title")) {
				Title = series_Map.get("Title").toString();
			}
			else {
				Title = "n/a";
			}
			// Banner image falls back in order: Backdrop unless missing or "n/a", then Poster
			// unless missing or "n/a", then the app logo drawable. Each path is joined after
			// imageQuality.
			if (series_Map.containsKey("Backdrop")) {
				if ((series_Map.get("Backdrop").toString()).equals("n/a")) {
					if (series_Map.containsKey("Poster")) {
						if ((series_Map.get("Poster").toString()).equals("n/a")) {
							imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
						}
						else {
							_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(series_Map.get("Poster").toString()));
						}
					}
					else {
						imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
					}
				}
				else {
					_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(series_Map.get("Backdrop").toString()));
				}
			}
			else {
				if (series_Map.containsKey("Poster")) {
					if ((series_Map.get("Poster").toString()).equals("n/a")) {
						imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
					}
					else {
						_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(series_Map.get("Poster").toString()));
					}
				}
				else {
					imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
				}
			}
			// A usable Logo shows the logo image and hides the title text; otherwise the title
			// text is shown, with "n/a" when Title is missing too.
			if (series_Map.containsKey("Logo")) {
				if ((series_Map.get("Logo").toString()).equals("n/a")) {
					if (series_Map.containsKey("Title")) {
						textview_Title.setText(series_Map.get("Title").toString());
					}
					else {
						textview_Title.setText("n/a");
					}
					textview_Title.setVisibility(View.VISIBLE);
					imageview_Logo.setVisibility(View.GONE);
				}
				else {
					Glide.with(getApplicationContext()).load(Uri.parse(imageQuality.concat(series_Map.get("Logo").toString()))).into(imageview_Logo);
					textview_Title.setVisibility(View.GONE);
					imageview_Logo.setVisibility(View.VISIBLE);
				}
			}
			else {
				if (series_Map.containsKey("Title")) {
					textview_Title.setText(series_Map.get("Title").toString());
				}
				else {
					textview_Title.setText("n/a");
				}
				textview_Title.setVisibility(View.VISIBLE);
				imageview_Logo.setVisibility(View.GONE);
			}
			// Missing Year, Vote, Language and Overview fall back to "0000", "0.0", "n/a" and
			// "n/a".
			if (series_Map.containsKey("Year")) {
				textview_Year.setText(series_Map.get("Year").toString());
			}
			else {
				textview_Year.setText("0000");
			}
			if (series_Map.containsKey("Vote")) {
				textview_Rating.setText(series_Map.get("Vote").toString());
			}
			else {
				textview_Rating.setText("0.0");
			}
			if (series_Map.containsKey("Language")) {
				textview_Language.setText(series_Map.get("Language").toString());
			}
			else {
				textview_Language.setText("n/a");
			}
			if (series_Map.containsKey("Overview")) {
				textview_Overview.setText(series_Map.get("Overview").toString());
			}
			else {
				textview_Overview.setText("n/a");
			}
			if (series_Map.containsKey("Genres")) {
				// Genres arrive as a list whose toString is bracketed. E.g. "[Drama, Crime]" is
				// shown as "Drama, Crime", and splitting on commas gives "Drama" as the genre to
				// match.
				textview_Genres.setText(series_Map.get("Genres").toString().replace("[", "").replace("]", ""));
				similarGenre = series_Map.get("Genres").toString().replace("[", "").replace("]", "").split(",")[0];
				try {
					similarNum = 0;
					similarListmap.clear();
					// Shuffling reorders the shared cached list in place, so the similar row shows
					// a different selection each time a series is shown.
					Collections.shuffle(seriesListmap);
					for(int _repeat87 = 0; _repeat87 < seriesListmap.size(); _repeat87++) {
						if (similarNum >= seriesListmap.size()) {
							break;
						}
						
						HashMap<String, Object> similarItem = seriesListmap.get((int)similarNum);
						// Entries without Genres or with "n/a" are skipped. A match is a substring
						// test on the genres string, so "Drama" also matches "[Crime, Drama]".
						if (similarItem.containsKey("Genres")) {
							String _similarGenre = similarItem.get("Genres").toString();
							
							// Check if genre is valid
							if (_similarGenre.equals("n/a")) {
								similarNum++;
								continue;
							}
							
							// Match on the first genre of this series
							if (_similarGenre.contains(similarGenre)) {
								// Check if we've reached the limit
								if (similarListmap.size() >= 40) {
									// The row is capped at 40 titles; reaching the cap ends the
									// scan early.
									break;
								}
								
								// Add to the list
								similarListmap.add(similarItem);
							}
						}
						similarNum++;
					}
					// An exception anywhere in the scan shows the "no similar" text instead of the
					// row.
					recyclerview_Similar.setAdapter(new Recyclerview_SimilarAdapter(similarListmap));
					textview_No_Similar.setVisibility(View.GONE);
				} catch(Exception e) {
					textview_No_Similar.setVisibility(View.VISIBLE);
				}
			}
			else {
				textview_Genres.setText("n/a");
			}
			if (series_Map.containsKey("NumberOfSeasons")) {
				// Counts are parsed as doubles and padded to two digits, e.g. "5" shows as "05",
				// and a missing field shows "00".
				textview_No_Seasons.setText(new DecimalFormat("00").format(Double.parseDouble(series_Map.get("NumberOfSeasons").toString())));
			}
			else {
				textview_No_Seasons.setText("00");
			}
			if (series_Map.containsKey("NumberOfEpisodes")) {
				textview_No_Episodes.setText(new DecimalFormat("00").format(Double.parseDouble(series_Map.get("NumberOfEpisodes").toString())));
			}
			else {
				textview_No_Episodes.setText("00");
			}
			if (series_Map.containsKey("Trailer")) {
				// Any previous player is released first, so tapping another similar title replaces
				// the trailer instead of stacking players in videoview.
				videoID = series_Map.get("Trailer").toString();
				
				// Create and add the YouTube player
				releaseYouTubePlayer();
				tubeview = new YouTubePlayerView(this);
				// As a lifecycle observer, the player view follows this activity's lifecycle
				// events.
				getLifecycle().addObserver(tubeview);
				videoview.addView(tubeview);
				
				// Iframe options
				IFramePlayerOptions options = new IFramePlayerOptions.Builder()
						.controls(1)                // Show controls
						.fullscreen(0)              // Disable fullscreen button
						.autoplay(0)                // No auto-play
						.build();
				
				// Add YouTube player listener
				AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
					// Runs once the player is ready: it keeps the player for the tab handlers and
					// cues the trailer at 0 seconds, which loads it without playing.
					@Override
					public void onReady(@NonNull YouTubePlayer youTubePlayer) {
						// Store the player instance
						currentYouTubePlayer = youTubePlayer;
						
						// Cue the video without playing it
						youTubePlayer.cueVideo(videoID, 0);
						
						// Track play/pause state
						youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
							@Override
							public void onStateChange(@NonNull YouTubePlayer player, @NonNull PlayerConstants.PlayerState state) {
								// Only PLAYING and PAUSED change isPlaying; states such as ENDED
								// or BUFFERING leave the last value in place.
								if (state == PlayerConstants.PlayerState.PLAYING) {
									isPlaying = true;
								} else if (state == PlayerConstants.PlayerState.PAUSED) {
									isPlaying = false;
								}
							}
						});
					}
				};
				
				// Initialize with options
				tubeview.setEnableAutomaticInitialization(false);
				// The library accepts a manual initialize with options only when automatic
				// initialisation is turned off first, which the line above does; the false
				// argument here turns off its own network-event handling.
				tubeview.initialize(listener, false, options);
			} else {
				videoID = "n/a";
			}
			// Read without a check: if PushKey is missing, toString throws, the outer catch shows
			// the message and none of the later steps run.
			seriesID = series_Map.get("PushKey").toString();
			PushKey = series_Map.get("PushKey").toString();
			
			try {
				// Round-tripping series_Map through JSON reaches the nested Cast array as JSON
				// text, which is then parsed into typed row maps; any failure hides the cast
				// section.
				JsonObject jsonObject = JsonParser.parseString(new Gson().toJson(series_Map)).getAsJsonObject();
				if (jsonObject.has("Cast")) {
					castListmap = new Gson().fromJson(jsonObject.get("Cast").toString(), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
					recyclerview_Cast.setAdapter(new Recyclerview_CastAdapter(castListmap));
					linear_cast.setVisibility(View.VISIBLE);
				}
				else {
					linear_cast.setVisibility(View.GONE);
				}
			} catch(Exception e) {
				linear_cast.setVisibility(View.GONE);
			}
			if (series_Map.containsKey("Seasons")) {
				seasons_Listmap.clear();
				// The Seasons value is a generic List from Gson, so it is written out and read
				// back as a list of maps the adapter can index.
				seasons_Listmap = new Gson().fromJson(new Gson().toJson(series_Map.get("Seasons"), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType()), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
				recyclerview_Seasons.setAdapter(new Recyclerview_SeasonsAdapter(seasons_Listmap));
				// Sized after the adapter is set, so the season rows lay out at full height inside
				// the scroll view.
				setRecyclerViewHeightBasedOnItems(recyclerview_Seasons);
			}
			else {
				// Without Seasons the old adapter stays attached and only the message is shown.
				SketchwareUtil.showMessage(getApplicationContext(), "No Seasons Found");
			}
			if (Favorites.contains("Data")) {
				favorites_Listmap.clear();
				favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
			}
			else {
				favorites_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
			}
			// Cleared before the query starts, so Play and the season rows refuse to launch until
			// this series' episodes have arrived, not those of the previous one.
			episodesRecived = false;
			episodes_Listmap.clear();
			// orderByKey with equalTo matches at most the one node whose key is the series
			// PushKey; its "Episodes" children become the episode list.
			FirebaseDatabase.getInstance().getReference("Episodes")
					.orderByKey() // This will order by the push keys
					.equalTo(seriesID) // This will find the node with the matching push key
					.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
							if (dataSnapshot.exists()) {
								// First, get all matching series entries
								for (DataSnapshot seriesSnapshot : dataSnapshot.getChildren()) {
									// Then get the episodes list for this series
									DataSnapshot episodesList = seriesSnapshot.child("Episodes");
									
									// Iterate through all episodes in this series
									for (DataSnapshot episodeSnapshot : episodesList.getChildren()) {
										// Each episode is appended as a map, and the full list is
										// then stored as JSON in episodesData for both launch
										// paths.
										HashMap<String, Object> episodeData = (HashMap<String, Object>) episodeSnapshot.getValue();
										episodes_Listmap.add(episodeData);
									}
									episodesData = new Gson().toJson(episodes_Listmap);
									episodesFiltered = new Gson().fromJson(episodesData, new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
									episodesRecived = true;
								}
							} else {
								// No episodes found for this seriesID
								episodesRecived = false;
							}
						}
						
						@Override
						public void onCancelled(@NonNull DatabaseError databaseError) {
							// Handle errors
							episodesRecived = false;
							SketchwareUtil.showMessage(getApplicationContext(),
									"Error loading episodes: " + databaseError.getMessage());
						}
					});
			// The view count is loaded here for each title shown and again in onResume, so
			// returning from the player shows the entry just added. views_Listmap is cleared first
			// so the Play handler appends to the server's current list of this title.
			views_Listmap.clear();
			// Reset before the query so a Play press in the gap does not write a views list that
			// lacks the server's entries.
			viewsLoaded = false;
		FirebaseDatabase.getInstance().getReference("Views").orderByKey().equalTo(PushKey)
				.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
						viewsLoaded = true;
						if (dataSnapshot.exists()) {
							views_Listmap.clear();

							// First, get all matching series entries
							for (DataSnapshot seriesSnapshot : dataSnapshot.getChildren()) {
								// Then get the views list for this series
								DataSnapshot viewsList = seriesSnapshot.child("Views");

								// Iterate through all views in this series
								for (DataSnapshot viewSnapshot : viewsList.getChildren()) {
									HashMap<String, Object> viewData = (HashMap<String, Object>) viewSnapshot.getValue();
									views_Listmap.add(viewData);
								}

								// Update UI with the count
								textview_Views.setText(new DecimalFormat("00").format(views_Listmap.size()));
							}
						} else {
							// No views found for this PushKey
							textview_Views.setText("00");
						}
					}

					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {
						// Handle errors
						textview_Views.setText("00");
						SketchwareUtil.showMessage(getApplicationContext(),
								"Error loading views: " + databaseError.getMessage());
					}
				});
			// Repeats the favorites check of updateFavoritesStatus, but treats a missing "Data"
			// entry as "not saved" instead of parsing it.
			favorites_Listmap.clear();
			if (Favorites.contains("Data")) {
				favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
				boolean _favoriteFound = false;
				for(int _repeat46 = 0; _repeat46 < favorites_Listmap.size(); _repeat46++) {
					if (series_Map.get("Title").toString().equals(favorites_Listmap.get(_repeat46).get("Title").toString())) {
						imageview_List.setImageResource(R.drawable.saved);
						favorites_Position = _repeat46;
						favorites_Check = true;
						_favoriteFound = true;
						break;
					}
				}
				if (!_favoriteFound) {
					imageview_List.setImageResource(R.drawable.save);
					favorites_Check = false;
				}
			}
			else {
				imageview_List.setImageResource(R.drawable.save);
				favorites_Check = false;
			}
			// Resume state is found by exact Title match against the resume list loaded in
			// initializeLogic.
			Link = "n/a";
			boolean _resumeFound = false;
			for(int _repeat93 = 0; _repeat93 < resumeListmap.size(); _repeat93++) {
				if (Title != null && Title.equals(resumeListmap.get(_repeat93).get("Title").toString())) {
					Link = series_Map.get("Link").toString();
					// The label is built from the series' stored season and episode, e.g.
					// selectedSeason "2.0" and selectedEpisode "5.0" give "ResumeS02 E05".
					textview_Play.setText("Resume".concat("S".concat(new DecimalFormat("00").format(Double.parseDouble(series_Map.get("selectedSeason").toString())).concat(" E".concat(new DecimalFormat("00").format(Double.parseDouble(series_Map.get("selectedEpisode").toString())))))));
					imageview_Play.setImageResource(R.drawable.playpause);
					resumeCheck = true;
					_resumeFound = true;
					break;
				}
			}
			if (!_resumeFound) {
				textview_Play.setText("Play");
				imageview_Play.setImageResource(R.drawable.play_banner);
				resumeCheck = false;
			}
			// Scrolls back to the top and animates the content change, so switching to a similar
			// title starts at the header.
			vscroll_Main.smoothScrollTo(0, 0);
			_TransitionManager(linear_Background, 700);
		} catch(Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
		}
	}
	
	
	/**
	 * Starts an AutoTransition on the given container for the given milliseconds, so the
	 * visibility and layout changes that follow in the same frame animate. The view is cast to
	 * LinearLayout, so any other container type throws ClassCastException.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		LinearLayout layout = (LinearLayout) _view;
		AutoTransition transition = new AutoTransition();
		transition.setDuration((long)_duration);
		TransitionManager.beginDelayedTransition(layout, transition);
	}
	
	
	/**
	 * One-time styling: a transparent status bar with the content laid out beneath it, scroll bars
	 * hidden, fonts from assets, rounded backgrounds and the starting tab. It runs before any
	 * adapter is set because it installs the layout managers.
	 */
	public void _UI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.parseColor("#FF111111"));
		}
		// Cast and similar rows scroll sideways; seasons and comments are vertical lists sized to
		// full height by setRecyclerViewHeightBasedOnItems.
		recyclerview_Cast.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Similar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Seasons.setLayoutManager(new LinearLayoutManager(this));
		recyclerview_Comments.setLayoutManager(new LinearLayoutManager(this));
		recyclerview_Cast.setVerticalScrollBarEnabled(false);
		recyclerview_Cast.setHorizontalScrollBarEnabled(false);
		vscroll_Main.setVerticalScrollBarEnabled(false);
		vscroll_Main.setHorizontalScrollBarEnabled(false);
		recyclerview_Seasons.setVerticalScrollBarEnabled(false);
		recyclerview_Seasons.setHorizontalScrollBarEnabled(false);
		recyclerview_Comments.setVerticalScrollBarEnabled(false);
		recyclerview_Comments.setHorizontalScrollBarEnabled(false);
		vscroll_Main.setBackgroundColor(0xFF111111);
		textview_Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Year.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Adult.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Views.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Language.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Genres.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_cast.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Overview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_Trailer.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Seasons.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Comments.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Trailers.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Similar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Similar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Comments.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Seasons.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Episodes.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		edittext_Comment.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		// Top-to-bottom gradient that is opaque at both ends and fully transparent in the middle,
		// in the same colour as the scroll view background, laid over the top controls.
		GradientDrawable gradient = new GradientDrawable();
		gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		gradient.setColors(new int[]{ 0xFF111111, 0x00000000, 0xFF111111 });
		linear_Top_Controls.setBackground(gradient);
		// Each anonymous GradientDrawable subclass gets a getIns helper that sets corner radius,
		// stroke and fill and returns itself, so it can be built and assigned in one expression. A
		// 0x00000000 fill has zero alpha, leaving only the outline.
		textview_Adult.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a); setStroke(b, c); setColor(d); return this; }  }.getIns(15, 4, 0xFFF71B24, 0x00000000));
		textview_Language.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a); setStroke(b, c); setColor(d); return this; }  }.getIns(15, 4, 0xFFF71B24, 0x00000000));
		linear_Views.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a); setStroke(b, c); setColor(d); return this; }  }.getIns(15, 4, 0xFFF71B24, 0x00000000));
		linear_No_Seasons.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a); setStroke(b, c); setColor(d); return this; }  }.getIns(15, 4, 0xFFF71B24, 0x00000000));
		linear_No_Episodes.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a); setStroke(b, c); setColor(d); return this; }  }.getIns(15, 4, 0xFFF71B24, 0x00000000));
		linear_Btn_Play.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				setCornerRadius(a); setColor(b); return this; }  }.getIns(15, 0xFFF71B24));
		linear_Red_Trailer.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				setCornerRadius(a); setColor(b); return this; }  }.getIns(15, 0xFFF71B24));
		linear_Red_Seasons.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				setCornerRadius(a); setColor(b); return this; }  }.getIns(15, 0xFFF71B24));
		linear_Red_Comments.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				setCornerRadius(a); setColor(b); return this; }  }.getIns(15, 0xFFF71B24));
		linear_Red_Similar.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				setCornerRadius(a); setColor(b); return this; }  }.getIns(15, 0xFFF71B24));
		linear_SendComment.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				setCornerRadius(a); setColor(b); return this; }  }.getIns(18, 0xFF292929));
		// The page opens on the Seasons tab; only its panel and marker are visible.
		linear_Red_Trailer.setVisibility(View.GONE);
		linear_Red_Seasons.setVisibility(View.VISIBLE);
		linear_Red_Comments.setVisibility(View.GONE);
		linear_Red_Similar.setVisibility(View.GONE);
		linear_Trailer.setVisibility(View.GONE);
		linear_Similar.setVisibility(View.GONE);
		linear_Seasons.setVisibility(View.VISIBLE);
		linear_Comments.setVisibility(View.GONE);
		textview_No_Trailers.setVisibility(View.GONE);
		textview_No_Comments.setVisibility(View.GONE);
		// The title text starts hidden; _Set_Series_Data shows it when there is no usable logo.
		textview_Title.setVisibility(View.GONE);
		recyclerview_Seasons.setNestedScrollingEnabled(false);
		recyclerview_Comments.setNestedScrollingEnabled(false);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			enableSwipe = false;
			lockSwipe = false;
			try {
				// Through reflection, reads Activity's non-public activity options and calls
				// convertToTranslucent with them, so the window becomes translucent and what lies
				// beneath can show while the page is dragged. Any failure is swallowed and the
				// drag still moves the content.
				Method m = Activity.class.getDeclaredMethod("getActivityOptions");
				m.setAccessible(true);
				Object opts = m.invoke(this);
				Class<?>[] classes = Activity.class.getDeclaredClasses();
				Class<?> translucentConversionListenerClazz = null;
				for (Class<?> clazz : classes) {
					if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
						translucentConversionListenerClazz = clazz;
					}
				}
				// translucentConversionListenerClazz stays null if no nested class name matches.
				// getDeclaredMethod then gets a null parameter type and throws, and the catch below
				// absorbs that.
				m = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
				m.setAccessible(true);
				m.invoke(this, null, opts);
			}
			catch (Throwable ex) {
			}
			break;
			
			case MotionEvent.ACTION_MOVE:
			if(!lockSwipe){
				
				if(enableSwipe){
					// The drag offset starts only after the slop is passed. E.g. with a 24 px
					// slop, a finger at 200 px that went down at 100 px moves the page 200 - 100 -
					// 24 = 76 px right.
					float dX = event.getRawX() - downX - MIN_DISTANCE;
					
					// Leftward or zero offsets, and offsets of a full width or more, put the page
					// back at 0, so it only ever moves right and stays on screen.
					if(dX >= rootView.getWidth() || dX <= 0){
						rootView.setTranslationX(0f);
					}
					
					else
					rootView.setTranslationX(dX);
					
					
				}
				else{
					// Before a swipe starts, a vertical move of at least the slop locks the
					// gesture as a scroll; otherwise a rightward move of at least the slop starts
					// the swipe.
					if(Math.abs(event.getRawY()-downY)>=MIN_DISTANCE){
						
						enableSwipe = false;
						lockSwipe = true;
					}
					
					else
					enableSwipe = event.getRawX() - downX >= MIN_DISTANCE;
					
				}
			}
			
			break;
			
			case MotionEvent.ACTION_UP:
			// The threshold uses integer division of the width, e.g. 1080 / 5 = 216 px. Past it
			// the page slides the rest of the way out and the screen closes as the back button
			// does; the flags stay set, so this ACTION_UP is also cancelled.
			if(rootView.getTranslationX() > rootView.getWidth() / 5){
				
				rootView.animate().translationX(rootView.getWidth()).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							if (getIntent().hasExtra("Notification")) {
								intent.setClass(getApplicationContext(), MainActivity.class);
								startActivity(intent);
								finish();
							}
							else {
								finish();
							}
						}
					});
				
			}
			else{
				
				// Short of the threshold, the page slides back to 0 and the window is converted
				// back from translucent through reflection, with any failure ignored.
				rootView.animate().translationX(0f).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							try{
								Method m;
								m = Activity.class.getDeclaredMethod("convertFromTranslucent");
								m.setAccessible(true);
								m.invoke(SeriesinfoActivity.this);
							} catch (Throwable ex) {}
							
						}
					});
				enableSwipe = false;
				lockSwipe = false;
			}
			break;
			
			// Any other action, such as ACTION_CANCEL, ends a pending swipe without moving the
			// page.
			default:
			enableSwipe = false;
			lockSwipe = false;
			break;
			
		}
		
		if(enableSwipe){
			
			// Turning the event into ACTION_CANCEL makes the views under the finger drop their
			// press state, so a swipe never also counts as a click or a list scroll.
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: min 1 and max 6 give nextInt(6) + 1, a value from 1 to 6.
		// When max is below min the bound is not positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Returns as doubles the positions whose checked flag is true; positions present in the
		// array but unchecked are skipped.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts a value in dp to pixels with the screen density, e.g. 10 dp at density 3.0
		// gives 30.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Binds one row per season of the shown series. Tapping the row or its play button opens
	 * EpisodesinfoActivity through the activity's shared intent, once the episode list has
	 * arrived.
	 */
	public class Recyclerview_SeasonsAdapter extends RecyclerView.Adapter<Recyclerview_SeasonsAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_SeasonsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _position) {
			// Inflated without a parent, so the row has no layout params of its own; the
			// full-width, wrap-height RecyclerView params are set by hand.
			View _view = getLayoutInflater().inflate(R.layout.seasons, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _view.findViewById(R.id.linear_RelativeLayout);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Overview = _view.findViewById(R.id.textview_Overview);
			final LinearLayout linear_Buttons = _view.findViewById(R.id.linear_Buttons);
			final LinearLayout linear_Btn_Play = _view.findViewById(R.id.linear_Btn_Play);
			final LinearLayout linear_Details = _view.findViewById(R.id.linear_Details);
			final ImageView imageview_Play = _view.findViewById(R.id.imageview_Play);
			final TextView textview_Play = _view.findViewById(R.id.textview_Play);
			final LinearLayout linear_No_Seasons = _view.findViewById(R.id.linear_No_Seasons);
			final LinearLayout linear_No_Episodes = _view.findViewById(R.id.linear_No_Episodes);
			final ImageView imageview_No_seasons_image = _view.findViewById(R.id.imageview_No_seasons_image);
			final TextView textview_No_Seasons = _view.findViewById(R.id.textview_No_Seasons);
			final ImageView imageview_No_episodes = _view.findViewById(R.id.imageview_No_episodes);
			final TextView textview_No_Episodes = _view.findViewById(R.id.textview_No_Episodes);
			
			// The params are set again on every bind, so the row stays full width even after a
			// recycled view has been resized.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			textview_No_Seasons.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_No_Episodes.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Play.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Overview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Btn_Play.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						setCornerRadius(a); setColor(b); return this; }  }.getIns(15, 0xFFF71B24));
			linear_No_Seasons.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b, int c, int d) {
						setCornerRadius(a); setStroke(b, c); setColor(d); return this; }  }.getIns(15, 4, 0xFFF71B24, 0x00000000));
			linear_No_Episodes.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b, int c, int d) {
						setCornerRadius(a); setStroke(b, c); setColor(d); return this; }  }.getIns(15, 4, 0xFFF71B24, 0x00000000));
			GradientDrawable gradient = new GradientDrawable();
			gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
			gradient.setColors(new int[]{ 0xFF111111, 0x00000000, 0xFF111111 });
			linear_Shadow.setBackground(gradient);
			// Season rows fall back to the logo and "n/a" for missing fields. The click handlers
			// below hand over an empty poster_path when there is none, and still read name,
			// season_number and episode_count without a check.
			if (_data.get(_position).containsKey("poster_path")) {
				_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("poster_path").toString()));
			}
			else {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			if (_data.get(_position).containsKey("name")) {
				textview_Title.setText(_data.get(_position).get("name").toString());
			}
			else {
				textview_Title.setText("n/a");
			}
			if (_data.get(_position).containsKey("overview")) {
				textview_Overview.setText(_data.get(_position).get("overview").toString());
			}
			else {
				textview_Overview.setText("n/a");
			}
			if (_data.get(_position).containsKey("season_number")) {
				textview_No_Seasons.setText(new DecimalFormat("00").format(Double.parseDouble(_data.get(_position).get("season_number").toString())));
			}
			else {
				textview_No_Seasons.setText("00");
			}
			if (_data.get(_position).containsKey("episode_count")) {
				textview_No_Episodes.setText(new DecimalFormat("00").format(Double.parseDouble(_data.get(_position).get("episode_count").toString())));
			}
			else {
				textview_No_Episodes.setText("00");
			}
			// The play button and the row itself launch the same way.
			linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Btn_Play.startAnimation(scale); if (episodesRecived) {
						intent.setClass(getApplicationContext(), EpisodesinfoActivity.class);
						intent.putExtra("Title", _data.get(_position).get("name").toString());
						// These values went through Gson, so numbers arrive as decimal strings,
						// e.g. season 2 is sent as "2.0" and 10 episodes as "10.0".
						intent.putExtra("Season", _data.get(_position).get("season_number").toString());
						intent.putExtra("Episodes", _data.get(_position).get("episode_count").toString());
						intent.putExtra("Backdrop", _data.get(_position).containsKey("poster_path") ? _data.get(_position).get("poster_path").toString() : "");
						// Resume extras are added only when this series was opened from the resume
						// list. The intent field is shared, so an earlier click's resume extra is
						// removed otherwise.
						if (resumeCheck) {
							intent.putExtra("selectedEpisode", series_Map.get("selectedEpisode").toString());
							intent.putExtra("Duration", series_Map.get("Duration").toString());
							intent.putExtra("CurrentPosition", series_Map.get("CurrentPosition").toString());
						}
						else {
							intent.removeExtra("selectedEpisode");
						}
						// Unlike the main Play button, the season rows store the unfiltered
						// episode list of every season.
						Episodes_Switch.edit().putString("Data", episodesData).commit();
						Player_Switch.edit().putString("Data", new Gson().toJson(series_Map)).commit();
						startActivity(intent);
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Episodes Not Recived");
					}
				}
			});
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Base.startAnimation(scale); if (episodesRecived) {
						intent.setClass(getApplicationContext(), EpisodesinfoActivity.class);
						intent.putExtra("Title", _data.get(_position).get("name").toString());
						intent.putExtra("Season", _data.get(_position).get("season_number").toString());
						intent.putExtra("Episodes", _data.get(_position).get("episode_count").toString());
						intent.putExtra("Backdrop", _data.get(_position).containsKey("poster_path") ? _data.get(_position).get("poster_path").toString() : "");
						if (resumeCheck) {
							intent.putExtra("selectedEpisode", series_Map.get("selectedEpisode").toString());
							intent.putExtra("Duration", series_Map.get("Duration").toString());
							intent.putExtra("CurrentPosition", series_Map.get("CurrentPosition").toString());
						}
						else {
							intent.removeExtra("selectedEpisode");
						}
						Episodes_Switch.edit().putString("Data", episodesData).commit();
						Player_Switch.edit().putString("Data", new Gson().toJson(series_Map)).commit();
						startActivity(intent);
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Episodes Not Recived");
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
	 * Binds comment rows: each bind sets fonts, a rounded background and a press animation, and
	 * reads no field from its map.
	 */
	public class Recyclerview_CommentsAdapter extends RecyclerView.Adapter<Recyclerview_CommentsAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_CommentsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _position) {
			View _view = getLayoutInflater().inflate(R.layout.comments, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final LinearLayout linear_profileimage = _view.findViewById(R.id.linear_profileimage);
			final LinearLayout linear_account_texts = _view.findViewById(R.id.linear_account_texts);
			final LinearLayout linear_side = _view.findViewById(R.id.linear_side);
			final CircleImageView circleimageview_Profile = _view.findViewById(R.id.circleimageview_Profile);
			final TextView textview_username = _view.findViewById(R.id.textview_username);
			final TextView textview_comment = _view.findViewById(R.id.textview_comment);
			final TextView textview_date = _view.findViewById(R.id.textview_date);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			textview_username.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_comment.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_date.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.ITALIC);
			linear_Base.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						setCornerRadius(a); setColor(b); return this; }  }.getIns(15, 0xFF292929));
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Base.startAnimation(scale);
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
	 * Binds one cast member per row with name, character and profile picture, each falling back to
	 * "n/a" or the logo drawable.
	 */
	public class Recyclerview_CastAdapter extends RecyclerView.Adapter<Recyclerview_CastAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_CastAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _position) {
			View _view = getLayoutInflater().inflate(R.layout.cast, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final CircleImageView circleimageview_Profile = _view.findViewById(R.id.circleimageview_Profile);
			final TextView textview_Name = _view.findViewById(R.id.textview_Name);
			final TextView textview_Character = _view.findViewById(R.id.textview_Character);
			
			// Wrap-content width lets each cast card keep its own size in the horizontal row.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			textview_Name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Character.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			if (_data.get(_position).containsKey("original_name")) {
				if (_data.get(_position).get("original_name").toString().equals("n/a")) {
					textview_Name.setText("n/a");
				}
				else {
					textview_Name.setText(_data.get(_position).get("original_name").toString());
				}
			}
			else {
				textview_Name.setText("n/a");
			}
			if (_data.get(_position).containsKey("character")) {
				if (_data.get(_position).get("character").toString().equals("n/a")) {
					textview_Character.setText("n/a");
				}
				else {
					textview_Character.setText(_data.get(_position).get("character").toString());
				}
			}
			else {
				textview_Character.setText("n/a");
			}
			if (_data.get(_position).containsKey("profile_path")) {
				_ImageView_Loading(circleimageview_Profile, 15, 80, imageQuality.concat(_data.get(_position).get("profile_path").toString()));
			}
			else {
				circleimageview_Profile.setImageResource(R.drawable.logo);
			}
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Base.startAnimation(scale);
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
	 * Binds the similar-titles row and, on tap, shows the chosen series on this same screen
	 * through _Set_Series_Data instead of starting a new activity.
	 */
	public class Recyclerview_SimilarAdapter extends RecyclerView.Adapter<Recyclerview_SimilarAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_SimilarAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _position) {
			View _view = getLayoutInflater().inflate(R.layout.movies, null);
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
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			textview_Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						setCornerRadius(a); setColor(b); return this; }  }.getIns(15, 0xFFF71B24));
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
					// Vote is shown with one decimal, e.g. "7.46" becomes "7.5"; "n/a" or a
					// missing vote shows "0.0".
					textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("Vote").toString())));
				}
			}
			else {
				textview_Rating.setText("0.0");
			}
			// Poster is read without a containsKey check. Series entries (with Seasons) and
			// entries whose Type is "TMDB" store a relative path joined after imageQuality; other
			// entries store a full address used as is.
			if ((_data.get(_position).get("Poster").toString()).equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				if (_data.get(_position).containsKey("Seasons")) {
					_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
				}
				else {
					if ((_data.get(_position).get("Type").toString()).equals("TMDB")) {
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
					// When the tapped title has a resume entry, that entry is shown instead of the
					// plain item, so its stored season, episode and link drive the resume label
					// and the Play button. Title is set here first and reassigned inside
					// _Set_Series_Data.
					ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7); scale.setDuration(300); scale.setFillAfter(true); linear_Base.startAnimation(scale); Title = _data.get(_position).get("Title").toString(); int _resumeIndex = -1; for(int _repeat93 = 0; _repeat93 < resumeListmap.size(); _repeat93++) {
						if (Title != null && Title.equals(resumeListmap.get(_repeat93).get("Title").toString())) {
							_resumeIndex = _repeat93;
							break;
						}
					}
					if (_resumeIndex == -1) {
						_Set_Series_Data(new Gson().toJson(_data.get(_position)));
					}
					else {
						_Set_Series_Data(new Gson().toJson(resumeListmap.get(_resumeIndex)));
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
}
