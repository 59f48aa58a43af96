/*
 * Binds a list of download maps to list rows, each map holding a PRDownloader id, URL, optional
 * poster, progress and byte counts. getView reads the loosely typed map values, styles the row,
 * and sets the button label from the downloader's live status. The row buttons act on PRDownloader
 * directly or ask the hosting HomeActivity to start a download, then call notifyDataSetChanged so
 * visible rows are rebound with fresh status.
 */
package com.taldenor.movieplus;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.downloader.PRDownloader;
import com.downloader.Status;

import java.util.HashMap;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held by reference; updateData clears and refills this same object, so the
     * caller sees those changes.
     */
    private List<HashMap<String, Object>> downloadList;
    private final LayoutInflater inflater;

    public DownloadAdapter(Context context, List<HashMap<String, Object>> downloadList) {
        this.context = context;
        this.downloadList = downloadList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Picks a power-of-1024 unit from the index of the highest set bit: for 1536 the top bit is
     * 10, so z is 1, giving 1536/1024 = 1.5 and the unit K, printed as "1.5 KB". Values under
     * 1024, including zero and negatives, return early, so z is never 0 and the blank first unit
     * character is never used.
     */
    private String formatBytes(long value) {
        if (value < 1024) return value + " B";
        int z = (63 - Long.numberOfLeadingZeros(value)) / 10;
        return String.format("%.1f %sB", (double) value / (1L << (z * 10)), " KMGTPE".charAt(z));
    }

    @Override
    public int getCount() {
        return downloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous item's text, image and listeners, so
        // everything below is rebound on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_download, parent, false);
        }

        TextView urlTextView = convertView.findViewById(R.id.tvUrl);
        TextView idTextView = convertView.findViewById(R.id.idDownload);
        ProgressBar progressBar = convertView.findViewById(R.id.progressBar);
        Button resumeOrPauseButton = convertView.findViewById(R.id.btnResumeOrPause);
        Button cancelButton = convertView.findViewById(R.id.btnCancele);
        TextView tvTotalBytes = convertView.findViewById(R.id.totalSize);
        TextView tvDownloadedBytes = convertView.findViewById(R.id.downloadedSize);
        CardView cardPoster = convertView.findViewById(R.id.cardPoster);
        ImageView imgPoster = convertView.findViewById(R.id.imagePoster);
        LinearLayout mainBase = convertView.findViewById(R.id.linear_base);
        urlTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        tvTotalBytes.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        tvDownloadedBytes.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        resumeOrPauseButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        cancelButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/quicksandbold.ttf"), Typeface.BOLD);
        // Corner radius of 15dp in pixels, e.g. 30px at density 2.0.
        float r = 15 * context.getResources().getDisplayMetrics().density;
        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // Opaque dark at top and bottom, fading through fully transparent in the middle.
        gd.setColors(new int[] {0xFF111111,0,0xFF111111});
        gd.setCornerRadius(r);
        mainBase.setBackground(gd);
        HashMap<String, Object> item = downloadList.get(position);
        final String url = (String) item.get("url");
        // A missing or null poster becomes the "n/a" marker, which selects the bundled logo
        // instead of a Glide load.
        final String poster = item.containsKey("poster") && item.get("poster") != null ? (String) item.get("poster") : "n/a";
        // The id may be boxed as Integer, Long or Double, and progress below accepts the same
        // three types; any other type or absence leaves -1 for the id and 0 for progress.
        int idValue= -1;
        Object temp;
        temp=item.get("id");
        if (temp instanceof Integer) {
            idValue = (int) temp;
        }
        else if (temp instanceof Long) {
            idValue = ((Long) temp).intValue();
        }
        else if (temp instanceof Double) {
            idValue = ((Double) temp).intValue();
        }

        final int id = idValue;
        int progressValue = 0;
        Object progress = item.get("progress");
        if (progress instanceof Integer) {
            progressValue = (int) progress;
        }
        else if (progress instanceof Long) {
            progressValue = ((Long) progress).intValue();
        }
        else if (progress instanceof Double) {
            progressValue = ((Double) progress).intValue();
        }
        // The row title is the URL's last path segment, e.g. film.mp4 for .../movies/film.mp4; the
        // same name is passed on when a download is started.
        String filename = Uri.parse(url).getLastPathSegment();
        if (poster.equals("n/a")) {
            imgPoster.setImageResource(R.drawable.logo);
        } else {
            Glide.with(inflater.getContext())
                    .load(Uri.parse(poster))
                    .into(imgPoster);
        }
        urlTextView.setText(filename);
        idTextView.setText(String.valueOf(id));
        progressBar.setProgress(progressValue);
        // Byte counts are read only from Long or Double values; an Integer or missing value shows
        // as 0 B.
        long totalBytes = 0;
        temp = item.get("totalBytes");
        if (temp instanceof Long) {
            totalBytes = (long) temp;
        } else if (temp instanceof Double) {
            totalBytes = ((Double) temp).longValue();
        }

        long downloadedBytes = 0;
        temp = item.get("downloadedBytes");
        if (temp instanceof Long) {
            downloadedBytes = (long) temp;
        } else if (temp instanceof Double) {
            downloadedBytes = ((Double) temp).longValue();
        }
        tvTotalBytes.setText(formatBytes(totalBytes));
        tvDownloadedBytes.setText(formatBytes(downloadedBytes));
        // Any status other than running or paused offers Start.
        Status status = PRDownloader.getStatus(id);
        if (status == Status.RUNNING) {
            resumeOrPauseButton.setText("Pause");
        } else if (status == Status.PAUSED) {
            resumeOrPauseButton.setText("Resume");
        } else {
            resumeOrPauseButton.setText("Start");
        }
        String directory = FileUtil.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/ZMOVIE/");
        resumeOrPauseButton.setOnClickListener(v -> {
            // Status is read again at click time because the download may have changed state since
            // the row was bound.
            Status currentStatus = PRDownloader.getStatus(id);
            if (currentStatus == Status.RUNNING) {
                PRDownloader.pause(id);
                SketchwareUtil.showMessage(context, "Download Paused");
            } else if (currentStatus == Status.PAUSED) {
                PRDownloader.resume(id);
                SketchwareUtil.showMessage(context, "Download Resumed");
            } else {
                ((HomeActivity) inflater.getContext()).setupDownload(url, directory, filename);
                SketchwareUtil.showMessage(context, "Starting Download");
            }
            notifyDataSetChanged(); // Refresh the adapter to reflect changes
        });

        cancelButton.setOnClickListener(v -> {
            // Cancel the download
            final Status currentStatus = PRDownloader.getStatus(id);
            if (currentStatus == Status.RUNNING) {
                PRDownloader.cancel(id);
                PRDownloader.cleanUp(id);
            } else if (currentStatus == Status.PAUSED) {
                PRDownloader.resume(id);
                PRDownloader.cancel(id);
                PRDownloader.cleanUp(id);
            } else {
                ((HomeActivity) context).setupDownload(url, directory, filename);
                PRDownloader.cancel(id);
                PRDownloader.cleanUp(id);
            }
            notifyDataSetChanged(); // Refresh the adapter to reflect changes
        });

        return convertView;
    }

    // Update the data in the adapter
    public void updateData(List<HashMap<String, Object>> newData) {
        downloadList.clear();
        downloadList.addAll(newData);
        notifyDataSetChanged();
    }
}
