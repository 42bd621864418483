/*
 * Checks the push SDK's stats copies. StatsReporter records points into the shared
 * PushStatsManager singleton, which hands out batches once dots are on, and ErrorMapper turns
 * exceptions into result codes. batchKinds turns dots on for 60 s, polls one batch and lists the
 * kind of each point in it. Because the manager is shared, tests call batchKinds first to drain
 * what earlier reports left.
 */
package unnamed;

import static org.junit.Assert.*;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ap;
import com.xiaomi.push.thrift.a;
import com.xiaomi.push.thrift.b;
import com.xiaomi.push.thrift.c_2;
import com.xiaomi.smack.PacketException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/** The push SDK's stats copies: points queued by the reporter, batched while dots are on, and error codes. */
@RunWith(RobolectricTestRunner.class)
public class PushStatsTest {

    /** The kinds in the next batch (dots turned on for a minute). */
    static List<Integer> batchKinds(PushStatsManager stats) {
        stats.setDotDuration(60);
        List<Integer> kinds = new ArrayList<>();
        // pollBatch returns null when nothing is queued, which gives an empty list.
        c_2 batch = stats.pollBatch();
        if (batch != null) {
            for (b point : batch.getPoints()) {
                kinds.add(point.b_3);
            }
        }
        return kinds;
    }

    @Test
    public void statsAreQueuedAndSentAsBytesOnceDotsAreOn() {
        PushStatsManager stats = PushStatsManager.getInstance();
        stats.init(new XMPushService());
        // Drains points that earlier tests left in the singleton.
        batchKinds(stats);
        StatsReporter.reportChannelCounter(3);
        StatsReporter.startPingTiming();
        // This reading follows a start, so it is timed and recorded. getLastStatsBytes then
        // returns those bytes once and null on the next call.
        StatsReporter.reportPingRtt();
        // without a start the ping is not timed
        StatsReporter.reportPingRtt();
        assertTrue(StatsReporter.getLastStatsBytes().length > 0);
        assertNull(StatsReporter.getLastStatsBytes());
        // The exception's message picks the code: Broken pipe, a read timeout and Connection reset
        // each map to their own kind, one per batch.
        StatsReporter.reportNetworkException("host", new IOException("Broken pipe"));
        assertEquals(List.of(a.CHANNEL_TCP_BROKEN_PIPE.a()), batchKinds(stats));
        StatsReporter.reportException("host", new SocketTimeoutException("read"));
        assertEquals(List.of(a.CONN_TCP_READ_TIMEOUT.a()), batchKinds(stats));
        StatsReporter.reportResult("host", 0, new IOException("Connection reset"));
        assertEquals(List.of(a.GSLB_TCP_CONNRESET.a()), batchKinds(stats));
    }

    @Test
    public void dotsTurnedOnForAMonthStayOn() {
        PushStatsManager stats = PushStatsManager.getInstance();
        stats.init(new XMPushService());
        // 30 days in seconds is 30 × 24 × 3600 = 2,592,000; even so long a duration must keep dots
        // on so that the next point is batched.
        stats.setDotDuration(30 * 24 * 3600);
        StatsReporter.reportChannelCounter(3);
        assertNotNull(stats.pollBatch());
    }

    @Test
    public void bindStatsAreReportedOnceTheFirstBindingEnds() {
        PushStatsManager stats = PushStatsManager.getInstance();
        XMPushService service = new XMPushService();
        stats.init(service);
        batchKinds(stats);
        ap.u2c3b job = new ap.u2c3b();
        job.ϙ = "5";
        BindStatsListener listener = new BindStatsListener(service, job);
        listener.start();
        // Moving from binding to binded and then to unbind gives two success points in the next
        // batch.
        listener.ᚏ(ap.c_2.binding, ap.c_2.binded, 0);
        listener.ᚏ(ap.c_2.binded, ap.c_2.unbind, 17);
        assertEquals(List.of(a.BIND_SUCCESS.a(), a.BIND_SUCCESS.a()), batchKinds(stats));
        BindStatsListener timedOut = new BindStatsListener(service, job);
        timedOut.start();
        // Moving straight from binding to unbind, with no binded in between, counts as a bind
        // timeout.
        timedOut.ᚏ(ap.c_2.binding, ap.c_2.unbind, 21);
        assertEquals(List.of(a.BIND_TIMEOUT.a()), batchKinds(stats));
    }

    @Test
    public void errorsMapToTheirStatsCodes() {
        // The cause inside a PacketException decides the code, so a read timeout gives the bind
        // read-timeout code.
        PacketException nested = new PacketException("bind", new SocketTimeoutException("read"));
        assertEquals(a.BIND_TCP_READ_TIMEOUT, ErrorMapper.toBindResult(nested).code);
        ErrorMapper.ErrorResult other = ErrorMapper.toBindResult(new IllegalStateException("boom"));
        assertEquals(a.BIND_XMPP_ERR, other.code);
        // Other exceptions give the generic bind code, with the message built from the simple
        // class name, a colon and the message.
        assertEquals("IllegalStateException:boom", other.message);
        assertEquals(a.CHANNEL_TCP_CONNRESET, ErrorMapper.toChannelResult(new IOException("Connection reset")).code);
        // An IOException whose message matches no known case falls to the other-error code, while
        // a non-IO exception gives the XMPP error code.
        assertEquals(a.CONN_TCP_ERR_OTHER, ErrorMapper.toConnectionResult(new IOException("refused")).code);
        assertEquals(a.CONN_XMPP_ERR, ErrorMapper.toConnectionResult(new IllegalStateException()).code);
        // For GSLB, a non-IO exception gives the other-error code.
        assertEquals(a.GSLB_TCP_ERR_OTHER, ErrorMapper.toGslbResult(new IllegalStateException("dns")).code);
    }
}
