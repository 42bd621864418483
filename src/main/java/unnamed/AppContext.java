/*
 * Groups three hook interfaces for the downloader; the class itself has no members and no state.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * The downloader's parts that can be handed in: how a connection is opened, how a file is written and where the
 * download models are kept.
 */
public class AppContext {

    public interface ConnectionOpener {
        /**
         * Opens a connection for a URL; a failure is thrown as IOException.
         */
        HttpConnection open(String url) throws IOException;
    }

    public interface WriterFactory {
        boolean isAvailable();

        SyncableFileWriter create(File file) throws IOException;
    }

    public interface Factory {
        DownloadStore create();
    }
}
