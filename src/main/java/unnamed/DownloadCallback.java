/*
 * Listener for the lifecycle of a download, with every event keyed by the download's URL.
 */
package unnamed;

public interface DownloadCallback {

    void onDownloadStart(String url);

    void onDownloadProgress(String url, int status, long progress);

    void onDownloadSuccess(String url);

    void onDownloadFailed(String url);

    void onDownloadCancel(String url);
}
