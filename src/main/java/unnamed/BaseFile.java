/*
 * Adapts Universal Image Loader's BaseDiskCache to the app's FileCallback, with or without a
 * reserve folder.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;

import java.io.File;

/**
 * Disk cache of files in a folder (the served Universal Image Loader's), with an optional reserve folder; the
 * callback names each file after its key.
 */
public abstract class BaseFile extends BaseDiskCache {
    public BaseFile(File file) {
        super(file);
    }

    public BaseFile(File file, File addtionalLocalPath) {
        super(file, addtionalLocalPath);
    }

    public BaseFile(File file, File addtionalLocalPath, FileCallback callback) {
        // A null callback is passed on as null and not wrapped, because the method reference
        // callback::convert would throw at once on a null receiver.
        super(file, addtionalLocalPath, callback == null ? null : callback::convert);
    }
}
