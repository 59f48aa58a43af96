// Stand-in for PRDownloader (com.downloader), which no registry here serves.
// Written from the calls the app makes (HomeActivity, DownloadAdapter), not from the library.
// The app only receives it in OnDownloadListener.onError and reads nothing from it.
package com.downloader;

/**
 * Carries nothing, unlike PRDownloader's Error, which tells server errors from connection errors.
 */
public class Error {
	Error() {
	}
}
