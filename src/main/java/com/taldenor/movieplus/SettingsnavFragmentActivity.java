/*
 * Builds the settings screen: views are bound, two switches are wired to string flags in the
 * "AppData" preferences, and a download list is shown. The notification switch subscribes to or
 * unsubscribes from the messaging topic "all" and records the outcome under "Notification". The
 * image switch stores an image base URL under "Quality". initializeLogic runs after initialize, so
 * listeners are attached before saved states are restored. Download rows come from a
 * DownloadViewModel obtained through the host activity, and onViewCreated refills downloadList and
 * resizes the ListView whenever that data changes.
 */
package com.taldenor.movieplus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingsnavFragmentActivity extends Fragment {
	
	/**
	 * Obtained in onViewCreated from the host activity's ViewModelProvider, so it is null until
	 * then and is the same instance any other caller gets from that activity.
	 */
	private DownloadViewModel downloadViewModel;
	/**
	 * Backing rows for downloadAdapter; the observer in onViewCreated refills this same list in
	 * place and then notifies the adapter, so the field is never reassigned.
	 */
	private List<HashMap<String, Object>> downloadList = new ArrayList<>();
	/**
	 * Created in initializeLogic, which runs inside onCreateView, so it exists before
	 * onViewCreated registers the observer that calls notifyDataSetChanged on it.
	 */
	private DownloadAdapter downloadAdapter;
	
	private ScrollView vscroll_Main;
	private LinearLayout linear_Background;
	private LinearLayout linear_Profile;
	private LinearLayout linear_Items;
	private RelativeLayout linear_Profile_Relative;
	private TextView textview_Username;
	private TextView textview_Email;
	private CircleImageView circleimageview_Profile;
	private LinearLayout linear_Edit;
	private ImageView imageview_Edit_Icon;
	private LinearLayout linear_Notif;
	private LinearLayout linear_image;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear_Downloader;
	private LinearLayout linear_BottomBar;
	private ImageView imageview_ic1;
	private TextView textview_Notification;
	private Switch switch_Notification;
	private ImageView imageview_ic2;
	private TextView textview_ImageQuality;
	private Switch switch_Image;
	private ImageView imageview4;
	private TextView textview2;
	private ImageView imageview5;
	private ImageView imageview6;
	private TextView textview3;
	private ImageView imageview7;
	private ImageView imageview8;
	private TextView textview4;
	private ImageView imageview9;
	private TextView textview_Downloads;
	private ListView listViewDownloads;
	private LinearLayout linear_support;
	private LinearLayout linear_bottomtext;
	private TextView textview_version;
	private ImageView imageview_google;
	private ImageView imageview_telgram;
	private ImageView imageview_facebook;
	private TextView textview_developer;
	private TextView textview_privacypolicy;
	
	/**
	 * Preferences file holding the "Notification" flag ("True" or "False") and the "Quality" image
	 * base URL, both written with commit.
	 */
	private SharedPreferences AppData;
	/**
	 * Only "Username" and "Email" are read here, and "Username" alone decides whether stored
	 * values or fixed placeholder text are shown.
	 */
	private SharedPreferences UserData;
	private OnCompleteListener<InstanceIdResult> cloudMesseging_onCompleteListener;
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.settingsnav_fragment, _container, false);
		initialize(_savedInstanceState, _view);
		// Firebase is initialized before initializeLogic because restoring a checked notification
		// switch fires its listener, which calls FirebaseMessaging.
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		vscroll_Main = _view.findViewById(R.id.vscroll_Main);
		linear_Background = _view.findViewById(R.id.linear_Background);
		linear_Profile = _view.findViewById(R.id.linear_Profile);
		linear_Items = _view.findViewById(R.id.linear_Items);
		linear_Profile_Relative = _view.findViewById(R.id.linear_Profile_Relative);
		textview_Username = _view.findViewById(R.id.textview_Username);
		textview_Email = _view.findViewById(R.id.textview_Email);
		circleimageview_Profile = _view.findViewById(R.id.circleimageview_Profile);
		linear_Edit = _view.findViewById(R.id.linear_Edit);
		imageview_Edit_Icon = _view.findViewById(R.id.imageview_Edit_Icon);
		linear_Notif = _view.findViewById(R.id.linear_Notif);
		linear_image = _view.findViewById(R.id.linear_image);
		linear3 = _view.findViewById(R.id.linear3);
		linear4 = _view.findViewById(R.id.linear4);
		linear5 = _view.findViewById(R.id.linear5);
		linear_Downloader = _view.findViewById(R.id.linear_Downloader);
		linear_BottomBar = _view.findViewById(R.id.linear_BottomBar);
		imageview_ic1 = _view.findViewById(R.id.imageview_ic1);
		textview_Notification = _view.findViewById(R.id.textview_Notification);
		switch_Notification = _view.findViewById(R.id.switch_Notification);
		imageview_ic2 = _view.findViewById(R.id.imageview_ic2);
		textview_ImageQuality = _view.findViewById(R.id.textview_ImageQuality);
		switch_Image = _view.findViewById(R.id.switch_Image);
		imageview4 = _view.findViewById(R.id.imageview4);
		textview2 = _view.findViewById(R.id.textview2);
		imageview5 = _view.findViewById(R.id.imageview5);
		imageview6 = _view.findViewById(R.id.imageview6);
		textview3 = _view.findViewById(R.id.textview3);
		imageview7 = _view.findViewById(R.id.imageview7);
		imageview8 = _view.findViewById(R.id.imageview8);
		textview4 = _view.findViewById(R.id.textview4);
		imageview9 = _view.findViewById(R.id.imageview9);
		textview_Downloads = _view.findViewById(R.id.textview_Downloads);
		listViewDownloads = _view.findViewById(R.id.listViewDownloads);
		linear_support = _view.findViewById(R.id.linear_support);
		linear_bottomtext = _view.findViewById(R.id.linear_bottomtext);
		textview_version = _view.findViewById(R.id.textview_version);
		imageview_google = _view.findViewById(R.id.imageview_google);
		imageview_telgram = _view.findViewById(R.id.imageview_telgram);
		imageview_facebook = _view.findViewById(R.id.imageview_facebook);
		textview_developer = _view.findViewById(R.id.textview_developer);
		textview_privacypolicy = _view.findViewById(R.id.textview_privacypolicy);
		AppData = getContext().getSharedPreferences("AppData", Activity.MODE_PRIVATE);
		UserData = getContext().getSharedPreferences("UserData", Activity.MODE_PRIVATE);
		
		imageview_Edit_Icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Scales from 90% to full size on both axes around a pivot at the horizontal
				// center and 70% down the view, so a 40px icon pivots at (20, 28); fillAfter keeps
				// the final full scale after the 300 ms run.
				ScaleAnimation bounceOut = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
				bounceOut.setDuration(300);
				bounceOut.setFillAfter(true);
				
				imageview_Edit_Icon.startAnimation(bounceOut);
			}
		});
		
		switch_Notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				   final boolean _isChecked = _param2;
				   // Kept for the task callbacks, which may run after the fragment has detached.
				   final Context _appContext = getContext().getApplicationContext();
				   //Subscribe to topic for the entire user base
				    if (_isChecked) {
					       // Without a connection no request is made and AppData is not written;
					       // only a message is shown.
					       if (SketchwareUtil.isConnected(getContext().getApplicationContext())) {
						          // The flag is written only in the completion callback, so it
						          // follows the result of the request rather than the switch: a
						          // failed subscribe stores "False".
						          FirebaseMessaging.getInstance().subscribeToTopic("all")
						          .addOnCompleteListener(new OnCompleteListener<Void>() {
							          @Override
							             public void onComplete(@NonNull Task<Void> task) {
								                if (task.isSuccessful()) {
									                   AppData.edit().putString("Notification", "True").commit();
									                 }
								                else {
									                   AppData.edit().putString("Notification", "False").commit();
									                   SketchwareUtil.showMessage(_appContext, "Failed to subscribe, please try again later!");
									                 }
								              }
						            });
					        }
					        else {
						         SketchwareUtil.showMessage(getContext().getApplicationContext(), "No Internet Connection...");
						       }
					      }
				    else {
					      //Unsubscribe to FCM topic for all users
					      if (SketchwareUtil.isConnected(getContext().getApplicationContext())) {
						         // Mirror of the subscribe path: success stores "False", and the
						         // else branch below keeps "True".
						         FirebaseMessaging.getInstance().unsubscribeFromTopic("all")
						         .addOnCompleteListener(new OnCompleteListener<Void>() {
							         @Override
							            public void onComplete(@NonNull Task<Void> task) {
								               if (task.isSuccessful()) {
									                  AppData.edit().putString("Notification", "False").commit();
									                }
								               else {
									                  // Still subscribed, so the flag stays on.
									                  AppData.edit().putString("Notification", "True").commit();
									                  SketchwareUtil.showMessage(_appContext, "Failed to unsubscribe, please try again later!");
									                }
								             }
						           });
					       }
					       else {
						          SketchwareUtil.showMessage(getContext().getApplicationContext(), "No Internet Connection...");
						        }
					     }
				  }
		  });
		
		switch_Image.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				   final boolean _isChecked = _param2;
				   if (_isChecked) {
					          // Checked selects the "original" size path, unchecked the "w500"
					          // path; initializeLogic turns the switch on only when the stored
					          // string equals the "original" URL exactly.
					          AppData.edit().putString("Quality", "https://image.tmdb.org/t/p/original").commit();
					       }
				    else {
					       AppData.edit().putString("Quality", "https://image.tmdb.org/t/p/w500").commit();
					      }
				  }
		  });
		
		cloudMesseging_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			    @Override
			    public void onComplete(Task<InstanceIdResult> _param1) {
				   final boolean _success = _param1.isSuccessful();
				   final String _token = _param1.getResult().getToken();
				   String _err = _param1.getException() != null ? _param1.getException().getMessage() : null;
				   
				  }
		  };
	}
	
	/**
	 * Must run after initialize, since it reads the bound views and the preference fields assigned
	 * there.
	 */
	private void initializeLogic() {
		// The adapter starts on the empty downloadList, so this first height pass leaves the
		// ListView at its vertical padding until the observer supplies rows.
		downloadAdapter = new DownloadAdapter(getContext(), downloadList);
		listViewDownloads.setAdapter(downloadAdapter);
		setListViewHeightBasedOnItems(listViewDownloads);

		_UI();
		// A missing key and any value other than "True" both leave the switch off.
		if (AppData.contains("Notification")) {
			if (AppData.getString("Notification", "").equals("True")) {
				// setChecked fires the change listener only when the state actually changes, so if
				// the switch is unchecked at this point this call runs the subscribe path again,
				// while setChecked(false) on an unchecked switch triggers nothing.
				switch_Notification.setChecked(true);
			}
			else {
				switch_Notification.setChecked(false);
			}
		}
		else {
			switch_Notification.setChecked(false);
			
		}
		// Any stored value other than the exact "original" URL leaves the switch off without
		// rewriting the preference.
		if (AppData.contains("Quality")) {
			if (AppData.getString("Quality", "").equals("https://image.tmdb.org/t/p/original")) {
				switch_Image.setChecked(true);
			}
			else {
				switch_Image.setChecked(false);
			}
		}
		else {
			switch_Image.setChecked(false);
			// Seeds the "w500" value on first run, so the key exists afterwards and later launches
			// take the branch above.
			AppData.edit().putString("Quality", "https://image.tmdb.org/t/p/w500").commit();
		}
		// The presence of "Username" alone picks the branch; a missing "Email" then shows an empty
		// string.
		if (UserData.contains("Username")) {
			textview_Username.setText(UserData.getString("Username", ""));
			textview_Email.setText(UserData.getString("Email", ""));
		}
		else {
			textview_Username.setText("ZMOVIE");
			textview_Email.setText("²⁰²⁵");
		}
	}
	
	/**
	 * Sizes the ListView to the summed height of all its rows so it shows every row without
	 * scrolling its own content. Each row is built through the adapter and measured with
	 * measure(0, 0), an unconstrained width and height. Example: three rows of 120px with a 2px
	 * divider and 8px top and bottom padding give 360 + 4 + 16 = 380px. With no adapter the layout
	 * params are left as they are.
	 */
	private void setListViewHeightBasedOnItems(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		
		int totalHeight = 0;
		int itemCount = listAdapter.getCount();
		
		for (int i = 0; i < itemCount; i++) {
			// No recycled view is offered, so each measured row is a fresh view returned by
			// getView.
			View item = listAdapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		
		// An empty list has no dividers, and its height stays 0 rather than a negative value.
		int dividerTotalHeight = listView.getDividerHeight() * Math.max(0, itemCount - 1);
		totalHeight += dividerTotalHeight;
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
	
	public void _SetHeight() {
	}
	
	/**
	 * Styles the screen in code: both scroll bars are hidden, the scroll view is painted
	 * 0xFF111111, Quicksand fonts are loaded from assets, and the card rows get rounded 0xFF292929
	 * backgrounds.
	 */
	public void _UI() {
		vscroll_Main.setVerticalScrollBarEnabled(false);
		vscroll_Main.setHorizontalScrollBarEnabled(false);
		vscroll_Main.setBackgroundColor(0xFF111111);
		
		textview_Username.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_Email.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_Notification.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_ImageQuality.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview3.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview4.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_Downloads.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
		textview_version.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_developer.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		textview_privacypolicy.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksandregular.ttf"), Typeface.NORMAL);
		
		// The anonymous GradientDrawable subclass exists only so getIns can set radius and color
		// and return itself inside the setBackground call; the radii of 15 here and 18 below are
		// raw pixels.
		linear_Notif.setBackground(new GradientDrawable() {
			    public GradientDrawable getIns(int a, int b) {
				   this.setCornerRadius(a);
				   this.setColor(b);
				   return this;
				  }
		  }.getIns(15, 0xFF292929));
		
		linear_image.setBackground(new GradientDrawable() {
			    public GradientDrawable getIns(int a, int b) {
				   this.setCornerRadius(a);
				   this.setColor(b);
				   return this;
				  }
		  }.getIns(18, 0xFF292929));
		
		linear3.setBackground(new GradientDrawable() {
			    public GradientDrawable getIns(int a, int b) {
				   this.setCornerRadius(a);
				   this.setColor(b);
				   return this;
				  }
		  }.getIns(18, 0xFF292929));
		
		linear4.setBackground(new GradientDrawable() {
			    public GradientDrawable getIns(int a, int b) {
				   this.setCornerRadius(a);
				   this.setColor(b);
				   return this;
				  }
		  }.getIns(18, 0xFF292929));
		
		linear5.setBackground(new GradientDrawable() {
			    public GradientDrawable getIns(int a, int b) {
				   this.setCornerRadius(a);
				   this.setColor(b);
				   return this;
				  }
		  }.getIns(18, 0xFF292929));
		
		linear_Downloader.setBackground(new GradientDrawable() {
			    public GradientDrawable getIns(int a, int b) {
				   this.setCornerRadius(a);
				   this.setColor(b);
				   return this;
				  }
		  }.getIns(18, 0xFF292929));
		
		linear_BottomBar.setBackground(new GradientDrawable() {
			    public GradientDrawable getIns(int a, int b) {
				   this.setCornerRadius(a);
				   this.setColor(b);
				   return this;
				  }
		  }.getIns(18, 0xFF292929));

		// requireContext throws IllegalStateException when no context is attached, whereas
		// getContext, used above, returns null.
		int thumbColor = ContextCompat.getColor(requireContext(), R.color.custom_thumb_color);
		int trackColor = ContextCompat.getColor(requireContext(), R.color.custom_track_color);


		// MULTIPLY multiplies each pixel of the thumb and track drawables by the custom color, so
		// the shown color depends on both the drawable and the custom color.
		switch_Notification.getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);
		switch_Notification.getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);

		switch_Image.getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);
		switch_Image.getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);


	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Scoping to requireActivity lets the view model outlive this fragment's view and be
		// shared by everything using the same activity scope.
		downloadViewModel = new ViewModelProvider(requireActivity()).get(DownloadViewModel.class);
		// getViewLifecycleOwner stops delivery when the view is destroyed, so the observer never
		// touches listViewDownloads after onDestroyView; a recreated view registers a fresh
		// observer.
		downloadViewModel.getDownloadList().observe(getViewLifecycleOwner(), newList -> {
			// A null emission is ignored and the previous rows stay visible.
			if (newList != null) {
				downloadList.clear();
				downloadList.addAll(newList);
				downloadAdapter.notifyDataSetChanged();

				// The height is a fixed pixel value computed from the current rows, so it has to
				// be recomputed after every change in the row count.
				setListViewHeightBasedOnItems(listViewDownloads);
			}
		});
	}
	
	/**
	 * Forwards progress to the shared view model instead of touching rows directly; it needs
	 * onViewCreated to have run, since downloadViewModel is assigned there.
	 */
	public void updateDownloadProgress(String idDownload, long downloadedSize, long totalSize, long speed) {
		downloadViewModel.updateProgress(idDownload, downloadedSize, totalSize, speed);
	}
	
	/**
	 * Row adapter over list_item_download that holds the caller's list by reference; item ids are
	 * just positions.
	 */
	public class ListViewDownloadsAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public ListViewDownloadsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			// Reuses the convert view when one is given and otherwise inflates list_item_download
			// without a parent, so the root layout params from the XML are not applied;
			// getActivity must be non-null while rows are built.
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			View _v2 = _v;
			if (_v2 == null) {
				_v2 = _inflater.inflate(R.layout.list_item_download, null);
			}
			
			final LinearLayout linear_base = (LinearLayout) _v2.findViewById(R.id.linear_base);
			final CardView cardPoster = (CardView) _v2.findViewById(R.id.cardPoster);
			final LinearLayout linear3 = (LinearLayout) _v2.findViewById(R.id.linear3);
			final LinearLayout linear4 = (LinearLayout) _v2.findViewById(R.id.linear4);
			final ImageView imagePoster = (ImageView) _v2.findViewById(R.id.imagePoster);
			final TextView tvUrl = (TextView) _v2.findViewById(R.id.tvUrl);
			final ProgressBar progressBar = (ProgressBar) _v2.findViewById(R.id.progressBar);
			final LinearLayout linear5 = (LinearLayout) _v2.findViewById(R.id.linear5);
			final TextView totalSize = (TextView) _v2.findViewById(R.id.totalSize);
			final TextView textview3 = (TextView) _v2.findViewById(R.id.textview3);
			final TextView downloadedSize = (TextView) _v2.findViewById(R.id.downloadedSize);
			final TextView idDownload = (TextView) _v2.findViewById(R.id.idDownload);
			final MaterialButton btnResumeOrPause = (MaterialButton) _v2.findViewById(R.id.btnResumeOrPause);
			final MaterialButton btnCancele = (MaterialButton) _v2.findViewById(R.id.btnCancele);

			// 15dp converted to pixels using the screen density, so a density of 2.0 gives a 30px
			// corner radius.
			float radius = 15 * getResources().getDisplayMetrics().density;

			GradientDrawable gradient = new GradientDrawable();
			gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

			// From top to bottom the background fades from opaque 0xFF111111 to fully transparent
			// in the middle and back again, since 0 is a color with alpha 0.
			gradient.setColors(new int[] {
				0xFF111111,
				0,
				0xFF111111 
			});

			gradient.setCornerRadius(radius);

			linear_base.setBackground(gradient);

			
			return _v2;
		}
	}
}
