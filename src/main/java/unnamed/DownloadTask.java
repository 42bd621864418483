/*
 * A startable plugin download that reports its outcome to the DownloadListener set on it.
 */
package unnamed;

/**
 * 一个插件的下载任务
 */
interface DownloadTask {

    void setListener(DownloadListener listener);

    void start();
}
