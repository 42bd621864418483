// Stand-in for FileDownloader (com.liulishuo.filedownloader): the app calls it under obfuscated member names that the
// served library lacks. It downloads over OkHttp.
package com.liulishuo.filedownloader;

import okhttp3.OkHttpClient;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new u168f(client, url);
    }
}
