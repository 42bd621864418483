/*
 * A lazily created singleton that tracks file paths in two collections: a concurrent set of saved
 * paths and a pending list of files to delete. Removing an existing saved file also deletes every
 * pending file. cleanFile deletes a single file only when its name ends with one of two ciphered
 * suffixes.
 */
package unnamed;

import android.os.Build;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件路径管理器
 */

public class FileCleanupManager {

    /**
     * Stores absolute paths. It is backed by a ConcurrentHashMap, so concurrent add and remove
     * need no outside lock, and a repeated path is kept once.
     */
    private Set<String> savedPaths;

    private List<String> pendingPaths;

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile FileCleanupManager instance = null;

    private static final String EMPTY_TAG = "";

    private FileCleanupManager() {
        // ConcurrentHashMap.newKeySet exists only from API 24. Older devices get an equivalent set
        // built over a ConcurrentHashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            savedPaths = ConcurrentHashMap.newKeySet();
        } else {
            savedPaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        }
        // Vector synchronises each single call, but iteration is not atomic, which is why
        // deletePending copies it first.
        pendingPaths = new Vector<>();
    }

    public static FileCleanupManager getInstance(){
        if (instance == null) {
            synchronized (FileCleanupManager.class) {
                if (instance == null) {
                    instance = new FileCleanupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加文件到savedPaths集合
     */
    public void addPath(File file) {
        // Null or missing files are ignored, so only paths that exist at call time are recorded.
        if (file == null || !file.exists()) {
            return;
        }
        savedPaths.add(file.getAbsolutePath());
        LogUtils.logi(StringCipher.encode(""), StringCipher.encode("") + file.getName());
    }

    /**
     * 删除pendingPaths中的文件
     */
    public void deletePending() {
        if(pendingPaths.size() == 0) {
            return;
        }
        // Works on a snapshot, so paths added during the loop survive. removeAll then drops only
        // the snapshot's paths and leaves newer ones for a later call.
        List<String> temp = new ArrayList<>(pendingPaths);
        for (String path : temp) {
            File file = new File(path);
            // Missing or unwritable files are skipped without notice, yet their paths are still
            // removed from the list below.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        LogUtils.logi(StringCipher.encode(""), StringCipher.encode("") + temp.size());
        pendingPaths.removeAll(temp);
    }


    /**
     * 从savedPaths集合删除文件
     */
    public void removePath(File file) {
        // A null or missing file only logs a warning: nothing leaves the set and pending files are
        // not deleted.
        if (file == null || !file.exists()) {
            LogUtils.logw(StringCipher.encode(""), StringCipher.encode("") + (file == null ? StringCipher.encode("") : file.getName()) + StringCipher.encode(""));
        }else {
            LogUtils.logi(StringCipher.encode(""), StringCipher.encode("") + file.getName());
            savedPaths.remove(file.getAbsolutePath());
            // Each successful removal also flushes the pending list.
            deletePending();
        }
    }

    /**
     * 清除指定后缀的文件
     */
    public void cleanFile(File file) {
        // A null file throws NullPointerException here. Names without either suffix are left
        // alone.
        String fileName = file.getName();
        if (!fileName.endsWith(StringCipher.encode("")) && !fileName.endsWith(StringCipher.encode(""))) {
            return;
        }
        FileUtils.deleteFile(file.getPath());
        LogUtils.logw(StringCipher.encode(""), StringCipher.encode("") + file.getName() + StringCipher.encode(""));
    }
}
