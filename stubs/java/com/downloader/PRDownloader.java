// Stand-in for PRDownloader (com.downloader), which no registry here serves.
// Written from the calls the app makes (HomeActivity, DownloadAdapter), not from the library.
// Downloads run over HttpURLConnection on background threads; callbacks come on the main thread.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PRDownloader {
	static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
	private static final HashMap<Integer, DownloadRequest> requests = new HashMap<>();
	private static final ConcurrentHashMap<String, Object> fileLocks = new ConcurrentHashMap<>();

	private static class Main {
		static final Handler handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * The context is ignored here; PRDownloader keeps it for its download database.
	 */
	public static void initialize(Context context, PRDownloaderConfig config) {
		PRDownloader.config = config;
	}

	public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
		return new DownloadRequest.Builder(url, dirPath, fileName);
	}

	public static synchronized Status getStatus(int id) {
		DownloadRequest request = requests.get(id);
		return request == null ? Status.UNKNOWN : request.getStatus();
	}

	public static synchronized void pause(int id) {
		DownloadRequest request = requests.get(id);
		if (request != null) request.pause();
	}

	public static synchronized void resume(int id) {
		DownloadRequest request = requests.get(id);
		if (request != null) request.resume();
	}

	public static synchronized void cancel(int id) {
		DownloadRequest request = requests.get(id);
		if (request != null) request.cancel();
	}

	// Forgets the id (getStatus answers UNKNOWN afterwards) and stops any transfer it still has.
	public static synchronized void cleanUp(int id) {
		DownloadRequest request = requests.remove(id);
		if (request != null) request.halt();
	}

	// A new request for the same url, folder and file replaces the old one under the same id.
	static synchronized void start(DownloadRequest request) {
		DownloadRequest previous = requests.put(request.id, request);
		if (previous != null) previous.halt();
		request.begin(true);
	}

	// The app stores this id and asks about it later, so it depends only on the three strings.
	static int idOf(String url, String dirPath, String fileName) {
		return (url + '\n' + dirPath + '\n' + fileName).hashCode() & Integer.MAX_VALUE;
	}

	// Transfers into one file run one after another, so a resumed or restarted download never
	// writes while an earlier, stopped one is still closing the file.
	static Object lockFor(File file) {
		return fileLocks.computeIfAbsent(file.getAbsolutePath(), k -> new Object());
	}

	static void post(Runnable runnable) {
		Main.handler.post(runnable);
	}
}
