/*
 * Shows a detail screen for one movie. initializeLogic first loads the image-size prefix, the
 * cached catalog and the resume list from shared preferences. It then hands the movie JSON stored
 * under Activity_Switch "Movies" to _Set_Movie_Data, which fills every view, picks up to 40
 * catalog entries sharing the first genre, sets up a cued trailer player, checks favorite and
 * resume state and reads the play count from the Views node. Tapping a similar title calls
 * _Set_Movie_Data again with that entry, so the screen is rebuilt in place rather than by a new
 * activity. dispatchTouchEvent turns a rightward drag into a swipe that slides the content away
 * and closes the screen.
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
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import java.util.Random;

/**
 * Holds the movie being shown in movies_Map and derives all other per-title state from it; most of
 * these fields are replaced whenever a similar title is opened.
 */
public class MoviesinfoActivity extends AppCompatActivity {

	/**
	 * Database handle taken when the activity object is built; Views below is the node holding one
	 * child per movie, addressed by that movie's PushKey.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	
	
	/**
	 * Brings the selected movie's JSON in under "Movies" and, from the Download button, carries
	 * the link and poster URL out under "Download" and "Poster".
	 */
	private SharedPreferences Activity_Switch;
	/**
	 * Read here only for "Quality", the prefix put in front of relative image paths.
	 */
	private SharedPreferences AppData;
	/**
	 * Holds the cached catalog as a JSON array under "Movies", the pool that similar titles are
	 * drawn from.
	 */
	private SharedPreferences MoviesData;
	/**
	 * JSON array under "Data"; a title found there turns the Play button into Resume.
	 */
	private SharedPreferences Resume;
	/**
	 * JSON array of full movie maps under "Data", read and rewritten whole on every change.
	 */
	private SharedPreferences Favorites;
	/**
	 * Receives the genres and title of the movie last started with Play.
	 */
	private SharedPreferences Lastwatched_Genres;
	/**
	 * Receives the whole movie map as JSON under "Data" just before PlayerActivity starts.
	 */
	private SharedPreferences Player_Switch;
	/**
	 * Supplies the Username and UID written into each view record.
	 */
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
	private TextView textview_fileSize;
	private LinearLayout linear_cast;
	private LinearLayout linear_Bottom;
	private LinearLayout linear_Btn_Play;
	private LinearLayout linear_Btn_Download;
	private ImageView imageview_Play;
	private TextView textview_Play;
	private ImageView imageview_Download;
	private TextView textview_Download;
	private TextView textview_cast;
	private LinearLayout linear_castrecycalview;
	private RecyclerView recyclerview_Cast;
	private LinearLayout linear_Tab;
	private LinearLayout linear_Trailer;
	private LinearLayout linear_Similar;
	private LinearLayout linear_Comments;
	private LinearLayout linear_Tab_Trailer;
	private LinearLayout linear_Tab_Similer;
	private LinearLayout linear_Tab_Comments;
	private TextView textview_Trailer;
	private LinearLayout linear_Red_Trailer;
	private TextView textview_Similar;
	private LinearLayout linear_Red_Similer;
	private TextView textview_Comments;
	private LinearLayout linear_Red_Comments;
	private LinearLayout videoview;
	private TextView textview_No_Trailers;
	private RecyclerView recyclerview_Similar;
	private TextView textview_No_Similar;
	private RecyclerView recyclerview_Comments;
	private LinearLayout linear_SendComment;
	private TextView textview_No_Comments;
	private EditText edittext_Comment;
	private ImageView imageview_SendComment;
	
	private ChildEventListener _Views_child_listener;
	private DatabaseReference Views = _firebase.getReference("Views");
	
	/**
	 * Refreshed right before each view record is built, so Time is the moment Play was tapped.
	 */
	private Calendar cal = Calendar.getInstance();

	
	/**
	 * Touch slop in pixels for this device. It is both the distance that starts or locks a gesture
	 * and the amount subtracted from the drag offset.
	 */
	private float MIN_DISTANCE;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, the origin for every drag distance in the
	 * gesture.
	 */
	private float downY;
	private float downX;
	/**
	 * True once a gesture has moved right by at least the slop; while set, events passed on to the
	 * child views are turned into ACTION_CANCEL.
	 */
	private boolean enableSwipe = false;
	/**
	 * Set when a gesture first moves vertically by the slop, which rules out swiping for the rest
	 * of that gesture so the scroll view keeps it.
	 */
	private boolean lockSwipe = false;
	/**
	 * First child of the content frame; the view whose translationX follows the finger during a
	 * swipe.
	 */
	private ViewGroup rootView;
	
	/**
	 * Video ID taken from the movie's Trailer field, or "n/a" when the movie has none.
	 */
	private String videoID = "";
	/**
	 * Follows only the PLAYING and PAUSED player states; the tab handlers pause the trailer when
	 * this is set.
	 */
	private boolean isPlaying = false;
	/**
	 * Player view added into videoview for the current title; null again after
	 * releaseYouTubePlayer.
	 */
	private YouTubePlayerView tubeview;
	/**
	 * Player handed over in onReady. It stays null until initialization finishes, so every caller
	 * tests it before use.
	 */
	private YouTubePlayer currentYouTubePlayer;
	
	/**
	 * The movie being shown, decoded from JSON. Display fields, favorites entries, the
	 * Player_Switch payload and PushKey all come from it.
	 */
	private HashMap<String, Object> movies_Map = new HashMap<>();
	/**
	 * Complete poster URL, or "n/a"; passed out by the Download button.
	 */
	private String posterLink = "";
	/**
	 * Prefix joined to relative image paths; it must be set before _Set_Movie_Data builds any URL.
	 */
	private String imageQuality = "";
	/**
	 * First genre of the current movie, used as a substring to match catalog entries.
	 */
	private String Similar_Genres = "";
	/**
	 * Index into the shuffled catalog while similar titles are chosen; it is kept as a double and
	 * cast to int on each lookup.
	 */
	private double similarNum = 0;
	/**
	 * Value of the movie's Link field, or "n/a", in which case Play and Download only show a
	 * message.
	 */
	private String Link = "";
	/**
	 * Key of this movie's child under Views; both the count query and the Play write use it.
	 */
	private String PushKey = "";
	/**
	 * Whether the current title is among the saved favorites; decides whether the list button
	 * removes or adds.
	 */
	private boolean favorites_Check = false;
	/**
	 * Set only by onDataChange of a Views read; cleared for each new title so a stale list is
	 * never written under a new key.
	 */
	private boolean viewsLoaded = false;
	private double favorites_Position = 0;
	/**
	 * Title of the current movie, or "n/a"; compared against the resume list.
	 */
	private String Title = "";
	/**
	 * Scratch map rebuilt for each view record that Play writes.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Payload for updateChildren: the full view list together with the PushKey.
	 */
	private HashMap<String, Object> firebase_Map = new HashMap<>();
	
	/**
	 * Cast entries decoded from the movie's Cast array.
	 */
	private ArrayList<HashMap<String, Object>> castListmap = new ArrayList<>();
	/**
	 * Rows for the comments list.
	 */
	private ArrayList<HashMap<String, Object>> commentsListmap = new ArrayList<>();
	/**
	 * Up to 40 catalog entries chosen for the Similar tab; cleared and refilled for each title.
	 */
	private ArrayList<HashMap<String, Object>> similar_Listmap = new ArrayList<>();
	/**
	 * Cached catalog. It is shuffled in place on each selection, so its order changes every time a
	 * title is shown.
	 */
	private ArrayList<HashMap<String, Object>> moviesListmap = new ArrayList<>();
	/**
	 * Resume entries read once at start; matched against Title.
	 */
	private ArrayList<HashMap<String, Object>> resumeListmap = new ArrayList<>();
	/**
	 * In-memory copy of the stored favorites, reread from preferences after every change.
	 */
	private ArrayList<HashMap<String, Object>> favorites_Listmap = new ArrayList<>();
	/**
	 * Records under Views/PushKey/Views for the current title. Its size is the displayed count,
	 * and Play appends to it before writing the whole list back.
	 */
	private ArrayList<HashMap<String, Object>> views_Listmap = new ArrayList<>();
	/**
	 * Single Intent object shared by every launch from this screen; each use sets its target class
	 * before starting.
	 */
	private Intent intent = new Intent();
	
	/**
	 * Views and listeners are bound before initializeLogic, because that method fills the views
	 * and starts the database reads.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.moviesinfo);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds every view, opens the eight preference files and attaches the click handlers. It loads
	 * no data, so nothing here depends on the movie JSON.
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
		textview_fileSize = findViewById(R.id.textview_fileSize);
		linear_cast = findViewById(R.id.linear_cast);
		linear_Bottom = findViewById(R.id.linear_Bottom);
		linear_Btn_Play = findViewById(R.id.linear_Btn_Play);
		linear_Btn_Download = findViewById(R.id.linear_Btn_Download);
		imageview_Play = findViewById(R.id.imageview_Play);
		textview_Play = findViewById(R.id.textview_Play);
		imageview_Download = findViewById(R.id.imageview_Download);
		textview_Download = findViewById(R.id.textview_Download);
		textview_cast = findViewById(R.id.textview_cast);
		linear_castrecycalview = findViewById(R.id.linear_castrecycalview);
		recyclerview_Cast = findViewById(R.id.recyclerview_Cast);
		linear_Tab = findViewById(R.id.linear_Tab);
		linear_Trailer = findViewById(R.id.linear_Trailer);
		linear_Similar = findViewById(R.id.linear_Similar);
		linear_Comments = findViewById(R.id.linear_Comments);
		linear_Tab_Trailer = findViewById(R.id.linear_Tab_Trailer);
		linear_Tab_Similer = findViewById(R.id.linear_Tab_Similer);
		linear_Tab_Comments = findViewById(R.id.linear_Tab_Comments);
		textview_Trailer = findViewById(R.id.textview_Trailer);
		linear_Red_Trailer = findViewById(R.id.linear_Red_Trailer);
		textview_Similar = findViewById(R.id.textview_Similar);
		linear_Red_Similer = findViewById(R.id.linear_Red_Similer);
		textview_Comments = findViewById(R.id.textview_Comments);
		linear_Red_Comments = findViewById(R.id.linear_Red_Comments);
		videoview = findViewById(R.id.videoview);
		textview_No_Trailers = findViewById(R.id.textview_No_Trailers);
		recyclerview_Similar = findViewById(R.id.recyclerview_Similar);
		textview_No_Similar = findViewById(R.id.textview_No_Similar);
		recyclerview_Comments = findViewById(R.id.recyclerview_Comments);
		linear_SendComment = findViewById(R.id.linear_SendComment);
		textview_No_Comments = findViewById(R.id.textview_No_Comments);
		edittext_Comment = findViewById(R.id.edittext_Comment);
		imageview_SendComment = findViewById(R.id.imageview_SendComment);
		Activity_Switch = getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		AppData = getSharedPreferences("AppData", Activity.MODE_PRIVATE);
		MoviesData = getSharedPreferences("MoviesData", Activity.MODE_PRIVATE);
		Resume = getSharedPreferences("Resume", Activity.MODE_PRIVATE);
		Favorites = getSharedPreferences("Favorites", Activity.MODE_PRIVATE);
		Lastwatched_Genres = getSharedPreferences("Lastwatched_Genres", Activity.MODE_PRIVATE);
		Player_Switch = getSharedPreferences("Player_Switch", Activity.MODE_PRIVATE);
		UserData = getSharedPreferences("UserData", Activity.MODE_PRIVATE);
		
		imageview_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Press feedback used by every button on this screen: a scale from 90% to full
				// size over 300 ms, pivoting at the horizontal centre and 70% of the height,
				// keeping the final frame.
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				imageview_Back.startAnimation(anim);
				// A screen opened with a "Notification" extra starts MainActivity before closing;
				// otherwise it only finishes.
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
		
		imageview_List.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				imageview_List.startAnimation(anim);
				// favorites_Check holds the state found at load or after the last toggle, so each
				// tap flips between removing and appending this title.
				if (favorites_Check) {
					removeFromFavorites();
					updateFavoritesStatus();
				}
				else {
					// The whole movie map is appended and the array committed synchronously,
					// because updateFavoritesStatus rereads the preference right after to refresh
					// the icon.
					favorites_Listmap.add(movies_Map);
					Favorites.edit().putString("Data", new Gson().toJson(favorites_Listmap)).commit();
					updateFavoritesStatus();
				}
			}
		});
		
		imageview_Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				imageview_Share.startAnimation(anim);
			}
		});
		
		linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				linear_Btn_Play.startAnimation(anim);
				// A movie with no Link field carries "n/a" here, and that value stops both Play
				// and Download.
				if (Link.equals("n/a")) {
					SketchwareUtil.showMessage(getApplicationContext(), "No link available!");
				}
				else {
					// The genres and title of the last watched movie are saved before playback,
					// along with a view record. A movie without genres stores "n/a", the catalog's
					// value for none.
					Lastwatched_Genres.edit().putString("Genres", movies_Map.containsKey("Genres") ? movies_Map.get("Genres").toString() : "n/a").commit();
					Lastwatched_Genres.edit().putString("Title", movies_Map.get("Title").toString()).commit();
					// Each view record holds the user's name and UID, a Views flag of "True" and
					// the tap time in milliseconds as a string.
					cal = Calendar.getInstance();
					map = new HashMap<>();
					map.put("Username", UserData.getString("Username", ""));
					map.put("Views", "True");
					map.put("UID", UserData.getString("UID", ""));
					map.put("Time", String.valueOf(cal.getTimeInMillis()));
					// The whole local view list is written back with the new entry added, so it is
					// written only once views_Listmap has been loaded from the server; before
					// that, the write would overwrite earlier views.
					if (viewsLoaded) {
						views_Listmap.add(map);
						firebase_Map = new HashMap<>();
						firebase_Map.put("Views", views_Listmap);
						firebase_Map.put("PushKey", PushKey);
						Views.child(PushKey).updateChildren(firebase_Map);
					}
					// PlayerActivity gets only the type through the intent. The movie goes through
					// Player_Switch, written with commit so it is stored before startActivity
					// runs.
					intent.setClass(getApplicationContext(), PlayerActivity.class);
					intent.putExtra("Type", "Movies");
					Player_Switch.edit().putString("Data", new Gson().toJson(movies_Map)).commit();
					startActivity(intent);
				}
			}
		});
		
		linear_Btn_Download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				linear_Btn_Download.startAnimation(anim);
				if (Link.equals("n/a")) {
					SketchwareUtil.showMessage(getApplicationContext(), "No link available!");
				}
				else {
					// The link and poster URL are left in Activity_Switch and this screen closes;
					// nothing is downloaded here.
					Activity_Switch.edit().putString("Download", Link).commit();
					Activity_Switch.edit().putString("Poster", posterLink).commit();
					finish();
				}
			}
		});
		
		linear_Tab_Trailer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				linear_Tab_Trailer.startAnimation(anim);
				// Each tab shows its own red underline and content panel and hides the other two;
				// _UI selects the Similar tab at start.
				linear_Red_Trailer.setVisibility(View.VISIBLE);
				linear_Red_Similer.setVisibility(View.GONE);
				linear_Red_Comments.setVisibility(View.GONE);
				linear_Trailer.setVisibility(View.VISIBLE);
				linear_Similar.setVisibility(View.GONE);
				linear_Comments.setVisibility(View.GONE);
				_TransitionManager(linear_Bottom, 300);
			}
		});
		
		linear_Tab_Similer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				linear_Tab_Similer.startAnimation(anim);
				linear_Red_Trailer.setVisibility(View.GONE);
				linear_Red_Similer.setVisibility(View.VISIBLE);
				linear_Red_Comments.setVisibility(View.GONE);
				linear_Trailer.setVisibility(View.GONE);
				linear_Similar.setVisibility(View.VISIBLE);
				linear_Comments.setVisibility(View.GONE);
				// Leaving the trailer tab pauses the player only if it last reported PLAYING and
				// has finished initializing.
				if (isPlaying && currentYouTubePlayer != null) {
					currentYouTubePlayer.pause();
				}
				_TransitionManager(linear_Bottom, 300);
			}
		});
		
		linear_Tab_Comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				linear_Tab_Comments.startAnimation(anim);
				linear_Red_Trailer.setVisibility(View.GONE);
				linear_Red_Similer.setVisibility(View.GONE);
				linear_Red_Comments.setVisibility(View.VISIBLE);
				linear_Trailer.setVisibility(View.GONE);
				linear_Similar.setVisibility(View.GONE);
				linear_Comments.setVisibility(View.VISIBLE);
				if (isPlaying && currentYouTubePlayer != null) {
					currentYouTubePlayer.pause();
				}
				_TransitionManager(linear_Bottom, 300);
			}
		});
		
		imageview_SendComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				imageview_SendComment.startAnimation(anim);
			}
		});
		
		_Views_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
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
		Views.removeEventListener(_Views_child_listener);
	}
	
	/**
	 * The order matters. Styling runs first, then the image prefix and the catalog, because
	 * _Set_Movie_Data builds URLs from imageQuality and draws similar titles from moviesListmap.
	 */
	private void initializeLogic() {
		isPlaying = false;
		_UI();
		// Without a saved Quality, a built-in default prefix is used.
		if (AppData.contains("Quality")) {
			imageQuality = AppData.getString("Quality", "");
		}
		else {
			imageQuality = "https://image.tmdb.org/t/p/w500";
		}
		// A missing catalog gives an empty list, and so an empty Similar row.
		if (MoviesData.contains("Movies")) {
			moviesListmap = new Gson().fromJson(MoviesData.getString("Movies", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			moviesListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (Resume.contains("Data")) {
			resumeListmap = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			resumeListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// Without movie JSON there is nothing to show, so the screen closes.
		if (Activity_Switch.contains("Movies")) {
			_Set_Movie_Data(Activity_Switch.getString("Movies", ""));
		}
		else {
			finish();
		}
		// Four maps holding only a Sample key give the comments list four rows; the comments
		// adapter reads no fields from its items.
		for(int _repeat30 = 0; _repeat30 < 4; _repeat30++) {
			HashMap<String, Object> placeholderComment = new HashMap<>();
			placeholderComment.put("Sample", "1");
			commentsListmap.add(placeholderComment);
		}
		recyclerview_Comments.setAdapter(new Recyclerview_CommentsAdapter(commentsListmap));
		// Must follow setAdapter, because the height is computed from the adapter's items and the
		// method returns early when there is none.
		setRecyclerViewHeightBasedOnItems(recyclerview_Comments);
		// A transparent window background lets whatever lies under this window show through while
		// rootView is slid aside by a swipe.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		MIN_DISTANCE = ViewConfiguration.get(this).getScaledTouchSlop();
		ViewGroup decor = getWindow().getDecorView().findViewById(android.R.id.content);
		rootView = (ViewGroup) decor.getChildAt(0);
	}
	
	/**
	 * Removes the current trailer player so a new one can take its place. It detaches it from the
	 * lifecycle, releases it, removes it from videoview and clears both references. Without a
	 * player it does nothing, so it can be called before every creation.
	 */
	private void releaseYouTubePlayer() {
		if (tubeview != null) {
			getLifecycle().removeObserver(tubeview);
			tubeview.release();
			videoview.removeView(tubeview);
			tubeview = null;
			currentYouTubePlayer = null;
		}
	}
	
	
	/**
	 * Loads an image URL into the given view with Glide and shows a spinning ring in the app's red
	 * until the image arrives. Stroke width and centre radius are truncated to int pixels; for
	 * example, (15, 80) gives a 15-px ring of radius 80 px.
	 */
	public void _ImageView_Loading(final ImageView _img, final double _stroke_width, final double _center_radius, final String _image_url) {
		CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getApplicationContext());
		
		circularProgressDrawable.setStrokeWidth((int) _stroke_width);
		circularProgressDrawable.setCenterRadius((int) _center_radius);
		circularProgressDrawable.setColorFilter(Color.parseColor("#F71B24"), PorterDuff.Mode.SRC_IN);
		circularProgressDrawable.start();
		
		Glide.with(getApplicationContext())
		  .load(Uri.parse(_image_url))
		  .placeholder(circularProgressDrawable)
		  .into(_img);
	}
	
	
	/**
	 * Animates the next layout changes inside the view with an AutoTransition of the given length
	 * in milliseconds. The view is cast to LinearLayout, so any other view type throws; callers
	 * pass linear_Bottom and linear_Background.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		LinearLayout _viewGroupView = (LinearLayout) _view; AutoTransition transition = new AutoTransition(); transition.setDuration((long)_duration); TransitionManager.beginDelayedTransition(_viewGroupView, transition);
	}
	
	
	/**
	 * Applies styling that does not depend on the movie: window bars, list directions, fonts,
	 * rounded backgrounds and the initial tab and visibility state.
	 */
	public void _UI() {
		// On API 21 and up, the status bar is made transparent and the layout flags let content
		// draw beneath it, so the backdrop reaches the top edge.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ); window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.parseColor("#ff111111"));
		}
		// Cast and Similar scroll sideways; Comments stacks vertically.
		recyclerview_Cast.setLayoutManager(new LinearLayoutManager(MoviesinfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Similar.setLayoutManager(new LinearLayoutManager(MoviesinfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
		recyclerview_Comments.setLayoutManager(new LinearLayoutManager(MoviesinfoActivity.this));
		recyclerview_Cast.setVerticalScrollBarEnabled(false);
		recyclerview_Cast.setHorizontalScrollBarEnabled(false);
		vscroll_Main.setVerticalScrollBarEnabled(false);
		vscroll_Main.setHorizontalScrollBarEnabled(false);
		recyclerview_Similar.setVerticalScrollBarEnabled(false);
		recyclerview_Similar.setHorizontalScrollBarEnabled(false);
		recyclerview_Comments.setVerticalScrollBarEnabled(false);
		recyclerview_Comments.setHorizontalScrollBarEnabled(false);
		vscroll_Main.setBackgroundColor(0xff111111);
		// A typeface is created from assets separately for each view.
		textview_Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Year.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Adult.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Views.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Language.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Genres.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_cast.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Overview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_Trailer.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Similar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Comments.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Trailers.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Similar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Comments.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		edittext_Comment.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_fileSize.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		// Dark at the top and bottom and transparent in the middle, so the top controls stay
		// readable over the backdrop.
		GradientDrawable topControlsFade = new GradientDrawable(); topControlsFade.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM); 
topControlsFade.setColors(new int[]{0xff111111, 0x0000, 0xff111111}); linear_Top_Controls.setBackground(topControlsFade); 
		// Each anonymous GradientDrawable's getIns sets corner radius, then stroke width and
		// colour, then fill, and returns itself so it can be passed inline. Here a 15-px corner, a
		// 4-px red outline and a transparent fill make an outlined badge.
		textview_Adult.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 4, 0xfff71b24, 0x0));
		textview_Language.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 4, 0xfff71b24, 0x0));
		linear_Views.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 4, 0xfff71b24, 0x0));
		// The two-argument form gives a rounded shape with a solid fill and no outline.
		linear_Btn_Play.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(15, 0xfff71b24));
		linear_Btn_Download.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 4, 0xffffffff, 0x0));
		linear_Red_Trailer.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(15, 0xfff71b24));
		linear_Red_Similer.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(15, 0xfff71b24));
		linear_Red_Comments.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(15, 0xfff71b24));
		linear_SendComment.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(18, 0xff292929));
		// Start state: Similar tab selected, every empty-state label hidden, and the title text
		// hidden until _Set_Movie_Data chooses between logo and text.
		linear_Red_Trailer.setVisibility(View.GONE);
		linear_Red_Similer.setVisibility(View.VISIBLE);
		linear_Red_Comments.setVisibility(View.GONE);
		linear_Trailer.setVisibility(View.GONE);
		linear_Similar.setVisibility(View.VISIBLE);
		linear_Comments.setVisibility(View.GONE);
		textview_No_Trailers.setVisibility(View.GONE);
		textview_No_Similar.setVisibility(View.GONE);
		textview_No_Comments.setVisibility(View.GONE);
		textview_Title.setVisibility(View.GONE);
		// The comments list scrolls with the outer ScrollView instead of on its own.
		recyclerview_Comments.setNestedScrollingEnabled(false);
	}
	
	
	public void _SetHeight() {
	}
	
	
	/**
	 * Rebuilds the whole screen from one movie JSON string; called at start and for each tapped
	 * similar title. PushKey is required. Type is required whenever Poster, Logo or Backdrop is
	 * present and not "n/a", and Vote must parse as a number. Any exception escaping this body
	 * closes the screen.
	 */
	public void _Set_Movie_Data(final String _string) {
		try {
			movies_Map = new Gson().fromJson(_string, new TypeToken<HashMap<String, Object>>(){}.getType());
			if (movies_Map.containsKey("Title")) {
				Title = movies_Map.get("Title").toString();
			}
			else {
				Title = "n/a";
			}
			if (movies_Map.containsKey("Poster")) {
				if (movies_Map.get("Poster").toString().equals("n/a")) {
					posterLink = "n/a";
				}
				else {
					// Entries of Type "TMDB" store a relative path that gets the quality prefix;
					// any other type stores a complete URL. Example: prefix P and Poster "/x.jpg"
					// give P + "/x.jpg".
					if (movies_Map.get("Type").toString().equals("TMDB")) {
						posterLink = imageQuality.concat(movies_Map.get("Poster").toString());
					}
					else {
						posterLink = movies_Map.get("Poster").toString();
					}
				}
			}
			else {
				posterLink = "n/a";
			}
			//Logo
			if (movies_Map.containsKey("Logo")) {
				if (movies_Map.get("Logo").toString().equals("n/a")) {
					if (movies_Map.containsKey("Title")) {
						textview_Title.setText(movies_Map.get("Title").toString());
					}
					else {
						textview_Title.setText("n/a");
					}
					textview_Title.setVisibility(View.VISIBLE);
					imageview_Logo.setVisibility(View.GONE);
				}
				else {
					if (movies_Map.get("Type").toString().equals("TMDB")) {
						Glide.with(getApplicationContext()).load(Uri.parse(imageQuality.concat(movies_Map.get("Logo").toString()))).into(imageview_Logo);
					}
					else {
						Glide.with(getApplicationContext()).load(Uri.parse(movies_Map.get("Logo").toString())).into(imageview_Logo);
					}
					imageview_Logo.setVisibility(View.VISIBLE);
					textview_Title.setVisibility(View.GONE);
				}
			}
			else {
				if (movies_Map.containsKey("Title")) {
					textview_Title.setText(movies_Map.get("Title").toString());
				}
				else {
					textview_Title.setText("n/a");
				}
				textview_Title.setVisibility(View.VISIBLE);
				imageview_Logo.setVisibility(View.GONE);
			}
			// The banner falls back from Backdrop to Poster to the bundled logo drawable, with
			// "n/a" treated the same as a missing field at each step.
			if (movies_Map.containsKey("Backdrop")) {
				if (movies_Map.get("Backdrop").toString().equals("n/a")) {
					if (movies_Map.containsKey("Poster")) {
						if (movies_Map.get("Poster").toString().equals("n/a")) {
							imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
						}
						else {
							if (movies_Map.get("Type").toString().equals("TMDB")) {
								_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(movies_Map.get("Poster").toString()));
							}
							else {
								_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, movies_Map.get("Poster").toString());
							}
						}
					}
					else {
						imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
					}
				}
				else {
					if (movies_Map.get("Type").toString().equals("TMDB")) {
						_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(movies_Map.get("Backdrop").toString()));
					}
					else {
						_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, movies_Map.get("Backdrop").toString());
					}
				}
			}
			else {
				if (movies_Map.containsKey("Poster")) {
					if (movies_Map.get("Poster").toString().equals("n/a")) {
						imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
					}
					else {
						if (movies_Map.get("Type").toString().equals("TMDB")) {
							_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(movies_Map.get("Poster").toString()));
						}
						else {
							_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, movies_Map.get("Poster").toString());
						}
					}
				}
				else {
					imageview_Banner_Backdrop.setImageResource(R.drawable.logo);
				}
			}
			if (movies_Map.containsKey("Year")) {
				textview_Year.setText(movies_Map.get("Year").toString());
			}
			else {
				// Defaults shown when a field is missing: "0000" for the year, "n/a" for text and
				// "0.0" for the rating.
				textview_Year.setText("0000");
			}
			if (movies_Map.containsKey("Genres")) {
				textview_Genres.setText(movies_Map.get("Genres").toString().replace("[", "").replace("]", ""));
				// Only the first comma-separated genre is used to match. With "[Action, Drama]"
				// this is "Action", and the contains test below matches it anywhere in the other
				// entries' Genres string.
				Similar_Genres = movies_Map.get("Genres").toString().replace("[", "").replace("]", "").split(",")[0];
				try {
					// Matching walks the freshly shuffled catalog once and skips entries with no
					// Genres or with "n/a". It stops after 40 matches, so the row shows a
					// different random pick on each visit. Example: with 55 matching entries among
					// 100, the first 40 matches in shuffled order are kept.
					similarNum = 0;
						similar_Listmap.clear();
						Collections.shuffle(moviesListmap);
						for(int _repeat49 = 0; _repeat49 < moviesListmap.size(); _repeat49++) {
							if (similarNum >= moviesListmap.size()) {
								break;
							}
							HashMap<String, Object> itemMap = moviesListmap.get((int)similarNum);
							if (itemMap.containsKey("Genres")) {
								String genresString = itemMap.get("Genres").toString();
								if (genresString.equals("n/a")) {
									similarNum++;
									continue;
								}
								if (genresString.contains(Similar_Genres)) {
									if (similar_Listmap.size() < 40) {
										similar_Listmap.add(itemMap);
									} else {
										break;
									}
								}
							}
							similarNum++;
						}
						// A fresh adapter is set for every title shown.
						recyclerview_Similar.setAdapter(new Recyclerview_SimilarAdapter(similar_Listmap));
				}catch(Exception e){
					recyclerview_Similar.setVisibility(View.GONE );
					textview_No_Similar.setVisibility(View.VISIBLE );
				}
			}
			else {
				Similar_Genres = "n/a";
				textview_Genres.setText("n/a");
			}
			if (movies_Map.containsKey("Overview")) {
				textview_Overview.setText(movies_Map.get("Overview").toString());
			}
			else {
				textview_Overview.setText("n/a");
			}
			if (movies_Map.containsKey("Vote")) {
				// The vote is shown with one decimal: "7" gives "7.0" and "7.46" gives "7.5".
				textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(movies_Map.get("Vote").toString())));
			}
			else {
				textview_Rating.setText("0.0");
			}
			if (movies_Map.containsKey("Language")) {
				textview_Language.setText(movies_Map.get("Language").toString());
			}
			else {
				textview_Language.setText("n/a");
			}
			if (movies_Map.containsKey("Size")) {
				textview_fileSize.setText(movies_Map.get("Size").toString());
			}
			else {
				textview_fileSize.setText("n/a");
			}
			if (movies_Map.containsKey("Trailer")) {
				// A new player is built for each title that has a Trailer. The previous one is
				// released first, so videoview holds at most that one player.
				videoID = movies_Map.get("Trailer").toString();
				releaseYouTubePlayer();
				tubeview = new YouTubePlayerView(MoviesinfoActivity.this);
				getLifecycle().addObserver(tubeview);
				videoview.addView(tubeview);
				// Player options: controls shown, fullscreen button off, no autoplay.
				IFramePlayerOptions options = new IFramePlayerOptions.Builder()
				.controls(1)
				.fullscreen(0)
				.autoplay(0)
				.build();
				// Automatic initialization is off so initialize can be called here with these
				// options; the false argument turns off the player's own handling of network
				// events.
				tubeview.setEnableAutomaticInitialization(false);
				tubeview.initialize(new AbstractYouTubePlayerListener() {
					@Override
					public void onReady(@androidx.annotation.NonNull YouTubePlayer youTubePlayer) {
						
						// cueVideo loads the video at 0 s without playing it, which matches
						// autoplay off; from this point tab switches can pause the player.
						currentYouTubePlayer = youTubePlayer;
						youTubePlayer.cueVideo(videoID, 0f);
						
						youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
							
							@Override
							public void onStateChange(@androidx.annotation.NonNull YouTubePlayer youTubePlayer, @androidx.annotation.NonNull PlayerConstants.PlayerState state) {
								// Only PLAYING and PAUSED change isPlaying; buffering, ended and
								// other states keep the last value.
								if (state == PlayerConstants.PlayerState.PLAYING) {
									isPlaying = true;
								}
								else {
									if (state == PlayerConstants.PlayerState.PAUSED) {
										isPlaying = false;
									}
								}
							}
							
						});
						
					}
				}, false, options);
			}
			else {
				videoID = "n/a";
			}
			if (movies_Map.containsKey("Link")) {
				Link = movies_Map.get("Link").toString();
			}
			else {
				Link = "n/a";
			}
			// The view counter and the writes from the Play button are keyed by this value, so it
			// must be set before onResume runs its query. The view list and count are loaded
			// again for each title shown here, so Play never writes one title's views under
			// another's key.
			PushKey = movies_Map.get("PushKey").toString();
			views_Listmap.clear();
			viewsLoaded = false;
		// One read of Views ordered and filtered by key, so the snapshot holds at most the child
		// for this PushKey; that child's nested Views entries become views_Listmap.
		FirebaseDatabase.getInstance().getReference("Views").orderByKey()
		.equalTo(PushKey)
		.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                viewsLoaded = true;
                if (snapshot.exists()) {
                    views_Listmap.clear();
                    for (DataSnapshot itemSnapshot : snapshot.getChildren()) {
                        DataSnapshot nestedData = itemSnapshot.child("Views");
                        for (DataSnapshot nestedItem : nestedData.getChildren()) {
                            HashMap<String, Object> map = (HashMap<String, Object>) nestedItem.getValue();
                            views_Listmap.add(map);
                        }
                        // The count has at least two digits: 7 gives "07", 0 gives "00" and 125
                        // gives "125".
                        textview_Views.setText(new DecimalFormat("00").format(views_Listmap.size()));
                    }

                } else {
                    textview_Views.setText("00");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                textview_Views.setText("00");
                SketchwareUtil.showMessage(getApplicationContext(), "Error loading views: " + error.getMessage());
            }
        });
			//Cast
			try {
				// The movie map is turned back into JSON and parsed as a JsonObject, so the Cast
				// value can be read again as a typed list of maps, whatever Gson made of it when
				// decoding movies_Map.
				JsonObject jsonObject = JsonParser.parseString(new Gson().toJson(movies_Map)).getAsJsonObject();
				
				if(jsonObject.has("Cast")) {
					castListmap = new Gson().fromJson(jsonObject.get("Cast").toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					recyclerview_Cast.setAdapter(new Recyclerview_CastAdapter(castListmap));
					linear_cast.setVisibility(View.VISIBLE );
				}
				else {
					// With no Cast key, or a Cast that fails to parse, the whole cast section is
					// hidden.
					linear_cast.setVisibility(View.GONE );
				}
			}catch(Exception e){
				linear_cast.setVisibility(View.GONE );
			}
			if (Favorites.contains("Data")) {
				favorites_Listmap.clear();
				favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			}
			else {
				favorites_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			}
			favorites_Listmap.clear();
			// Favorites are reloaded from preferences for each title so the icon and
			// favorites_Check match the stored state; the first entry with an equal title counts
			// as the match.
			if (Favorites.contains("Data")) {
				favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				boolean check = false;
				for(int _repeat81 = 0; _repeat81 < favorites_Listmap.size(); _repeat81++) {
					if (movies_Map.get("Title").toString().equals(favorites_Listmap.get(_repeat81).get("Title").toString())) {
						imageview_List.setImageResource(R.drawable.saved);
						check = true;
						favorites_Position = _repeat81;
						favorites_Check = true;
						break;
					}
				}
				if (!check) {
					imageview_List.setImageResource(R.drawable.save);
					favorites_Check = false;
				}
			}
			else {
				imageview_List.setImageResource(R.drawable.save);
				favorites_Check = false;
			}
			boolean isResume = false; // Flag to track if a match is found for resume feature

			// Resume entries are matched on title alone, and each entry is expected to carry a
			// Title.
			for (int i = 0; i < resumeListmap.size(); i++) {
				HashMap<String, Object> map = resumeListmap.get(i);

				if (Title != null && Title.equals(map.get("Title").toString())) {
					isResume = true; // Match found for resume feature
					break; // Exit the loop if a match is found
				}
			}

			if (!isResume) { // If no match is found for resume feature
				textview_Play.setText("Play");
				imageview_Play.setImageResource(R.drawable.play_banner); // Set to Play
			} else {
				textview_Play.setText("Resume");
				imageview_Play.setImageResource(R.drawable.playpause);
			}
			// Scrolling back to the top and animating the change matter most when a similar title
			// replaces the one on screen.
			vscroll_Main.smoothScrollTo(0, 0);
			_TransitionManager(linear_Background, 700);
		} catch(Exception e) {
			finish();
		}
	}
	
	
	public void _Favorites_Method() {
	}
	
	/**
	 * Removes the first favorite whose title equals the current one and commits the shortened
	 * array; when nothing matches, nothing is written. Breaking right after the removal keeps the
	 * loop off the indexes it shifted.
	 */
	private void removeFromFavorites() {
		for (int i = 0; i < favorites_Listmap.size(); i++) {
			if (movies_Map.get("Title").toString().equals(favorites_Listmap.get(i).get("Title").toString())) {
				favorites_Listmap.remove(i);
				Favorites.edit().putString("Data", new Gson().toJson(favorites_Listmap)).commit();
				break;
			}
		}
	}
	
	public void _releasePlayer() {
	}
	
	/**
	 * Gives the RecyclerView a fixed height equal to the sum of its items, so the outer ScrollView
	 * shows every item instead of the list scrolling inside it. It measures views, not data, so it
	 * must run after the adapter is set and again if the item count changes.
	 */
	private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView) {
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		
		if (adapter == null) {
			return;
		}
		
		int totalHeight = 0;
		
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
		
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// Each item gets a fresh view holder used only for measuring and never bound, so
			// heights come from the layout as inflated. Zero specs mean UNSPECIFIED in both
			// directions, so each item reports its natural size.
			View item = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i)).itemView;
			item.measure(0, 0);
			int height = item.getMeasuredHeight();
			
			// Bottom margins separate items, so the last one's is left out. Example: four rows of
			// 120 px with 8-px margins give 4×120 + 3×8 = 504, plus the list's padding. The cast
			// holds because the adapters set RecyclerView.LayoutParams, which are margin params.
			if (i < adapter.getItemCount() - 1) {
				height += ((ViewGroup.MarginLayoutParams) item.getLayoutParams()).bottomMargin;
			}
			
			totalHeight += height;
		}
		
		totalHeight += recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
		
		ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
		layoutParams.height = totalHeight;
		recyclerView.setLayoutParams(layoutParams);
		recyclerView.setNestedScrollingEnabled(false);
	}
	
	/**
	 * Rereads the stored array rather than trusting favorites_Listmap, then sets the icon,
	 * favorites_Check and favorites_Position from a title match. It expects Favorites "Data" to
	 * exist; both click paths write it before calling here.
	 */
	private void updateFavoritesStatus() {
		favorites_Listmap.clear();
		favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		boolean check = false;
		for (int i = 0; i < favorites_Listmap.size(); i++) {
			if (movies_Map.get("Title").toString().equals(favorites_Listmap.get(i).get("Title").toString())) {
				imageview_List.setImageResource(R.drawable.saved);
				check = true;
				favorites_Position = i;
				favorites_Check = true;
				break;
			}
		}
		if (!check) {
			imageview_List.setImageResource(R.drawable.save);
			favorites_Check = false;
		}
	}
	
	
	
	/**
	 * Shows the text in a short toast.
	 */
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
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	@Override
	public void onResume() {
		super.onResume();
		FirebaseDatabase.getInstance().getReference("Views").orderByKey()
		.equalTo(PushKey)
		.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                viewsLoaded = true;
                if (snapshot.exists()) {
                    views_Listmap.clear();
                    for (DataSnapshot itemSnapshot : snapshot.getChildren()) {
                        DataSnapshot nestedData = itemSnapshot.child("Views");
                        for (DataSnapshot nestedItem : nestedData.getChildren()) {
                            HashMap<String, Object> map = (HashMap<String, Object>) nestedItem.getValue();
                            views_Listmap.add(map);
                        }
                        textview_Views.setText(new DecimalFormat("00").format(views_Listmap.size()));
                    }

                } else {
                    textview_Views.setText("00");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                textview_Views.setText("00");
                SketchwareUtil.showMessage(getApplicationContext(), "Error loading views: " + error.getMessage());
            }
        });
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		switch(event.getAction()) {
			
			// Each new gesture resets both flags and records its start point.
			case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			enableSwipe = false;
			lockSwipe = false;
			
			// The window is made translucent through Activity's non-public convertToTranslucent,
			// reached by reflection, so that what lies beneath can show while rootView moves. Any
			// Throwable is ignored, and the swipe still moves the content.
			try {
				Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
				getActivityOptions.setAccessible(true);
				Object options = getActivityOptions.invoke(this);
				
				Class<?>[] classes = Activity.class.getDeclaredClasses();
				Class<?> translucentConversionListenerClazz = null;
				// The listener type is found among Activity's nested classes by a name match,
				// because it cannot be referenced directly; null is passed for it.
				for (Class<?> clazz : classes) 
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
				
				Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
				convertToTranslucent.setAccessible(true);
				convertToTranslucent.invoke(this, null, options);
			}catch(Throwable t){}
			
			break;
			
			
			case MotionEvent.ACTION_MOVE:
			// A gesture already locked as vertical never becomes a swipe.
			if (lockSwipe) break;
			if (enableSwipe) {
				// The slop is subtracted so the content starts from 0 when the swipe begins.
				// Example: with a slop of 24, a drag from x 100 to 300 gives an offset of 176. An
				// offset at or past the root's width, or at or below 0, snaps back to 0.
				float offset = event.getRawX() - downX - (MIN_DISTANCE);
				if (offset >= rootView.getWidth() || offset <= 0) {
					rootView.setTranslationX(0);
				}
				else {
					rootView.setTranslationX(offset);
				}
			}
			else {
				// Before a swipe starts, vertical movement of at least the slop locks the gesture
				// as a scroll. Otherwise, a rightward move of at least the slop starts the swipe;
				// leftward moves do neither.
				float offsetY = event.getRawY() - downY;
				float offsetX = event.getRawX() - downX;
				if (Math.abs(offsetY) >= (MIN_DISTANCE)) {
					enableSwipe = false;
					lockSwipe = true;
					break;
				}
				if ((offsetX >= (MIN_DISTANCE))) {
					enableSwipe = true;
				}
			}
			break;
			
			
			case MotionEvent.ACTION_UP:
			// Released past a fifth of the width (integer division, so 1080 px gives 216), the
			// content slides fully off and the screen closes; otherwise it slides back to 0.
			if (rootView.getTranslationX() > rootView.getWidth() / 5) {
				rootView.animate().translationX(rootView.getWidth())
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						super.onAnimationEnd(animator); 
						// The same Notification rule as the back button: open MainActivity first
						// when the extra is present.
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
			else {
				rootView.animate().translationX(0)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						super.onAnimationEnd(animator); 
						// Once the content is back in place, convertFromTranslucent is called
						// through reflection to undo the translucent window, with any failure
						// ignored.
						try { 
							Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
							convertFromTranslucent.setAccessible(true);
							convertFromTranslucent.invoke(MoviesinfoActivity.this);
						}catch(Throwable t) {};
					}
				});
				enableSwipe = false;
				lockSwipe = false;
			}
			break;
			
			// Other actions, such as ACTION_CANCEL or a second pointer, reset both flags.
			default: enableSwipe = false;lockSwipe = false;break;
		}
		
		// While swiping, the event passed on is turned into ACTION_CANCEL, so the scroll view and
		// buttons drop the gesture instead of reacting to it.
		if(enableSwipe) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		
		return super.dispatchTouchEvent(event); 
	}
	
	/**
	 * Inflates the comments layout once per item and applies fixed styling; no item data is bound,
	 * so every row looks the same.
	 */
	public class Recyclerview_CommentsAdapter extends RecyclerView.Adapter<Recyclerview_CommentsAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_CommentsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflated without a parent, so the layout's own root params are dropped and replaced
			// by match-width, wrap-height RecyclerView params.
			View _v = _inflater.inflate(R.layout.comments, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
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
			linear_Base.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(15, 0xff292929));
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					anim.setDuration(300);
					anim.setFillAfter(true);
					linear_Base.startAnimation(anim);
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
	 * Shows catalog entries as poster cards with title, genres and rating; tapping a card reloads
	 * this screen with that entry.
	 */
	public class Recyclerview_SimilarAdapter extends RecyclerView.Adapter<Recyclerview_SimilarAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_SimilarAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.movies, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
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
			
			// Cards wrap their width so the horizontal row holds several at once.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textview_Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Genres.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(15, 0xfff71b24));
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
			// A Vote of "n/a" or no Vote shows "0.0"; any other value must parse as a number and
			// is shown with one decimal.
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
			// Poster is read without a containsKey check, so each entry must carry one. Entries
			// with a Seasons field always get the quality prefix; the rest follow the Type rule
			// used for the current movie.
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
					ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					anim.setDuration(300);
					anim.setFillAfter(true);
					linear_Base.startAnimation(anim);
					// The entry is serialized back to JSON because _Set_Movie_Data takes a string;
					// the whole screen, this list included, is rebuilt for it.
					_Set_Movie_Data(new Gson().toJson(_data.get(_position)));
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
	 * Shows cast members from their original_name, character and profile_path fields; a missing
	 * value or "n/a" displays "n/a".
	 */
	public class Recyclerview_CastAdapter extends RecyclerView.Adapter<Recyclerview_CastAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_CastAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.cast, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final CircleImageView circleimageview_Profile = _view.findViewById(R.id.circleimageview_Profile);
			final TextView textview_Name = _view.findViewById(R.id.textview_Name);
			final TextView textview_Character = _view.findViewById(R.id.textview_Character);
			
			// Cards wrap their width so several cast members fit across the horizontal row.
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
			// Profile paths are always treated as relative and get the imageQuality prefix;
			// without one, the bundled logo is shown.
			if (_data.get(_position).containsKey("profile_path")) {
				_ImageView_Loading(circleimageview_Profile, 15, 80, imageQuality.concat(_data.get(_position).get("profile_path").toString()));
			}
			else {
				circleimageview_Profile.setImageResource(R.drawable.logo);
			}
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					anim.setDuration(300);
					anim.setFillAfter(true);
					linear_Base.startAnimation(anim);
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
