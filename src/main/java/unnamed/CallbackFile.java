/*
 * A BaseFile subclass with no behaviour of its own: its three constructors pass the file, an
 * optional extra local path and a FileCallback to the superclass.
 */
package unnamed;

import java.io.File;

public class CallbackFile extends BaseFile{
    public CallbackFile(File file) {
        super(file);
    }

    public CallbackFile(File file, File addtionalLocalPath) {
        super(file, addtionalLocalPath);
    }

    public CallbackFile(File file, File addtionalLocalPath, FileCallback callback) {
        super(file, addtionalLocalPath, callback);
    }
}
