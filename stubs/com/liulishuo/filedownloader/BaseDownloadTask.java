// Stand-in for FileDownloader's download task (com.liulishuo.filedownloader), with the obfuscated setters the app
// calls: ݴ(boolean) downloads again even when the file is there, ම(int) sets how often a failed download is retried.
// The file is fetched on its own thread into path.tmp and renamed to path when complete; pause() stops it with no
// further callback. Every task is a u168f, the obfuscated name under which the listener and finish listeners get it;
// a listener set to null gets no more callbacks.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseDownloadTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final String url;
    private String path;
    private Object tag;
    private boolean forceReDownload;
    private int retryTimes;
    private volatile u30f0 listener;
    private volatile boolean paused;
    /**
     * Zero unless set, so progress is posted after every buffer read. FileDownloader's default
     * instead limits a download to about a hundred progress callbacks.
     */
    private int progressInterval;
    final List<u168f.u168f_2> finishListeners = new CopyOnWriteArrayList<>();
    Throwable cause;

    BaseDownloadTask(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public BaseDownloadTask ݴ(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public BaseDownloadTask ම(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public BaseDownloadTask setListener(u30f0 listener) {
        this.listener = listener;
        return this;
    }

    public boolean pause() {
        paused = true;
        return true;
    }

    /** The least time in ms between two progress callbacks. */
    void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    private void post(Consumer<u30f0> callback) {
        MAIN.post(() -> {
            u30f0 current = listener;
            if (current != null) {
                callback.accept(current);
            }
        });
    }

    private void finish(Throwable failure) {
        cause = failure;
        MAIN.post(() -> {
            for (u168f.u168f_2 finishListener : finishListeners) {
                finishListener.ᚏ((u168f) this);
            }
        });
    }

    public void start() {
        u168f task = (u168f) this;
        post(l -> l.ㅩ(task));
        new Thread(() -> {
            Exception error = null;
            for (int i = 0; i <= retryTimes; i++) {
                try {
                    download();
                    post(l -> l.ⰻ(task));
                    finish(null);
                    return;
                } catch (IOException | RuntimeException e) {
                    if (paused) {
                        return;
                    }
                    error = e;
                    if (i < retryTimes) {
                        Exception retried = e;
                        int times = i + 1;
                        // soFarBytes is always 0 here, and the next try writes the temporary file
                        // again from its first byte. FileDownloader passes the bytes already
                        // fetched and can resume from them.
                        post(l -> l.ૡ(task, retried, times, 0));
                    }
                }
            }
            Exception failure = error;
            post(l -> l.ᮎ(task, failure));
            finish(failure);
        }).start();
    }

    private void download() throws IOException {
        File file = new File(path);
        if (file.isFile() && !forceReDownload) {
            return;
        }
        file.getParentFile().mkdirs();
        File temp = new File(path + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            int total = (int) response.body().contentLength();
            byte[] buffer = new byte[8192];
            int soFar = 0;
            long lastProgress = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (paused) {
                        throw new IOException("paused");
                    }
                    out.write(buffer, 0, n);
                    soFar += n;
                    int progress = soFar;
                    long now = System.currentTimeMillis();
                    if (now - lastProgress >= progressInterval) {
                        lastProgress = now;
                        post(l -> l.ϙ((u168f) this, progress, total));
                    }
                }
            }
        }
        if (!temp.renameTo(file)) {
            throw new IOException("cannot write " + path);
        }
    }
}
