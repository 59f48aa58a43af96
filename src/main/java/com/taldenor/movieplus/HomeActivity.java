/*
 * Runs a four-page ViewPager with a bottom navigation bar, and starts, pauses, resumes and tracks
 * file downloads through PRDownloader. onCreate binds the views and listeners, then styles the
 * screen, attaches the pages and sets up the downloader. It restores the saved download records
 * from SharedPreferences and hands them to DownloadViewModel. Each resume checks another
 * preferences file for a download request, starts it and switches to the last page.
 * list_DownloadID is the shared state: startDownload, the progress listener and the finish
 * handlers all change it, re-save it as JSON under "Downloads" and pass it to the view model.
 */
package com.taldenor.movieplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Status;
import com.floating.button.MovableFloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends AppCompatActivity {
	
	/**
	 * Only onBackPressed uses this timer, to clear the back-press counter after two seconds.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear_Background;
	private ViewPager viewpager_Main;
	private LinearLayout linear_Navbar;
	private LinearLayout linear_Navmain;
	private LinearLayout linear_Home;
	private LinearLayout linear_Search;
	private LinearLayout linear_Save;
	private LinearLayout linear_Settings;
	private ImageView imageview_Home;
	private ImageView imageview_Search;
	private ImageView imageview_Save;
	private ImageView imageview_Settings;
	/**
	 * Supplies the four pages. Its count stays 0 until _UI sets it to 4 and attaches it to the
	 * pager.
	 */
	private FragmentFragmentAdapter fragment;
	private SharedPreferences Downloads;
	/**
	 * onResume reads the keys "Download" and "Poster" here and removes them once the download has
	 * been started.
	 */
	private SharedPreferences Activity_Switch;
	
	private DownloadViewModel downloadViewModel;

    private DownloadAdapter downloadAdapter;
    /**
     * Holds the id returned by the latest setupDownload call. startDownload reads it straight
     * after that call to store it in a new record, which is why it uses this.downloadId there: a
     * local int of the same name shadows the field.
     */
    private long downloadId = -1;
    /**
     * Milliseconds between saved progress updates. The timestamp below is a single field shared by
     * every download's listener, so the 500 ms window counts across all downloads together.
     */
    private static final long UPDATE_INTERVAL = 500;
    private long lastUpdateTimestamp = 0;
    
    /**
     * Back-press state. It is 0 until the first press, 1 during the two-second exit window, then
     * back to 0.
     */
    private double count = 0;
    private TimerTask timer;
    /**
     * Replaced by a new HashMap before each record is added, so records already in the list are
     * never changed through this field.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Set in onResume just before startDownload and stored as the new record's "poster".
     */
    private String posterLink = "";
    
    /**
     * Each record has "url", "id" and "poster", and gains "progress", "totalBytes" and
     * "downloadedBytes" once progress arrives. The url is the key every lookup uses.
     */
    private ArrayList<HashMap<String, Object>> list_DownloadID = new ArrayList<>();
    
    private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
                MovableFloatingActionButton.create(this);
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home);
		// initialize must run first because initializeLogic and _UI use the views and the pager
		// adapter it creates.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Finds the views, creates the pager adapter and both preferences files, and wires the page
	 * and navigation listeners.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear_Background = findViewById(R.id.linear_Background);
		viewpager_Main = findViewById(R.id.viewpager_Main);
		linear_Navbar = findViewById(R.id.linear_Navbar);
		linear_Navmain = findViewById(R.id.linear_Navmain);
		linear_Home = findViewById(R.id.linear_Home);
		linear_Search = findViewById(R.id.linear_Search);
		linear_Save = findViewById(R.id.linear_Save);
		linear_Settings = findViewById(R.id.linear_Settings);
		imageview_Home = findViewById(R.id.imageview_Home);
		imageview_Search = findViewById(R.id.imageview_Search);
		imageview_Save = findViewById(R.id.imageview_Save);
		imageview_Settings = findViewById(R.id.imageview_Settings);
		fragment = new FragmentFragmentAdapter(getApplicationContext(), getSupportFragmentManager());
		Downloads = getSharedPreferences("Downloads", Activity.MODE_PRIVATE);
		Activity_Switch = getSharedPreferences("Activity_Switch", Activity.MODE_PRIVATE);
		
		// Keeps the nav icons in step when the user swipes. The selected page's icon gets its
		// plain drawable and the other three get their _sel drawable.
		viewpager_Main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int _position, float _positionOffset, int _positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageSelected(int _position) {
				if (_position == 0) {
					imageview_Home.setImageResource(R.drawable.home);
					imageview_Search.setImageResource(R.drawable.search_sel);
					imageview_Save.setImageResource(R.drawable.save_sel);
					imageview_Settings.setImageResource(R.drawable.settings_sel);
				}
				if (_position == 1) {
					imageview_Home.setImageResource(R.drawable.home_sel);
					imageview_Search.setImageResource(R.drawable.search);
					imageview_Save.setImageResource(R.drawable.save_sel);
					imageview_Settings.setImageResource(R.drawable.settings_sel);
				}
				if (_position == 2) {
					imageview_Home.setImageResource(R.drawable.home_sel);
					imageview_Search.setImageResource(R.drawable.search_sel);
					imageview_Save.setImageResource(R.drawable.save);
					imageview_Settings.setImageResource(R.drawable.settings_sel);
				}
				if (_position == 3) {
					imageview_Home.setImageResource(R.drawable.home_sel);
					imageview_Search.setImageResource(R.drawable.search_sel);
					imageview_Save.setImageResource(R.drawable.save_sel);
					imageview_Settings.setImageResource(R.drawable.settings);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int _scrollState) {
				
			}
		});
		
		// Each nav button plays a 300 ms scale from 0.9 to 1.0, pivoting at half the width and 70%
		// of the height. setFillAfter keeps the final scale. The button then sets the icons at
		// once and moves the pager, which fires onPageSelected again with the same result.
		linear_Home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				animation.setDuration(300);
				animation.setFillAfter(true);
				imageview_Home.startAnimation(animation);
				imageview_Home.setImageResource(R.drawable.home);
				imageview_Search.setImageResource(R.drawable.search_sel);
				imageview_Save.setImageResource(R.drawable.save_sel);
				imageview_Settings.setImageResource(R.drawable.settings_sel);
				viewpager_Main.setCurrentItem(0);
			}
		});
		
		linear_Search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				animation.setDuration(300);
				animation.setFillAfter(true);
				imageview_Search.startAnimation(animation);
				imageview_Home.setImageResource(R.drawable.home_sel);
				imageview_Search.setImageResource(R.drawable.search);
				imageview_Save.setImageResource(R.drawable.save_sel);
				imageview_Settings.setImageResource(R.drawable.settings_sel);
				viewpager_Main.setCurrentItem(1);
			}
		});
		
		linear_Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				animation.setDuration(300);
				animation.setFillAfter(true);
				imageview_Save.startAnimation(animation);
				imageview_Home.setImageResource(R.drawable.home_sel);
				imageview_Search.setImageResource(R.drawable.search_sel);
				imageview_Save.setImageResource(R.drawable.save);
				imageview_Settings.setImageResource(R.drawable.settings_sel);
				viewpager_Main.setCurrentItem(2);
			}
		});
		
		linear_Settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				animation.setDuration(300);
				animation.setFillAfter(true);
				imageview_Settings.startAnimation(animation);
				imageview_Home.setImageResource(R.drawable.home_sel);
				imageview_Search.setImageResource(R.drawable.search_sel);
				imageview_Save.setImageResource(R.drawable.save_sel);
				imageview_Settings.setImageResource(R.drawable.settings);
				viewpager_Main.setCurrentItem(3);
			}
		});
	}
	
	private void initializeLogic() {
		_UI();
		// The pages start fully transparent and fade in over 3.5 seconds.
		viewpager_Main.setAlpha(0);
		viewpager_Main.animate().alpha(1).setDuration(3500).start();
		// Read and connect timeouts are 180,000 ms, which is three minutes. The library's database
		// is enabled so it keeps its own record of downloads.
		PRDownloader.initialize(this, PRDownloaderConfig.newBuilder()
							.setReadTimeout(180_000)
							.setConnectTimeout(180_000)
							.setDatabaseEnabled(true)
							.build());
		// If the key is absent, the list stays the empty one created with the field. A stored
		// value of null parses to null, which is why the next block checks for it.
		if (Downloads.contains("Downloads")) {
			list_DownloadID = new Gson().fromJson(Downloads.getString("Downloads", ""), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
		}
		try {
		    if (list_DownloadID != null) {
		        // Gson reads untyped JSON numbers into Object maps as Double, so a saved id of 12
		        // comes back as 12.0. startDownload later runs Integer.parseInt on the id's string
		        // form, and that would fail on "12.0". For this reason ids and progress are turned
		        // back into int, and byte counts into long.
		        for (HashMap<String, Object> item : list_DownloadID) {
					Object idObj = item.get("id");
					if (idObj instanceof Double) {
					    double dval = (Double)idObj;
					    item.put("id", (int)dval);
					} else if (idObj instanceof Number) {
					    int ival = ((Number)idObj).intValue();
					    item.put("id", ival);
					}
					Object progObj = item.get("progress");
					if (progObj instanceof Double) {
					    double dval = (Double)progObj;
					    item.put("progress", (int)dval);
					} else if (progObj instanceof Number) {
					    int ival = ((Number)progObj).intValue();
					    item.put("progress", ival);
					}
					Object downloadedObj = item.get("downloadedBytes");
					if (downloadedObj instanceof Double) {
					    double dval = (Double)downloadedObj;
					    item.put("downloadedBytes", (long)dval);
					} else if (downloadedObj instanceof Number) {
					    long lval = ((Number)downloadedObj).longValue();
					    item.put("downloadedBytes", lval);
					}
					Object totalObj = item.get("totalBytes");
					if (totalObj instanceof Double) {
					    double dval = (Double)totalObj;
					    item.put("totalBytes", (long)dval);
					} else if (totalObj instanceof Number) {
					    long lval = ((Number)totalObj).longValue();
					    item.put("totalBytes", lval);
					}
					// A record with a missing or null poster gets "n/a".
					if (!item.containsKey("poster") || item.get("poster") == null) {
					    item.put("poster", "n/a");
					}
					// Rebuild adapter after fixing types
					downloadAdapter = new DownloadAdapter(this, list_DownloadID);
				}
		    }
		} catch (Exception e) {
			// Any exception here is shown as a toast. Records converted before the failure keep
			// their new types.
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
		}
		downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
		downloadViewModel.setDownloadList(list_DownloadID);
		// Seeds the view model with an empty url and zero values.
		downloadViewModel.updateProgress("", 0, 0, 0);
	}
	
	/**
	 * Maps pager positions 0 to 3 to the home, search, saved and settings fragments. getCount
	 * returns tabCount, so no pages exist until setTabCount is called.
	 */
	public class FragmentFragmentAdapter extends FragmentStatePagerAdapter {
		Context context;
		int tabCount;
		public FragmentFragmentAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.context = context;
		}
		
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0: return new HomenavFragmentActivity();
				case 1: return new SearchnavFragmentActivity();
				case 2: return new SavednavFragmentActivity();
				case 3: return new SettingsnavFragmentActivity();
			}
			// Only reached for positions outside 0 to 3. With a count of 4, the pager never asks
			// for them.
			return null;
		}
		
		@Override
		public int getCount() {
			return tabCount;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
		
		public void setTabCount(int tabCount) {
			this.tabCount = tabCount;
		}
	}
	
	/**
	 * On API 21 and up, lets the layout draw behind a transparent status bar and darkens the
	 * navigation bar. It also styles the nav and attaches the pager adapter.
	 */
	public void _UI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.setNavigationBarColor(Color.parseColor("#111111"));
		}
		linear_Background.setBackgroundColor(0xFF111111);
		// An anonymous GradientDrawable whose getIns sets the corner radius and colour in one
		// expression. A radius of 100 gives the nav strip its rounded ends.
		linear_Navmain.setBackground(new GradientDrawable(){
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(100, 0xFFF71B24));
		// A limit of 4 keeps all four pages alive while the user switches. The tab count must be
		// set before setAdapter so that the adapter reports 4 pages when it is attached.
		viewpager_Main.setOffscreenPageLimit(4);
		fragment.setTabCount(4);
		viewpager_Main.setAdapter(fragment);
		// Fades from the solid background colour at the bottom to fully transparent at the top,
		// behind the nav bar.
		GradientDrawable navbarFade = new GradientDrawable();
		navbarFade.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
		navbarFade.setColors(new int[] {
			0xFF111111,
			0x00000000});
		linear_Navbar.setBackground(navbarFade);
	}
	
	/**
	 * Back must be pressed twice to exit. The first press shows a toast, sets count to 1 and
	 * schedules a reset to 0 after 2000 ms. The reset is posted to the UI thread because the Timer
	 * runs tasks on its own thread. A second press within the window calls finishAffinity.
	 * super.onBackPressed is never called.
	 */
	@Override
	public void onBackPressed() {
		if (count == 0) {
			SketchwareUtil.showMessage(getApplicationContext(), "Press back again to exit!");
			count++;
			timer = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							count = 0;
						}
					});
				}
			};
			_timer.schedule(timer, 2000);
		}
		else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finishAffinity();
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
		// The bounds are inclusive. With min 1 and max 6, nextInt(6) returns 0 to 5, and adding 1
		// gives 1 to 6. With max below min the bound is not positive and Random throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}

	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions whose flag is false, so only entries with a true
		// value are returned, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels for the current density. At density 2.0, an input of 16 gives
		// 32.0.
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

        /**
         * Runs on every resume. When a download request was left in Activity_Switch, it is started
         * and its keys are removed with a synchronous commit, so the next resume does not start it
         * again. performClick then moves the pager to the settings page.
         */
        @Override
        public void onResume() {
            super.onResume();

            if (Activity_Switch.contains("Download")) {
                String downloadurl = Activity_Switch.getString("Download", "");
                posterLink = Activity_Switch.getString("Poster", "");
                startDownload(downloadurl);
                Activity_Switch.edit().remove("Download").commit();
                Activity_Switch.edit().remove("Poster").commit();
                linear_Settings.performClick();
            }
        }


    /**
     * Builds and starts one PRDownloader request and stores its id in the field. Cancel,
     * completion and error each drop the url's record, save the list and give the view model the
     * new list. removeDownloadFromList has already saved the list when it found the record.
     */
    public void setupDownload(String url, String dirPath, String fileName) {
        downloadId = PRDownloader.download(url, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(() -> {
                })
                .setOnPauseListener(() -> {
                    SketchwareUtil.showMessage(getApplicationContext(), "Download Paused");
                })
                .setOnCancelListener(() -> {
                    SketchwareUtil.showMessage(getApplicationContext(), "Download Canceled");
                    removeDownloadFromList(url);
                    Downloads.edit().putString("Downloads", new Gson().toJson(list_DownloadID)).apply();
                    downloadViewModel.setDownloadList(list_DownloadID);
                })
                .setOnProgressListener(progress -> {
                    // Progress callbacks inside the 500 ms window are dropped, which limits how
                    // often the list is re-serialized and written to preferences.
                    long currentTimestamp = System.currentTimeMillis();
                    if (currentTimestamp - lastUpdateTimestamp >= UPDATE_INTERVAL) {
                        lastUpdateTimestamp = currentTimestamp;
                        // This is a percentage from bytes. For example, 250 of 1000 bytes gives
                        // 250 * 100 / 1000 = 25. The multiply happens first so integer division
                        // does not drop everything below 100% to 0. An unknown or zero total gives 0.
                        long progressValue = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
                        long downloadedSize = progress.currentBytes;
                        long totalSize = progress.totalBytes;

                        // The view model gets the live numbers first. The matching record is then
                        // updated and the whole list saved, so the last progress survives a
                        // restart.
                        downloadViewModel.updateProgress(url, progressValue, totalSize, downloadedSize);
                        updateProgressInList(url, progressValue, totalSize, downloadedSize);
                        Downloads.edit().putString("Downloads", new Gson().toJson(list_DownloadID)).apply();
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        SketchwareUtil.showMessage(getApplicationContext(), "Download Completed");
                        removeDownloadFromList(url);
                        Downloads.edit().putString("Downloads", new Gson().toJson(list_DownloadID)).apply();
                        downloadViewModel.setDownloadList(list_DownloadID);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        SketchwareUtil.showMessage(getApplicationContext(), "Download Failed");
                        removeDownloadFromList(url);
                        Downloads.edit().putString("Downloads", new Gson().toJson(list_DownloadID)).apply();
                        downloadViewModel.setDownloadList(list_DownloadID);
                    }
                });
    }

    /**
     * Acts as a toggle for a known url: a running download is paused, a paused one resumed, and
     * one the library reports as UNKNOWN is started again. A new url starts a download and gets a
     * record. An empty url is rejected with a toast.
     */
    public void startDownload(String url) {
        if (url.isEmpty()) {
            SketchwareUtil.showMessage(getApplicationContext(), "Please enter a valid URL");
            return;
        }

        // Files go under the public Downloads directory in a "ZMOVIE" folder. The file name is the
        // url's last path segment, so a path ending in /videos/film.mp4 saves as film.mp4.
        String dirPath =
            FileUtil.getPublicDir(Environment.DIRECTORY_DOWNLOADS)
                .concat("/" + "ZMOVIE" + "/");
        String fileName = Uri.parse(url).getLastPathSegment();

        boolean found = false;
        int downloadId = -1;
        int index = -1;

        // Finds the first record with this url. Its id is parsed from its string form, which
        // relies on initializeLogic having turned saved ids back into int.
        for (int i = 0; i < list_DownloadID.size(); i++) {
            HashMap<String, Object> item = list_DownloadID.get(i);
            if (item.get("url").equals(url)) {
                found = true;
                downloadId = Integer.parseInt(item.get("id").toString());
                index = i;
                break;
            }
        }

        if (found) {
            // Any status other than the three checked here leaves the download as it is. found is
            // already true, so the block below adds nothing either.
            Status status = PRDownloader.getStatus(downloadId);
            if (status == Status.RUNNING) {
                PRDownloader.pause(downloadId);
                return;
            } else if (status == Status.PAUSED) {
                PRDownloader.resume(downloadId);
                SketchwareUtil.showMessage(getApplicationContext(), "Download Resumed");
                return;
            } else if (status == Status.UNKNOWN) {
                // This starts a new request and updates the id field. found is true and index is
                // set, so no second record is added for this url.
                setupDownload(url, dirPath, fileName);
                SketchwareUtil.showMessage(getApplicationContext(), "Restarting Download");
            }
        } else {
            setupDownload(url, dirPath, fileName);
        }

        // Only a url without a record reaches here. The long id from setupDownload is stored as an
        // int to match the ids restored on load, and the list is saved at once, so the record
        // exists before the first progress callback.
        if (!found || index == -1) {
            map = new HashMap<>();
            map.put("url", url);
            map.put("id", (int) this.downloadId);
            map.put("poster", posterLink);
            list_DownloadID.add(map);
            Downloads.edit().putString("Downloads", new Gson().toJson(list_DownloadID)).apply();
            SketchwareUtil.showMessage(getApplicationContext(), "Starting Download");
        }
    }

    /**
     * Updates the first record for the url. The values are stored as long; after a reload,
     * initializeLogic turns "progress" back into int.
     */
    private void updateProgressInList(String url, long progress, long totalBytes, long downloadedBytes) {
        for (Map<String, Object> item : list_DownloadID) {
            if (item.get("url").equals(url)) {
                item.put("progress", progress);
                item.put("totalBytes", totalBytes);
                item.put("downloadedBytes", downloadedBytes);
                break;
            }
        }
    }

    /**
     * Removes the first record for the url, saves the list and refreshes the adapter. The adapter
     * exists only if the restored list had at least one record. If no record matches, nothing is
     * saved here.
     */
    private void removeDownloadFromList(String url) {
        for (int i = 0; i < list_DownloadID.size(); i++) {
            if (list_DownloadID.get(i).get("url").equals(url)) {
                list_DownloadID.remove(i);
                Downloads.edit().putString("Downloads", new Gson().toJson(list_DownloadID)).apply();
                if (downloadAdapter != null) {
                    downloadAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
