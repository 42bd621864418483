/*
 * Result callback for a plugin download: an error message, or the task id and saved file path.
 */
package unnamed;

/**
 * 一个插件下载任务的结果
 */
interface DownloadListener {

    void onError(String msg);

    void onSuccess(String taskId, String path);
}
