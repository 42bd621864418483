// Stand-in for FileDownloader's download model (com.liulishuo.filedownloader.model), beside the FileDownloader
// stand-in: a download known by its id.
package com.liulishuo.filedownloader.model;

public class FileDownloadModel {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
