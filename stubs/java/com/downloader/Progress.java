// Stand-in for PRDownloader (com.downloader), which no registry here serves.
// Written from the calls the app makes (HomeActivity, DownloadAdapter), not from the library.
package com.downloader;

public class Progress {
	public final long currentBytes;
	public final long totalBytes;

	Progress(long currentBytes, long totalBytes) {
		this.currentBytes = currentBytes;
		this.totalBytes = totalBytes;
	}
}
