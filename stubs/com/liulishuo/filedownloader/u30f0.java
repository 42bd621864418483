// Stand-in for FileDownloader's download listener (com.liulishuo.filedownloader), under the obfuscated names the app
// calls: started, progress, retry, error, completed. Each is called on the main thread. The app overrides them with
// the task as a u168f or as a BaseDownloadTask (the same task): the u168f forms hand on to the others.
package com.liulishuo.filedownloader;

public abstract class u30f0 {

    /** started */
    protected void ㅩ(u168f task) {
        ㅩ((BaseDownloadTask) task);
    }

    protected void ㅩ(BaseDownloadTask task) {
    }

    /** progress: bytes so far of total (-1 when unknown) */
    protected void ϙ(u168f task, int soFarBytes, int totalBytes) {
        ϙ((BaseDownloadTask) task, soFarBytes, totalBytes);
    }

    protected void ϙ(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    /** a failed try is retried: the how manyth retry this is */
    protected void ૡ(u168f task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    /** failed after its retries */
    protected void ᮎ(u168f task, Throwable e) {
        ᮎ((BaseDownloadTask) task, e);
    }

    protected void ᮎ(BaseDownloadTask task, Throwable e) {
    }

    /** completed: the file is at getPath() */
    protected void ⰻ(u168f task) {
        ⰻ((BaseDownloadTask) task);
    }

    protected void ⰻ(BaseDownloadTask task) {
    }
}
