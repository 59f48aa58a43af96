// Stand-in for PRDownloader (com.downloader), which no registry here serves.
// Written from the calls the app makes (HomeActivity, DownloadAdapter), not from the library.
package com.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
	final int id;
	private final String url;
	private final File file;
	private OnStartOrResumeListener onStartOrResumeListener;
	private OnPauseListener onPauseListener;
	private OnCancelListener onCancelListener;
	private OnProgressListener onProgressListener;
	private OnDownloadListener onDownloadListener;
	private Status status = Status.UNKNOWN;
	// Raised whenever a transfer is stopped; a worker whose run number is no longer current quits.
	private int run;
	private Thread worker;
	private HttpURLConnection connection;

	private DownloadRequest(String url, String dirPath, String fileName) {
		id = PRDownloader.idOf(url, dirPath, fileName);
		this.url = url;
		file = fileName == null ? null : new File(dirPath, fileName);
	}

	public static class Builder {
		private final String url;
		private final String dirPath;
		private final String fileName;

		Builder(String url, String dirPath, String fileName) {
			this.url = url;
			this.dirPath = dirPath;
			this.fileName = fileName;
		}

		public DownloadRequest build() {
			return new DownloadRequest(url, dirPath, fileName);
		}
	}

	public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
		onStartOrResumeListener = listener;
		return this;
	}

	public DownloadRequest setOnPauseListener(OnPauseListener listener) {
		onPauseListener = listener;
		return this;
	}

	public DownloadRequest setOnCancelListener(OnCancelListener listener) {
		onCancelListener = listener;
		return this;
	}

	public DownloadRequest setOnProgressListener(OnProgressListener listener) {
		onProgressListener = listener;
		return this;
	}

	public int start(OnDownloadListener listener) {
		onDownloadListener = listener;
		PRDownloader.start(this);
		return id;
	}

	synchronized Status getStatus() {
		return status;
	}

	synchronized void begin(final boolean fromStart) {
		if (file == null) {
			status = Status.FAILED;
			if (onDownloadListener != null) {
				final OnDownloadListener listener = onDownloadListener;
				// The Error handed over carries no details here, while the library's Error can
				// tell a server error from a connection error.
				PRDownloader.post(() -> listener.onError(new Error()));
			}
			return;
		}
		status = Status.RUNNING;
		final int myRun = ++run;
		worker = new Thread(() -> transfer(myRun, fromStart), "download-" + id);
		worker.start();
		if (onStartOrResumeListener != null) PRDownloader.post(onStartOrResumeListener::onStartOrResume);
	}

	synchronized void pause() {
		if (status != Status.RUNNING) return;
		status = Status.PAUSED;
		halt();
		if (onPauseListener != null) PRDownloader.post(onPauseListener::onPause);
	}

	synchronized void resume() {
		if (status == Status.PAUSED) begin(false);
	}

	synchronized void cancel() {
		if (status != Status.RUNNING && status != Status.PAUSED) return;
		status = Status.CANCELLED;
		halt();
		// With a worker still running, the worker deletes the file once it has closed it.
		if (worker == null) file.delete();
		if (onCancelListener != null) PRDownloader.post(onCancelListener::onCancel);
	}

	synchronized void halt() {
		run++;
		final HttpURLConnection open = connection;
		// Closing the socket ends a blocked read at once; it is done off the calling (main) thread.
		if (open != null) new Thread(open::disconnect).start();
	}

	private synchronized boolean isCurrent(int myRun) {
		return run == myRun;
	}

	private void transfer(int myRun, boolean fromStart) {
		Exception failure = null;
		synchronized (PRDownloader.lockFor(file)) {
			try {
				download(myRun, fromStart);
			} catch (Exception e) {
				failure = e;
			}
			synchronized (this) {
				if (worker == Thread.currentThread()) {
					worker = null;
					connection = null;
					if (status == Status.CANCELLED) file.delete();
				}
			}
		}
		final OnDownloadListener listener;
		synchronized (this) {
			if (run != myRun || status != Status.RUNNING) return;
			status = failure == null ? Status.COMPLETED : Status.FAILED;
			listener = onDownloadListener;
		}
		if (listener == null) return;
		if (failure == null) {
			PRDownloader.post(listener::onDownloadComplete);
		} else {
			PRDownloader.post(() -> listener.onError(new Error()));
		}
	}

	private void download(int myRun, boolean fromStart) throws IOException {
		if (!isCurrent(myRun)) return;
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
		long done = fromStart ? 0 : file.length();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(PRDownloader.config.connectTimeout);
		c.setReadTimeout(PRDownloader.config.readTimeout);
		// Byte counts and ranges must refer to the file itself, not to a compressed form of it.
		c.setRequestProperty("Accept-Encoding", "identity");
		if (done > 0) c.setRequestProperty("Range", "bytes=" + done + "-");
		synchronized (this) {
			if (run != myRun) return;
			connection = c;
		}
		try {
			int code = c.getResponseCode();
			if (code == 416 && done > 0 && String.valueOf(c.getHeaderField("Content-Range")).endsWith("/" + done)) {
				return;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			if (code == HttpURLConnection.HTTP_OK) done = 0;
			long length = contentLength(c);
			long total = length < 0 ? -1 : done + length;
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
				byte[] buffer = new byte[64 * 1024];
				long lastReport = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (!isCurrent(myRun)) return;
					out.write(buffer, 0, n);
					done += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= 100) {
						lastReport = now;
						progress(done, total);
					}
				}
			}
			progress(done, total);
			if (total >= 0 && done < total) throw new IOException("Connection closed after " + done + " of " + total + " bytes");
		} finally {
			c.disconnect();
		}
	}

	private static long contentLength(HttpURLConnection c) {
		try {
			return Long.parseLong(c.getHeaderField("Content-Length").trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	// Sent only with a known total: the app divides by totalBytes.
	private void progress(long currentBytes, long totalBytes) {
		final OnProgressListener listener = onProgressListener;
		if (listener == null || totalBytes <= 0) return;
		final Progress progress = new Progress(currentBytes, totalBytes);
		PRDownloader.post(() -> listener.onProgress(progress));
	}
}
