/*
 * Holds a title fixed at construction and a progress value that can be changed through its setter.
 */
package com.taldenor.movieplus;

public class DownloadItem {
    private String title;
    private int progress;

    public DownloadItem(String title, int progress) {
        this.title = title;
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
