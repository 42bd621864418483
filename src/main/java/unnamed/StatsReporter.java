/*
 * Static helpers that turn push-channel events into stat points and hand them to PushStatsManager.
 * One-shot reports map an exception through ErrorMapper, or set a fixed code and value. Timed
 * reports pair recordStatsStart with recordStatsEnd through a shared start-time table keyed by
 * type and key, and the end call reports the elapsed milliseconds. getLastStatsBytes takes a batch
 * from pollBatch and passes it to u168f.ᮎ for bytes, returning null when there is no batch.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ap;
import com.xiaomi.push.thrift.a;
import com.xiaomi.push.thrift.b;
import com.xiaomi.push.thrift.c_2;
import com.xiaomi.xmpush.thrift.u168f;

import java.util.Hashtable;

public class StatsReporter {

    //static
    private static final int pingRttKey = a.PING_RTT.a();

    static class TimeHolder {
        /**
         * Hashtable locks each call, and both record methods are also synchronized on the class,
         * so a start and an end for the same key do not interleave.
         */
        static Hashtable<Integer, Long> startTimes = new Hashtable<Integer, Long>();
    }

    /**
     * A NullPointerException while mapping or building is swallowed, so a failed report is dropped
     * without a trace.
     */
    public static void reportException(String host, Exception e) {
        try {
            ErrorMapper.ErrorResult errorResult = ErrorMapper.toConnectionResult(e);
            b statPoint = PushStatsManager.getInstance().newStatPoint();
            statPoint.a(errorResult.code.a());
            statPoint.c(errorResult.message);
            statPoint.b(host);
            PushStatsManager.getInstance().addStat(statPoint);

        } catch (NullPointerException ignored) {
        }
    }

    public static void reportResult(String host, int value, Exception e) {
        b statPoint = PushStatsManager.getInstance().newStatPoint();
        // A positive value counts as a successful request and is reported as the value; zero or a
        // negative value takes the error path using e.
        if (value > 0) {
            statPoint.a(a.GSLB_REQUEST_SUCCESS.a());
            statPoint.b(host);
            statPoint.b(value);
            PushStatsManager.getInstance().addStat(statPoint);
        } else {
            try {
                ErrorMapper.ErrorResult errorResult = ErrorMapper.toGslbResult(e);
                statPoint.a(errorResult.code.a());
                statPoint.c(errorResult.message);
                statPoint.b(host);
                PushStatsManager.getInstance().addStat(statPoint);
            } catch (NullPointerException ignored) {
            }
        }
    }

    public static void reportPingRtt() {
        recordStatsEnd(0, pingRttKey, null, -1);
    }

    public static void startBinding(XMPushService service, ap.u2c3b job) {
        new BindStatsListener(service, job).start();
    }

    public static byte[] getLastStatsBytes() {
        c_2 pollBatch = PushStatsManager.getInstance().pollBatch();
        if (pollBatch != null) {
            return u168f.ᮎ(pollBatch);
        }
        return null;
    }

    public synchronized static void recordStatsEnd(int type, int key, String host, int value) {
        long currentTimeMillis = System.currentTimeMillis();
        // Type goes in the top 8 bits and key in the low 24. For example type 1 and key 5 give
        // 16777221 (0x01000005); recordStatsStart builds the same key.
        int timingKey = type << 24 | key;
        // An end without a matching start only logs; a matched start is removed afterwards, so
        // each start is reported at most once.
        if (TimeHolder.startTimes.containsKey(timingKey)) {
            long startTime = TimeHolder.startTimes.get(timingKey);
            b statPoint = PushStatsManager.getInstance().newStatPoint();
            statPoint.a(key);
            // The elapsed time is narrowed to int milliseconds.
            statPoint.b((int) (currentTimeMillis - startTime));
            statPoint.b(host);
            // -1, as passed by reportPingRtt, means no value field is set.
            if (value > -1) {
                statPoint.c(value);
            }
            PushStatsManager.getInstance().addStat(statPoint);
            TimeHolder.startTimes.remove(timingKey);
        } else {
            DebugLog.log("stats key not found");
        }
    }

    public static void startPingTiming() {
        recordStatsStart(0, pingRttKey);
    }

    public synchronized static void recordStatsStart(int type, int key) {
        // Keys of 16777215 or more are refused so the key stays inside the low 24 bits; a second
        // start for the same key overwrites the first time.
        if (key < 16777215) {
            TimeHolder.startTimes.put(type << 24 | key, System.currentTimeMillis());
        } else {
            DebugLog.log("stats key should less than 16777215");
        }
    }

    public static void reportStats(int channel, int kind, int value, String host, int count) {
        b statPoint = PushStatsManager.getInstance().newStatPoint();
        // channel is cast to byte, so only its low 8 bits are kept.
        statPoint.a((byte) channel);
        statPoint.a(kind);
        statPoint.b(value);
        statPoint.b(host);
        statPoint.c(count);
        PushStatsManager.getInstance().addStat(statPoint);
    }

    public static void reportChannelCounter(int value) {
        b statPoint = PushStatsManager.getInstance().newStatPoint();
        statPoint.a(a.CHANNEL_STATS_COUNTER.a());
        statPoint.c(value);
        PushStatsManager.getInstance().addStat(statPoint);
    }

    public static void reportNetworkException(String host, Exception e) {
        try {
            ErrorMapper.ErrorResult errorResult = ErrorMapper.toChannelResult(e);
            b statPoint = PushStatsManager.getInstance().newStatPoint();
            statPoint.a(errorResult.code.a());
            statPoint.c(errorResult.message);
            statPoint.b(host);
            PushStatsManager.getInstance().addStat(statPoint);

        } catch (NullPointerException ignored) {
        }
    }


}
