/*
 * Displays the episodes of one season of a series as a full-height list inside a scroll view, and
 * lets the user play an episode or hand its link back for download. onCreate binds the views and
 * preference stores in initialize, then initializeLogic styles the screen through _UI and fills
 * it. The episode list comes from a JSON array saved in the Episodes_Switch preferences, and is
 * cut down to the season named in the launching intent. If the intent carries resume extras, the
 * matching row shows a progress bar. dispatchTouchEvent adds a swipe-right gesture that slides the
 * whole layout away and closes the activity.
 */
package com.taldenor.movieplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class EpisodesinfoActivity extends AppCompatActivity {
	
	
	private ScrollView vscroll_Main;
	private LinearLayout linear_Background;
	private RelativeLayout linear_Top;
	private LinearLayout linear_Bottom;
	private ImageView imageview_Banner_Backdrop;
	private LinearLayout linear_Top_Controls;
	private LinearLayout linear_Back;
	private LinearLayout linear_Top_Bottom;
	private ImageView imageview_Back;
	private LinearLayout linear_Top_Logo_Icons;
	private LinearLayout linear_Logo;
	private LinearLayout linear_Top_Icons;
	private TextView textview_Title;
	private LinearLayout linear_Details;
	private LinearLayout linear_No_Seasons;
	private LinearLayout linear_No_Episodes;
	private ImageView imageview_No_seasons_image;
	private TextView textview_No_Seasons;
	private ImageView imageview_No_episodes;
	private TextView textview_No_Episodes;
	private TextView textview_NoEpisodes;
	private RecyclerView recyclerview_Episodes;
	
	/**
	 * Base URL prefix that every image path is appended to; set in initializeLogic from AppData or
	 * a built-in default.
	 */
	private String imageQuality = "";
	/**
	 * Season number parsed from the "Season" extra; the list keeps only this season, and it is
	 * passed to the player as a whole number.
	 */
	private double selected_Season = 0;
	/**
	 * True only when the intent carried "selectedEpisode"; it gates the resume progress bar in
	 * onBindViewHolder.
	 */
	private boolean resumeCheck = false;
	private double selectedEpisode = 0;
	private double durations = 0;
	private double currentPosition = 0;
	/**
	 * Full backdrop URL (prefix plus path), kept so the download button can store it beside the
	 * episode link.
	 */
	private String posterLink = "";
	/**
	 * Parsed episode rows, one map per episode, keyed by fields such as season_number,
	 * episode_number, name and link; after initializeLogic it holds only the selected season.
	 */
	private ArrayList<HashMap<String, Object>> episodesListmap = new ArrayList<>();
	
	/**
	 * Episodes_Switch supplies the episode JSON, AppData the image prefix, Episodes_Data receives
	 * the list when an episode is played, and Activity_Switch receives the download link and
	 * poster.
	 */
	private SharedPreferences Episodes_Switch;
	private SharedPreferences AppData;
	private SharedPreferences Player_Switch;
	/**
	 * One shared Intent reused by every play click, so the extras it carries are overwritten on
	 * each click.
	 */
	private Intent intent = new Intent();
	private SharedPreferences Episodes_Data;
	private SharedPreferences Activity_Switch;
	
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.episodesinfo);
		// initialize must run before initializeLogic because _UI and the data code use the views
		// bound there.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		vscroll_Main = findViewById(R.id.vscroll_Main);
		linear_Background = findViewById(R.id.linear_Background);
		linear_Top = findViewById(R.id.linear_Top);
		linear_Bottom = findViewById(R.id.linear_Bottom);
		imageview_Banner_Backdrop = findViewById(R.id.imageview_Banner_Backdrop);
		linear_Top_Controls = findViewById(R.id.linear_Top_Controls);
		linear_Back = findViewById(R.id.linear_Back);
		linear_Top_Bottom = findViewById(R.id.linear_Top_Bottom);
		imageview_Back = findViewById(R.id.imageview_Back);
		linear_Top_Logo_Icons = findViewById(R.id.linear_Top_Logo_Icons);
		linear_Logo = findViewById(R.id.linear_Logo);
		linear_Top_Icons = findViewById(R.id.linear_Top_Icons);
		textview_Title = findViewById(R.id.textview_Title);
		linear_Details = findViewById(R.id.linear_Details);
		linear_No_Seasons = findViewById(R.id.linear_No_Seasons);
		linear_No_Episodes = findViewById(R.id.linear_No_Episodes);
		imageview_No_seasons_image = findViewById(R.id.imageview_No_seasons_image);
		textview_No_Seasons = findViewById(R.id.textview_No_Seasons);
		imageview_No_episodes = findViewById(R.id.imageview_No_episodes);
		textview_No_Episodes = findViewById(R.id.textview_No_Episodes);
		textview_NoEpisodes = findViewById(R.id.textview_NoEpisodes);
		recyclerview_Episodes = findViewById(R.id.recyclerview_Episodes);
		// Each store is opened by name in private mode, so any screen that opens the same name
		// sees the same keys.
		Episodes_Switch = getSharedPreferences("Episodes_Switch", Activity.MODE_PRIVATE);
		AppData = getSharedPreferences("AppData", Activity.MODE_PRIVATE);
		Player_Switch = getSharedPreferences("Player_Switch", Activity.MODE_PRIVATE);
		Episodes_Data = getSharedPreferences("Episodes_Data", Activity.MODE_PRIVATE);
		Activity_Switch = getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		
		imageview_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The press animation grows the icon from 90% to full size around a point 70%
				// down; finish() runs at once, without waiting for it to end.
				final ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7);
				scale.setDuration(300);
				scale.setFillAfter(true);
				imageview_Back.startAnimation(scale);
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		// _UI hides both the list and the empty-state text first, so the branch below decides
		// which of them becomes visible.
		_UI();
		if (AppData.contains("Quality")) {
			imageQuality = AppData.getString("Quality", "");
		}
		else {
			// Used when no "Quality" key was ever saved; a saved prefix replaces it completely.
			imageQuality = "https://image.tmdb.org/t/p/w500";
		}
		if (getIntent().hasExtra("selectedEpisode")) {
			resumeCheck = true;
			// When "selectedEpisode" is present, "Duration" and "CurrentPosition" must also be
			// present numeric strings, or Double.parseDouble throws.
			selectedEpisode = Double.parseDouble(getIntent().getStringExtra("selectedEpisode"));
			durations = Double.parseDouble(getIntent().getStringExtra("Duration"));
			currentPosition = Double.parseDouble(getIntent().getStringExtra("CurrentPosition"));
		}
		else {
			resumeCheck = false;
		}
		if (Episodes_Switch.contains("Data")) {
			// Gson maps JSON numbers inside these untyped maps to Double, so 3 comes back as 3.0;
			// later code therefore parses values with Double.parseDouble and truncates them.
			episodesListmap = new Gson().fromJson(Episodes_Switch.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			if (episodesListmap.size() > 0) {
				recyclerview_Episodes.setVisibility(View.VISIBLE);
				textview_NoEpisodes.setVisibility(View.GONE);
			}
			else {
				recyclerview_Episodes.setVisibility(View.GONE);
				textview_NoEpisodes.setVisibility(View.VISIBLE);
			}
			textview_Title.setText(getIntent().getStringExtra("Title"));
			// DecimalFormat("00") pads to two digits: a "Season" extra of "3" shows as 03, and
			// "12" stays 12.
			textview_No_Seasons.setText(new DecimalFormat("00").format(Double.parseDouble(getIntent().getStringExtra("Season"))));
			textview_No_Episodes.setText(new DecimalFormat("00").format(Double.parseDouble(getIntent().getStringExtra("Episodes"))));
			// The backdrop path extra is appended straight onto the prefix, so the prefix has to
			// end where the path begins.
			_ImageView_Loading(imageview_Banner_Backdrop, 15, 80, imageQuality.concat(getIntent().getStringExtra("Backdrop")));
			posterLink = imageQuality.concat(getIntent().getStringExtra("Backdrop"));
			selected_Season = Double.parseDouble(getIntent().getStringExtra("Season"));
			// Keep only the episodes of the selected season
			int _season = (int)(selected_Season);
			// Filtering goes through an Iterator so rows can be removed while looping. With Season
			// "2", a row whose season_number is 2.0 is kept and one with 1.0 is dropped.
			Iterator<HashMap<String, Object>> _iterator = episodesListmap.iterator();
			while (_iterator.hasNext()) {
				if ((int)Double.parseDouble(_iterator.next().get("season_number").toString()) != _season) {
					_iterator.remove();
				}
			}
			// The adapter gets the same list object, so the filtered list is the one bound, played
			// from and saved.
			recyclerview_Episodes.setAdapter(new Recyclerview_EpisodesAdapter(episodesListmap));
			// This must follow setAdapter, because the height helper returns early when no adapter
			// is set.
			setRecyclerViewHeightBasedOnItems(recyclerview_Episodes);
		}
		else {
			// With no stored data the list is emptied and the screen closes; finish() only
			// schedules the close, so the lines after this branch still run.
			episodesListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			finish();
		}
		// A transparent window background lets whatever lies beneath show through while the layout
		// is slid aside during a swipe.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		// The touch slop is the system's minimum drag distance; the swipe code uses it both to
		// decide direction and as an offset for the slide.
		MIN_DISTANCE = ViewConfiguration.get(this).getScaledTouchSlop();
		// The first child of the content frame is the root of the inflated layout, and it is the
		// view that gets translated during a swipe.
		rootView = (ViewGroup)((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}
	private float MIN_DISTANCE;
	private ViewGroup rootView;
	/**
	 * enableSwipe means the current gesture is a horizontal drag being followed; lockSwipe means
	 * it was judged vertical and is ignored until the next ACTION_DOWN.
	 */
	private boolean enableSwipe = false, lockSwipe = false;
	private float downX, downY;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			{
				// Raw screen coordinates are used so the distances stay correct even though
				// rootView itself moves under the finger.
				downX = ev.getRawX();
				downY = ev.getRawY();
				enableSwipe = false;
				lockSwipe = false;
				
				// Calls the Activity's non-public getActivityOptions and convertToTranslucent
				// through reflection so the window turns translucent at the start of each touch.
				// If the lookup or call fails on a platform version, the error is swallowed and
				// the gesture still works, but without see-through.
				try {
					Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
					getActivityOptions.setAccessible(true);
					Object options = getActivityOptions.invoke(this);
					Class<?>[] classes = Activity.class.getDeclaredClasses();
					Class<?> translucentConversionListenerClazz = null;
					for (Class<?> clazz : classes) {
						if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
							translucentConversionListenerClazz = clazz;
						}
					}
					Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
					convertToTranslucent.setAccessible(true);
					convertToTranslucent.invoke(this, null, options);
				} catch (Throwable e) {
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (!lockSwipe) {
					if (enableSwipe) {
						// Once a swipe is active the layout follows the finger minus the slop.
						// With a slop of 24 and a drag of 124 px it moves 100 px; a leftward drag
						// or a shift beyond the full width snaps back to 0.
						float xMove = ev.getRawX() - downX;
						
						xMove -= MIN_DISTANCE;
						if (xMove >= rootView.getWidth() || xMove <= 0) {
							xMove = 0;
						}
						
						rootView.setTranslationX(xMove);
					}
					else {
						float rawX = ev.getRawX();
						float rawY = ev.getRawY();
						
						// The direction is decided once per gesture: a vertical move of at least
						// the slop locks out swiping, and otherwise a rightward move of at least
						// the slop starts it. A leftward move leaves both flags false, so the test
						// repeats.
						if (Math.abs(rawY - downY) >= MIN_DISTANCE) {
							enableSwipe = false;
							lockSwipe = true;
						} else {
							enableSwipe = rawX - downX >= MIN_DISTANCE;
						}
					}
				}
				
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// The threshold is a fifth of the width, using integer division: on a 1080 px
				// layout, releasing beyond 216 px slides the screen fully off and then finishes.
				if (rootView.getTranslationX() > (rootView.getWidth() / 5)) {
					rootView.animate().translationX(rootView.getWidth())
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							finish();
						}
					});
				}
				else {
					// A shorter drag animates back to 0 and then calls convertFromTranslucent by
					// reflection, so the window is opaque again after a cancelled swipe.
					rootView.animate().translationX(0)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							try {
								Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
								convertFromTranslucent.setAccessible(true);
								convertFromTranslucent.invoke(EpisodesinfoActivity.this);
							} catch (Throwable t) { }
						}
					});
					enableSwipe = false;
					lockSwipe = false;
				}
				break;
			}
			default:
			{
				// Any other action, such as ACTION_CANCEL, clears both flags so the next gesture
				// starts undecided.
				enableSwipe = false;
				lockSwipe = false;
			}
		}
		
		// While a swipe is active, children receive the event as ACTION_CANCEL, so the scroll view
		// and buttons drop their own handling of the drag.
		if (enableSwipe) ev.setAction(MotionEvent.ACTION_CANCEL);
		return super.dispatchTouchEvent(ev);
	}
	
	public void _SetHeight () {
	}
	
	
	/**
	 * Loads an image with a spinning red circular placeholder. The stroke width
	 * and the spinner radius are both in pixels.
	 */
	public void _ImageView_Loading(final ImageView _imageview, final double _strokeWidth, final double _radius, final String _imageurl) {
		// The spinner is tinted red and running before the load starts, and Glide shows it until
		// the image arrives. Stroke width and radius are truncated to int pixels.
		androidx.swiperefreshlayout.widget.CircularProgressDrawable progressDrawable = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(getApplicationContext());
		progressDrawable.setStrokeWidth((int)_strokeWidth);
		progressDrawable.setCenterRadius((int)_radius);
		progressDrawable.setColorFilter(Color.parseColor("#F71B24"), android.graphics.PorterDuff.Mode.SRC_IN);
		progressDrawable.start();
		// Glide is bound to the application context, so the load is not tied to this activity's
		// lifecycle.
		Glide.with(getApplicationContext()).load(android.net.Uri.parse(_imageurl)).placeholder(progressDrawable).into(_imageview);
	}
	
	
	public void _UI() {
		// From API 21 on, the layout is drawn behind a fully transparent status bar, so the
		// backdrop reaches the top edge, and the navigation bar is tinted the background colour
		// 0xFF111111.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			android.view.Window w = getWindow(); 
			w.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			w.setStatusBarColor(0x00000000);
			w.setNavigationBarColor(0xFF111111);
		}
		recyclerview_Episodes.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(EpisodesinfoActivity.this));
		vscroll_Main.setVerticalScrollBarEnabled(false);
		vscroll_Main.setHorizontalScrollBarEnabled(false);
		recyclerview_Episodes.setVerticalScrollBarEnabled(false);
		recyclerview_Episodes.setHorizontalScrollBarEnabled(false);
		vscroll_Main.setBackgroundColor(0xFF111111);
		textview_Title.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Seasons.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_No_Episodes.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_NoEpisodes.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandbold.ttf"), Typeface.BOLD);
		// Each anonymous GradientDrawable subclass exposes getIns to set the corner radius, then
		// the stroke width and colour, then the fill, and returns itself so it can be configured
		// inline; here that gives a red 4 px outline with a clear fill.
		linear_No_Seasons.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { this.setCornerRadius(a); this.setStroke(b, c); this.setColor(d); return this; } }.getIns(15, 4, 0xFFF71B24, 0x00000000));
		linear_No_Episodes.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { this.setCornerRadius(a); this.setStroke(b, c); this.setColor(d); return this; } }.getIns(15, 4, 0xFFF71B24, 0x00000000));
		recyclerview_Episodes.setVisibility(View.GONE);
		textview_NoEpisodes.setVisibility(View.GONE);
		
		// A dark-clear-dark vertical fade behind the top controls keeps the icons readable over
		// the backdrop image.
		android.graphics.drawable.GradientDrawable topControlsFade = new android.graphics.drawable.GradientDrawable();
		topControlsFade.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM);
		topControlsFade.setColors(new int[]{0xFF111111, android.graphics.Color.TRANSPARENT, 0xFF111111});
		linear_Top_Controls.setBackground(topControlsFade);
		// With nested scrolling off, and the list's height fixed to its full content by
		// setRecyclerViewHeightBasedOnItems, all the rows scroll together with the outer
		// ScrollView.
		recyclerview_Episodes.setNestedScrollingEnabled(false);
	}
	
	
	/**
	 * Binds each episode map to a row inflated from R.layout.episodes, filling every field from
	 * the map with a fallback when the key is absent, and wires the play and download buttons. It
	 * reads the activity's imageQuality, resumeCheck, selectedEpisode and related fields directly.
	 */
	public class Recyclerview_EpisodesAdapter extends RecyclerView.Adapter<Recyclerview_EpisodesAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_EpisodesAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _position) {
			// Inflating with a null parent drops the root layout params, so they are set
			// explicitly to full width and wrap height; setRecyclerViewHeightBasedOnItems also
			// relies on these being margin params.
			View _view = getLayoutInflater().inflate(R.layout.episodes, null);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final RelativeLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final LinearLayout linear_top = _view.findViewById(R.id.linear_top);
			final LinearLayout linear_bottom = _view.findViewById(R.id.linear_bottom);
			final CardView cardview_main = _view.findViewById(R.id.cardview_main);
			final LinearLayout linear_info1 = _view.findViewById(R.id.linear_info1);
			final ImageView imageview_poster = _view.findViewById(R.id.imageview_poster);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Overview = _view.findViewById(R.id.textview_Overview);
			final LinearLayout linear_Info = _view.findViewById(R.id.linear_Info);
			final LinearLayout linear_Buttons = _view.findViewById(R.id.linear_Buttons);
			final ImageView imageview_Hour = _view.findViewById(R.id.imageview_Hour);
			final TextView textview_Runtime = _view.findViewById(R.id.textview_Runtime);
			final ImageView imageview_Forward = _view.findViewById(R.id.imageview_Forward);
			final TextView textview_Year = _view.findViewById(R.id.textview_Year);
			final LinearLayout linear_Btn_Play = _view.findViewById(R.id.linear_Btn_Play);
			final LinearLayout linear_Btn_Download = _view.findViewById(R.id.linear_Btn_Download);
			final ImageView imageview_Play = _view.findViewById(R.id.imageview_Play);
			final ImageView imageview_Download = _view.findViewById(R.id.imageview_Download);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final LinearLayout linear_Shadow_T = _view.findViewById(R.id.linear_Shadow_T);
			final LinearLayout linear_play = _view.findViewById(R.id.linear_play);
			final LinearLayout linear_info2 = _view.findViewById(R.id.linear_info2);
			final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
			final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
			final TextView textview_No_Episodes = _view.findViewById(R.id.textview_No_Episodes);
			final SeekBar seekbar_progress = _view.findViewById(R.id.seekbar_progress);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			
			textview_Rating.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_No_Episodes.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Title.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Runtime.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Year.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Overview.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Btn_Play.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			linear_Rating.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			linear_Btn_Download.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { this.setCornerRadius(a); this.setStroke(b, c); this.setColor(d); return this; } }.getIns(15, 4, 0xFFFFFFFF, 0x00000000));
			{
				android.graphics.drawable.GradientDrawable shadowFade = new android.graphics.drawable.GradientDrawable();
				shadowFade.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM);
				shadowFade.setColors(new int[]{0xFF111111, android.graphics.Color.TRANSPARENT, 0xFF111111});
				linear_Shadow.setBackground(shadowFade);
			}
			// The seek bar is disabled, so it only displays progress and cannot be dragged.
			seekbar_progress.setEnabled(false);
			
			// A row without still_path shows the app logo in place of a loaded image.
			if (_data.get(_position).containsKey("still_path")) {
				_ImageView_Loading(imageview_poster, 15, 80, imageQuality.concat(_data.get(_position).get("still_path").toString()));
			}
			else {
				imageview_poster.setImageResource(R.drawable.logo);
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
			if (_data.get(_position).containsKey("episode_number")) {
				textview_No_Episodes.setText(new DecimalFormat("00").format(Double.parseDouble(_data.get(_position).get("episode_number").toString())));
			}
			else {
				textview_No_Episodes.setText("00");
			}
			if (_data.get(_position).containsKey("vote_average")) {
				// Ratings are formatted to one decimal place, so 7.456 shows as 7.5.
				textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("vote_average").toString())));
			}
			else {
				textview_Rating.setText("0.0");
			}
			if (_data.get(_position).containsKey("runtime")) {
				// Runtime is truncated to a whole number, so 42.0 shows as "42 min".
				textview_Runtime.setText(String.valueOf((long)(Double.parseDouble(_data.get(_position).get("runtime").toString()))).concat(" min"));
			}
			else {
				textview_Runtime.setText("00 min");
			}
			if (_data.get(_position).containsKey("air_date")) {
				// Only the first four characters of air_date are kept, so "2019-05-03" shows as
				// 2019; the value must be at least four characters long.
				textview_Year.setText(_data.get(_position).get("air_date").toString().substring(0, 4));
			}
			else {
				textview_Year.setText("0000");
			}
			if (resumeCheck) {
				// Both numbers are truncated to long and compared as text, so an episode_number of
				// 3.0 matches a selectedEpisode of 3.0 as "3" equals "3". When resumeCheck is
				// true, every row must carry episode_number.
				if (String.valueOf((long)(Double.parseDouble(_data.get(_position).get("episode_number").toString()))).equals(String.valueOf((long)(selectedEpisode)))) {
					if (resumeCheck) {
						// The bar's maximum is the reported duration and its progress the reported
						// position, so a position of one quarter of the duration fills a quarter
						// of the bar.
						seekbar_progress.setMax((int)(durations));
						seekbar_progress.setProgress((int)(currentPosition));
					}
					else {
						seekbar_progress.setMax(100);
						seekbar_progress.setProgress(40);
					}
					seekbar_progress.setVisibility(View.VISIBLE);
				}
				else {
					seekbar_progress.setVisibility(View.INVISIBLE);
				}
			}
			else {
				seekbar_progress.setVisibility(View.INVISIBLE);
			}
			linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					final ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7);
					scale.setDuration(300);
					scale.setFillAfter(true);
					linear_Btn_Play.startAnimation(scale);
					// A link equal to "n/a" is treated the same as no link at all.
					if (_data.get(_position).containsKey("link")) {
						if (_data.get(_position).get("link").toString().equals("n/a")) {
							SketchwareUtil.showMessage(getApplicationContext(), "No link available!");
						}
						else {
							intent.setClass(getApplicationContext(), PlayerActivity.class);
							intent.putExtra("Type", "Series");
							// The season is sent as a whole number, so a season of 2.0 becomes
							// "2"; the episode number is sent as stored, for example "3.0".
							intent.putExtra("Seasons", String.valueOf((long)(selected_Season)));
							intent.putExtra("Episodes", _data.get(_position).get("episode_number").toString());
							intent.putExtra("Link", _data.get(_position).get("link").toString());
							// commit() writes synchronously, so the season's episode list is
							// already saved in Episodes_Data before the player activity starts.
							Episodes_Data.edit().putString("Data", new Gson().toJson(episodesListmap)).commit();
							startActivity(intent);
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "No link available!");
					}
				}
			});
			
			linear_Btn_Download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					final ScaleAnimation scale = new ScaleAnimation((float)0.9, (float)1, (float)0.9, (float)1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.7);
					scale.setDuration(300);
					scale.setFillAfter(true);
					linear_Btn_Download.startAnimation(scale);
					if (_data.get(_position).containsKey("link")) {
						if (_data.get(_position).get("link").toString().equals("n/a")) {
							SketchwareUtil.showMessage(getApplicationContext(), "No link available!");
						}
						else {
							// The link and the backdrop URL are stored in Activity_Switch under
							// "Download" and "Poster", each with its own synchronous commit, and
							// this screen then closes.
							Activity_Switch.edit().putString("Download", _data.get(_position).get("link").toString()).commit();
							Activity_Switch.edit().putString("Poster", posterLink).commit();
							finish();
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "No link available!");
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
		// Returns a value in the inclusive range: min 1 and max 6 gives 1 to 6. nextInt needs max
		// to be at least min.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions whose value is false, so only entries marked true
		// are copied, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels: 16 dp on a screen of density 2.0 gives 32
		// px.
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
	 * Sets the RecyclerView's height to the sum of its rows so it can sit fully expanded inside a
	 * scroll view. For three rows of 300 px with a 10 px bottom margin and 16 px of top and bottom
	 * padding: 300 + 10 + 300 + 10 + 300 + 32 = 952. With no rows, only the padding remains.
	 */
	private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView) {
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter == null) return;
		
		int totalHeight = 0;
		
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// A new holder is created for each position just for measuring; it is not bound, so
			// the height is that of the inflated row layout.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
			View itemView = holder.itemView;
			
			// measure(0, 0) passes UNSPECIFIED in both directions, so each row reports the size it
			// wants with no constraint.
			itemView.measure(0, 0);
			int itemHeight = itemView.getMeasuredHeight();
			
			if (i < adapter.getItemCount() - 1) {
				// Add margin bottom if not the last item
				itemHeight += ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
			}
			
			totalHeight += itemHeight;
		}
		// Add padding top and bottom of RecyclerView
		totalHeight += recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
		
		ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
		layoutParams.height = totalHeight;
		recyclerView.setLayoutParams(layoutParams);
		recyclerView.setNestedScrollingEnabled(false);
	}
}
