// Stand-in for FileDownloader's connection model (com.liulishuo.filedownloader.model), beside the FileDownloader
// stand-in: one segment of a download (the download's id, the segment's index) and how far it has come.
package com.liulishuo.filedownloader.model;

public class ConnectionModel {

    private int id;
    private int index;
    private long currentOffset;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }
}
