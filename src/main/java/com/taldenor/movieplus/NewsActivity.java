/*
 * A news screen that loads every child of the "Notifications" database node once, newest first,
 * into a list of poster cards inside a vertical scroll view. Tapping a card or its play button
 * saves the chosen entry as JSON in the "Activity_Switch" preferences and opens the series or
 * movie detail screen. Series entries are first matched by title against a saved resume list, so a
 * matching resume entry is passed on instead. A rightward drag on any part of the screen slides
 * the whole layout and, past a fifth of its width, closes the activity.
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
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class NewsActivity extends AppCompatActivity {

	/**
	 * Fetched when the activity object is built, so it exists before onCreate runs and before the
	 * Notifications reference below is created from it.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, used as the origin for swipe distance.
	 */
	private float downX;
	private float downY;
	/**
	 * System touch slop in pixels, read in initializeLogic; a move must exceed it before a swipe
	 * is decided either way.
	 */
	private float MIN_DISTANCE;
	/**
	 * The first child of the content frame, i.e. the inflated layout; it is the view translated
	 * during a swipe.
	 */
	private ViewGroup rootView;
	/**
	 * enableSwipe is true once a horizontal drag has been recognised; lockSwipe is true once a
	 * vertical drag has ruled out swiping until the next touch-down.
	 */
	private boolean enableSwipe = false;
	private boolean lockSwipe = false;
	
	
	/**
	 * Base URL prepended to relative poster paths, read from AppData or defaulted in
	 * initializeLogic.
	 */
	private String imageQuality = "";
	
	/**
	 * Entries from the database, in reverse order; the adapter holds this same list object.
	 */
	private ArrayList<HashMap<String, Object>> newsListmap = new ArrayList<>();
	/**
	 * Saved series progress entries, parsed from the "Resume" preferences and searched by title on
	 * tap.
	 */
	private ArrayList<HashMap<String, Object>> resumeListmap = new ArrayList<>();
	
	private ScrollView vscroll_Main;
	private LinearLayout linear_Background;
	private LinearLayout linear_Top;
	private LinearLayout linear_Bottom;
	private LinearLayout linear_Top_Controls;
	private LinearLayout linear_Back;
	private ImageView imageview_Back;
	private LinearLayout letterContainer;
	private ImageView logoImage;
	private TextView letterM;
	private TextView letterO;
	private TextView letterV;
	private TextView letterI;
	private TextView letterE;
	private TextView letterP;
	private RecyclerView recyclerview_News;
	private SharedPreferences Activity_Switch;
	private SharedPreferences Resume;
	private SharedPreferences AppData;
	
	private DatabaseReference Notifications = _firebase.getReference("Notifications");
	private ChildEventListener _Notifications_child_listener;
	/**
	 * One shared Intent reused for every navigation; each tap overwrites its target class before
	 * starting it.
	 */
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.news);
		// Views and preference handles must be bound before initializeLogic, which reads all of
		// them.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		
		
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		vscroll_Main = findViewById(R.id.vscroll_Main);
		linear_Background = findViewById(R.id.linear_Background);
		linear_Top = findViewById(R.id.linear_Top);
		linear_Bottom = findViewById(R.id.linear_Bottom);
		linear_Top_Controls = findViewById(R.id.linear_Top_Controls);
		linear_Back = findViewById(R.id.linear_Back);
		letterContainer = findViewById(R.id.letterContainer);
		imageview_Back = findViewById(R.id.imageview_Back);
		logoImage = findViewById(R.id.logoImage);
		letterM = findViewById(R.id.letterM);
		letterO = findViewById(R.id.letterO);
		letterV = findViewById(R.id.letterV);
		letterI = findViewById(R.id.letterI);
		letterE = findViewById(R.id.letterE);
		letterP = findViewById(R.id.letterP);
		recyclerview_News = findViewById(R.id.recyclerview_News);
		Activity_Switch = getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		Resume = getSharedPreferences("Resume", Activity.MODE_PRIVATE);
		AppData = getSharedPreferences("AppData", Activity.MODE_PRIVATE);
		
		imageview_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The scale animation starts, but finish() runs at once, so the press effect may
				// barely show before the screen closes.
				ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				scale.setDuration(300); scale.setFillAfter(true);
				imageview_Back.startAnimation(scale);
				finish();
			}
		});
		
		_Notifications_child_listener = new ChildEventListener() {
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
		// Registered for the life of the activity and removed in onDestroy, so the callbacks stop
		// once the screen is gone.
		Notifications.addChildEventListener(_Notifications_child_listener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Notifications.removeEventListener(_Notifications_child_listener);
	}
	
	private void initializeLogic() {
		// _UI sets the layout manager first, so the adapter attached later in the database
		// callback has one to lay out with.
		_UI();
		// A stored "Quality" string overrides the built-in default base URL for posters.
		if (AppData.contains("Quality")) {
			imageQuality = AppData.getString("Quality", "");
		}
		else {
			imageQuality = "https://image.tmdb.org/t/p/w500";
		}
		// Missing resume data becomes an empty list by parsing "[]", so later size checks and
		// loops need no null test.
		if (Resume.contains("Data")) {
			resumeListmap = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			resumeListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// One read of the whole node, not a live listener, so new notifications appear only when
		// the activity is opened again.
		Notifications.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				// A fresh list is built on each callback, so the adapter below gets its own list.
				newsListmap = new ArrayList<>();
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					// If any child fails to convert to a map, the exception ends the loop, and
					// only the children read before it are shown.
					for (DataSnapshot _data : _dataSnapshot.getChildren()) {
						HashMap<String, Object> _map = _data.getValue(_ind);
						newsListmap.add(_map);
					}
				}
				catch (Exception _e) {
					_e.printStackTrace();
				}
				
				// Reversed so the last child in database order is shown at the top, e.g. children
				// A, B, C display as C, B, A.
				Collections.reverse(newsListmap);
				recyclerview_News.setAdapter(new Recyclerview_NewsAdapter(newsListmap));
				// Must follow setAdapter, because the height calculation returns early when there
				// is no adapter.
				setRecyclerViewHeightBasedOnItems(recyclerview_News);
			}
			
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
		
		// Allow swipe gesture
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		MIN_DISTANCE = ViewConfiguration.get(this).getScaledTouchSlop();
		
		rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}
	
	/**
	 * Sizes the list to the full height of its rows so the outer ScrollView does all the scrolling
	 * instead of the RecyclerView.
	 */
	private void setRecyclerViewHeightBasedOnItems(RecyclerView rv) {
		int totalHeight = 0;
		RecyclerView.Adapter<?> adapter = rv.getAdapter();
		if (adapter == null) {
			return;
		}
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv.getLayoutParams();
		
		// Calculate total height of all items
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
			View itemView = holder.itemView;
			itemView.measure(0, 0);
			int itemHeight = itemView.getMeasuredHeight();
			// The last row's bottom margin is left out; e.g. three rows of 200 px with a 10 px
			// margin give 200+10+200+10+200 = 620 px before padding.
			if (i < adapter.getItemCount() - 1) { // Add margin to all items except the last one
				// The cast holds because onCreateViewHolder gives every row
				// RecyclerView.LayoutParams, which extend MarginLayoutParams.
				itemHeight += ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
			}
			totalHeight += itemHeight;
		}
		
		// Add RecyclerView's padding to total height
		totalHeight += rv.getPaddingTop() + rv.getPaddingBottom();
		
		// Set the calculated height to the RecyclerView
		ViewGroup.LayoutParams params = rv.getLayoutParams();
		params.height = totalHeight;
		rv.setLayoutParams(params);
		// With scrolling off, touch scrolls pass to the enclosing ScrollView, which now holds the
		// full-height list.
		rv.setNestedScrollingEnabled(false);
	}
	
	
	/**
	 * Loads an image URL into an ImageView with Glide, showing a spinning progress ring until the
	 * image arrives; width and radius are truncated to whole pixels.
	 */
	public void _ImageView_Loading(final ImageView _vIvLoading, final double _vProgressWidth, final double _vProgressRadius, final String _vImgUrl) {
		CircularProgressDrawable _CircularProgressDrawable = new CircularProgressDrawable(getApplicationContext());
		_CircularProgressDrawable.setStrokeWidth((int) _vProgressWidth);
		_CircularProgressDrawable.setCenterRadius((int) _vProgressRadius);
		_CircularProgressDrawable.setColorFilter(Color.parseColor("#F71B24"),PorterDuff.Mode.SRC_IN);
		// The drawable only animates once started, so this must happen before it is handed to
		// Glide as the placeholder.
		_CircularProgressDrawable.start();
		
		// The application context ties the request to the app's lifecycle rather than this
		// activity's.
		Glide.with(getApplicationContext())
		
		.load(Uri.parse(_vImgUrl))
		.placeholder(_CircularProgressDrawable)
		.into(_vIvLoading);
	}
	
	
	public void _SetHeight() {
	}
	
	
	/**
	 * Sets up window chrome and static view styling; it must run after initialize, since it uses
	 * the bound views.
	 */
	public void _UI() {
		// The status bar and navigation bar colour methods exist only from API 21, hence the
		// version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// LAYOUT_FULLSCREEN with LAYOUT_STABLE draws content behind a transparent status bar
			// without the layout jumping when system bars change.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.setStatusBarColor(0x00000000);
			window.setNavigationBarColor(Color.parseColor("#FF111111"));
		}
		recyclerview_News.setLayoutManager(new LinearLayoutManager(this));
		vscroll_Main.setVerticalScrollBarEnabled(false);
		vscroll_Main.setHorizontalScrollBarEnabled(false);
		recyclerview_News.setVerticalScrollBarEnabled(false);
		recyclerview_News.setHorizontalScrollBarEnabled(false);
		
		// Each call loads the font file from assets again, so the six letters get six separate
		// Typeface objects.
		letterM.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		letterO.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		letterV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		letterI.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		letterE.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		letterP.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		vscroll_Main.setBackgroundColor(0xFF111111);
		recyclerview_News.setNestedScrollingEnabled(false);
		// Fixed size tells RecyclerView that content changes do not alter its own size; its height
		// is set explicitly by setRecyclerViewHeightBasedOnItems.
		recyclerview_News.setHasFixedSize(true);
	}
	
	/**
	 * Binds each map from the list to a card with poster, title, overview and a play button; all
	 * entries use one view type.
	 */
	public class Recyclerview_NewsAdapter extends RecyclerView.Adapter<Recyclerview_NewsAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_NewsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			// Keeps the caller's list by reference, so getItemCount and bind read whatever that
			// list holds.
			_data = _arr;
		}
		
		@Override
		public Recyclerview_NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup _parent, int _type) {
			// Inflated with a null parent, so the layout's root params are dropped; explicit
			// match-width, wrap-height params are set right after.
			View _v = getLayoutInflater().inflate(R.layout.newsc, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _v = _holder.itemView;
			
			final LinearLayout linear_Base = _v.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _v.findViewById(R.id.linear_RelativeLayout);
			final LinearLayout linear_Bottom = _v.findViewById(R.id.linear_Bottom);
			final CardView cardview_Poster = _v.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _v.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _v.findViewById(R.id.imageview_Poster);
			final TextView textview_Title = _v.findViewById(R.id.textview_Title);
			final TextView textview_Overview = _v.findViewById(R.id.textview_Overview);
			final LinearLayout linear_Btn_Play = _v.findViewById(R.id.linear_Btn_Play);
			final ImageView imageview_Play = _v.findViewById(R.id.imageview_Play);
			final TextView textview_Play = _v.findViewById(R.id.textview_Play);
			
			// Params are reset on every bind as well, giving recycled rows the same width and
			// height rules.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			
			textview_Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Overview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Play.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			// An anonymous GradientDrawable subclass sets corner radius and colour in one
			// expression, giving the play button rounded corners.
			linear_Btn_Play.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(15, 0xFFF71B24));
			// A vertical gradient that is opaque at top and bottom and transparent in the middle
			// fades the poster's edges into the background.
			linear_Shadow.setBackground(new GradientDrawable(
			GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] {0xFF111111, 0x00000000, 0xFF111111}));
			// A missing key or the value "n/a" both show "n/a"; any other value is shown as its
			// string form.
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
			if (_data.get(_position).containsKey("Overview")) {
				if (_data.get(_position).get("Overview").toString().equals("n/a")) {
					textview_Overview.setText("n/a");
				}
				else {
					textview_Overview.setText(_data.get(_position).get("Overview").toString());
				}
			}
			else {
				textview_Overview.setText("n/a");
			}
			// Every entry needs a "Poster" value, and non-series entries also a "Type", or
			// toString() throws here.
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				// Series entries and "TMDB" entries store a relative path that is joined to
				// imageQuality; any other type is used as a full URL, e.g. base + "/abc.jpg"
				// versus a complete image address.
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
			// The listener captures the bind-time position and reads _data on each tap, so it acts
			// on whatever entry sits at that index then.
			linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					scale.setDuration(300); scale.setFillAfter(true);
					linear_Btn_Play.startAnimation(scale);
					// Entries with a "Seasons" key are treated as series; all others go to the
					// movie screen.
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							boolean found = false;
							int targetIndex = -1;
							// Searches the resume list for the first entry whose Title equals this
							// entry's Title; with an empty resume list the search is skipped.
							if (resumeListmap.size() > 0) {
								String targetTitle = _data.get(_position).get("Title").toString();
								for (int i = 0; i < resumeListmap.size(); i++) {
									HashMap<String, Object> resumeItem = resumeListmap.get(i);
									// Every resume entry needs a "Title", since toString() on a
									// missing one throws and lands in the catch.
									if (targetTitle != null && targetTitle.equals(resumeItem.get("Title").toString())) {
										found = true;
										targetIndex = i;
										break;
									}
								}
								if (!found) {
									intent.setClass(getApplicationContext(), SeriesinfoActivity.class);
									// commit() writes synchronously, so the JSON is stored before
									// the next activity starts and reads it.
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getApplicationContext(), SeriesinfoActivity.class);
									// A match sets the "Resume" flag and passes the saved resume
									// entry, with its progress, instead of the news entry.
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(targetIndex))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						}
						catch (Exception e) {
							// Any failure in matching, serialising or starting the activity only
							// shows a short retry message.
							SketchwareUtil.showMessage(getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getApplicationContext(), MoviesinfoActivity.class);
							// Movies are passed under the "Movies" key; no resume lookup is done
							// for them.
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}
						catch (Exception e) {
							SketchwareUtil.showMessage(getApplicationContext(), "Please try again!");
						}
					}
				}
			});
			// Tapping anywhere on the card runs the same navigation as the play button, only
			// animating the card instead.
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					scale.setDuration(300); scale.setFillAfter(true);
					linear_Base.startAnimation(scale);
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							boolean found = false;
							int targetIndex = -1;
							if (resumeListmap.size() > 0) {
								String targetTitle = _data.get(_position).get("Title").toString();
								for (int i = 0; i < resumeListmap.size(); i++) {
									HashMap<String, Object> resumeItem = resumeListmap.get(i);
									if (targetTitle != null && targetTitle.equals(resumeItem.get("Title").toString())) {
										found = true;
										targetIndex = i;
										break;
									}
								}
								if (!found) {
									intent.setClass(getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(targetIndex))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						}
						catch (Exception e) {
							SketchwareUtil.showMessage(getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}
						catch (Exception e) {
							SketchwareUtil.showMessage(getApplicationContext(), "Please try again!");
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
	 * Watches every touch before the views get it to run the swipe-to-close gesture; while a swipe
	 * is active the event is turned into a cancel for the children.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = ev.getRawX();
				downY = ev.getRawY();
				enableSwipe = false;
				lockSwipe = false;
				// enable window transparent
				try {
					// Calls the Activity's non-public getActivityOptions and convertToTranslucent
					// through reflection so the window becomes see-through during a drag; any
					// failure, such as the methods not existing, is ignored.
					Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
					getActivityOptions.setAccessible(true);
					Object options = getActivityOptions.invoke(NewsActivity.this);
					Class<?>[] classes = Activity.class.getDeclaredClasses();
					Class<?> translucentConversionListenerClazz = null;
					// The nested listener type is found by simple name; if none matches, the class
					// stays null and the later lookup throws into the catch.
					for (Class<?> clazz : classes) {
						if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
							translucentConversionListenerClazz = clazz;
						}
					}
					Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
					convertToTranslucent.setAccessible(true);
					convertToTranslucent.invoke(NewsActivity.this, null, options);
				}
				catch (Throwable e) {
				}
				
				
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Once a vertical drag has locked the gesture, further moves are ignored until the
				// next touch-down.
				if (!lockSwipe) {
					if (enableSwipe) {
						// The drag offset has the slop subtracted so the layout starts at zero;
						// e.g. slop 16 and a 116 px rightward move translate by 100 px.
						float distance = (ev.getRawX() - downX) - MIN_DISTANCE;
						// Offsets at or past the full width, or leftward ones, snap the layout
						// back to 0.
						if (distance >= rootView.getWidth() || distance <= 0) {
							rootView.setTranslationX(0);
						}
						else {
							rootView.setTranslationX(distance);
						}
					}
					else {
						// The first direction to pass the slop decides: vertical locks out
						// swiping, rightward enables it, and leftward never enables it.
						if (Math.abs(ev.getRawY() - downY) >= MIN_DISTANCE) {
							enableSwipe = false;
							lockSwipe = true;
						}
						else {
							enableSwipe = ev.getRawX() - downX >= MIN_DISTANCE;
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Integer division sets the threshold, e.g. a 1080 px wide layout must be dragged
				// more than 216 px to close.
				if (rootView.getTranslationX() > rootView.getWidth() / 5) {
					// Slides the layout fully off to the right and finishes only when that
					// animation ends; the swipe flags stay set until the next touch-down.
					rootView.animate().translationX(rootView.getWidth()).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							finish();
						}
					});
				}
				else {
					// Slides back to 0 and, once settled, makes the window opaque again through
					// the hidden convertFromTranslucent method.
					rootView.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// disable window transparent
							try {
								Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
								convertFromTranslucent.setAccessible(true);
								convertFromTranslucent.invoke(NewsActivity.this);
							}
							catch (Throwable e) {
							}
						}
					});
					
					enableSwipe = false;
					lockSwipe = false;
				}
				break;
			}
			// Any other action, such as cancel or a second pointer, clears both flags and ends the
			// swipe.
			default: {
				enableSwipe = false;
				lockSwipe = false;
				break;
			}
		}
		if (enableSwipe) {
			// Children see a cancel instead of the real event, so a drag does not also scroll the
			// list or trigger a tap.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
		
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
	public float getDip(int _input){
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
}
