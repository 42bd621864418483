/*
 * Records SystemClock.elapsedRealtime timestamps for the phases of one operation (fetch, request,
 * load, cache, render, show, prepare) plus start, finish and last event, and turns each start and
 * end pair into a duration no lower than zero. Each mark method overwrites its field, so calling
 * it again measures from the latest call. An unmarked field stays 0, and a duration means
 * something only once both marks of its pair are set.
 */
package unnamed;

import android.os.SystemClock;

// 各种时间记录
public class TimingTracker {
    /**
     * Elapsed realtime counts milliseconds since boot, including sleep, so wall-clock changes do
     * not shift durations; with only the end marked at 50000 the result is 50000, and with only
     * the start marked it is negative and clamped to 0.
     */
    private long startTime, fetchStart, requestStart, requestEnd,
            loadStart, loadEnd, cacheStart, cacheEnd,
            renderStart, renderEnd, showStart, showEnd,
            fetchEnd, prepareStart, prepareEnd, finishTime, lastEventTime;
    /**
     * Set and read only through its accessors; no duration uses it.
     */
    private long overrideTime;
    private long spareSlot;
    
    // 结束时间早于开始时间时，改用最后事件时间计算
    public long getTotalDuration() {
        // Example: start 1000 with finish unmarked gives -1000, so lastEventTime is used and 1800
        // yields 800; if the last event is also unmarked the result is clamped to 0.
        long duration = finishTime - startTime;
        return Math.max(0L, duration <= 0L ? lastEventTime - startTime : duration);
    }
    
    public long getFetchDuration() {
        return Math.max(0L, fetchEnd - fetchStart);
    }
    
    public long getRequestDuration() {
        return Math.max(0L, requestEnd - requestStart);
    }
    
    public long getFinishTime() {
        // A finish of 0 means markFinish was never called, so the last event time is returned
        // instead.
        return finishTime != 0 ? finishTime : lastEventTime;
    }
    
    public long getLoadDuration() {
        return Math.max(0L, loadEnd - loadStart);
    }
    
    public long getPrepareDuration() {
        return Math.max(0L, prepareEnd - prepareStart);
    }

    public long getCacheDuration() {
        return Math.max(0L, cacheEnd - cacheStart);
    }
    
    public long getShowDuration() {
        return Math.max(0L, showEnd - showStart);
    }

    public long getRenderDuration() {
        return Math.max(0L, renderEnd - renderStart);
    }
    
    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }
    
    public void markShowStart() {
        showStart = SystemClock.elapsedRealtime();
    }
    
    public void markShowEnd() {
        showEnd = SystemClock.elapsedRealtime();
    }
    
    public void markLoadStart() {
        loadStart = SystemClock.elapsedRealtime();
    }
    
    public void markLoadEnd() {
        loadEnd = SystemClock.elapsedRealtime();
    }
    
    public void markFetchStart() {
        fetchStart = SystemClock.elapsedRealtime();
    }
    
    public void markFetchEnd() {
        fetchEnd = SystemClock.elapsedRealtime();
    }
    
    public void markCacheStart() {
        cacheStart = SystemClock.elapsedRealtime();
    }
    
    public void markCacheEnd() {
        cacheEnd = SystemClock.elapsedRealtime();
    }
    
    public void markRequestStart() {
        requestStart = SystemClock.elapsedRealtime();
    }
    
    public void markRequestEnd() {
        requestEnd = SystemClock.elapsedRealtime();
    }
    
    public void markRenderStart() {
        renderStart = SystemClock.elapsedRealtime();
    }
    
    public void markRenderEnd() {
        renderEnd = SystemClock.elapsedRealtime();
    }
    
    public void markPrepareStart() {
        prepareStart = SystemClock.elapsedRealtime();
    }
    
    public void markPrepareEnd() {
        prepareEnd = SystemClock.elapsedRealtime();
    }
    
    public void setOverrideTime(long overrideTime) {
        this.overrideTime = overrideTime;
    }
    
    public long getOverrideTime() {
        return overrideTime;
    }
    
    public void markFinish() {
        finishTime = SystemClock.elapsedRealtime();
    }
    
    /**
     * Gives getTotalDuration and getFinishTime a fallback when markFinish is never called.
     */
    public void markLastEvent() {
        lastEventTime = SystemClock.elapsedRealtime();
    }
    
    public long getStartTime() {
        return startTime;
    }
}
