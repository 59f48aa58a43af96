// Stand-in for PRDownloader (com.downloader), which no registry here serves.
// Written from the calls the app makes (HomeActivity, DownloadAdapter), not from the library.
package com.downloader;

public class PRDownloaderConfig {
	final int readTimeout;
	final int connectTimeout;

	private PRDownloaderConfig(Builder builder) {
		readTimeout = builder.readTimeout;
		connectTimeout = builder.connectTimeout;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private int readTimeout = 30_000;
		private int connectTimeout = 30_000;

		public Builder setReadTimeout(int readTimeout) {
			this.readTimeout = readTimeout;
			return this;
		}

		public Builder setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
			return this;
		}

		// Accepted for the app's call; nothing is kept across process restarts here. A download
		// whose id is unknown after a restart is started again from the beginning.
		public Builder setDatabaseEnabled(boolean enabled) {
			return this;
		}

		public PRDownloaderConfig build() {
			return new PRDownloaderConfig(this);
		}
	}
}
