/*
 * Builds the search tab. It loads a catalogue of movie and series entries stored as JSON in shared
 * preferences, shows up to 40 shuffled recommendations that match the last watched genre, and
 * filters the catalogue by title when the keyboard's search action fires. onCreateView binds views
 * and preferences in initialize, then initializeLogic styles the views through _UI, reads the
 * image base, catalogue, resume list and genre, fills the recommended list and installs the search
 * action. Both adapters bind the same row layout from HashMap entries. On a tap they write the
 * chosen entry as JSON into the Activity_Switch preferences and then open a movie or series detail
 * screen.
 */
package com.taldenor.movieplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class SearchnavFragmentActivity extends Fragment {

	
	/**
	 * Base URL that poster paths are appended to, for series entries and for entries whose Type is
	 * "TMDB". Loaded once in initializeLogic.
	 */
	private String imageQuality = "";
	/**
	 * Raw "Genres" string read from the Lastwatched_Genres preferences. It may hold several
	 * comma-separated genres.
	 */
	private String lastwatched_Genres = "";
	/**
	 * Doubles as the read position while scanning the shuffled catalogue. It is cast to int on
	 * each lookup and reset to 0 before every scan.
	 */
	private double recommendedNum = 0;
	/**
	 * JSON snapshot of the catalogue, taken before any shuffle. performSearch parses it again on
	 * every search, so each filter starts from the full, unshuffled list.
	 */
	private String searchData = "";
	
	/**
	 * Filled with at most 40 matches by initializeLogic and shown by the recommended adapter.
	 */
	private ArrayList<HashMap<String, Object>> recommendedListmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> allListmap = new ArrayList<>();
	/**
	 * Replaced on every search or text clear. The search adapter holds a reference to the instance
	 * it was built with.
	 */
	private ArrayList<HashMap<String, Object>> search_Listmap = new ArrayList<>();
	/**
	 * Entries the user has started watching. Click handlers match series against this list by
	 * exact title.
	 */
	private ArrayList<HashMap<String, Object>> resumeListmap = new ArrayList<>();
	
	/**
	 * One Intent is shared by all click handlers. Each handler calls setClass before
	 * startActivity, so only the target class changes between launches.
	 */
	private Intent intent = new Intent();
	
	private LinearLayout linear_Background;
	private LinearLayout linear_Search;
	private ScrollView vscroll_Main;
	private ImageView imageview_Search;
	private EditText edittext_Search;
	private LinearLayout linear_Lists;
	private ProgressBar progressbar_Loading;
	private RecyclerView recyclerview_Search;
	private TextView textview_Notfound;
	private LinearLayout linear_Recommended;
	private LinearLayout linear_Recommended_text;
	private RecyclerView recyclerview_Recommended;
	private TextView textview_Recomended;
	
	/**
	 * Preference files: MoviesData holds the catalogue under "All", AppData the image base under
	 * "Quality", Resume the resume list under "Data", and Lastwatched_Genres the genre string.
	 * Activity_Switch carries the chosen entry to the next screen.
	 */
	private SharedPreferences  MoviesData;
	private SharedPreferences  AppData;
	private SharedPreferences  Lastwatched_Genres;
	private SharedPreferences  Resume;
	private SharedPreferences Activity_Switch;
	
	@Override
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.searchnav_fragment, _container, false);
		// initialize must run before initializeLogic, because the latter reads the bound views and
		// preference fields that initialize sets.
		initialize(_savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		linear_Background = _view.findViewById(R.id.linear_Background);
		linear_Search = _view.findViewById(R.id.linear_Search);
		vscroll_Main = _view.findViewById(R.id.vscroll_Main);
		imageview_Search = _view.findViewById(R.id.imageview_Search);
		edittext_Search = _view.findViewById(R.id.edittext_Search);
		linear_Lists = _view.findViewById(R.id.linear_Lists);
		progressbar_Loading = _view.findViewById(R.id.progressbar_Loading);
		recyclerview_Search = _view.findViewById(R.id.recyclerview_Search);
		textview_Notfound = _view.findViewById(R.id.textview_Notfound);
		linear_Recommended = _view.findViewById(R.id.linear_Recommended);
		linear_Recommended_text = _view.findViewById(R.id.linear_Recommended_text);
		recyclerview_Recommended = _view.findViewById(R.id.recyclerview_Recommended);
		textview_Recomended = _view.findViewById(R.id.textview_Recomended);
		// All five files are opened privately to this app. They are shared with other screens only
		// through the same names.
		MoviesData = getContext().getSharedPreferences("MoviesData", Activity.MODE_PRIVATE);
		AppData = getContext().getSharedPreferences("AppData", Activity.MODE_PRIVATE);
		Lastwatched_Genres = getContext().getSharedPreferences("Lastwatched_Genres", Activity.MODE_PRIVATE);
		Resume = getContext().getSharedPreferences("Resume", Activity.MODE_PRIVATE);
		Activity_Switch = getContext().getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		
		// Only an empty field is handled as the user types. A non-empty query is not searched
		// until the keyboard search action fires in initializeLogic.
		edittext_Search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				
				if (_charSeq.equals("")) {
					// Parsing "[]" yields a fresh empty list. The results adapter is then
					// replaced, and the recommendations come back into view.
					search_Listmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					recyclerview_Search.setAdapter(new Recyclerview_SearchAdapter(search_Listmap));
					recyclerview_Search.setVisibility(View.GONE);
					textview_Notfound.setVisibility(View.GONE);
					linear_Recommended.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
	}
	
	private void initializeLogic() {
		
		// Styling runs first, so layout managers exist before any adapter is attached below.
		_UI();
		if (AppData.contains("Quality")) {
			imageQuality = AppData.getString("Quality", "");
		}
		else {
			// Without a saved "Quality" value, this built-in base is used.
			imageQuality = "https://image.tmdb.org/t/p/w500";
		}
		if (MoviesData.contains("All")) {
			// Any entry that lacks a key simply lacks it in its map. Later steps check containsKey
			// for Genres, Title, Overview and Vote, but they read Poster directly.
			allListmap = new Gson().fromJson(MoviesData.getString("All", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			// Serialised here, before the shuffles below reorder allListmap in place. The search
			// therefore sees the stored order.
			searchData = new Gson().toJson(allListmap);
		}
		else {
			allListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			searchData = "[]";
		}
		if (Resume.contains("Data")) {
			resumeListmap = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		else {
			resumeListmap = new Gson().fromJson("[]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		if (Lastwatched_Genres.contains("Genres")) {
			lastwatched_Genres = Lastwatched_Genres.getString("Genres", "");
			// A comma marks a multi-genre string. For example, "Drama,Comedy" splits to "Drama" at
			// index 0.
			if (lastwatched_Genres.contains(",")) {
				// Several genres stored: match on the first one only
				try {
					recommendedNum = 0;
					recommendedListmap.clear();
					// Shuffling before the scan makes the 40 picks a random sample. The fragment
					// is rebuilt on each onCreateView, so the sample can differ each time the tab
					// is created.
					Collections.shuffle(allListmap);
					// i and recommendedNum both advance exactly once per pass, through the
					// continue branch or the final increment. They stay equal, so the inner size
					// check repeats the loop bound.
					for (int i = 0; i < allListmap.size(); i++) {
						if (recommendedNum >= allListmap.size()) {
							break;
						}
						HashMap<String, Object> m = allListmap.get((int) recommendedNum);
						if (m.containsKey("Genres")) {
							final String genresStr = m.get("Genres").toString();
							if (genresStr.equals("n/a")) {
								recommendedNum++;
								continue;
							}
							// The match is a plain substring test on the entry's genre text.
							// "Drama" therefore matches "Action, Drama", and any genre text that
							// contains those letters.
							if (genresStr.contains(lastwatched_Genres.split(",")[0])) {
								// The scan stops at the first match after 40 are collected. A
								// catalogue with fewer matches yields a shorter list, or an empty
								// one.
								if (recommendedListmap.size() < 40) {
									recommendedListmap.add(m);
								}
								else {
									break;
								}
							}
						}
						recommendedNum++;
					}
					recyclerview_Recommended.setAdapter(new Recyclerview_RecommendedAdapter(recommendedListmap));
					// The list sits inside the ScrollView, so it is given an explicit height that
					// fits every row instead of scrolling on its own.
					setRecyclerViewHeightBasedOnItems(recyclerview_Recommended);
					linear_Recommended.setVisibility(View.VISIBLE);
					
				}
				catch(Exception e) {
					// Any exception during the scan or binding leaves the recommended section in
					// whatever state it reached and shows a toast-style message.
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Because You Watched");
				}
			}
			else {
				try {
					recommendedNum = 0;
					recommendedListmap.clear();
					Collections.shuffle(allListmap);
					for (int i = 0; i < allListmap.size(); i++) {
						if (recommendedNum >= allListmap.size()) {
							break;
						}
						HashMap<String, Object> m = allListmap.get((int) recommendedNum);
						if (m.containsKey("Genres")) {
							final String genresStr = m.get("Genres").toString();
							if (genresStr.equals("n/a")) {
								recommendedNum++;
								continue;
							}
							// A single stored genre is matched whole, by the same substring test.
							if (genresStr.contains(lastwatched_Genres)) {
								if (recommendedListmap.size() < 40) {
									recommendedListmap.add(m);
								}
								else {
									break;
								}
							}
						}
						recommendedNum++;
					}
					recyclerview_Recommended.setAdapter(new Recyclerview_RecommendedAdapter(recommendedListmap));
					setRecyclerViewHeightBasedOnItems(recyclerview_Recommended);
					linear_Recommended.setVisibility(View.VISIBLE);
					
				}
				catch(Exception e) {
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Because You Watched");
				}
			}
		}
		else {
			// Nothing watched yet: recommend from the Action genre
			try {
				recommendedNum = 0;
				recommendedListmap.clear();
				Collections.shuffle(allListmap);
				for (int i = 0; i < allListmap.size(); i++) {
					if (recommendedNum >= allListmap.size()) {
						break;
					}
					HashMap<String, Object> m = allListmap.get((int) recommendedNum);
					if (m.containsKey("Genres")) {
						final String genresStr = m.get("Genres").toString();
						if (genresStr.equals("n/a")) {
							recommendedNum++;
							continue;
						}
						// With no genre history, the fixed fallback genre is used with the same
						// 40-item cap.
						if (genresStr.contains("Action")) {
							if (recommendedListmap.size() < 40) {
								recommendedListmap.add(m);
							}
							else {
								break;
							}
						}
					}
					recommendedNum++;
				}
				recyclerview_Recommended.setAdapter(new Recyclerview_RecommendedAdapter(recommendedListmap));
				setRecyclerViewHeightBasedOnItems(recyclerview_Recommended);
				linear_Recommended.setVisibility(View.VISIBLE);
				
			}
			catch(Exception e) {
				SketchwareUtil.showMessage(getContext().getApplicationContext(), "Error Getting Because You Watched");
			}
		}
		
		// The callback returns true only for IME_ACTION_SEARCH, consuming that action. Other
		// editor actions fall through to the default handling.
		edittext_Search.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(edittext_Search.getText().toString());

                // Hide the virtual keyboard
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(edittext_Search.getWindowToken(), 0);
                }

                handled = true;
            }
            return handled;
        });
	}
	
	/**
	 * Filters the catalogue snapshot by title and swaps in a new results adapter. Visibility
	 * changes are posted 500 ms later on a Handler tied to the calling thread's looper.
	 */
	private void performSearch(String query) {
        progressbar_Loading.setVisibility(View.VISIBLE);
        try {
            // Parsing again gives a new list each call, so removals below never touch allListmap
            // or the previous results.
            search_Listmap = new Gson().fromJson(searchData, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            if (query.length() > 0) {
                // Both sides are lower-cased, so matching ignores case. For example, the query
                // "STAR" becomes "star" and keeps a title "The Star Hunter".
                String normalizedQuery = query.toLowerCase();
                Iterator<HashMap<String, Object>> it = search_Listmap.iterator();
                while (it.hasNext()) {
                    HashMap<String, Object> item = it.next();
                    // Every catalogue entry must have a "Title" key here. A missing one throws,
                    // and the catch only hides the progress bar.
                    if (!item.get("Title").toString().toLowerCase().contains(normalizedQuery)) {
                        // Removal through the iterator avoids a ConcurrentModificationException
                        // while scanning the same list.
                        it.remove();
                    }
                }
            }
            recyclerview_Search.setAdapter(new Recyclerview_SearchAdapter(search_Listmap));
            // The height is recomputed for the new row count before the results become visible.
            setRecyclerViewHeightBasedOnItems(recyclerview_Search);
            // An empty query leaves the list unfiltered but hides it and shows recommendations
            // again, matching what the text watcher does on clear.
            if (query.equals("")) {
                new Handler().postDelayed(() -> {
                    progressbar_Loading.setVisibility(View.GONE);
                    recyclerview_Search.setVisibility(View.GONE);
                    linear_Recommended.setVisibility(View.VISIBLE);
                    _TransitionManager(linear_Background, 300);
                }, 500);
            } else {
                // The progress bar stays visible for 500 ms. Then the results or the "not found"
                // text replace the recommendations.
                new Handler().postDelayed(() -> {
                    progressbar_Loading.setVisibility(View.GONE);
                    recyclerview_Search.setVisibility(View.VISIBLE);
                    linear_Recommended.setVisibility(View.GONE);
                    if (search_Listmap.size() > 0) {
                        textview_Notfound.setVisibility(View.GONE);
                    } else {
                        textview_Notfound.setVisibility(View.VISIBLE);
                    }
                    _TransitionManager(linear_Background, 300);
                }, 500);
            }
        } catch (Exception e) {
            // On failure, only the spinner is hidden. The result list and the recommendations keep
            // their previous visibility.
            progressbar_Loading.setVisibility(View.GONE);
        }
    }
	
	
	/**
	 * Shows a red spinning placeholder while Glide loads the URL into the image view. _stroke is the
	 * stroke width and _radius the centre radius, both cast to int.
	 */
	public void _ImageView_Loading(final ImageView _img, final double _stroke, final double _radius, final String _url) {
        // start() is needed, or the placeholder is drawn as a still arc.
        final CircularProgressDrawable cpb = new CircularProgressDrawable(getContext().getApplicationContext());
        cpb.setStrokeWidth((int)_stroke); // Thickness
        cpb.setCenterRadius((int)_radius); // Size
        // SRC_IN keeps the drawable's shape and paints it in the given colour.
        cpb.setColorFilter(Color.parseColor("#F71B24"),PorterDuff.Mode.SRC_IN); // Color
        cpb.start();

		// Glide is given the application context, so the request follows the application's
		// lifecycle rather than this fragment's.
		Glide.with(getContext().getApplicationContext()).load(Uri.parse(_url)).placeholder(cpb).into(_img);
	}
	
	
	public void _SetHeight() {
	}
	
	
	/**
	 * Starts an automatic transition of the given length in milliseconds on the container. Later
	 * visibility or bounds changes in that container are animated.
	 */
	public void _TransitionManager(final View _view, final double _d) {
		AutoTransition at = new AutoTransition();
		// The cast requires a LinearLayout. Any other view type passed here throws
		// ClassCastException.
		LinearLayout vg = (LinearLayout) _view;
		at.setDuration((long)_d);
		TransitionManager.beginDelayedTransition(vg, at);
	}
	
	
	/**
	 * Depends on initialize having bound every view; called from initializeLogic before any
	 * adapter is set.
	 */
	public void _UI() {
		// A RecyclerView without a layout manager lays out no rows, so both lists need one before
		// their adapters are set.
		recyclerview_Recommended.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerview_Search.setLayoutManager(new LinearLayoutManager(getContext()));
		vscroll_Main.setVerticalScrollBarEnabled(false); vscroll_Main.setHorizontalScrollBarEnabled(false);
		recyclerview_Search.setVerticalScrollBarEnabled(false); recyclerview_Search.setHorizontalScrollBarEnabled(false);
		recyclerview_Recommended.setVerticalScrollBarEnabled(false); recyclerview_Recommended.setHorizontalScrollBarEnabled(false);
		linear_Background.setBackgroundColor(0xFF111111);
		edittext_Search.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.BOLD);
		textview_Notfound.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Recomended.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		// An anonymous GradientDrawable subclass sets the corner radius in pixels and the fill
		// colour, then returns itself, so the background is built in one expression.
		linear_Search.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(18, 0xFF292929));
		recyclerview_Search.setVisibility(View.GONE);
		textview_Notfound.setVisibility(View.GONE);
		progressbar_Loading.setVisibility(View.GONE);
		// With nested scrolling off, the outer ScrollView handles all vertical scrolling of both
		// lists.
		recyclerview_Recommended.setNestedScrollingEnabled(false);
		recyclerview_Search.setNestedScrollingEnabled(false);
		// setIndeterminateTintList exists only from API 21. Older devices keep the default spinner
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			progressbar_Loading.setIndeterminateTintList(ColorStateList.valueOf(Color.RED));
			 
		}
		
	}
	
	
	/**
	 * Sums the measured heights of one freshly created, unbound row per item, plus the gaps
	 * between rows and the list's own padding. The result is set as the list's fixed height. For
	 * example, three 200 px rows with 8 px bottom margins and 10 px padding top and bottom give
	 * 600 + 16 + 20 = 636. An empty adapter yields just the padding.
	 */
	private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView) {
		RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
		// With no adapter there is nothing to measure, and the current height is kept.
		if (adapter == null) {
			return;
		}
		
		int totalHeight = 0;
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// Holders are created but never bound, so each row is measured with the layout's
			// default content rather than its real text.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
			View item = holder.itemView;
			// Passing 0 for both specs means UNSPECIFIED mode, so each row reports its natural
			// size with no parent limit.
			item.measure(0, 0);
			    totalHeight += item.getMeasuredHeight();
				
			    // The last row's bottom margin is left out, so margins count only between rows.
			    if(i != adapter.getItemCount() - 1) {
			        // This cast holds because both adapters give their rows
			        // RecyclerView.LayoutParams, a MarginLayoutParams subclass.
			        int bottomMargin = ((ViewGroup.MarginLayoutParams) item.getLayoutParams()).bottomMargin;
			        totalHeight += bottomMargin;
			    }
		}
		
		int totalPadding = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
		int height = totalHeight + totalPadding;
		ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
		// Setting a fixed pixel height replaces any wrap or match value from the layout file.
		layoutParams.height = height;
		recyclerView.setLayoutParams(layoutParams);
		recyclerView.setNestedScrollingEnabled(false);
	}
	
	
	/**
	 * Binds search results. Each row shows title, overview, rating and poster, and opens a detail
	 * screen when the row or its play button is tapped.
	 */
	public class Recyclerview_SearchAdapter extends RecyclerView.Adapter<Recyclerview_SearchAdapter.ViewHolder> {
		
		/**
		 * Holds the list passed in, not a copy. Replacing search_Listmap later does not affect an
		 * adapter already built.
		 */
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_SearchAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public Recyclerview_SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _type) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			// Inflating with a null parent drops the layout's root parameters. Full-width,
			// wrap-height parameters are therefore set by hand.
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
			// Parameters are reset on every bind, so a recycled row keeps full width and wrap
			// height.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Overview.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFFF71B24));
			linear_Btn_Play.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFFF71B24));
			// A missing key and the literal "n/a" both show "n/a".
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
			if (_data.get(_position).containsKey("Vote")) {
				if (_data.get(_position).get("Vote").toString().equals("n/a")) {
					textview_Rating.setText("0.0");
				}
				else {
					// The vote is parsed as a double and shown with one decimal. For example,
					// "7.46" becomes "7.5" and "8" becomes "8.0". Text that is not numeric throws
					// here.
					textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("Vote").toString())));
				}
			}
			else {
				textview_Rating.setText("0.0");
			}
			// The literal "n/a" falls back to the bundled logo instead of loading anything.
			if (_data.get(_position).get("Poster").toString().equals("n/a")) {
				imageview_Poster.setImageResource(R.drawable.logo);
			}
			else {
				// Series entries, marked by a "Seasons" key, and entries whose Type is "TMDB"
				// store a relative path that is appended to imageQuality. Other entries store a
				// full URL that is loaded as is.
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
			linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The row scales from 90% to full size over 300 ms, pivoting at mid-width and
					// 70% of its height. fillAfter holds the final full size.
					ScaleAnimation animation1 = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					animation1.setDuration(300);
					animation1.setFillAfter(true);
					linear_Btn_Play.startAnimation(animation1);
					// A "Seasons" key marks a series. Everything else is treated as a movie.
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							// An empty resume list skips the lookup and passes the catalogue entry
							// straight through.
							if (resumeListmap.size() > 0) {
								final String index_title = _data.get(_position).get("Title").toString();
								/**
								 *  From Resume Data.
								 */
								boolean indexNotFound = true;
								int indexPosition = -1;
								// Linear scan with exact, case-sensitive title equality. The first
								// match wins, so a duplicate title later in the list is never
								// used.
								for (int index = 0; index < resumeListmap.size(); index++) {
									HashMap<String, Object> item = resumeListmap.get(index);
									if (index_title != null && index_title.equals(item.get("Title").toString())) {
										indexPosition = index;
										indexNotFound = false;
										break;
									}
								}
								if (indexNotFound) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									// commit() writes synchronously, so the entry is stored before
									// the next activity starts and reads it.
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									// A resumed series sends the saved resume entry instead of the
									// catalogue entry, along with a "Resume" flag set to "true".
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(indexPosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						}
						catch(Exception e) {
							// Any failure here, such as a resume entry with no Title, shows a
							// retry message and opens nothing.
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							// The movie branch stores the whole catalogue entry as JSON under
							// "Movies", with no resume lookup.
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}
						catch(Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
			// Tapping anywhere on the row does exactly what the play button does, with the
			// animation on the row instead.
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation animation1 = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					animation1.setDuration(300);
					animation1.setFillAfter(true);
					linear_Base.startAnimation(animation1);
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								final String index_title = _data.get(_position).get("Title").toString();
								/**
								 *  From Resume Data.
								 */
								boolean indexNotFound = true;
								int indexPosition = -1;
								for (int index = 0; index < resumeListmap.size(); index++) {
									HashMap<String, Object> item = resumeListmap.get(index);
									if (index_title != null && index_title.equals(item.get("Title").toString())) {
										indexPosition = index;
										indexNotFound = false;
										break;
									}
								}
								if (indexNotFound) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(indexPosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						}
						catch(Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}
						catch(Exception e) {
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
	 * Binds the recommended list with the same row layout, fields, poster rules and click
	 * behaviour as the search adapter.
	 */
	public class Recyclerview_RecommendedAdapter extends RecyclerView.Adapter<Recyclerview_RecommendedAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_RecommendedAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public Recyclerview_RecommendedAdapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _type) {
			// As in the search adapter, the layout is inflated without a parent and given explicit
			// full-width, wrap-height parameters.
			LayoutInflater _inflater = getActivity().getLayoutInflater();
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
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textview_Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
			textview_Overview.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			textview_Rating.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
			linear_Rating.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFFF71B24));
			linear_Btn_Play.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFFF71B24));
			// Text fields fall back to "n/a" and the rating to "0.0" when a key is missing or
			// holds "n/a".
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
			// Poster selection follows the same three cases as the search adapter: the bundled
			// logo, the relative path with imageQuality, or a full URL.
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
			// For series, a title found in resumeListmap opens the series screen in resume mode.
			// Otherwise the catalogue entry is passed on as is.
			linear_Btn_Play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation animation1 = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					animation1.setDuration(300);
					animation1.setFillAfter(true);
					linear_Btn_Play.startAnimation(animation1);
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								final String index_title = _data.get(_position).get("Title").toString();
								/**
								 *  From Resume Data.
								 */
								boolean indexNotFound = true;
								int indexPosition = -1;
								for (int index = 0; index < resumeListmap.size(); index++) {
									HashMap<String, Object> item = resumeListmap.get(index);
									if (index_title != null && index_title.equals(item.get("Title").toString())) {
										indexPosition = index;
										indexNotFound = false;
										break;
									}
								}
								if (indexNotFound) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(indexPosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						}
						catch(Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}
						catch(Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
			// The whole row repeats the play button's navigation, so either tap target opens the
			// same screen.
			linear_Base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ScaleAnimation animation1 = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
					animation1.setDuration(300);
					animation1.setFillAfter(true);
					linear_Base.startAnimation(animation1);
					if (_data.get(_position).containsKey("Seasons")) {
						try {
							if (resumeListmap.size() > 0) {
								final String index_title = _data.get(_position).get("Title").toString();
								/**
								 *  From Resume Data.
								 */
								boolean indexNotFound = true;
								int indexPosition = -1;
								for (int index = 0; index < resumeListmap.size(); index++) {
									HashMap<String, Object> item = resumeListmap.get(index);
									if (index_title != null && index_title.equals(item.get("Title").toString())) {
										indexPosition = index;
										indexNotFound = false;
										break;
									}
								}
								if (indexNotFound) {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
									startActivity(intent);
								}
								else {
									intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
									Activity_Switch.edit().putString("Resume", "true").commit();
									Activity_Switch.edit().putString("Series", new Gson().toJson(resumeListmap.get(indexPosition))).commit();
									startActivity(intent);
								}
							}
							else {
								intent.setClass(getContext().getApplicationContext(), SeriesinfoActivity.class);
								Activity_Switch.edit().putString("Series", new Gson().toJson(_data.get(_position))).commit();
								startActivity(intent);
							}
						}
						catch(Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
					else {
						try {
							intent.setClass(getContext().getApplicationContext(), MoviesinfoActivity.class);
							Activity_Switch.edit().putString("Movies", new Gson().toJson(_data.get(_position))).commit();
							startActivity(intent);
						}
						catch(Exception e) {
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Please try again!");
						}
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			// The count comes from the list given at construction, so it only changes if that same
			// list instance is modified.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
