/*
 * File filter that accepts only directories, for example when passed to File.listFiles.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory();
    }
}
