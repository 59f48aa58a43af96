/*
 * Keeps the download list in LiveData so observers hear about changes, including progress rewrites
 * made by updateProgress.
 */
package com.taldenor.movieplus;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.List;

public class DownloadViewModel extends ViewModel {
    private MutableLiveData<List<HashMap<String, Object>>> downloadList = new MutableLiveData<>();

    public LiveData<List<HashMap<String, Object>>> getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(List<HashMap<String, Object>> list) {
        downloadList.setValue(list);
    }

    /**
     * Updates only the first map whose "url" equals the given URL, storing Long values; every item
     * needs a non-null "url" or the comparison throws. The same list is set again so observers are
     * notified; setValue must run on the main thread.
     */
    public void updateProgress(String url, long progress, long totalBytes, long downloadedBytes) {
        List<HashMap<String, Object>> currentList = downloadList.getValue();
        if (currentList != null) {
            for (HashMap<String, Object> item : currentList) {
                if (item.get("url").equals(url)) {
                    item.put("progress", progress);
                    item.put("totalBytes", totalBytes);
                    item.put("downloadedBytes", downloadedBytes);
                    break;
                }
            }
            downloadList.setValue(currentList);
        }
    }
}
