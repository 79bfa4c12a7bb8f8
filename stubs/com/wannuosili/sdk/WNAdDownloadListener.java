// Stand-in for the YLB ad SDK's interface WNAdDownloadListener, for running this project here (no real ads).
package com.wannuosili.sdk;

public interface WNAdDownloadListener {
    void onDownloadStarted(long downloadStartedBytes, String totalBytes, String fileName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onDownloadFailed(String fileName, String appName);
}
