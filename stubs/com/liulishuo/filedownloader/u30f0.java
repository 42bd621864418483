// Stand-in for FileDownloader's download listener (com.liulishuo.filedownloader), under the obfuscated names the app
// calls: started, progress, error, completed. Each is called on the main thread.
package com.liulishuo.filedownloader;

public abstract class u30f0 {

    /** started */
    protected void ㅩ(BaseDownloadTask task) {
    }

    /** progress: bytes so far of total (-1 when unknown) */
    protected void ϙ(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    /** failed after its retries */
    protected void ᮎ(BaseDownloadTask task, Throwable e) {
    }

    /** completed: the file is at getPath() */
    protected void ⰻ(BaseDownloadTask task) {
    }
}
