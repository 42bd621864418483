/*
 * The storage contract a downloader uses for download models keyed by integer id and for their
 * connection segments. Models are inserted, updated, found and removed by id, and the on-methods
 * report a download's life from begin and connect through total and progress to complete, fail or
 * error. Segments are added, advanced by index and offset, listed and removed per download;
 * createSegmentList supplies an iterable list of models.
 */
package unnamed;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

/**
 * Where the downloader keeps its download models (by id) and the segments that each download is fetched in, and
 * what it is told as a download goes on.
 */
public interface DownloadStore {

    void clear();

    void insert(FileDownloadModel model);

    boolean remove(int id);

    void update(FileDownloadModel model);

    FileDownloadModel find(int id);

    void onBegin(int id);

    void onSegmentComplete(int id, int index);

    void onProgress(int id, long sofar);

    void onTotal(int id, long total);

    void onConnected(int id, long total, String eTag, String location);

    void onConnectionInfo(int id, String url, long total, long offset, int multipleSegments);

    void onComplete(int id);

    void onFail(int id, Throwable throwable);

    void onError(int id, Throwable e, long total);

    void onTaskRemoved(int id, long totalBytes);

    void addSegment(ConnectionModel segment);

    void removeSegments(int id);

    void updateSegmentProgress(int id, int segmentIndex, long currentOffset);

    List<ConnectionModel> getSegments(int id);

    SegmentList createSegmentList();

    /**
     * The download models that a store hands over to be looked through and kept up to date.
     */
    interface SegmentList extends Iterable<FileDownloadModel> {
        void add(FileDownloadModel model);

        void addAt(int index, FileDownloadModel model);

        void remove(FileDownloadModel model);

        void clear();
    }
}
