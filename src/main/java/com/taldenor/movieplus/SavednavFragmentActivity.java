/*
 * Shows the user's saved favorites, kept as a JSON array under "Data" in the "Favorites"
 * preferences, as a searchable list whose rows open a movie or series detail screen. Each load
 * parses that JSON into favorites_Listmap and serializes it back into searchData, the unfiltered
 * snapshot. Every keystroke in the search box re-parses searchData, drops rows whose Title lacks
 * the query, and installs a fresh adapter. A tap writes the chosen item as JSON into the
 * "Activity_Switch" preferences before starting the detail activity. For a series, the tap first
 * looks in the resume list loaded from "Resume" for an entry with the same title.
 */
package com.taldenor.movieplus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SavednavFragmentActivity extends Fragment {
	
	/**
	 * Rows currently shown. Each reload or keystroke replaces this list rather than editing it, so
	 * every adapter keeps the list it was built with.
	 */
	private ArrayList<HashMap<String, Object>> favorites_Listmap = new ArrayList<>();
	/**
	 * Loaded only in initializeLogic; onStart and onResume do not reload it.
	 */
	private ArrayList<HashMap<String, Object>> resumeListmap = new ArrayList<>();
	
	private LinearLayout linear_Background;
	private LinearLayout linear_Favorites;
	private LinearLayout linear_Search;
	private SwipeRefreshLayout swiperefreshlayout_Saved;
	private ImageView imageview_Favorites;
	private TextView textview_Favorites;
	private ImageView imageview_Search;
	private EditText edittext_Search;
	private ScrollView vscroll_Main;
	private LinearLayout linear_Lists;
	private RecyclerView recyclerview_Search;
	private TextView textview_Notfound;
	
	/**
	 * One Intent is reused for every launch; setClass overwrites its target each time.
	 */
	private Intent intent = new Intent();
	private SharedPreferences Favorites;
	/**
	 * JSON of the full, unfiltered favorites, or "[]" when none are stored. Filtering always
	 * starts from this snapshot, so successive queries do not narrow each other.
	 */
	private String searchData = "";
	private SharedPreferences AppData;
	/**
	 * URL prefix put in front of relative poster paths; set in initializeLogic before any adapter
	 * binds.
	 */
	private String imageQuality = "";
	private SharedPreferences Resume;
	/**
	 * Written just before each detail launch: the chosen item goes under "Movies" or "Series",
	 * plus "Resume" = "true" when a resume entry is used.
	 */
	private SharedPreferences Activity_Switch;
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View _view = inflater.inflate(R.layout.savednav_fragment, container, false);
		// initialize must run first because initializeLogic uses the views and preferences it
		// binds.
		initialize(savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		linear_Background = _view.findViewById(R.id.linear_Background);
		linear_Favorites = _view.findViewById(R.id.linear_Favorites);
		linear_Search = _view.findViewById(R.id.linear_Search);
		swiperefreshlayout_Saved = _view.findViewById(R.id.swiperefreshlayout_Saved);
		imageview_Favorites = _view.findViewById(R.id.imageview_Favorites);
		textview_Favorites = _view.findViewById(R.id.textview_Favorites);
		imageview_Search = _view.findViewById(R.id.imageview_Search);
		edittext_Search = _view.findViewById(R.id.edittext_Search);
		vscroll_Main = _view.findViewById(R.id.vscroll_Main);
		linear_Lists = _view.findViewById(R.id.linear_Lists);
		recyclerview_Search = _view.findViewById(R.id.recyclerview_Search);
		textview_Notfound = _view.findViewById(R.id.textview_Notfound);
		// getContext() must be non-null here, which holds while onCreateView runs.
		Favorites = getContext().getSharedPreferences("Favorites", Activity.MODE_PRIVATE);
		AppData = getContext().getSharedPreferences("AppData", Activity.MODE_PRIVATE);
		Resume = getContext().getSharedPreferences("Resume", Activity.MODE_PRIVATE);
		Activity_Switch = getContext().getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		
		swiperefreshlayout_Saved.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh repeats the favorites load done in initializeLogic, onStart and
				// onResume.
				if (Favorites.contains("Data")) {
					favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// Re-serializing the parsed list makes searchData match what is now shown.
					searchData = new Gson().toJson(favorites_Listmap);
					recyclerview_Search.setAdapter(new Recyclerview_SearchAdapter(favorites_Listmap));
					// Runs after setAdapter because the height is measured from the adapter's item
					// count.
					setRecyclerViewHeightBasedOnItems(recyclerview_Search);
					textview_Notfound.setVisibility(View.GONE);
				}
				else {
					favorites_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					searchData = "[]";
					textview_Notfound.setVisibility(View.VISIBLE);
				}
				// Runs on both branches so the spinner always stops.
				swiperefreshlayout_Saved.setRefreshing(false);
			}
		});
		
		edittext_Search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String search = _charSeq.toString();
				try {
					// An empty query restores the full snapshot. The not-found text then depends
					// only on whether favorites are stored, not on the list size.
					if (search.equals("")) {
						favorites_Listmap = new Gson().fromJson(searchData, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						recyclerview_Search.setAdapter(new Recyclerview_SearchAdapter(favorites_Listmap));
						// The not-found text is set back as loading the favorites sets it.
						textview_Notfound.setVisibility(Favorites.contains("Data") ? View.GONE : View.VISIBLE);
					}
					else {
						// A fresh parse gives a disposable copy, so removing rows never alters
						// searchData.
						favorites_Listmap = new Gson().fromJson(searchData, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						// Always true here, because the empty query is handled by the branch
						// above.
						if (search.length() > 0) {
							search=search.toLowerCase();
							Iterator<HashMap<String, Object>> iterator = favorites_Listmap.iterator();
							while (iterator.hasNext()) {
								HashMap<String, Object> item = iterator.next();
								// Case-insensitive substring match. For example, with titles
								// "Dune" and "Up" and the query "UP", the query becomes "up",
								// "dune" is removed and "up" stays. An item with no Title makes
								// toString throw; the empty catch then leaves the previous list on
								// screen.
								if (!item.get("Title").toString().toLowerCase().contains(search))
								iterator.remove();
							}
						}
						if (favorites_Listmap.size() > 0) {
							textview_Notfound.setVisibility(View.GONE);
						}
						else {
							textview_Notfound.setVisibility(View.VISIBLE);
						}
						recyclerview_Search.setAdapter(new Recyclerview_SearchAdapter(favorites_Listmap));
					}
				}catch(Exception e){
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
	}
	
	/**
	 * Runs once per view creation: it styles the views, picks the image prefix, and loads the
	 * favorites and resume lists.
	 */
	private void initializeLogic() {
		_UI();
		swiperefreshlayout_Saved.setColorSchemeColors(Color.parseColor("#FFF71B24"));
		// A stored "Quality" string replaces the default TMDB w500 prefix.
		if (AppData.contains("Quality")) {
			imageQuality = AppData.getString("Quality", "");
		}
		else {
			imageQuality = "https://image.tmdb.org/t/p/w500";
		}
		if (Favorites.contains("Data")) {
			favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			searchData = new Gson().toJson(favorites_Listmap);
			recyclerview_Search.setAdapter(new Recyclerview_SearchAdapter(favorites_Listmap));
			setRecyclerViewHeightBasedOnItems(recyclerview_Search);
			textview_Notfound.setVisibility(View.GONE);
		}
		else {
			favorites_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			searchData = "[]";
			textview_Notfound.setVisibility(View.VISIBLE);
		}
		// Missing resume data becomes an empty list. With an empty list, a series tap always opens
		// the favorite item itself.
		if (Resume.contains("Data")) {
			resumeListmap = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			resumeListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
	}

	
	/**
	 * The RecyclerView sits inside a ScrollView, so it is given a fixed height equal to the sum of
	 * its items. Nested scrolling is turned off so only the outer view scrolls. Each position gets
	 * a newly created, unbound holder measured with UNSPECIFIED specs. For example, three items of
	 * 200px with a bottom margin of 10 and padding of 8+8 give 200+10+200+10+200+16 = 636.
	 */
	private void setRecyclerViewHeightBasedOnItems(RecyclerView _recyclerView) {
		RecyclerView.Adapter  adapter  =  _recyclerView.getAdapter();
		if (adapter == null) {
			return;
		}
		ViewGroup.MarginLayoutParams  marginLayoutParams  = (ViewGroup.MarginLayoutParams)  _recyclerView.getLayoutParams();
		int totalHeight = 0;
		
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder  holder  =  adapter.createViewHolder(_recyclerView,  adapter.getItemViewType(i));
			View view = holder.itemView;
			view.measure(View.MeasureSpec.UNSPECIFIED,  View.MeasureSpec.UNSPECIFIED);
			int  height  =  view.getMeasuredHeight();
			// The last item's bottom margin is left out, so margins count only between items.
			if (i < adapter.getItemCount() - 1) {
				// This cast holds because onCreateViewHolder gives each item a
				// RecyclerView.LayoutParams, which extends MarginLayoutParams.
				ViewGroup.MarginLayoutParams  itemViewMarginLayoutParams  = (ViewGroup.MarginLayoutParams)  view.getLayoutParams();
				height += itemViewMarginLayoutParams.bottomMargin;
			}
			totalHeight += height;
		}
		totalHeight += _recyclerView.getPaddingTop() + _recyclerView.getPaddingBottom();
		ViewGroup.LayoutParams layoutParams = _recyclerView.getLayoutParams();
		layoutParams.height = totalHeight;
		_recyclerView.setLayoutParams(layoutParams);
		_recyclerView.setNestedScrollingEnabled(false);
	}
	
	
	/**
	 * Holds a direct reference to the list it is given. A new adapter is built for each reload or
	 * query instead of notifying changes.
	 */
	public class Recyclerview_SearchAdapter extends RecyclerView.Adapter<Recyclerview_SearchAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_SearchAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			// The layout is inflated with no parent, so it gets no parent layout params. That is
			// why MATCH_PARENT/WRAP_CONTENT params are set explicitly.
			View _v = _inflater.inflate(R.layout.search, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
			final RelativeLayout linear_RelativeLayout = _view.findViewById(R.id.linear_RelativeLayout);
			final LinearLayout linear_Texts = _view.findViewById(R.id.linear_Texts);
			final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
			final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
			final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
			final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
			final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
			final TextView textview_Title = _view.findViewById(R.id.textview_Title);
			final TextView textview_Overview = _view.findViewById(R.id.textview_Overview);
			final LinearLayout linear_Btn_Play = _view.findViewById(R.id.linear_Btn_Play);
			final ImageView imageview_Play = _view.findViewById(R.id.imageview_Play);
			final TextView textview_Play = _view.findViewById(R.id.textview_Play);
			
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_view.setLayoutParams(_lp);
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Overview.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			// An anonymous GradientDrawable whose getIns sets a corner radius of 15 and the given
			// fill color, then returns itself so it can be passed inline.
			linear_Rating.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a); 
					this.setColor(b);
					return this;
				}
			}.getIns(15, -582876));
			linear_Btn_Play.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a); 
					this.setColor(b);
					return this;
				}
			}.getIns(15, -582876));
			// A missing Title and the literal "n/a" both show "n/a".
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
			// Vote is shown with one decimal through DecimalFormat("0.0"), so "7.456" shows as
			// "7.5". A missing or "n/a" vote shows "0.0", and a non-numeric value makes
			// parseDouble throw.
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
			// Poster must be present. "n/a" shows the app logo. Series items, and movies with Type
			// "TMDB", hold a relative path that gets the imageQuality prefix. Any other item's
			// Poster is used as the full URL. A non-series item must also have Type.
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else if (_data.get(_position).containsKey("Seasons")) {
				_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
			}
			else if (_data.get(_position).get("Type").toString().equals("TMDB")) {
				_ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("Poster").toString()));
			}
			else {
				_ImageView_Loading(imageview_Poster, 15, 80, _data.get(_position).get("Poster").toString());
			}
			// Opens the detail screen for this row. The row click below repeats the same logic, so
			// any change has to be made in both.
			linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Scales from 90% to full size around a point at mid-width and 70% of the
					// height over 300 ms. setFillAfter keeps the final state.
					ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					animation.setDuration(300);
					animation.setFillAfter(true);
					linear_Btn_Play.startAnimation(animation);
					// The presence of a "Seasons" key is what marks a row as a series rather than
					// a movie.
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								// A series with a saved resume entry is opened from that entry
								String title = _data.get(_position).get("Title").toString();
								// A linear search by exact title. When a match is found, the break
								// leaves idx pointing at that resume entry.
								int idx = 0;
								boolean isExist = false;
								while (idx<resumeListmap.size()) {
									HashMap<String, Object> item = resumeListmap.get(idx);
									if ((null != title) && (title.equals(item.get("Title").toString()))) {
										isExist = true; 
										break; 
									}
									idx++;
								}
								// No resume entry, so the favorite itself is handed over as the
								// series.
								if (isExist==false) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									// commit() writes synchronously, so the item is stored before
									// startActivity runs.
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									// Marks the launch as a resume and hands over the stored
									// resume entry, whose data may differ from the favorite's.
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(idx))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						}catch(Exception e){
							// Any failure in lookup, serialization or launch ends here and shows a
							// short message instead.
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}catch(Exception e){
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
			// Tapping anywhere on the row behaves exactly like the play button.
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					animation.setDuration(300);
					animation.setFillAfter(true);
					linear_Base.startAnimation(animation);
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								// A series with a saved resume entry is opened from that entry
								String title = _data.get(_position).get("Title").toString();
								int idx = 0;
								boolean isExist = false;
								while (idx<resumeListmap.size()) {
									HashMap<String, Object> item = resumeListmap.get(idx);
									if ((null != title) && (title.equals(item.get("Title").toString()))) {
										isExist = true; 
										break; 
									}
									idx++;
								}
								if (isExist==false) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(idx))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						}catch(Exception e){
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}catch(Exception e){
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
	 * One-time styling done before any data loads. It hides the not-found text so the favorites
	 * load decides whether to show it.
	 */
	public void _UI() {
		recyclerview_Search.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerview_Search.setVerticalScrollBarEnabled(false);
		recyclerview_Search.setHorizontalScrollBarEnabled(false);
		vscroll_Main.setVerticalScrollBarEnabled(false);
		vscroll_Main.setHorizontalScrollBarEnabled(false);
		linear_Background.setBackgroundColor(0xFF111111);
		edittext_Search.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.BOLD);
		textview_Notfound.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Favorites.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		linear_Favorites.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a); 
				this.setColor(b);
				return this;
			}
		}.getIns(18, 0xFF292929));
		linear_Search.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a); 
				this.setColor(b);
				return this;
			}
		}.getIns(18, 0xFF292929));
		textview_Notfound.setVisibility(View.GONE);
		recyclerview_Search.setNestedScrollingEnabled(false);
		// Item views share one size, so adapter updates need not re-measure the list's own bounds.
		recyclerview_Search.setHasFixedSize(true);
	}
	
	
	/**
	 * Loads _link into _imageview with Glide. A red spinning progress drawable is shown until the
	 * image arrives. The stroke and radius doubles are truncated to int.
	 */
	public void _ImageView_Loading(final ImageView _imageview, final double _stroke, final double _radius, final String _link) {
		CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext().getApplicationContext());
		circularProgressDrawable.setStrokeWidth((int)_stroke);
		circularProgressDrawable.setCenterRadius((int)_radius);
		circularProgressDrawable.setColorFilter(Color.parseColor("#F71B24"), PorterDuff.Mode.SRC_IN);
		circularProgressDrawable.start();
		Glide.with(getContext().getApplicationContext()).load(Uri.parse(_link)).placeholder(circularProgressDrawable).into(_imageview);
	}
	
	
	public void _SetHeight() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (Favorites.contains("Data")) {
			favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			searchData = new Gson().toJson(favorites_Listmap);
			recyclerview_Search.setAdapter(new Recyclerview_SearchAdapter(favorites_Listmap));
			setRecyclerViewHeightBasedOnItems(recyclerview_Search);
			textview_Notfound.setVisibility(View.GONE);
		}
		else {
			favorites_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			searchData = "[]";
			textview_Notfound.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (Favorites.contains("Data")) {
			favorites_Listmap = new Gson().fromJson(Favorites.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			searchData = new Gson().toJson(favorites_Listmap);
			recyclerview_Search.setAdapter(new Recyclerview_SearchAdapter(favorites_Listmap));
			setRecyclerViewHeightBasedOnItems(recyclerview_Search);
			textview_Notfound.setVisibility(View.GONE);
		}
		else {
			favorites_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			searchData = "[]";
			textview_Notfound.setVisibility(View.VISIBLE);
		}
	}
}
