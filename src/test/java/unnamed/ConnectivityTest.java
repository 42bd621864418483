/*
 * Checks the app's connectivity pieces on Robolectric. PackageQueue runs tasks in order on its
 * worker thread and reports each finish on the main thread. NetworkMonitor gets broadcasts from
 * ConnectivityReceiver and tells its listeners when the network is lost or comes back. Background
 * start installs HandlerHost's handler, and MessageHandler acts on HandlerHost by message code.
 * Download network rules are checked under DownloadConfig's WiFi-only setting. Work done off the
 * main thread is awaited with waitFor polling, and shared static state is restored in finally
 * blocks.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Connectivity: the serial task queue, the network monitor and its listeners, the background start, download networks. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    @Test
    public void queueRunsTasksInOrderOffTheMainThreadAndReportsOnIt() throws Exception {
        // A copy-on-write list, because the worker thread and the main thread both add to it.
        List<String> events = new CopyOnWriteArrayList<>();
        PackageQueue queue = new PackageQueue(true);
        for (String name : new String[]{"a", "b"}) {
            queue.enqueue(new PackageQueue.Task() {
                @Override
                public void execute() {
                    events.add(name + "@" + Thread.currentThread().getName());
                }

                @Override
                public void onFinish() {
                    events.add(name + " done on main " + (Looper.myLooper() == Looper.getMainLooper()));
                }
            });
        }
        // Polls until both executions and both onFinish callbacks have been recorded.
        waitFor(() -> events.size() == 4);
        // Executions run in the order they were enqueued, on the thread named PackageProcessor.
        assertEquals(List.of("a@PackageProcessor", "b@PackageProcessor"), events.subList(0, 2));
        // Only the thread is checked for the onFinish callbacks, not their order against the
        // executions.
        assertTrue(events.containsAll(List.of("a done on main true", "b done on main true")));
        queue.enqueueDelayed(new PackageQueue.Task() {
            @Override
            public void execute() {
                events.add("later");
            }
        }, 1000);
        // The test moves Robolectric's main looper clock forward by the one-second delay, then
        // polls until the delayed task has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> events.contains("later"));
    }

    @Test
    public void aTaskThatThrowsLeavesTheQueueRunning() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        // the app's crash handler would end the process: the test hears of a crash instead
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> events.add("crash"));
        try {
            PackageQueue queue = new PackageQueue(true);
            queue.enqueue(new PackageQueue.Task() {
                @Override
                public void execute() {
                    throw new IllegalStateException("broken");
                }
            });
            queue.enqueue(new PackageQueue.Task() {
                @Override
                public void execute() {
                    events.add("next");
                }
            });
            waitFor(() -> events.contains("next"));
            // Only "next" is recorded, so the throwing task neither stopped the later task nor
            // reached the default handler.
            assertEquals(List.of("next"), events);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void monitorTellsItsListenersWhenTheNetworkGoesAndComes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // init has to come before getInstance.
        NetworkMonitor.init(app);
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        List<String> events = new CopyOnWriteArrayList<>();
        NetworkStateListener listener = new NetworkStateListener() {
            @Override
            public void onNetworkAvailable(NetworkInfo info) {
                events.add("available");
            }

            @Override
            public void onNetworkLost(NetworkInfo info) {
                events.add("lost");
            }
        };
        monitor.addListener(listener);
        // This listener forwards to NetworkStateHandler, which writes "network lost" under the
        // DebugLog tag, as the wait below expects.
        monitor.addListener(new NetworkChangeListener(NetworkStateHandler.getInstance()));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityReceiver receiver = new ConnectivityReceiver(monitor);
        // No active network counts as lost when the receiver is next called.
        shadowOf(manager).setActiveNetworkInfo(null);
        // The receiver is called directly with the connectivity intent instead of through a system
        // broadcast.
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> events.contains("lost"));
        waitFor(() -> ShadowLog.getLogsForTag("DebugLog").stream().anyMatch(item -> item.msg.equals("network lost")));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> events.contains("available"));
        // The monitor is a process-wide singleton, so these listeners are removed, under the
        // list's own lock, to keep them out of later tests.
        synchronized (monitor.listeners) {
            monitor.listeners.clear();
        }
    }

    @Test
    public void backgroundStartRegistersTheHostWhenConnected() throws Exception {
        BackgroundTaskManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The registration finishes asynchronously, so the test polls until the singleton's
        // handler is set.
        waitFor(() -> HandlerHost.getInstance().handler != null);
    }

    @Test
    public void hostHandlerReportsErrorsAndCancelsItsTask() {
        HandlerHost host = new HandlerHost();
        List<String> errors = new CopyOnWriteArrayList<>();
        host.listener = errors::add;
        MessageHandler handler = new MessageHandler(host);
        // Code 3 passes the message object "timeout" to the host's listener; code 1 resets
        // progress, so 50 goes back to 0.
        handler.handleMessage(Message.obtain(handler, 3, "timeout"));
        host.progress = 50;
        handler.handleMessage(Message.obtain(handler, 1));
        assertEquals(List.of("timeout"), errors);
        assertEquals(0, host.progress);
    }

    @Test
    public void wifiOnlyDownloadsWaitForAConnectedWifi() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // The network type is static configuration, so the finally block puts back All for the
            // other tests.
            DownloadConfig.setNetworkType(DownloadConfig.NetworkType.ONLY_WIFI);
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            // isConnected still reports true while only the WiFi entry is disconnected, but
            // isNetworkAllowed refuses until WiFi is connected.
            assertTrue(NetworkUtils.isConnected(app));
            assertFalse(NetworkUtils.isNetworkAllowed(app));
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            assertTrue(NetworkUtils.isNetworkAllowed(app));
        } finally {
            DownloadConfig.setNetworkType(DownloadConfig.NetworkType.All);
        }
    }
}
