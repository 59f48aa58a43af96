// Stand-in for PRDownloader (com.downloader), which no registry here serves.
// Written from the calls the app makes (HomeActivity, DownloadAdapter), not from the library.
package com.downloader;

public interface OnStartOrResumeListener {
	void onStartOrResume();
}
