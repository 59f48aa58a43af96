/*
 * Plays a movie or a series episode from a URL with Media3 ExoPlayer behind a custom overlay of
 * controls, and fetches English subtitles from the OpenSubtitles REST API. onCreate binds the
 * views and wires the listeners in initialize, then initializeLogic styles the screen, reads the
 * title, URL and resume record from SharedPreferences and intent extras, starts the subtitle
 * search and builds the player. One Player.Listener drives most of what follows: READY sizes the
 * seek bar, applies any saved resume position and reveals the quick buttons, ENDED finishes or
 * moves to the next episode, and track changes refill the track picker lists. Leaving through the
 * back arrow after two minutes writes the position into the "Resume" preference list, while a
 * network callback and the lifecycle methods pause and resume playback.
 */
package com.taldenor.movieplus;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Rational;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaItem.SubtitleConfiguration;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps all playback state in fields shared by the view listeners, the player listener, the
 * network callback, the Timer tasks and the two adapters, so they all read and change the same
 * player, episode counters and list data. Work runs on the main thread, except Timer tasks and
 * network callbacks, which hop back through runOnUiThread before touching views.
 */
public class PlayerActivity extends AppCompatActivity {
    /**
     * A single Timer thread runs every delayed hide: the skip labels, the zoom label, the resume
     * banner and the auto-hide of the controls. Its tasks run off the main thread, which is why
     * each one posts its view change through runOnUiThread.
     */
    private Timer _timer = new Timer();

    private RelativeLayout linear_Main;

    private PlayerView playerView;

    private LinearLayout linear_Controls;
    private LinearLayout linear_Texts;
    private LinearLayout linear_episodes;
    private LinearLayout linear_Tracks;
    private LinearLayout linear_control_top;
    private LinearLayout linear_Control_Progress_Copy;
    private LinearLayout linear_control_middle;
    private LinearLayout linear_Control_Progress;
    private LinearLayout linear_control_bottom;
    private ImageView imageview_Back;
    private TextView textview_Title_Main;
    private TextView textview_Space;
    private LinearLayout linear_Quick_Buttons;
    private LinearLayout linear_C3;
    private LinearLayout linear_C2;
    private LinearLayout linear_C1;
    private ImageView imageview_Backwards;
    private ImageView imageview_Play_Pause;
    private ImageView imageview_Forward;
    private TextView textview_Current_Time;
    private SeekBar seekbar_progress;
    private TextView textview_Total_Duration;
    private LinearLayout linear_Rotate_button;
    private LinearLayout linear_Screen_btn;
    private LinearLayout linear_Pip_btn;
    private LinearLayout linear_Episodes_btn;
    private LinearLayout linear_Tracks_btn;
    private LinearLayout linear_Next_btn;
    private ImageView imageview_Rotate;
    private TextView textview_Rotate;
    private ImageView imageview_Resize;
    private TextView textview_Resize;
    private ImageView imageview_Pip;
    private TextView textview_Pip;
    private ImageView imageview_Episodes;
    private TextView textview_Episodes;
    private ImageView imageview_TrackSelector;
    private TextView textview_Tracks;
    private ImageView imageview_Next;
    private TextView textview_Next;
    private LinearLayout linear_Text_top;
    private LinearLayout linear_Text_Middles;
    private LinearLayout linear_Text_bottom;
    private LinearLayout linear_minus;
    private LinearLayout linear_text_Fit;
    private LinearLayout linear_plus;
    private TextView textview_backward_10;
    private TextView textview_Zoom;
    private TextView textview_forward_10;
    private LinearLayout linear_Resume_Started;
    private TextView textview_resumeplay;
    private MaterialButton materialbutton_startover;
    private RecyclerView recyclerview_episodes;

    private LinearLayout linear_TrackSelector;
    private LinearLayout linear_list2;
    private LinearLayout linear_Video;
    private LinearLayout linear_Audio;
    private LinearLayout linear_Text;
    private LinearLayout linear_Onlinesub;
    private ImageView imageview_video;
    private TextView textview_video;
    private ImageView imageview_audio;
    private TextView textview_audio;
    private ImageView imageview_tracks;
    private TextView textview_tracks;
    private ImageView imageview_onlinesub;
    private TextView textview_onlinesub;

    private LinearLayout linear_top;
    private TextView textview_no_tracks;
    private ListView listview_Tracks;
    private ImageView imageview_Backtrak;
    private TextView textview_tracktype;

    /**
     * Two RequestNetwork clients keep subtitle searches and download-link requests apart, so each
     * keeps its own headers and parameters; their responses arrive in
     * _Get_Subtitles_request_listener and _Get_Links_request_listener respectively.
     */
    private RequestNetwork Get_Subtitles;
    private RequestNetwork Get_Links;
    /**
     * Four preference files: Resume holds the JSON list of saved positions under "Data",
     * Player_Switch the JSON map of the selected title, Episodes_Data the JSON list of the
     * season's episodes, and AppData the optional image base URL under "Quality".
     */
    private SharedPreferences Resume;
    private SharedPreferences Player_Switch;
    private SharedPreferences Episodes_Data;
    private SharedPreferences AppData;

    /**
     * Created in initializeLogic; it is released and set to null when a movie ends, when a series
     * runs out of episodes, and in onDestroy.
     */
    private ExoPlayer player;
    /**
     * The item last loaded into the player. Attaching a downloaded subtitle builds a new item from
     * it, so it has to be set before any subtitle link arrives.
     */
    private MediaItem mediaItem;
    /**
     * Track preferences restored from the intent, or defaults. They are reapplied on every episode
     * change, which replaces any override picked in the track list for the previous episode.
     */
    private TrackSelectionParameters trackSelectionParameters;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Format lists rebuilt in onTracksChanged. Each is index-aligned with its map copy
     * (video_Tracks, audio_Tracks, text_Tracks), so a row tapped in the list view maps straight
     * back to the Format to select.
     */
    private List<Format> textTracks = new ArrayList<>();
    private List<Format> audioTracks = new ArrayList<>();
    private List<Format> videoTracks = new ArrayList<>();
    /**
     * Set just before entering picture-in-picture so the onPause that follows keeps playing;
     * onResume clears it again.
     */
    private boolean isPIP = false;

    /**
     * Sent as the Api-Key header on every subtitle search; its value is assigned in
     * _getPlayerData.
     */
    private String OpenSub_ApiKey = "";
    /**
     * True means a movie, chosen when the "Type" extra equals "Movies"; false means a series
     * episode, which turns on the episode strip, the Next button and the season and episode
     * bookkeeping.
     */
    private boolean player_movie_series = false;
    private String tmdbID = "";
    private String Title = "";
    private String Year = "";
    private String videoURL = "";
    private String subtitleURL = "";

    /**
     * Map parsed from Player_Switch "Data" with tmdbID, Title, Year and Link. On exit it gains
     * Duration and CurrentPosition, plus season, episode and link for a series, and is appended to
     * the resume list as this title's record.
     */
    private HashMap<String, Object> playerData = new HashMap<>();
    /**
     * resumePosition is the saved position in milliseconds to seek to on READY; resume_Position is
     * the index of the matching entry in resumeListmap.
     */
    private double resumePosition = 0;
    private double resume_Position = 0;
    /**
     * resume_Check is true when the resume list already holds an entry with this Title, so a save
     * replaces it. resume_Play is true only when that entry is for the same movie or the same
     * season and episode, and asks the READY handler to seek once.
     */
    private boolean resume_Check = false;
    private boolean resume_Play = false;

    private boolean isShowingTrackSelectionDialog = false;
    /**
     * 1-based numbers parsed from the intent. Episode_Num names the episode playing, so used as a
     * 0-based index into episodesListmap it points at the following episode.
     */
    private double Season_Num = 0;
    private double Episode_Num = 0;
    /**
     * Rebuilt before each request and handed to a RequestNetwork client, so a request does not
     * inherit header values from an earlier one.
     */
    private HashMap<String, Object> Header = new HashMap<>();
    /**
     * Base URL put in front of each episode still_path; taken from AppData "Quality" or a TMDB
     * w500 default.
     */
    private String imageQuality = "";

    /**
     * isBuffering is true while the player reports BUFFERING and from each load until the next
     * state change, and blocks the tap and swipe controls meanwhile. firstLoad makes the first
     * READY of each loaded item reveal the quick buttons and fade the controls.
     */
    private boolean isBuffering = false;
    private boolean firstLoad = false;
    /**
     * Current_progress is the last seek bar value in milliseconds, acted on only when a drag ends;
     * zoom counts taps on the resize button.
     */
    private double Current_progress = 0;
    private double zoom = 0;

    /**
     * Body carries the file_id for the download request; linkResponse is the parsed download
     * response.
     */
    private HashMap<String, Object> Body = new HashMap<>();
    private HashMap<String, Object> linkResponse = new HashMap<>();
    /**
     * One of "Video", "Audio", "Text" or "onlineSub". It decides which list the track panel shows,
     * how getView labels its rows and what a row tap does, so it must be set before the adapter is
     * attached.
     */
    private String trackType = "";

    /**
     * resumeListmap mirrors the Resume preference list with the newest save appended last;
     * episodesListmap is the season's episode list; subtitle_Listmap holds one attributes map per
     * search result; filesListmap holds the files of the chosen result.
     */
    private ArrayList<HashMap<String, Object>> resumeListmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> episodesListmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> subtitle_Listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> filesListmap = new ArrayList<>();
    /**
     * Gson copies of the Format lists used for display only; their keys are Format field names
     * such as width, height and language.
     */
    private ArrayList<HashMap<String, Object>> video_Tracks = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> audio_Tracks = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> text_Tracks = new ArrayList<>();

    /**
     * One animator is reused for every fade-out of the controls. Each TimerTask field keeps the
     * latest scheduled task of its kind so it can be replaced or cancelled.
     */
    private ObjectAnimator UI_Hide = new ObjectAnimator();
    private TimerTask Controls;
    private TimerTask Zoom;
    private TimerTask resume;
    private TimerTask Skip_Sec;

    /**
     * Built while the activity is constructed on the main thread, so it posts to the main looper
     * and the seek bar tick can touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Self-rescheduling tick: it re-posts itself every second even while paused and only updates
     * the views when playing. startUpdatingSeekbar posts it and stopUpdatingSeekbar removes it.
     */
    private Runnable updateSeekbar = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                long currentPosition = player.getCurrentPosition();
                seekbar_progress.setProgress((int) currentPosition);
                textview_Current_Time.setText(formatTime(currentPosition));

                // Update buffer progress
                int bufferedPercentage = player.getBufferedPercentage(); // Get buffered percentage
                // The buffered position is derived from the percentage: a 600,000 ms duration at
                // 40 % gives 240,000 ms, on the same millisecond scale that setMax uses.
                int bufferedPosition = (int) player.getDuration() * bufferedPercentage / 100;
                seekbar_progress.setSecondaryProgress(bufferedPosition); // Set buffered position
            }
            handler.postDelayed(this, 1000); // Update every second
        }
    };

    /**
     * Splits milliseconds into clock parts. Hours are taken modulo 24 and shown only when
     * non-zero, e.g. 3,725,000 ms gives "01:02:05" while 65,000 ms gives "01:05".
     */
    private String formatTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) ((milliseconds / (1000 * 60 * 60)) % 24);

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Assigned at the end of initialize, after the click handlers that pass them are created;
     * those handlers read the fields at click time, so they pick up the assigned listeners.
     */
    private RequestNetwork.RequestListener _Get_Subtitles_request_listener;
    private RequestNetwork.RequestListener _Get_Links_request_listener;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        // initialize must come before initializeLogic: it binds every view and creates the request
        // listeners that initializeLogic starts using.
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.player);
        initialize(_savedInstanceState);
        FirebaseApp.initializeApp(this);
        initializeLogic();
    }

    /**
     * Binds each layout view to its field, opens the four preference files and attaches every
     * click, seek and request listener. Nothing is played here; handlers that touch player rely on
     * initializeLogic having created it.
     */
    private void initialize(Bundle _savedInstanceState) {

        linear_Main = findViewById(R.id.linear_Main);

        playerView = findViewById(R.id.playerView);

        linear_Controls = findViewById(R.id.linear_Controls);
        linear_Texts = findViewById(R.id.linear_Texts);
        linear_episodes = findViewById(R.id.linear_episodes);
        linear_Tracks = findViewById(R.id.linear_Tracks);
        linear_control_top = findViewById(R.id.linear_control_top);
        linear_Control_Progress_Copy = findViewById(R.id.linear_Control_Progress_Copy);
        linear_control_middle = findViewById(R.id.linear_control_middle);
        linear_Control_Progress = findViewById(R.id.linear_Control_Progress);
        linear_control_bottom = findViewById(R.id.linear_control_bottom);
        imageview_Back = findViewById(R.id.imageview_Back);
        textview_Title_Main = findViewById(R.id.textview_Title_Main);
        textview_Space = findViewById(R.id.textview_Space);
        linear_Quick_Buttons = findViewById(R.id.linear_Quick_Buttons);
        linear_C3 = findViewById(R.id.linear_C3);
        linear_C2 = findViewById(R.id.linear_C2);
        linear_C1 = findViewById(R.id.linear_C1);
        imageview_Backwards = findViewById(R.id.imageview_Backwards);
        imageview_Play_Pause = findViewById(R.id.imageview_Play_Pause);
        imageview_Forward = findViewById(R.id.imageview_Forward);
        textview_Current_Time = findViewById(R.id.textview_Current_Time);
        seekbar_progress = findViewById(R.id.seekbar_progress);
        textview_Total_Duration = findViewById(R.id.textview_Total_Duration);
        linear_Rotate_button = findViewById(R.id.linear_Rotate_button);
        linear_Screen_btn = findViewById(R.id.linear_Screen_btn);
        linear_Pip_btn = findViewById(R.id.linear_Pip_btn);
        linear_Episodes_btn = findViewById(R.id.linear_Episodes_btn);
        linear_Tracks_btn = findViewById(R.id.linear_Tracks_btn);
        linear_Next_btn = findViewById(R.id.linear_Next_btn);
        imageview_Rotate = findViewById(R.id.imageview_Rotate);
        textview_Rotate = findViewById(R.id.textview_Rotate);
        imageview_Resize = findViewById(R.id.imageview_Resize);
        textview_Resize = findViewById(R.id.textview_Resize);
        imageview_Pip = findViewById(R.id.imageview_Pip);
        textview_Pip = findViewById(R.id.textview_Pip);
        imageview_Episodes = findViewById(R.id.imageview_Episodes);
        textview_Episodes = findViewById(R.id.textview_Episodes);
        imageview_TrackSelector = findViewById(R.id.imageview_TrackSelector);
        textview_Tracks = findViewById(R.id.textview_Tracks);
        imageview_Next = findViewById(R.id.imageview_Next);
        textview_Next = findViewById(R.id.textview_Next);
        linear_Text_top = findViewById(R.id.linear_Text_top);
        linear_Text_Middles = findViewById(R.id.linear_Text_Middles);
        linear_Text_bottom = findViewById(R.id.linear_Text_bottom);
        linear_minus = findViewById(R.id.linear_minus);
        linear_text_Fit = findViewById(R.id.linear_text_Fit);
        linear_plus = findViewById(R.id.linear_plus);
        textview_backward_10 = findViewById(R.id.textview_backward_10);
        textview_Zoom = findViewById(R.id.textview_Zoom);
        textview_forward_10 = findViewById(R.id.textview_forward_10);
        linear_Resume_Started = findViewById(R.id.linear_Resume_Started);
        textview_resumeplay = findViewById(R.id.textview_resumeplay);
        materialbutton_startover = findViewById(R.id.materialbutton_startover);
        recyclerview_episodes = findViewById(R.id.recyclerview_episodes);

        linear_TrackSelector = findViewById(R.id.linear_TrackSelector);
        linear_list2 = findViewById(R.id.linear_list2);
        linear_Video = findViewById(R.id.linear_Video);
        linear_Audio = findViewById(R.id.linear_Audio);
        linear_Text = findViewById(R.id.linear_Text);
        linear_Onlinesub = findViewById(R.id.linear_Onlinesub);
        imageview_video = findViewById(R.id.imageview_video);
        textview_video = findViewById(R.id.textview_video);
        imageview_audio = findViewById(R.id.imageview_audio);
        textview_audio = findViewById(R.id.textview_audio);
        imageview_tracks = findViewById(R.id.imageview_tracks);
        textview_tracks = findViewById(R.id.textview_tracks);
        imageview_onlinesub = findViewById(R.id.imageview_onlinesub);
        textview_onlinesub = findViewById(R.id.textview_onlinesub);
        linear_top = findViewById(R.id.linear_top);
        textview_no_tracks = findViewById(R.id.textview_no_tracks);
        listview_Tracks = findViewById(R.id.listview_Tracks);
        imageview_Backtrak = findViewById(R.id.imageview_Backtrak);
        textview_tracktype = findViewById(R.id.textview_tracktype);
        Get_Subtitles = new RequestNetwork(this);
        Get_Links = new RequestNetwork(this);
        Resume = getSharedPreferences("Resume", Activity.MODE_PRIVATE);
        Player_Switch = getSharedPreferences("Player_Switch", Activity.MODE_PRIVATE);
        Episodes_Data = getSharedPreferences("Episodes_Data", Activity.MODE_PRIVATE);
        AppData = getSharedPreferences("AppData", Activity.MODE_PRIVATE);

        // Tapping the dimmed episode panel closes it and restarts playback if it was paused.
        linear_episodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                if (!player.isPlaying()) {
                    imageview_Play_Pause.setImageResource(R.drawable.pause);
                    player.play();
                }

                if (linear_episodes.getVisibility() == View.VISIBLE) {
                    linear_episodes.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the track overlay outside its panes dismisses it together with both inner panes
        // and resumes playback that the Tracks button paused.
        linear_Tracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                if (!player.isPlaying()) {
                    imageview_Play_Pause.setImageResource(R.drawable.pause);
                    player.play();
                }

                if (linear_Tracks.getVisibility() == View.VISIBLE) {
                    linear_Tracks.setVisibility(View.GONE);
                    linear_list2.setVisibility(View.GONE);
                    linear_TrackSelector.setVisibility(View.GONE);
                }

            }
        });

        // Exit path. A resume record is written only past two minutes of playback; otherwise the
        // activity just finishes.
        imageview_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                imageview_Back.startAnimation(scale);
                // The limit is 120,000 ms: leaving at 95,000 ms saves nothing, leaving at 130,000
                // ms saves the position along with the duration.
                if (player.getCurrentPosition() > 120000) {

                    if (player_movie_series) {
                        playerData.put("Duration", player.getDuration());
                        playerData.put("CurrentPosition", player.getCurrentPosition());

                        // When an entry for this Title exists, the first such entry is removed
                        // before appending, so each title keeps one record. The comparison needs
                        // playerData to hold "Title".
                        if (resume_Check) {
                            for (int _repeat3 = 0; _repeat3 < resumeListmap.size(); _repeat3++) {
                                if (playerData.get("Title").toString().equals(resumeListmap.get(_repeat3).get("Title").toString())) {
                                    resumeListmap.remove(_repeat3);
                                    break;
                                }

                            }
                            // Appending and then committing puts the newest save last; commit
                            // writes synchronously, so the record is stored before finish closes
                            // the activity.
                            resumeListmap.add(playerData);
                            // arrange the list by latest at last
                            Resume.edit().putString("Data", new Gson().toJson(resumeListmap)).commit();
                        } else {
                            resumeListmap.add(playerData);
                            // arrange the list by latest at last
                            Resume.edit().putString("Data", new Gson().toJson(resumeListmap)).commit();
                        }
                        finish();
                    } else {
                        // Series records also carry season, episode and link so the resume lookup
                        // can match the exact episode. The numbers are stored as whole-number
                        // strings, e.g. 3.0 becomes "3".
                        playerData.put("Duration", player.getDuration());
                        playerData.put("CurrentPosition", player.getCurrentPosition());
                        playerData.put("selectedEpisode", String.valueOf((long) (Episode_Num)));
                        playerData.put("selectedSeason", String.valueOf((long) (Season_Num)));
                        playerData.put("Link", videoURL);

                        if (resume_Check) {
                            for (int _repeat8 = 0; _repeat8 < resumeListmap.size(); _repeat8++) {
                                if (playerData.get("Title").toString().equals(resumeListmap.get(_repeat8).get("Title").toString())) {
                                    resumeListmap.remove(_repeat8);
                                    break;
                                }

                            }
                            resumeListmap.add(playerData);
                            // arrange the list by latest at last
                            Resume.edit().putString("Data", new Gson().toJson(resumeListmap)).commit();
                        } else {
                            resumeListmap.add(playerData);
                            // arrange the list by latest at last
                            Resume.edit().putString("Data", new Gson().toJson(resumeListmap)).commit();
                        }
                        finish();
                    }

                } else {
                    finish();
                }
            }
        });

        // Rewinds 10,000 ms from the current position and shows the backward label for 300 ms,
        // hidden again by a task on the shared timer.
        imageview_Backwards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                imageview_Backwards.startAnimation(scale);
                long currentPosition = player.getCurrentPosition();
                player.seekTo(currentPosition - 10000);
                textview_backward_10.setVisibility(View.VISIBLE);
                Skip_Sec = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textview_backward_10.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                };
                _timer.schedule(Skip_Sec, 300);
            }
        });

        imageview_Play_Pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                imageview_Play_Pause.startAnimation(scale);
                // Toggles only while a network is reported. Offline, the player is left as it is
                // and only the message appears.
                if (SketchwareUtil.isConnected(getApplicationContext())) {
                    if (player.isPlaying()) {
                        imageview_Play_Pause.setImageResource(R.drawable.playicon);
                        player.pause();
                    } else {
                        imageview_Play_Pause.setImageResource(R.drawable.pause);
                        player.play();
                    }
                } else {
                    SketchwareUtil.showMessage(getApplicationContext(), "Internet connection lost");
                }

            }
        });

        // Mirror of the rewind handler: jumps 10,000 ms ahead and shows the forward label for 300
        // ms.
        imageview_Forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                imageview_Forward.startAnimation(scale);
                long currentPosition = player.getCurrentPosition();
                player.seekTo(currentPosition + 10000);
                textview_forward_10.setVisibility(View.VISIBLE);
                Skip_Sec = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textview_forward_10.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                };
                _timer.schedule(Skip_Sec, 300);
            }
        });

        // Progress is in milliseconds because setMax uses the duration. Every change, including
        // the per-second updates from updateSeekbar, is recorded here; the single seek happens
        // when the finger lifts.
        seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar _param1, int _param2, boolean _param3) {
                final int _progressValue = _param2;
                Current_progress = _progressValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar _param1) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar _param1) {
                player.seekTo((int) Current_progress);
            }
        });

        // Flips between fixed landscape and fixed portrait based on the current configuration; _UI
        // forces landscape at start.
        linear_Rotate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Rotate_button.startAnimation(scale);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // Cycles the PlayerView resize mode. From the initial 0, taps one to three pick FILL,
        // FIXED_HEIGHT and ZOOM; reaching 4 picks FIT and stores 1 as the counter. The label names
        // the mode for one second.
        linear_Screen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Screen_btn.startAnimation(scale);
                zoom++;
                textview_Zoom.setVisibility(View.VISIBLE);
                Zoom = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textview_Zoom.setVisibility(View.INVISIBLE);
                                Zoom.cancel();
                            }
                        });
                    }
                };
                _timer.schedule(Zoom, 1000);

                if (zoom == 1) {
                    {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    }
                    textview_Zoom.setText("FILL");
                }
                if (zoom == 2) {
                    {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    }
                    textview_Zoom.setText("FIXED HEIGHT");
                }
                if (zoom == 3) {
                    {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    }
                    textview_Zoom.setText("ZOOM");
                }
                if (zoom == 4) {
                    zoom = 1;
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    textview_Zoom.setText("FIT TO SCREEN");
                }
            }
        });

        // isPIP is set first so the onPause that comes with entering the small window keeps
        // playing. The window's aspect ratio is the PlayerView's current width over height, so a
        // 1920 by 1080 view requests 16:9. Below API 26 only a message is shown; an
        // IllegalStateException from the system is printed and ignored.
        linear_Pip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Pip_btn.startAnimation(scale);
                isPIP = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        Rational aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());
                        PictureInPictureParams params = new PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build();
                        enterPictureInPictureMode(params);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    SketchwareUtil.showMessage(getApplicationContext(), "Background player is not supported on your device");
                }
            }
        });

        // Toggles playback and the episode strip in the same tap: from playing, the strip opens
        // and playback pauses; a second tap hides it and resumes. INVISIBLE keeps the strip's
        // layout space.
        linear_Episodes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Episodes_btn.startAnimation(scale);
                if (player.isPlaying()) {
                    imageview_Play_Pause.setImageResource(R.drawable.play);
                    player.pause();
                } else {
                    imageview_Play_Pause.setImageResource(R.drawable.pause);
                    player.play();
                }

                if (linear_episodes.getVisibility() == View.VISIBLE) {
                    linear_episodes.setVisibility(View.INVISIBLE);
                } else {
                    linear_episodes.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens the track overlay on the type chooser with the list pane hidden, pausing playback
        // first. A second tap hides all three panes but leaves playback paused.
        linear_Tracks_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Tracks_btn.startAnimation(scale);
                if (player.isPlaying()) {
                    imageview_Play_Pause.setImageResource(R.drawable.play);
                    player.pause();
                }

                if (linear_Tracks.getVisibility() == View.VISIBLE) {
                    linear_Tracks.setVisibility(View.GONE);
                    linear_TrackSelector.setVisibility(View.GONE);
                    linear_list2.setVisibility(View.GONE);

                } else {
                    linear_Tracks.setVisibility(View.VISIBLE);
                    linear_TrackSelector.setVisibility(View.VISIBLE);
                    linear_list2.setVisibility(View.GONE);

                }

            }
        });

        // Moves to the following episode. Episode_Num is the 1-based number of the episode
        // playing, so as a 0-based index it reads the next entry: at episode 3, index 3 holds
        // episode 4, the subtitle search asks for 3 + 1, and the increment then makes the counter
        // 4.
        linear_Next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Next_btn.startAnimation(scale);
                // An index past the end of the list throws into the outer catch, which shows the
                // same last-episode message as an entry without "link".
                try {
                    if (episodesListmap.get((int) Episode_Num).containsKey("link")) {
                        try {

                            Header = new HashMap<>();
                            Header.put("Content-Type", "application/json");
                            Header.put("Api-Key", OpenSub_ApiKey);
                            Header.put("User-Agent", "Media Player 1.0.0");
                            Get_Subtitles.setHeaders(Header);
                            Get_Subtitles.startRequestNetwork("GET", "https://api.opensubtitles.com/api/v1/subtitles?tmdb_id=".concat(tmdbID.concat("&languages=".concat("en".concat("&season_number=".concat(String.valueOf((long) (Season_Num)).concat("&episode_number=".concat(String.valueOf((long) (Episode_Num + 1))))))))), "", _Get_Subtitles_request_listener);
                            // The quick buttons stay hidden until the new item's first READY, when
                            // firstLoad brings them back.
                            linear_Quick_Buttons.setVisibility(View.INVISIBLE);
                            // Resume lookup for the episode about to play: the first entry with
                            // this Title decides. If it is the same season and episode, its
                            // position is queued for the READY seek; otherwise resume_Check still
                            // marks the title as saved so a later exit replaces that entry.
                            for (HashMap<String, Object> item : resumeListmap) {
                                if ((Title != null) && Title.equals(item.get("Title").toString())) {
                                    String seasonVal = item.get("selectedSeason").toString();
                                    String episodeVal = item.get("selectedEpisode").toString();
                                    if (seasonVal.equals(String.valueOf((int) Season_Num)) && episodeVal.equals(String.valueOf((int) (Episode_Num + 1)))) {
                                        resume_Position = resumeListmap.indexOf(item);
                                        resumePosition = Double.parseDouble(item.get("CurrentPosition").toString());
                                        resume_Check = true;
                                        resume_Play = true;
                                    } else {
                                        resume_Check = true;
                                        resume_Play = false;
                                    }
                                    break;
                                } else {
                                    resume_Check = false;
                                    resume_Play = false;
                                }
                            }
                            videoURL = episodesListmap.get((int) Episode_Num).get("link").toString();
                            Episode_Num++;
                            // The title label uses two-digit numbers, e.g. season 1, episode 4
                            // shows "S01 E04".
                            textview_Title_Main.setText(Title.concat(" ".concat("S".concat(new DecimalFormat("00").format(Season_Num).concat(" E".concat(new DecimalFormat("00").format(Episode_Num)))))));
                            mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoURL)).build();

                            // Reapplying trackSelectionParameters drops overrides picked for the
                            // previous episode. The Tracks button stays hidden until
                            // onTracksChanged reports the new item's tracks.
                            playerView.setPlayer(player);
                            player.setTrackSelectionParameters(trackSelectionParameters);
                            player.setMediaItem(mediaItem);
                            player.prepare();
                            player.play();
                            imageview_Play_Pause.setImageResource(R.drawable.pause);

                            // Re-arms the first-READY handling and the buffering guard, as for the
                            // initial load.
                            firstLoad = true;
                            isBuffering = true;

                            linear_Tracks_btn.setVisibility(View.GONE);
                        } catch (Exception e) {
                            linear_Controls.setVisibility(View.VISIBLE);
                            SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
                        }
                    } else {
                        SketchwareUtil.showMessage(getApplicationContext(), "Last Episode Of This Season");
                    }
                } catch (Exception e) {
                    SketchwareUtil.showMessage(getApplicationContext(), "Last Episode Of This Season");
                }
            }
        });

        // Switches the overlay from the type chooser to the list of video formats. trackType is
        // set before the adapter so getView labels rows as resolutions; an empty list shows the
        // no-tracks text instead of the list.
        linear_Video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Video.startAnimation(scale);
                textview_tracktype.setText(textview_video.getText().toString());
                trackType = "Video";
                listview_Tracks.setAdapter(new Listview_TracksAdapter(video_Tracks));
                ((BaseAdapter) listview_Tracks.getAdapter()).notifyDataSetChanged();
                linear_TrackSelector.setVisibility(View.GONE);
                linear_list2.setVisibility(View.VISIBLE);
                if (video_Tracks.size() > 0) {
                    textview_no_tracks.setVisibility(View.GONE);
                    listview_Tracks.setVisibility(View.VISIBLE);
                } else {
                    textview_no_tracks.setVisibility(View.VISIBLE);
                    listview_Tracks.setVisibility(View.GONE);
                }
                _TransitionManager(linear_Tracks, 300);
            }
        });

        // Same flow for audio formats, whose rows are labelled by language.
        linear_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Audio.startAnimation(scale);
                textview_tracktype.setText(textview_audio.getText().toString());
                trackType = "Audio";
                listview_Tracks.setAdapter(new Listview_TracksAdapter(audio_Tracks));
                ((BaseAdapter) listview_Tracks.getAdapter()).notifyDataSetChanged();
                linear_TrackSelector.setVisibility(View.GONE);
                linear_list2.setVisibility(View.VISIBLE);
                if (audio_Tracks.size() > 0) {
                    textview_no_tracks.setVisibility(View.GONE);
                    listview_Tracks.setVisibility(View.VISIBLE);
                } else {
                    textview_no_tracks.setVisibility(View.VISIBLE);
                    listview_Tracks.setVisibility(View.GONE);
                }
                _TransitionManager(linear_Tracks, 300);
            }
        });

        // Same flow for the embedded text tracks, labelled by language.
        linear_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Text.startAnimation(scale);
                textview_tracktype.setText(textview_tracks.getText().toString());
                trackType = "Text";
                listview_Tracks.setAdapter(new Listview_TracksAdapter(text_Tracks));
                ((BaseAdapter) listview_Tracks.getAdapter()).notifyDataSetChanged();
                linear_TrackSelector.setVisibility(View.GONE);
                linear_list2.setVisibility(View.VISIBLE);
                if (text_Tracks.size() > 0) {
                    textview_no_tracks.setVisibility(View.GONE);
                    listview_Tracks.setVisibility(View.VISIBLE);
                } else {
                    textview_no_tracks.setVisibility(View.VISIBLE);
                    listview_Tracks.setVisibility(View.GONE);
                }
                _TransitionManager(linear_Tracks, 300);
            }
        });

        // Shows the online search results, labelled by release name. Unlike the other types it
        // shows the list even when empty; this entry becomes visible only after a search response
        // parsed without error.
        linear_Onlinesub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                linear_Onlinesub.startAnimation(scale);
                textview_tracktype.setText(textview_onlinesub.getText().toString());
                trackType = "onlineSub";
                listview_Tracks.setAdapter(new Listview_TracksAdapter(subtitle_Listmap));
                ((BaseAdapter) listview_Tracks.getAdapter()).notifyDataSetChanged();
                linear_TrackSelector.setVisibility(View.GONE);
                linear_list2.setVisibility(View.VISIBLE);
                _TransitionManager(linear_Tracks, 300);
            }
        });

        // Row positions line up with the Format lists, so the tapped index selects the same format
        // in videoTracks, audioTracks or textTracks. Playback restarts first, since opening the
        // Tracks overlay paused it.
        listview_Tracks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
                final int _position = _param3;

                if (!player.isPlaying()) {
                    imageview_Play_Pause.setImageResource(R.drawable.pause);
                    player.play();
                }

                if (trackType.equals("Video")) {
                    Format selectedVideoFormat = videoTracks.get(_position);
                    setTrackSelection(C.TRACK_TYPE_VIDEO, selectedVideoFormat);
                    linear_Tracks.setVisibility(View.GONE);
                    linear_TrackSelector.setVisibility(View.GONE);
                    linear_list2.setVisibility(View.GONE);

                } else {
                    if (trackType.equals("Audio")) {
                        Format selectedAudioFormat = audioTracks.get(_position);
                        setTrackSelection(C.TRACK_TYPE_AUDIO, selectedAudioFormat);
                        linear_Tracks.setVisibility(View.GONE);
                        linear_TrackSelector.setVisibility(View.GONE);
                        linear_list2.setVisibility(View.GONE);

                    } else {
                        if (trackType.equals("Text")) {
                            Format selectedTextFormat = textTracks.get(_position);
                            setTrackSelection(C.TRACK_TYPE_TEXT, selectedTextFormat);
                            linear_Tracks.setVisibility(View.GONE);
                            linear_TrackSelector.setVisibility(View.GONE);
                            linear_list2.setVisibility(View.GONE);

                        } else {
                            // For an online result, the first entry of its "files" list is
                            // requested from the download endpoint. The Gson round trip turns the
                            // loosely typed parsed value into a list of maps; a result without
                            // files throws and asks for another subtitle.
                            if (trackType.equals("onlineSub")) {
                                try {
                                    filesListmap = new Gson().fromJson(new Gson().toJson(subtitle_Listmap.get(_position).get("files"), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                                    }.getType()), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                                    }.getType());
                                    Header = new HashMap<>();
                                    Header.put("Accept", "application/json");
                                    Header.put("Content-Type", "application/json");
                                    Header.put("Api-Key", "YOUR_OPENSUBTITLES_API_KEY");
                                    Header.put("User-Agent", "Media Player 1.0.0");
                                    Body = new HashMap<>();
                                    Body.put("file_id", filesListmap.get(0).get("file_id").toString());

                                    Get_Links.setHeaders(Header);
                                    Get_Links.setParams(Body, 1);
                                    Get_Links.startRequestNetwork("POST", "https://api.opensubtitles.com/api/v1/download", "", _Get_Links_request_listener);
                                    SketchwareUtil.showMessage(getApplicationContext(), "Downloading Subtitles...");
                                } catch (Exception e) {
                                    SketchwareUtil.showMessage(getApplicationContext(), "Try another subtitle!");

                                }
                            }
                        }
                    }
                }
            }
        });

        // Returns from the list to the type chooser without closing the overlay.
        imageview_Backtrak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                {
                    scale.setDuration(300);
                    scale.setFillAfter(true);
                }
                imageview_Backtrak.startAnimation(scale);
                linear_TrackSelector.setVisibility(View.VISIBLE);
                linear_list2.setVisibility(View.GONE);
                _TransitionManager(linear_Tracks, 300);
            }
        });

        // Search response handler. Each element of "data" contributes its "attributes" object as a
        // map, so keys such as release, ratings and files come straight from the response, with
        // numbers parsed as Double by Gson. The list is cleared first, so a new search replaces
        // the old results; a parse failure hides the online option.
        _Get_Subtitles_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
                String _response = _param2;
                subtitle_Listmap.clear();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                try {
                    JsonElement root = JsonParser.parseString(_response);
                    JsonArray data = root.getAsJsonObject().getAsJsonArray("data");
                    for (JsonElement element : data) {
                        JsonObject attrObj = element.getAsJsonObject().getAsJsonObject("attributes");
                        HashMap<String, Object> map = gson.fromJson(attrObj, HashMap.class);
                        subtitle_Listmap.add(map);
                    }
                    // Ratings are numbers: compared as text, 10.0 would come after 6.5.
                    SketchwareUtil.sortListMap(subtitle_Listmap, "ratings", true, false);
                    linear_Onlinesub.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    linear_Onlinesub.setVisibility(View.GONE);
                }
            }

            // A failed search leaves subtitle_Listmap and the online option as they were.
            @Override
            public void onErrorResponse(String _param1, String _param2) {
            }
        };

        // Download response handler. A "link" key means success; the link is attached as an
        // English SubRip track flagged as default.
        _Get_Links_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
                String _response = _param2;
                linkResponse = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (linkResponse.containsKey("link")) {
                    subtitleURL = linkResponse.get("link").toString();

                    SubtitleConfiguration subtitle = new SubtitleConfiguration.Builder(Uri.parse(subtitleURL))
                            .setMimeType(MimeTypes.APPLICATION_SUBRIP) // More formats available
                            .setLanguage("en")                          // Language of the subtitles
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT) // Default subtitle track
                            .build();

                    MediaItem newMediaItem = mediaItem.buildUpon()
                            .setSubtitleConfigurations(Collections.singletonList(subtitle))
                            .build();

                    // resetPosition false keeps the current position, so the subtitle joins the
                    // item without restarting it; prepare then reloads the item.
                    player.setMediaItem(newMediaItem, false);

                    // Built from the current parameters, so overrides picked in the track list
                    // remain and only the English text preference is added.
                    TrackSelectionParameters parameters = player.getTrackSelectionParameters()
                            .buildUpon()
                            .setPreferredTextLanguage("en") // Prefer English
                            .build();

                    player.setTrackSelectionParameters(parameters);
                    player.prepare();

                    linear_Tracks.setVisibility(View.GONE);
                    linear_TrackSelector.setVisibility(View.GONE);
                    linear_list2.setVisibility(View.GONE);
                } else {
                    SketchwareUtil.showMessage(getApplicationContext(), "Try another subtitle!");
                }
            }

            // A failed download request changes nothing and shows no message.
            @Override
            public void onErrorResponse(String _param1, String _param2) {
            }
        };
    }

    /**
     * Order matters: _UI needs the bound views, _getPlayerData sets the URL, title and episode
     * numbers, and _getSubtitles uses them in its query. The player is built after these steps.
     */
    private void initializeLogic() {
        _UI();
        _getPlayerData();
        _getSubtitles();

        // Any exception while restoring parameters from the intent bundle falls back to defaults
        // built for this context.
        try {
            trackSelectionParameters = TrackSelectionParameters.fromBundle(getIntent().getBundleExtra("track_selection_parameters"));
        } catch (Exception e) {
            trackSelectionParameters = new TrackSelectionParameters.Builder(this).build();
        }
        player = new ExoPlayer.Builder(this).build();
        // The built-in controller is off because the overlay provides every control; PlayerView
        // still draws its buffering indicator during playback.
        playerView.setUseController(false);

        // show buffering
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);

        // Registered before playback starts; onDestroy unregisters it.
        setupNetworkCallback();

        try {
            // HLS URLs get an explicit HlsMediaSource over plain HTTP. Every other URL goes
            // through a MediaItem. Both keep the item in mediaItem, which attaching an online
            // subtitle rebuilds.
            if (videoURL.contains(".m3u8")) {
                mediaItem = MediaItem.fromUri(Uri.parse(videoURL));

                // A default HTTP data source factory feeds the HLS factory, with no extra headers
                // set here.
                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
                MediaSource mediaSource = new HlsMediaSource.Factory(httpDataSourceFactory)
                        .createMediaSource(mediaItem);

                playerView.setPlayer(player);
                player.setTrackSelectionParameters(trackSelectionParameters);
                player.setMediaSource(mediaSource);
                player.prepare();
                player.play();
            } else {

                mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoURL)).build();
                playerView.setPlayer(player);
                player.setTrackSelectionParameters(trackSelectionParameters);
                player.setMediaItem(mediaItem);
                player.prepare();
                player.play();
            }

            // The icon shows pause because play was just requested; firstLoad and isBuffering arm
            // the first-READY handling and block taps until the load settles.
            imageview_Play_Pause.setImageResource(R.drawable.pause);

            firstLoad = true;
            isBuffering = true;

            // Added once for the activity's lifetime. Later episode loads reuse the same player,
            // so this listener handles their states too.
            player.addListener(new Player.Listener() {
                public void onPlaybackStateChanged(int state) {
                    // Any state other than BUFFERING, including IDLE and ENDED, re-enables the tap
                    // and swipe controls.
                    if (state == Player.STATE_BUFFERING) {
                        isBuffering = true;
                    } else {
                        isBuffering = false;
                    }
                    if (state == Player.STATE_READY) {
                        // Duration is known once READY; an unknown duration is C.TIME_UNSET, which
                        // is negative, so the seek bar max is left unchanged. A 5,400,000 ms item
                        // sets the max to that value and shows "01:30:00".
                        if (player.getDuration() > 0) {
                            seekbar_progress.setMax((int) player.getDuration());
                            textview_Total_Duration.setText(formatTime(player.getDuration()));
                        }
                        seekbar_progress.setProgress((int) player.getCurrentPosition());

                        long currentPosition = player.getCurrentPosition();
                        textview_Current_Time.setText(formatTime(currentPosition));

                        // resume_Play is cleared before seeking because the seek rebuffers and
                        // reaches READY again; without clearing, every READY would seek back. The
                        // banner hides after 8,000 ms.
                        if (resume_Play) {
                            resume_Play = false;
                            player.seekTo((int) resumePosition);
                            linear_Resume_Started.setVisibility(View.VISIBLE);
                            resume = new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            linear_Resume_Started.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                }
                            };
                            _timer.schedule(resume, 8000);
                        }
                        // Runs once per loaded item: reveals the quick buttons hidden during load
                        // and starts fading the controls.
                        if (firstLoad) {
                            firstLoad = false;
                            linear_Quick_Buttons.setVisibility(View.VISIBLE);
                            _Hide_UI();
                        }

                        // Ticking only in READY keeps the seek bar still while buffering, idle or
                        // ended.
                        startUpdatingSeekbar();
                    } else {
                        stopUpdatingSeekbar();
                    }
                    // At the end of a movie the player is released and the activity finishes. For
                    // a series the same next-episode steps as the Next button run; running past
                    // the list or reaching an entry without "link" shows a message, releases the
                    // player and finishes.
                    if (state == Player.STATE_ENDED) {

                        if (player_movie_series) {
                            if (player != null) {
                                player.release();
                                player = null;
                            }
                            finish();
                        } else {
                            try {
                                if (episodesListmap.get((int) Episode_Num).containsKey("link")) {
                                    // Repeats the Next button's switch: subtitle search for
                                    // episode number plus one, resume lookup, URL from the entry
                                    // at the current number, then the increment.
                                    try {

                                        Header = new HashMap<>();
                                        Header.put("Content-Type", "application/json");
                                        Header.put("Api-Key", OpenSub_ApiKey);
                                        Header.put("User-Agent", "Media Player 1.0.0");
                                        Get_Subtitles.setHeaders(Header);
                                        Get_Subtitles.startRequestNetwork("GET", "https://api.opensubtitles.com/api/v1/subtitles?tmdb_id=".concat(tmdbID.concat("&languages=".concat("en".concat("&season_number=".concat(String.valueOf((long) (Season_Num)).concat("&episode_number=".concat(String.valueOf((long) (Episode_Num + 1))))))))), "", _Get_Subtitles_request_listener);
                                        linear_Quick_Buttons.setVisibility(View.INVISIBLE);
                                        for (HashMap<String, Object> item : resumeListmap) {
                                            if ((Title != null) && Title.equals(item.get("Title").toString())) {
                                                String seasonVal = item.get("selectedSeason").toString();
                                                String episodeVal = item.get("selectedEpisode").toString();
                                                if (seasonVal.equals(String.valueOf((int) Season_Num)) && episodeVal.equals(String.valueOf((int) (Episode_Num + 1)))) {
                                                    resume_Position = resumeListmap.indexOf(item);
                                                    resumePosition = Double.parseDouble(item.get("CurrentPosition").toString());
                                                    resume_Check = true;
                                                    resume_Play = true;
                                                    SketchwareUtil.showMessage(getApplicationContext(), "Resume True");
                                                } else {
                                                    resume_Check = true;
                                                    resume_Play = false;
                                                }
                                                break;
                                            } else {
                                                resume_Check = false;
                                                resume_Play = false;
                                            }
                                        }
                                        videoURL = episodesListmap.get((int) Episode_Num).get("link").toString();
                                        Episode_Num++;
                                        textview_Title_Main.setText(Title.concat(" ".concat("S".concat(new DecimalFormat("00").format(Season_Num).concat(" E".concat(new DecimalFormat("00").format(Episode_Num)))))));
                                        mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoURL)).build();

                                        playerView.setPlayer(player);
                                        player.setTrackSelectionParameters(trackSelectionParameters);
                                        player.setMediaItem(mediaItem);
                                        player.prepare();
                                        player.play();
                                        imageview_Play_Pause.setImageResource(R.drawable.pause);

                                        firstLoad = true;
                                        isBuffering = true;

                                        linear_Tracks_btn.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        linear_Controls.setVisibility(View.VISIBLE);
                                        SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
                                    }
                                } else {
                                    SketchwareUtil.showMessage(getApplicationContext(), "Last Episode Of This Season");
                                    if (player != null) {
                                        player.release();
                                        player = null;
                                    }
                                    finish();
                                }
                            } catch (Exception e) {
                                SketchwareUtil.showMessage(getApplicationContext(), "Last Episode Of This Season");
                                if (player != null) {
                                    player.release();
                                    player = null;
                                }
                                finish();
                            }
                        }
                    }
                }

                // Playback errors are only shown as a message; nothing here retries.
                public void onPlayerError(androidx.media3.common.PlaybackException error) {

                    SketchwareUtil.showMessage(getApplicationContext(), error.getMessage());
                }

                // Rebuilds the three Format lists from the supported tracks of each group, in
                // group order and then track order, and converts each to a Gson map list for
                // display. The Tracks button is made visible here and nowhere else.
                public void onTracksChanged(Tracks availableTracks) {
                    Tracks.Group selectedTextTrackGroup = null;
                    videoTracks.clear();
                    audioTracks.clear();
                    textTracks.clear();

                    for (Tracks.Group trackGroup : availableTracks.getGroups()) {
                        if (trackGroup.getType() == C.TRACK_TYPE_VIDEO) {
                            // Loop through each group and its tracks
                            for (int i = 0; i < trackGroup.length; i++) {
                                if (trackGroup.isTrackSupported(i)) {
                                    Format format = trackGroup.getTrackFormat(i);
                                    // Add the format to the list
                                    videoTracks.add(format);
                                }
                            }

                        }

                        if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                            // Loop through audio tracks
                            for (int i = 0; i < trackGroup.length; i++) {
                                if (trackGroup.isTrackSupported(i)) {
                                    Format format = trackGroup.getTrackFormat(i);
                                    // Add the format to the list
                                    audioTracks.add(format);
                                }
                            }
                        }

                        if (trackGroup.getType() == C.TRACK_TYPE_TEXT) {
                            // Loop through text tracks
                            for (int i = 0; i < trackGroup.length; i++) {
                                if (trackGroup.isTrackSupported(i)) {
                                    Format format = trackGroup.getTrackFormat(i);
                                    // Add the format to the list
                                    textTracks.add(format);
                                    if (selectedTextTrackGroup == null) {
                                        selectedTextTrackGroup = trackGroup;
                                    }
                                }
                            }
                        }
                    }
                    // The JSON round trip keeps the Format list's order, which the item-click
                    // handler depends on.
                    video_Tracks = new Gson().fromJson(new Gson().toJson(videoTracks), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    audio_Tracks = new Gson().fromJson(new Gson().toJson(audioTracks), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    text_Tracks = new Gson().fromJson(new Gson().toJson(textTracks), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    linear_Tracks_btn.setVisibility(View.VISIBLE);
                }
            });

            // Taps are ignored while buffering. A visible overlay fades out; a hidden one appears
            // and fades itself after 5,000 ms. A tap also dismisses the resume banner.
            playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    if (!isBuffering) {
                        if (linear_Controls.getVisibility() == View.VISIBLE) {
                            _Hide_UI();
                        } else {
                            linear_Controls.setVisibility(View.VISIBLE);
                            // A pending hide from an earlier tap would hide these controls early.
                            if (Controls != null) Controls.cancel();
                            Controls = new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            _Hide_UI();
                                        }
                                    });
                                }
                            };
                            _timer.schedule(Controls, 5000);
                        }
                        if (linear_Resume_Started.getVisibility() == View.VISIBLE) {
                            linear_Resume_Started.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });

            // Horizontal flings on the middle band seek 10,000 ms like the arrow buttons and are
            // also ignored while buffering.
            linear_control_middle.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {
                public void onSwipeRight() {
                    if (!isBuffering) {
                        long currentPosition = player.getCurrentPosition();
                        player.seekTo(currentPosition + 10000);
                        textview_forward_10.setVisibility(View.VISIBLE);
                        Skip_Sec = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        textview_forward_10.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        };
                        _timer.schedule(Skip_Sec, 300);
                    }
                }

                public void onSwipeLeft() {
                    if (!isBuffering) {
                        long currentPosition = player.getCurrentPosition();
                        player.seekTo(currentPosition - 10000);
                        textview_backward_10.setVisibility(View.VISIBLE);
                        Skip_Sec = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        textview_backward_10.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        };
                        _timer.schedule(Skip_Sec, 300);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while loading the item or attaching the listeners is reported as a
            // message only.
            SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
        }
    }

    /**
     * Finds the track in the current groups whose Format equals the chosen one and installs an
     * override for it. setOverrideForType replaces any earlier override for the same type, so one
     * choice per type is active; if no equal Format is found, for example after the tracks
     * changed, the parameters stay as they are.
     */
    private void setTrackSelection(int trackType, Format format) {
        Tracks.Group selectedGroup = null;
        int trackIndex = -1;

        // Find the track that matches the selected format
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            // The inner break stops at the first match within a group but the outer scan
            // continues, so when several groups hold an equal Format the last one wins.
            if (group.getType() == trackType) {
                for (int i = 0; i < group.length; i++) {
                    if (group.getTrackFormat(i).equals(format)) {
                        selectedGroup = group;
                        trackIndex = i;
                        break;
                    }
                }
            }
        }

        // Apply the selected track override
        if (selectedGroup != null && trackIndex >= 0) {
            TrackSelectionOverride trackSelectionOverride =
                    new TrackSelectionOverride(selectedGroup.getMediaTrackGroup(), trackIndex);
            player.setTrackSelectionParameters(
                    player.getTrackSelectionParameters()
                            .buildUpon()
                            .setOverrideForType(trackSelectionOverride)
                            .build()
            );
        }
    }

    /**
     * Pauses on loss of connectivity and plays when a network becomes available. From API 29 it
     * follows the system default network; below that it watches any network with the internet
     * capability. Callbacks arrive off the main thread, so each hops through runOnUiThread and
     * checks player for null, since it may already be released.
     */
    private void setupNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    runOnUiThread(() -> {
                        if (player != null) {
                            player.play();
                            imageview_Play_Pause.setImageResource(R.drawable.pause);
                        }
                    });
                }

                @Override
                public void onLost(Network network) {
                    runOnUiThread(() -> {
                        SketchwareUtil.showMessage(getApplicationContext(), "Internet connection lost");
                        if (player != null) {
                            player.pause();
                            imageview_Play_Pause.setImageResource(R.drawable.play);
                        }
                    });
                }
            };
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            // Fallback for API < 29
            NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();

            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    runOnUiThread(() -> {
                        if (player != null) {
                            player.play();
                            imageview_Play_Pause.setImageResource(R.drawable.pause);
                        }
                    });
                }

                @Override
                public void onLost(Network network) {
                    runOnUiThread(() -> {
                        SketchwareUtil.showMessage(getApplicationContext(), "Internet connection lost");
                        if (player != null) {
                            player.pause();
                            imageview_Play_Pause.setImageResource(R.drawable.play);
                        }
                    });
                }
            };
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    /**
     * Starts the one-second tick; called on each READY.
     */
    private void startUpdatingSeekbar() {
        handler.post(updateSeekbar);
    }

    /**
     * Removes every pending tick, so the chain stops until the next READY.
     */
    private void stopUpdatingSeekbar() {
        handler.removeCallbacks(updateSeekbar);
    }

    /**
     * Unregisters only when a callback was created; called from onDestroy.
     */
    private void unregisterNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    public void _Duration_Format() {
    }

    /**
     * Fades linear_Controls from opaque to clear over 300 ms; at 400 ms a timer task restores
     * alpha 1 and sets it INVISIBLE. Restoring alpha matters because showing the controls only
     * sets VISIBLE, which would otherwise reveal a fully transparent panel.
     */
    public void _Hide_UI() {
        UI_Hide.setTarget(linear_Controls);
        UI_Hide.setPropertyName("alpha");
        UI_Hide.setFloatValues(1, 0);
        UI_Hide.setDuration(300);
        UI_Hide.start();
        // Replaces any pending auto-hide, which would otherwise still fire later.
        if (Controls != null) Controls.cancel();
        Controls = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linear_Controls.setAlpha(1);
                        linear_Controls.setVisibility(View.INVISIBLE);
                        Controls.cancel();
                    }
                });
            }
        };
        _timer.schedule(Controls, 400);
    }

    public void _Net() {
    }

    public void _Swipe_Controls() {
    }

    public void _TrackSelection() {
    }

    /**
     * Starts an AutoTransition on the given view, which the cast requires to be a LinearLayout; _n
     * is the duration in milliseconds, truncated to a long.
     */
    public void _TransitionManager(final View _view, final double _n) {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration((long) _n);
        TransitionManager.beginDelayedTransition(((LinearLayout) _view), autoTransition);
    }

    /**
     * Sets up the window (screen kept on, full screen, navigation hidden, landscape), rounded dark
     * backgrounds, the bold font on every label, and the starting hidden state of all overlays. It
     * runs before any data is read.
     */
    public void _UI() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        linear_Main.setBackgroundColor(0xFF000000);
        linear_Resume_Started.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(20, 0xFF292929));
        linear_TrackSelector.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(15, 0xFF111111));
        linear_list2.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(15, 0xFF111111));
        linear_Video.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(15, 0xFF292929));
        linear_Audio.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(15, 0xFF292929));
        linear_Text.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(15, 0xFF292929));
        linear_Onlinesub.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(15, 0xFF292929));
        textview_Title_Main.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Current_Time.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Total_Duration.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_backward_10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_forward_10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Zoom.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_resumeplay.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        materialbutton_startover.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Pip.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Resize.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Tracks.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Next.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_onlinesub.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Episodes.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_Rotate.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_video.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_audio.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_tracks.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_tracktype.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        textview_no_tracks.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        // The episode strip scrolls horizontally.
        recyclerview_episodes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textview_forward_10.setVisibility(View.INVISIBLE);
        textview_backward_10.setVisibility(View.INVISIBLE);
        linear_Resume_Started.setVisibility(View.INVISIBLE);
        linear_Quick_Buttons.setVisibility(View.INVISIBLE);
        linear_episodes.setVisibility(View.INVISIBLE);
        textview_Zoom.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps these panels in the layout; the track panes, the Tracks button and the
        // online option use GONE and appear later from track data or a parsed search response.
        linear_Tracks.setVisibility(View.INVISIBLE);

        linear_list2.setVisibility(View.GONE);
        linear_TrackSelector.setVisibility(View.GONE);
        linear_Tracks_btn.setVisibility(View.GONE);
        linear_Onlinesub.setVisibility(View.GONE);
        textview_no_tracks.setVisibility(View.GONE);
        isPIP = false;
        // A stored "Quality" value replaces the default base; the adapter appends still_path to
        // it, e.g. "/x.jpg" becomes the base followed by "/x.jpg".
        if (AppData.contains("Quality")) {
            imageQuality = AppData.getString("Quality", "");
        } else {
            imageQuality = "https://image.tmdb.org/t/p/w500";
        }
        // The episode panel fades from near black at the bottom to transparent; the track overlay
        // is dark at both sides and clear in the middle.
        linear_episodes.setBackground(new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xFF111111, 0x00000000})
        );
        android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(new int[]{0xFF111111, 0x00000000, 0xFF111111});
        linear_Tracks.setBackground(gd);
    }

    public void _Update_Progress() {
    }

    /**
     * Reads the selected title from Player_Switch and the intent; without a stored "Data" map
     * nothing is set and videoURL stays empty. It needs a "Type" extra, and for a series "Link",
     * "Seasons" and "Episodes" extras holding numbers such as "2" and "5".
     */
    public void _getPlayerData() {

        OpenSub_ApiKey = "YOUR_OPENSUBTITLES_API_KEY";
        if (Player_Switch.contains("Data")) {
            playerData = new Gson().fromJson(Player_Switch.getString("Data", ""), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Only the exact string "Movies" selects movie mode; any other value is handled as a
            // series.
            if (getIntent().getStringExtra("Type").equals("Movies")) {
                player_movie_series = true;
            } else {
                player_movie_series = false;
            }
            tmdbID = playerData.get("tmdbID").toString();
            Title = playerData.get("Title").toString();
            Year = playerData.get("Year").toString();
            if (player_movie_series) {
                videoURL = playerData.get("Link").toString();
            } else {
                videoURL = getIntent().getStringExtra("Link");
            }
            subtitleURL = "";
            if (!player_movie_series) {
                // Double.parseDouble throws on a missing or non-numeric extra.
                Season_Num = Double.parseDouble(getIntent().getStringExtra("Seasons"));
                Episode_Num = Double.parseDouble(getIntent().getStringExtra("Episodes"));
            }
            // The resume list is reloaded from preferences, replacing the in-memory copy.
            resumeListmap.clear();
            if (Resume.contains("Data")) {
                resumeListmap = new Gson().fromJson(Resume.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());

                // Movies match by Title alone, and the first match queues its position; entries
                // need Title and CurrentPosition.
                if (player_movie_series) {
                    for (HashMap<String, Object> item : resumeListmap) {
                        if ((Title != null) && Title.equals(item.get("Title").toString())) {
                            resume_Position = resumeListmap.indexOf(item);
                            resumePosition = Double.parseDouble(item.get("CurrentPosition").toString());
                            resume_Check = true;
                            resume_Play = true;
                            break;
                        } else {
                            resume_Check = false;
                            resume_Play = false;
                        }
                    }
                } else {
                    // Series compare season and episode as whole-number strings, e.g. Season_Num
                    // 2.0 becomes "2" and matches a saved "2". The first entry with this Title
                    // decides, and a different episode still sets resume_Check so a save replaces
                    // it.
                    for (HashMap<String, Object> item : resumeListmap) {

                        if ((Title != null) && Title.equals(item.get("Title").toString())) {
                            String seasonVal = item.get("selectedSeason").toString();
                            String episodeVal = item.get("selectedEpisode").toString();

                            if (seasonVal.equals(String.valueOf((int) Season_Num)) && episodeVal.equals(String.valueOf((int) Episode_Num))) {
                                resume_Position = resumeListmap.indexOf(item);
                                resumePosition = Double.parseDouble(item.get("CurrentPosition").toString());
                                resume_Check = true;
                                resume_Play = true;
                            } else {
                                resume_Check = true;
                                resume_Play = false;
                            }   break;

                        } else {
                            resume_Check = false;
                            resume_Play = false;
                        }
                    }
                }
            } else {
                resume_Check = false;
                resume_Play = false;
            }
            // Movies show "Title Year"; series show the title with two-digit season and episode,
            // such as "S02 E05".
            if (player_movie_series) {
                textview_Title_Main.setText(Title.concat(" ".concat(Year)));
            } else {
                textview_Title_Main.setText(Title.concat(" ".concat("S".concat(new DecimalFormat("00").format(Season_Num).concat(" E".concat(new DecimalFormat("00").format(Episode_Num)))))));
            }

        }
    }

    /**
     * Starts the first subtitle search and, for a series, loads the episode strip. Movies hide all
     * episode controls; a tmdbID of "n/a" switches the search to the title plus year, otherwise
     * the TMDB id is used. Series query by id, season and episode, each cast to long so 2.0 is
     * sent as "2".
     */
    public void _getSubtitles() {
        if (player_movie_series) {
            linear_episodes.setVisibility(View.GONE);
            linear_Episodes_btn.setVisibility(View.GONE);
            linear_Next_btn.setVisibility(View.GONE);
            if (tmdbID.equals("n/a")) {
                Header = new HashMap<>();
                Header.put("Content-Type", "application/json");
                Header.put("Api-Key", OpenSub_ApiKey);
                Header.put("User-Agent", "Media Player 1.0.0");
                Get_Subtitles.setHeaders(Header);
                // Uri.encode escapes the title so spaces and symbols survive as query text, e.g. a
                // space becomes %20.
                Get_Subtitles.startRequestNetwork("GET", "https://api.opensubtitles.com/api/v1/subtitles?query=".concat(Uri.encode(Title).concat("&year=".concat(Year.concat("&languages=".concat("en"))))), "", _Get_Subtitles_request_listener);
            } else {
                Header = new HashMap<>();
                Header.put("Content-Type", "application/json");
                Header.put("Api-Key", OpenSub_ApiKey);
                Header.put("User-Agent", "Media Player 1.0.0");
                Get_Subtitles.setHeaders(Header);
                Get_Subtitles.startRequestNetwork("GET", "https://api.opensubtitles.com/api/v1/subtitles?tmdb_id=".concat(tmdbID.concat("&languages=".concat("en"))), "", _Get_Subtitles_request_listener);
            }
        } else {
            // Episode entries come from Episodes_Data "Data". The Next step and episode taps read
            // entries by index, so position n − 1 has to hold episode n.
            episodesListmap = new Gson().fromJson(Episodes_Data.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            recyclerview_episodes.setAdapter(new Recyclerview_episodesAdapter(episodesListmap));

            Header = new HashMap<>();
            Header.put("Content-Type", "application/json");
            Header.put("Api-Key", OpenSub_ApiKey);
            Header.put("User-Agent", "Media Player 1.0.0");
            Get_Subtitles.setHeaders(Header);
            Get_Subtitles.startRequestNetwork("GET", "https://api.opensubtitles.com/api/v1/subtitles?tmdb_id=".concat(tmdbID.concat("&languages=".concat("en".concat("&season_number=".concat(String.valueOf((long) (Season_Num)).concat("&episode_number=".concat(String.valueOf((long) (Episode_Num))))))))), "", _Get_Subtitles_request_listener);
        }
    }

    /**
     * Adapter for the horizontal episode strip; it binds each map in episodesListmap and starts
     * playback of a tapped episode in place.
     */
    public class Recyclerview_episodesAdapter extends RecyclerView.Adapter<Recyclerview_episodesAdapter.ViewHolder> {

        ArrayList<HashMap<String, Object>> _data;

        public Recyclerview_episodesAdapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
            LayoutInflater _inflater = getLayoutInflater();
            // Inflated without a parent, so explicit RecyclerView params are set here and again in
            // onBindViewHolder.
            View _v = _inflater.inflate(R.layout.episodes_player, null);
            RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            _v.setLayoutParams(_lp);
            return new ViewHolder(_v);
        }

        @Override
        public void onBindViewHolder(ViewHolder _holder, final int _position) {
            View _view = _holder.itemView;

            final RelativeLayout linear_Base = _view.findViewById(R.id.linear_Base);
            final CardView cardview_Poster = _view.findViewById(R.id.cardview_Poster);
            final LinearLayout linear_Shadow = _view.findViewById(R.id.linear_Shadow);
            final ImageView imageview_Poster = _view.findViewById(R.id.imageview_Poster);
            final LinearLayout linear_T = _view.findViewById(R.id.linear_T);
            final LinearLayout linear_space = _view.findViewById(R.id.linear_space);
            final TextView textview_Title = _view.findViewById(R.id.textview_Title);
            final LinearLayout linear_Rating = _view.findViewById(R.id.linear_Rating);
            final TextView textview_Rating = _view.findViewById(R.id.textview_Rating);
            final TextView textview_ResumeData = _view.findViewById(R.id.textview_ResumeData);

            // Width becomes wrap_content for horizontal scrolling, replacing the full-width params
            // set in onCreateViewHolder.
            _view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textview_Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
            textview_Rating.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.BOLD);
            textview_ResumeData.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandregular.ttf"), Typeface.BOLD);
            linear_Rating.setBackground(new GradientDrawable() {
                public GradientDrawable getIns(int a, int b) {
                    this.setCornerRadius(a);
                    this.setColor(b);
                    return this;
                }
            }.getIns(15, 0xFFF71B24));
            {
                // 15 dp converted to pixels for the shadow's corners, e.g. 45 px at a density of
                // 3.
                final float r = getResources().getDisplayMetrics().density * 15; // Corner radius in pixels

                android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xFF111111, 0x00000000, 0xFF111111});
                gd.setCornerRadius(r);
                linear_Shadow.setBackground(gd);
            }
            // Missing fields fall back: no still shows the app logo, no name shows "n/a", no
            // rating "0.0", no episode number "S00 E00".
            if (_data.get(_position).containsKey("still_path")) {
                _ImageView_Loading(imageview_Poster, 15, 80, imageQuality.concat(_data.get(_position).get("still_path").toString()));
            } else {
                imageview_Poster.setImageResource(R.drawable.logo);
            }
            if (_data.get(_position).containsKey("name")) {
                textview_Title.setText(_data.get(_position).get("name").toString());
            } else {
                textview_Title.setText("n/a");
            }
            if (_data.get(_position).containsKey("vote_average")) {
                // The rating keeps one decimal, e.g. 7.456 shows as "7.5".
                textview_Rating.setText(new DecimalFormat("0.0").format(Double.parseDouble(_data.get(_position).get("vote_average").toString())));
            } else {
                textview_Rating.setText("0.0");
            }
            if (_data.get(_position).containsKey("episode_number")) {
                // The season comes from the activity's current Season_Num and the episode from the
                // entry, e.g. "S02  E05" with two spaces.
                textview_ResumeData.setText("S".concat(new DecimalFormat("00").format(Season_Num).concat("  ".concat("E".concat(new DecimalFormat("00").format(Double.parseDouble(_data.get(_position).get("episode_number").toString())))))));
            }
            else {
                textview_ResumeData.setText("S00 E00");
            }
            linear_Base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                    {
                        scale.setDuration(300);
                        scale.setFillAfter(true);
                    }
                    linear_Base.startAnimation(scale);
                    // Entries without "link" only show a message and leave playback alone.
                    if (_data.get(_position).containsKey("link")) {
                        // The counter is set one below the tapped item's episode_number, as if
                        // the episode before it were playing: as with Next, the list index below
                        // then reads the tapped item, and the subtitle query (+1), the resume
                        // check (+1) and the increment all name the tapped episode.
                        Episode_Num = Double.parseDouble(_data.get(_position).get("episode_number").toString()) - 1;
                        try {

                            Header = new HashMap<>();
                            Header.put("Content-Type", "application/json");
                            Header.put("Api-Key", OpenSub_ApiKey);
                            Header.put("User-Agent", "Media Player 1.0.0");
                            Get_Subtitles.setHeaders(Header);
                            Get_Subtitles.startRequestNetwork("GET", "https://api.opensubtitles.com/api/v1/subtitles?tmdb_id=".concat(tmdbID.concat("&languages=".concat("en".concat("&season_number=".concat(String.valueOf((long) (Season_Num)).concat("&episode_number=".concat(String.valueOf((long) (Episode_Num + 1))))))))), "", _Get_Subtitles_request_listener);
                            linear_Quick_Buttons.setVisibility(View.INVISIBLE);
                            for (HashMap<String, Object> item : resumeListmap) {
                                if ((Title != null) && Title.equals(item.get("Title").toString())) {
                                    String seasonVal = item.get("selectedSeason").toString();
                                    String episodeVal = item.get("selectedEpisode").toString();
                                    if (seasonVal.equals(String.valueOf((int) Season_Num)) && episodeVal.equals(String.valueOf((int) (Episode_Num + 1)))) {
                                        resume_Position = resumeListmap.indexOf(item);
                                        resumePosition = Double.parseDouble(item.get("CurrentPosition").toString());
                                        resume_Check = true;
                                        resume_Play = true;
                                        SketchwareUtil.showMessage(getApplicationContext(), "Resume True");
                                    } else {
                                        resume_Check = true;
                                        resume_Play = false;
                                    }
                                    break;
                                } else {
                                    resume_Check = false;
                                    resume_Play = false;
                                }
                            }
                            videoURL = episodesListmap.get((int) Episode_Num).get("link").toString();
                            Episode_Num++;
                            textview_Title_Main.setText(Title.concat(" ".concat("S".concat(new DecimalFormat("00").format(Season_Num).concat(" E".concat(new DecimalFormat("00").format(Episode_Num)))))));
                            mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoURL)).build();

                            playerView.setPlayer(player);
                            player.setTrackSelectionParameters(trackSelectionParameters);
                            player.setMediaItem(mediaItem);
                            player.prepare();
                            player.play();
                            imageview_Play_Pause.setImageResource(R.drawable.pause);

                            firstLoad = true;
                            isBuffering = true;

                            linear_Tracks_btn.setVisibility(View.GONE);
                            // The strip hides once the new episode starts loading.
                            linear_episodes.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            linear_Controls.setVisibility(View.VISIBLE);
                            SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
                        }

                    } else {
                        SketchwareUtil.showMessage(getApplicationContext(), "Url not available for that episode!");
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
     * One adapter type serves all four track lists. It holds the list it was given, and trackType,
     * read at render time, picks the label.
     */
    public class Listview_TracksAdapter extends BaseAdapter {

        ArrayList<HashMap<String, Object>> _data;

        public Listview_TracksAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
            LayoutInflater _inflater = getLayoutInflater();
            View _view = _v;
            // Recycled rows are reused as they are, so a label that throws leaves the row's
            // previous text in place.
            if (_view == null) {
                _view = _inflater.inflate(R.layout.subtitles, null);
            }

            final LinearLayout linear_Base = _view.findViewById(R.id.linear_Base);
            final TextView textview_name = _view.findViewById(R.id.textview_name);
            textview_name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
            linear_Base.setBackground(new GradientDrawable() {
                public GradientDrawable getIns(int a, int b) {
                    this.setCornerRadius(a);
                    this.setColor(b);
                    return this;
                }
            }.getIns(15, 0xFF292929));
            try {
                if (trackType.equals("Video")) {
                    // Video rows show width and height, audio and text rows their language, online
                    // rows their release name, with "n/a" for a missing language or release.
                    textview_name.setText(_data.get(_position).get("width").toString().concat(" X ".concat(_data.get(_position).get("height").toString())));
                } else if (trackType.equals("Audio")) {
                    textview_name.setText(_data.get(_position).containsKey("language") ? _data.get(_position).get("language").toString() : "n/a");
                } else if (trackType.equals("Text")) {
                    textview_name.setText(_data.get(_position).containsKey("language") ? _data.get(_position).get("language").toString() : "n/a");
                } else if (trackType.equals("onlineSub")) {
                    if (_data.get(_position).containsKey("release")) {
                        textview_name.setText(_data.get(_position).get("release").toString());
                    } else {
                        textview_name.setText("n/a");
                    }
                } else {
                    textview_name.setText(trackType);
                }
            } catch (Exception e) {
            }

            return _view;
        }
    }

    /**
     * Turns horizontal flings into onSwipeRight and onSwipeLeft calls for subclasses to override;
     * the base methods do nothing.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning the detector's result lets the view consume the gesture; onDown returns
            // true so the view keeps receiving the move and up events a fling is built from.
            return gestureDetector.onTouchEvent(event);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
            /**
             * Distance is in pixels and velocity in pixels per second: a 150 px move at 800 px/s
             * qualifies, a 60 px move does not.
             */
            private static final int SWIPE_THRESHOLD = 100; // Minimum distance for a swipe to be recognized
            private static final int SWIPE_VELOCITY_THRESHOLD = 100; // Minimum velocity

            @Override
            public boolean onDown(MotionEvent e) {
                return true; // Return true to indicate that we handle this event
            }

            /**
             * Only horizontal distance is checked and vertical movement is ignored; a positive
             * difference means the finger moved right. Any exception is printed and the fling
             * counts as unhandled.
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                try {
                    float diffX = e2.getX() - e1.getX();
                    // Check if the swipe gesture meets our threshold for left/right swipe
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight(); // Trigger right swipe action
                        } else {
                            onSwipeLeft(); // Trigger left swipe action
                        }
                        result = true; // Event handled
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return result; // Return whether the event was handled or not
            }
        }

        public void onSwipeRight() {
        }

        public void onSwipeLeft() {
        }
    }

    /**
     * Loads a URL into the image view with Glide, showing a spinning red progress drawable until
     * the image arrives; stroke and radius are truncated to whole pixels.
     */
    public void _ImageView_Loading(ImageView _imageview, double _stroke, double _radius, String _url) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getApplicationContext());
        circularProgressDrawable.setStrokeWidth((int) _stroke);
        circularProgressDrawable.setCenterRadius((int) _radius);
        circularProgressDrawable.setColorFilter(Color.parseColor("#F71B24"), PorterDuff.Mode.SRC_IN);
        circularProgressDrawable.start();
        Glide.with(getApplicationContext()).load(Uri.parse(_url)).placeholder(circularProgressDrawable).into(_imageview);
    }

    /**
     * Shows a short toast with the given text.
     */
    @Deprecated
    public void showMessage(String _s) {
        Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
    }

    @Deprecated
    public int getDisplayWidthPixels() {
        // Screen size in pixels from the current display metrics.
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Deprecated
    public int getDisplayHeightPixels() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Deprecated
    public float getDip(int _input) {
        // Converts dp to pixels, e.g. 10 dp at density 2 gives 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
    }

    @Deprecated
    public int getLocationX(View _v) {
        // Coordinates are relative to the window, not the screen.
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
        // The range is inclusive: getRandom(3, 5) calls nextInt(3) and adds 3, returning 3, 4 or
        // 5.
        Random random = new Random();
        return random.nextInt(_max - _min + 1) + _min;
    }

    @Deprecated
    public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
        // Collects the positions whose checked flag is true, as doubles in key order.
        ArrayList<Double> _result = new ArrayList<Double>();
        SparseBooleanArray _arr = _list.getCheckedItemPositions();
        for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
            if (_arr.valueAt(_iIdx))
                _result.add((double) _arr.keyAt(_iIdx));
        }
        return _result;
    }

    /**
     * Stops what this activity started: the network callback, the seek bar tick and the player,
     * which is set to null so later callbacks skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkCallback();
        stopUpdatingSeekbar();
        if (player != null) {
            // Release the player resources
            player.release();
            player = null;
        }
    }

    /**
     * Pauses when leaving the foreground, except in picture-in-picture, which keeps playing in the
     * small window.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause the player when the activity is not in the foreground, unless in picture-in-picture
        if (!isPIP) {
            if (player != null) {
                player.pause();
                imageview_Play_Pause.setImageResource(R.drawable.play);
            }
        }

    }

    /**
     * Returning from picture-in-picture clears the flag without touching playback; otherwise
     * playback resumes when a network is present, or a message is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When the activity resumes, continue playback if connected
        if (isPIP) {
            isPIP = false;
        } else {
            if (SketchwareUtil.isConnected(getApplicationContext())) {
                if (player != null) {
                    player.play();
                    imageview_Play_Pause.setImageResource(R.drawable.pause);
                }
            } else {
                SketchwareUtil.showMessage(getApplicationContext(), "Internet connection lost");
            }
        }
    }
}
