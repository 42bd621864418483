// Stand-in for FileDownloader's download task (com.liulishuo.filedownloader) under its obfuscated name, with the
// obfuscated builder calls the app makes: ឪ sets the path, ₵ the tag, Ḻ the least ms between progress callbacks,
// ⴒ the listener; ይ removes a finish listener, and ܦ gives the error that ended the task (null when it completed;
// the callers' int argument is not used). Finish listeners (u168f_2) hear the end of the task, completed or failed.
package com.liulishuo.filedownloader;

import okhttp3.OkHttpClient;

public class u168f extends BaseDownloadTask {

    /** A finish listener: ᚏ is called once the task has completed or failed. */
    public interface u168f_2 {
        void ᚏ(u168f task);
    }

    u168f(OkHttpClient client, String url) {
        super(client, url);
    }

    public u168f ឪ(String path) {
        setPath(path);
        return this;
    }

    public u168f ₵(String tag) {
        setTag(tag);
        return this;
    }

    public u168f Ḻ(int minIntervalMs) {
        setProgressInterval(minIntervalMs);
        return this;
    }

    @Override
    public u168f ݴ(boolean forceReDownload) {
        super.ݴ(forceReDownload);
        return this;
    }

    @Override
    public u168f ම(int retryTimes) {
        super.ම(retryTimes);
        return this;
    }

    public u168f ⴒ(u30f0 listener) {
        setListener(listener);
        return this;
    }

    public u168f addFinishListener(u168f_2 listener) {
        finishListeners.add(listener);
        return this;
    }

    public boolean ይ(u168f_2 listener) {
        return finishListeners.remove(listener);
    }

    public Throwable ܦ(int unused) {
        return cause;
    }
}
