/*
 * In-memory DownloadStore that keeps download models and connection segments in two SparseArrays
 * keyed by download id. Each map is guarded by synchronizing on the map itself. The per-event
 * callbacks are no-ops, so stored state changes only through insert, update, remove and the
 * segment methods. createSegmentList returns a list that ignores every change and iterates as
 * empty. The Factory lets an AppContext create the store, and nothing is kept beyond the object's
 * lifetime.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SparseDownloadStore implements DownloadStore {

    /**
     * Maps a download id to its model; every access locks on this map.
     */
    final SparseArray<FileDownloadModel> modelMap;
    /**
     * Maps a download id to its segments in the order they were added; locked on itself,
     * separately from modelMap.
     */
    final SparseArray<List<ConnectionModel>> connectionMap;

    public static Factory createFactory() {
        return new Factory();
    }

    public static class Factory implements AppContext.Factory {

        @Override
        public DownloadStore create() {
            return new SparseDownloadStore();
        }
    }

    @Override
    public void clear() {
        // The two maps are cleared under separate locks, so another thread can briefly see one map
        // cleared and the other not.
        synchronized (modelMap) {
            modelMap.clear();
        }
        synchronized (connectionMap) {
            connectionMap.clear();
        }
    }

    @Override
    public void insert(FileDownloadModel model) {
        synchronized (modelMap) {
            modelMap.put(model.getId(), model);
        }
    }

    @Override
    public boolean remove(int serialNumber) {
        // Returns true whether or not the id was present; that id's segments remain in
        // connectionMap.
        synchronized (modelMap) {
            modelMap.remove(serialNumber);
        }
        return true;
    }

    @Override
    public void update(FileDownloadModel model) {
        if (model == null) {
            Logger.warn(this, "update but model == null!");
            return;
        }
        // An existing entry is replaced under the same id and a missing one is inserted, so update
        // works as insert-or-replace.
        final FileDownloadModel find = find(model.getId());
        if (find != null) {
            synchronized (modelMap) {
                modelMap.remove(model.getId());
                modelMap.put(model.getId(), model);
            }
        } else {
            insert(model);
        }
    }

    /**
     * This and the event callbacks below do nothing; progress reaches the store only through
     * update and updateSegmentProgress.
     */
    @Override
    public void onBegin(int id) {
    }

    @Override
    public void onSegmentComplete(int id, int index) {
    }

    @Override
    public void onProgress(int downloadId, long sofar) {
    }

    @Override
    public void onTotal(int downloadId, long total) {
    }

    @Override
    public void onConnected(int downloadId, long total, String eTag, String location) {
    }

    @Override
    public void onConnectionInfo(int downloadId, String url, long total, long offset, int multipleSegments) {
    }

    @Override
    public void onComplete(int downloadId) {
    }

    @Override
    public void onFail(int downloadId, Throwable throwable) {
    }

    @Override
    public void onError(int downloadId, Throwable e, long total) {
    }

    @Override
    public FileDownloadModel find(int downloadId) {
        synchronized (modelMap) {
            return modelMap.get(downloadId);
        }
    }

    /**
     * Iterator that is always exhausted: hasNext is false and next returns null rather than
     * throwing.
     */
    class EmptyIterator implements Iterator<FileDownloadModel> {

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public FileDownloadModel next() {
            return null;
        }

        @Override
        public void remove() {
        }
    }

    /**
     * Segment list that discards every change and always iterates as empty.
     */
    class SegmentList implements DownloadStore.SegmentList {

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyIterator();
        }

        @Override
        public void add(FileDownloadModel object) {
        }

        @Override
        public void addAt(int index, FileDownloadModel object) {
        }

        @Override
        public void remove(FileDownloadModel object) {
        }

        @Override
        public void clear() {
        }
    }

    @Override
    public void addSegment(ConnectionModel segment) {
        // Segments are grouped by their download id, and a list is created when the first segment
        // for an id arrives.
        final int downloadId = segment.getId();
        synchronized (connectionMap) {
            List<ConnectionModel> segments = connectionMap.get(downloadId);
            if (segments == null) {
                segments = new ArrayList<>();
                connectionMap.put(downloadId, segments);
            }
            // Duplicates are not checked, so adding two segments with the same index keeps both.
            segments.add(segment);
        }
    }

    @Override
    public void onTaskRemoved(int downloadId, long totalBytes) {
        // Drops only the model; totalBytes is ignored and the segments stay until removeSegments
        // is called.
        remove(downloadId);
    }

    @Override
    public void removeSegments(int id) {
        synchronized (connectionMap) {
            connectionMap.remove(id);
        }
    }

    @Override
    public DownloadStore.SegmentList createSegmentList() {
        return new SegmentList();
    }

    @Override
    public void updateSegmentProgress(int downloadId, int segmentIndex, long currentOffset) {
        synchronized (connectionMap) {
            List<ConnectionModel> segments = connectionMap.get(downloadId);
            if (segments == null) {
                return;
            }
            // Only the first segment whose index matches is updated. An unknown id or index
            // changes nothing.
            for (ConnectionModel s : segments) {
                if (s.getIndex() == segmentIndex) {
                    s.setCurrentOffset(currentOffset);
                    return;
                }
            }
        }
    }

    @Override
    public List<ConnectionModel> getSegments(int downloadId) {
        // Returns a new list filled under the lock, so callers can iterate it without locking; an
        // unknown id gives an empty list. The ConnectionModel objects in it are the same ones the
        // store holds.
        final ArrayList<ConnectionModel> result = new ArrayList<>();
        final List<ConnectionModel> segments;
        synchronized (connectionMap) {
            segments = connectionMap.get(downloadId);
            if (segments != null) {
                result.addAll(segments);
            }
        }
        return result;
    }

    public SparseDownloadStore() {
        modelMap = new SparseArray<>();
        connectionMap = new SparseArray<>();
    }
}
