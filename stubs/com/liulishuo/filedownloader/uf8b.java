// Stand-in for FileDownloader (com.liulishuo.filedownloader) under its obfuscated name: न() is the instance,
// ᮎ(url) a new task for the url.
package com.liulishuo.filedownloader;

public class uf8b {

    private static final uf8b INSTANCE = new uf8b();

    public static uf8b न() {
        return INSTANCE;
    }

    public u168f ᮎ(String url) {
        return new u168f(FileDownloader.getImpl().client, url);
    }
}
