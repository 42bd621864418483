/*
 * Collects push statistics events in a shared queue and, while a timed dot window is open, packs
 * them into a Thrift batch limited by byte size. setDotDuration opens the window, and init must
 * run first because newStatPoint and buildBatch read the config it builds. pollBatch checks the
 * window before draining the queue. Events of type 0 carry a ready stat point; any other type
 * becomes a counter point built from the config.
 */
package unnamed;

import android.text.format.DateUtils;

import com.xiaomi.channel.commonutils.android.u2c3b;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.u1521;
import com.xiaomi.push.thrift.a;
import com.xiaomi.push.thrift.b;
import com.xiaomi.push.thrift.c_2;
import com.xiaomi.smack.u168f;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TMemoryBuffer;

public class PushStatsManager {
    private boolean dotEnabled = false;
    private String clientId;
    private EventQueue statsQueue = EventQueue.getInstance();
    /**
     * Milliseconds, measured from dotStartTime; checkDotExpired closes the window once this much
     * time has passed.
     */
    private int dotDuration;
    private long dotStartTime;
    private PushConfig config;

    static class InstanceHolder {
        static final PushStatsManager INSTANCE = new PushStatsManager();
    }

    /**
     * 记着上次出错的是推送服务的连接
     */
    static u168f getErrorTracker() {
        return getConfig().connection;
    }

    public static PushConfig getConfig() {
        PushStatsManager instance = InstanceHolder.INSTANCE;
        // Locks the singleton, the same monitor the synchronized methods use, so a config set by
        // init is seen here.
        synchronized (instance) {
            return instance.config;
        }
    }

    private c_2 buildBatch(int maxSize) {
        List<b> points = new ArrayList<>();
        c_2 batch = new c_2(clientId, points);
        if (!AppKeyUtils.isBlank(config.appKey)) {
            batch.a(u2c3b.ᗋ(config.appKey));
        }
        // The header is written into the buffer first, so its bytes count toward maxSize together
        // with every point.
        TMemoryBuffer transport = new TMemoryBuffer(maxSize);
        TProtocol protocol = new TCompactProtocol.Factory().getProtocol(transport);
        try {
            batch.b(protocol);
        } catch (TException te) {
        }
        LinkedList<EventQueue.Event> events = statsQueue.drainEvents();
        try {
            // take events from the tail until the batch would exceed maxSize
            while (events.size() > 0) {
                b point = toStatPoint(events.getLast());
                if (point != null) {
                    // The point is written before the size check, so the point that crosses
                    // maxSize has already gone into the buffer but is not added to the list.
                    point.b(protocol);
                }
                // With an app key the limit is 375 bytes: if the header and points reach 360 and
                // the next point adds 30, the length becomes 390 and the loop stops without that
                // point.
                if (transport.length() > maxSize) {
                    break;
                }
                // A null point, from a type 0 event without a stat point payload, is skipped but
                // its event is still removed.
                if (point != null) {
                    points.add(point);
                }
                events.removeLast();
            }
        } catch (NoSuchElementException e) {
        } catch (TException te) {
        }
        return batch;
    }

    boolean hasPendingDot() {
        checkDotExpired();
        // Expiry is checked first, so an elapsed window reports nothing pending even when the
        // queue still holds events.
        return dotEnabled && statsQueue.size() > 0;
    }

    synchronized b newStatPoint() {
        b point;
        point = new b();
        point.a(AppKeyUtils.encodeKey(config.appKey));
        point.a_4 = 0;
        point.c = 1;
        point.d((int) (System.currentTimeMillis() / 1000));
        u168f connection = config.connection;
        if (connection != null) {
            point.e(connection.ྋ());
        }
        return point;
    }

    public static PushStatsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isDotEnabled() {
        return dotEnabled;
    }

    public void setDotDuration(int seconds) {
        // Zero or negative durations are ignored and leave the current window as it is.
        if (seconds > 0) {
            long duration = seconds * 1000L;
            // Capped at one week: 700000 seconds gives 700000000 ms, which is cut to 604800000.
            if (duration > DateUtils.WEEK_IN_MILLIS) {
                duration = DateUtils.WEEK_IN_MILLIS;
            }
            // The start time resets only when the duration changes or the window is off, so
            // repeating the same value does not extend an open window.
            if (dotDuration != duration || !dotEnabled) {
                dotEnabled = true;
                dotStartTime = System.currentTimeMillis();
                dotDuration = (int) duration;
                DebugLog.log("enable dot duration = " + duration + " start = " + dotStartTime);
            }
        }
    }

    public synchronized void init(XMPushService service) {
        config = new PushConfig(service);
        clientId = "";
        u1521.ᡀ().ᙈ(new ServiceConfigListener(this));
    }

    synchronized c_2 pollBatch() {
        // Batches are capped at 375 bytes when an app key is set and 750 otherwise; with nothing
        // pending, the result is null.
        return hasPendingDot() ? buildBatch(!AppKeyUtils.isBlank(config.appKey) ? 375 : 750) : null;
    }

    private void checkDotExpired() {
        if (dotEnabled && System.currentTimeMillis() - dotStartTime > dotDuration) {
            dotEnabled = false;
            dotStartTime = 0;
        }
    }

    synchronized void addStat(b point) {
        statsQueue.push(point);
    }

    private b toStatPoint(EventQueue.Event event) {
        b point = null;
        if (event.type == 0) {
            if (event.payload instanceof b) {
                point = (b) event.payload;
            }
        } else {
            point = newStatPoint();
            // Non-zero event types become counter points whose type and name come from the event.
            point.a(a.CHANNEL_STATS_COUNTER.a());
            point.c(event.type);
            point.c(event.name);
        }
        return point;
    }
}
