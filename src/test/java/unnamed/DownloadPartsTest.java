/*
 * Tests three download building blocks on their own: an HTTP connection opened through a factory
 * against a local server, a random-access file writer, and an in-memory store of download records
 * and their per-connection segments. Each test builds its part directly, drives it with plain
 * calls and inspects the result, with no downloader running around it.
 */
package unnamed;

import static org.junit.Assert.*;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import server.AppServer;

/** The downloader's parts: its URL connection, its file writer and its in-memory store of downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPartsTest {

    @Test
    public void connectionFactoryOpensARequestWithItsOptionsAndReadsTheAnswer() throws Exception {
        // The server answers /apk with the JSON object given here. The body read back below is
        // that object written without spaces.
        AppServer server = new AppServer("{\"/apk\": {\"size\": 3}}");
        try {
            UrlHttpConnection.Options options = new UrlHttpConnection.Options()
                    .setProxy(Proxy.NO_PROXY).setConnectTimeout(1500).setReadTimeout(2500);
            // The factory applies its Options to each connection it opens. The casts reach the
            // underlying URL connection to confirm both timeouts.
            HttpConnection connection = new UrlHttpConnection.ConnectionFactory(options).open(server.url() + "apk");
            assertEquals(1500, ((UrlHttpConnection) connection).connection.getConnectTimeout());
            assertEquals(2500, ((UrlHttpConnection) connection).connection.getReadTimeout());
            // For GET, setRequestMethod reports success by returning true.
            assertTrue(connection.setRequestMethod("GET"));
            connection.addHeader("Range", "bytes=0-");
            assertEquals(Collections.singletonList("bytes=0-"), connection.getRequestHeaders().get("Range"));
            // execute sends the request. The response code, headers and body are read only after
            // it.
            connection.execute();

            assertEquals(200, connection.getResponseCode());
            assertEquals("application/json; charset=utf-8", connection.getHeaderField("Content-Type"));
            try (InputStream in = connection.getInputStream()) {
                assertEquals("{\"size\":3}", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            connection.disconnect();
        } finally {
            // The server is stopped even when an assertion fails, which frees its port for other
            // tests.
            server.stop();
        }
    }

    @Test
    public void writerWritesAtTheSoughtOffsetAndSetsTheLength() throws Exception {
        File file = File.createTempFile("download", ".apk");
        SyncableFileWriter writer = new RandomAccessWriter.Factory().create(file);
        writer.write("abcdef".getBytes(StandardCharsets.UTF_8), 0, 6);
        writer.flushAndSync();
        writer.seek(2);
        // Writes bytes 1 and 2 of XYZ, that is YZ, at offsets 2 and 3, so abcdef becomes abYZef.
        writer.write("XYZ".getBytes(StandardCharsets.UTF_8), 1, 2);
        writer.flushAndSync();
        // Truncating to five bytes drops the final f, leaving abYZe.
        writer.setLength(5);
        writer.close();
        assertEquals("abYZe", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void writerKeepsBytesWrittenBeforeASeekWhereTheyWereWritten() throws Exception {
        File file = File.createTempFile("download", ".apk");
        SyncableFileWriter writer = new RandomAccessWriter.Factory().create(file);
        writer.write("abcdef".getBytes(StandardCharsets.UTF_8), 0, 6);
        // There is no flushAndSync before this seek, yet abcdef must still land at offset 0, so YZ
        // overwrites only offsets 2 and 3.
        writer.seek(2);
        writer.write("YZ".getBytes(StandardCharsets.UTF_8), 0, 2);
        writer.close();
        assertEquals("abYZef", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static FileDownloadModel model(int id) {
        FileDownloadModel model = new FileDownloadModel();
        model.setId(id);
        return model;
    }

    private static ConnectionModel segment(int id, int index) {
        ConnectionModel segment = new ConnectionModel();
        segment.setId(id);
        segment.setIndex(index);
        return segment;
    }

    @Test
    public void storeKeepsDownloadsAndTheirSegmentsById() {
        // A store fresh from its factory holds nothing. It hands back the very objects it was
        // given, which the assertSame checks rely on.
        DownloadStore store = SparseDownloadStore.createFactory().create();
        FileDownloadModel first = model(7);
        store.insert(first);
        assertSame(first, store.find(7));
        FileDownloadModel replaced = model(7);
        // update on an existing id replaces the stored model, and on an unknown id, 8 below, it
        // adds one.
        store.update(replaced);
        assertSame(replaced, store.find(7));
        store.update(model(8));
        assertNotNull(store.find(8));
        store.onTaskRemoved(8, 100);
        assertNull(store.find(8));

        ConnectionModel head = segment(7, 0), tail = segment(7, 1);
        store.addSegment(head);
        store.addSegment(tail);
        store.addSegment(segment(9, 0));
        // Only the segment with id 7 and index 1 gets offset 4096. The head stays at 0, and the
        // stored objects are changed in place.
        store.updateSegmentProgress(7, 1, 4096);
        assertEquals(Arrays.asList(head, tail), store.getSegments(7));
        assertEquals(4096, tail.getCurrentOffset());
        assertEquals(0, head.getCurrentOffset());
        // Removing id 7's segments leaves id 9's single segment untouched.
        store.removeSegments(7);
        assertTrue(store.getSegments(7).isEmpty());
        assertEquals(1, store.getSegments(9).size());

        // clear drops the models as well as the segments.
        store.clear();
        assertNull(store.find(7));
    }
}
